/*
 * Shows placeholder text, opens ScanActivity once on entering composition, and logs a message when
 * it leaves composition.
 */
package com.belvador.oksee.device

import android.content.Intent
import android.util.Log
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.belvador.oksee.common.ScanActivity

@Composable
fun IsSetTips() {

    val context = LocalContext.current
    Text(text = "TODO")
    // The constant Unit key stops recompositions from starting the activity again; only
    // re-entering composition does.
    LaunchedEffect(Unit) {
        // 跳转到扫码页面
        val intent = Intent(context, ScanActivity::class.java)
        context.startActivity(intent)
    }

    DisposableEffect(Unit) {
        onDispose {
            Log.d("MyScreen", "页面离开，执行清理操作")
        }
    }
}
