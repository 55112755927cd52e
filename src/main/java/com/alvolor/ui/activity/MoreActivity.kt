/*
 * Shows a fixed list: an accent strip, then two rows that each start another activity with an
 * explicit Intent. Nothing is loaded or observed, so the page depends only on resources and the
 * two target classes.
 */
package com.alvolor.ui.activity

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import base.BaseComposeActivity
import com.alvolor.R
import theme.ListBackgroundColor
import theme.PrimaryColor

/**
 * The "more" page: a header strip, then one row each for About us and the privacy policy.
 */
class MoreActivity : BaseComposeActivity() {

    /**
     * Nothing to prepare; the page is built from resources alone.
     */
    override fun initData() {}

    @Composable
    override fun ComposeContent() {
        // statusBarsPadding comes after background, so the list colour still fills the area behind
        // the status bar.
        LazyColumn(modifier = Modifier.fillMaxSize().background(ListBackgroundColor).statusBarsPadding()) {
            item { LinkItem() }
            // Each row receives its target class, so adding a page takes one more item with an
            // icon, a title and a class.
            item { MoreRow(R.drawable.ic_account_circle, R.string.more_about_us, AboutUsActivity::class.java) }
            item { MoreRow(R.drawable.ic_open_in_new, R.string.more_privacy_policy, PrivacyPolicyActivity::class.java) }
        }
    }

    @Composable
    fun LinkItem() {
        // The box and the row share the 60 dp height, so the surface row covers the accent box
        // except for the 16 dp side padding.
        Box(modifier = Modifier.fillMaxWidth().height(60.dp).background(PrimaryColor)) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(60.dp).background(ListBackgroundColor),
                verticalAlignment = Alignment.CenterVertically
            ) {}
        }
    }

    /**
     * A 35 dp icon 16 dp in from the start, then the title over the hint; a tap opens [screen].
     */
    @Composable
    fun MoreRow(icon: Int, title: Int, screen: Class<*>) {
        // The whole 60 dp row is the tap target. Here this refers to the activity, which serves as
        // the Intent's Context.
        Row(
            modifier = Modifier.fillMaxWidth().height(60.dp).clickable { startActivity(Intent(this, screen)) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp).width(35.dp).height(35.dp)
            )
            // fillMaxWidth lets the texts take the rest of the row after the 16 dp padding and the
            // 35 dp icon.
            Column(modifier = Modifier.padding(start = 8.dp).fillMaxWidth()) {
                Text(stringResource(title), color = Color.DarkGray, fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp)
                // The same hint string appears under every title.
                Text(stringResource(R.string.more_hint), color = Color.Gray, fontSize = 12.sp, lineHeight = 18.sp)
            }
        }
    }
}
