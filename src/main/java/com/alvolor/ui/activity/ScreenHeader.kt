/*
 * Two shared composables give the screens their frame. ScreenPage draws a cropped full-screen
 * background image and lays the caller's content in a column kept clear of the status and
 * navigation bars. ScreenHeader is the 44dp top bar, with a back image at the start and a centred
 * title. The text and voice screens put ScreenHeader as the first child inside ScreenPage.
 */
package com.alvolor.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvolor.R

/** The screens' page: the background image, and the content in a column clear of the system bars. */
@Composable
fun ScreenPage(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.mipmap.bg_page),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The bar insets come before the caller's modifier, so any padding passed in is added
        // inside the inset area. The modifier reaches only this column, never the outer box that
        // holds the background.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().then(modifier), content = content)
    }
}

/** The screens' top bar: the back image on the left and the title in the middle. */
@Composable
fun ScreenHeader(title: String, color: Color, onBack: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.CenterStart) {
        // The tap area is the inner 30dp square. Clickable follows the 5dp padding inside the 40dp
        // size, and the 15dp start padding sits outside it.
        Image(
            painter = painterResource(R.mipmap.ic_back),
            contentDescription = null,
            modifier = Modifier.padding(start = 15.dp).width(40.dp).height(40.dp).padding(5.dp)
                .clickable(onClick = onBack)
        )
        // The title is centred on the whole bar width, not on the space to the right of the back
        // image.
        Text(
            title,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
