/*
 * Shows a full-width modal dialog with a title, a 360dp WebView that loads the given URL, and two
 * equal buttons: exit (不同意并退出) and agree (同意). The dialog has no way to close itself. It stays on
 * screen until the caller stops composing it, which is normally done inside onAgree or onExit.
 */
package com.example.oksee.util

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Consent dialog: shows the page at [url] in a WebView and leaves the user two choices, agree or
 * exit. Back and taps outside do not close it.
 */
@Composable
fun WebViewForceChoiceDialog(
    url: String,
    onAgree: () -> Unit,
    onExit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onDismissRequest does nothing, and back and outside-tap dismissal are turned off, so only
    // the two buttons lead anywhere. usePlatformDefaultWidth=false lets the caller's modifier set
    // the width instead of the platform dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(modifier = modifier, shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surface) {
            Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("用户协议与隐私政策", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // Setting a WebViewClient keeps link navigation inside this WebView
                            // rather than handing it to another app. The factory runs once, so a
                            // later change to url does not reload the page.
                            webViewClient = WebViewClient()
                            loadUrl(url)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp)
                        .padding(vertical = 12.dp)
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons take weight 1f, so they split the row equally with 12dp between
                    // them.
                    OutlinedButton(onClick = onExit, modifier = Modifier.weight(1f)) { Text("不同意并退出") }
                    Button(onClick = onAgree, modifier = Modifier.weight(1f)) { Text("同意") }
                }
            }
        }
    }
}
