/*
 * Shows a URL in a full-screen dialog: a WebView under a TitleBar whose title follows the page's
 * own title as the WebChromeClient reports it. The dialog's dismiss and the bar's back both call
 * back, and the caller closes the page by dropping it from composition.
 */
package com.belvador.oksee

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belvador.oksee.common.TitleBar

/** A web page over the whole screen (help, agreements), titled by the page; back closes it. */
@Composable
fun WebPage(url: String, back: () -> Unit) {
    // Keyed on url, so a new address starts with an empty title until its page reports one.
    val title = remember(url) { mutableStateOf("") }
    // Turning off the platform default width lets the dialog fill the screen instead of the usual
    // dialog width.
    Dialog(onDismissRequest = back, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize()) {
            TitleBar(title = title.value, back = back) {
                AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
                    WebView(context).apply {
                        // A plain WebViewClient keeps link taps inside this WebView instead of
                        // handing them to a browser.
                        webViewClient = WebViewClient()
                        webChromeClient = object : WebChromeClient() {
                            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                                // A null title is shown as empty text.
                                title.value = pageTitle.orEmpty()
                            }
                        }
                        loadUrl(url)
                    }
                })
            }
        }
    }
}
