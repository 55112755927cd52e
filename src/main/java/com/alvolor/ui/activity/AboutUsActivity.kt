/*
 * Shows a static about page: a cropped background image with a column on top that holds a
 * back-button title bar and a centered logo, name image and version line. ComposeContent,
 * overridden from the base activity, only calls AboutUsScreen, whose Box draws later children over
 * earlier ones. The version text is TranslateUtils.getVersionName() formatted into a string
 * resource. Tapping the back image finishes the activity.
 */
package com.alvolor.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.translate.support.TranslateUtils
import base.BaseComposeActivity
import com.alvolor.R
import theme.PrimaryColor

class AboutUsActivity : BaseComposeActivity() {
    /**
     * Left empty because nothing is loaded up front: every image is a resource, and the version
     * name is read while composing.
     */
    override fun initData() {}

    @Composable
    override fun ComposeContent() {
        AboutUsScreen()
    }

    @Composable
    fun AboutUsScreen() {
        Box(modifier = Modifier.fillMaxSize()) {
            // Full-size background image
            Image(
                painter = painterResource(R.mipmap.bg_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Status and navigation bar padding apply only to this column, so the background image
            // above still fills the whole screen behind the system bars.
            Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
                TitleBar()
                // The 162 top padding pushes the logo block below the title bar.
                Column(
                    modifier = Modifier.padding(top = 162.dp).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo is fixed at 84 by 84 dp, whatever the size of the source image.
                    Image(
                        painter = painterResource(R.mipmap.ic_logo),
                        contentDescription = null,
                        modifier = Modifier.width(84.dp).height(84.dp)
                    )
                    // The 8 dp above and 10 dp below set the gaps to the logo and to the version
                    // line.
                    Image(
                        painter = painterResource(R.mipmap.ic_name),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 8.dp, bottom = 10.dp).width(168.dp).height(30.dp)
                    )
                    // Text built from a string resource with one format argument
                    Text(
                        LocalContext.current.getString(R.string.about_version, TranslateUtils.getVersionName()),
                        color = PrimaryColor,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }

    @Composable
    fun TitleBar() {
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Modifier order sets the sizes: 15 dp of start padding sits outside a 40 dp box, and
            // the inner 5 dp padding leaves a 30 by 30 dp area for both the icon and the click
            // target.
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable { finish() }
            )
            // This box fills the 44 dp bar and overlaps the back image, so the title is centered
            // on the full width, not on the space beside the back button.
            Box(
                modifier = Modifier.fillMaxSize().padding(top = 7.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // FillBounds stretches the image to exactly 108 by 28 dp. With the 7 dp top offset
                // it ends 35 dp down, 9 dp above the bottom of the bar.
                Image(
                    painter = painterResource(R.mipmap.ic_about_title),
                    contentDescription = null,
                    modifier = Modifier.width(108.dp).height(28.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
