/*
 * A base class for Compose screens: each subclass supplies its UI and a data-loading step.
 */
package base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable

/**
 * A Compose screen without ads: shows ComposeContent() and then calls initData().
 */
abstract class BaseComposeActivity : ComponentActivity() {

    @Composable
    abstract fun ComposeContent()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ComposeContent()
        }
        // This runs once per onCreate, including recreation after a configuration change, while
        // ComposeContent may recompose many times.
        initData()
    }
}
