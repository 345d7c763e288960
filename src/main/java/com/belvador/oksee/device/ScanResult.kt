/*
 * Shows a device-reset instruction screen and passes the "scan_result" navigation argument to one
 * of two callbacks. The composable reads that string from the back-stack entry's arguments and
 * shows a short toast when it is absent. It then lays out two instruction steps and a confirmation
 * toggle. The button stays disabled until the toggle is on, and pressing it sends the scan result
 * to goApWifi or goSetWifi. A preview renders the screen with no entry and no-op callbacks.
 */
package com.belvador.oksee.device

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.Log
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import com.belvador.oksee.common.TitleBar

@Composable
fun ScanResult(
    back: () -> Unit, goSetWifi: (String?) -> Unit, goApWifi: (String?) -> Unit,
    entry: NavBackStackEntry? = null
) {
    val navController = rememberNavController()
    // Held with remember so it survives recomposition; it is the only thing that decides whether
    // the button below is enabled.
    val isCheck = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Because entry defaults to null, a call without an entry, as in the preview, leaves
    // scanResult null and takes the toast branch.
    val scanResult = entry?.arguments?.getString("scan_result")
    Log.d("scanResult", scanResult.toString())
    if (scanResult == null) {
        // LaunchedEffect keyed on Unit shows the toast once while this branch stays in
        // composition, rather than again on every recomposition.
        LaunchedEffect(Unit) {
            Toast.makeText(
                context, "扫描结果为空", Toast.LENGTH_SHORT
            ).show()
        }
    }
    TitleBar(
        "", false, back
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp)
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.1f))
                ) {}
                Text(
                    text = "1、设备插上电源后，听到语音提示和完成开机",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .weight(1f)
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {}
                Text(
                    text = "2、请长按RESET键3 - 5秒，听到语音提示即完成重置设备",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }

            Column(modifier = Modifier.padding(top = 20.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The radio button and its label share one state, so tapping either one flips
                    // it, and a second tap clears it again.
                    RadioButton(
                        selected = isCheck.value,
                        onClick = { isCheck.value = !isCheck.value })
                    Text(
                        text = "确认设备提示灯慢闪或听到设备提示音",
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clickable {
                                isCheck.value = !isCheck.value
                            },
                        color = Color.Gray,
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            // Routing works by exact string match: "AP_TYPE" goes to goApWifi, while
            // "QRCODE_TYPE", any other string, or null all go to goSetWifi.
            Button(
                onClick = {
                    if (scanResult == "QRCODE_TYPE") {
                        goSetWifi(scanResult)
                    } else if (scanResult == "AP_TYPE") {
                        goApWifi(scanResult)
                    } else {
                        goSetWifi(scanResult)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp), enabled = isCheck.value
            ) {
                Text("二维码配网")
            }
        }
    }
}

@Preview
@Composable
fun PreviewScanResult() {
    // Omitting entry makes scanResult null, so the preview shows the toast path with the button
    // disabled.
    ScanResult(back = { }, goSetWifi = { }, goApWifi = { })
}
