/*
 * A Compose screen that walks the user through joining a device's Wi-Fi hotspot and then starts AP
 * pairing through DeviceViewModel. Pairing can start in two ways. One is the view model's
 * isConnectedToHotspot flow turning true, which shows a loading toast and calls
 * apLinkNewAddDevices. The other is an app-internal ACTION_WIFI_CONNECTED broadcast, caught by a
 * receiver that is registered only when location and Wi-Fi state permissions are already granted,
 * after WifiMonitorService is started. On disposal the service is stopped and the receiver is
 * unregistered. A private helper reads the current SSID with its quotes stripped.
 */
package com.belvador.oksee.device

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.belvador.oksee.R
import com.belvador.oksee.common.WifiMonitorService
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch

/**
 * goApWatch is never invoked here directly; it is handed to viewModel.apLinkNewAddDevices on both
 * pairing paths, and back is forwarded to the title bar.
 */
@Composable
fun ApWifiBox(
    back: () -> Unit,
    viewModel: DeviceViewModel,
    goApWatch: (String) -> Unit,
) {


    val context = LocalContext.current


    var isLoading by remember { mutableStateOf(false) }
    val  toast= rememberToastState()
    val scope = rememberCoroutineScope()
    var   connectedSsid by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }
   val  response by viewModel.isDirectConnectionSuccess().collectAsState()

    // Only a denial gives feedback, as a short toast. A grant does not rerun the registration
    // effect below, because that effect is keyed on Unit and runs once when the screen enters
    // composition.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                Toast.makeText(
                    context,
                    "权限被阻止",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    // The effect below is keyed on this value, so it restarts on every change, and only a change
    // to true starts pairing.
    val  isConnectedToHotspot by viewModel.isConnectedToHotspot().collectAsState()
    LaunchedEffect(isConnectedToHotspot) {
          if(isConnectedToHotspot)
          {
              // The loading toast is shown before pairing starts, lasts 5000 ms and can be
              // dismissed.
              toast.show(

                  message = "连接中...",
                  icon = ToastIcon.LOADING,
                  duration = 5000.milliseconds,
                  dismissable = true
              )
              // This runs in the LaunchedEffect coroutine, which is cancelled when
              // isConnectedToHotspot changes again or the screen leaves composition.
              viewModel.apLinkNewAddDevices(context, goApWatch)
          }
    }
    // The permission is requested only on API 29 (Q) and above. Below that, nothing is requested
    // here.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
              }
        }
    }


    // remember keeps a single receiver object across recompositions, so the instance registered
    // below is the same one onDispose unregisters.
    val receiver = remember {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This matches the action registered in the IntentFilter below. Any other action
                // is ignored.
                if (intent.action == "com.belvador.oksee.ACTION_WIFI_CONNECTED") {
                    connectedSsid = intent.getStringExtra("ssid") ?: ""
                    // The state change and the launch are posted to the main looper, so they run
                    // after onReceive returns. The context used inside is the onReceive parameter,
                    // which shadows the composable's context.
                    Handler(Looper.getMainLooper()).post {
                        showDialog = true
                        // scope comes from rememberCoroutineScope, so a pairing started from a
                        // broadcast is cancelled when ApWifiBox leaves composition.
                        scope.launch {
                            viewModel.apLinkNewAddDevices(context, goApWatch)
                        }
                    }
                }
            }
        }
    }

    // Both permissions must already be granted. Otherwise neither the service nor the receiver is
    // started, and pairing can only come from the isConnectedToHotspot flow.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            context.startService(Intent(context, WifiMonitorService::class.java))
            val filter = IntentFilter("com.belvador.oksee.ACTION_WIFI_CONNECTED")
            // With RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered, so the
            // ACTION_WIFI_CONNECTED intent has to come from within this app, for example
            // WifiMonitorService.
            ContextCompat.registerReceiver(
                context,
                receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // The service is stopped even if the permission check prevented it from starting.
            // stopService simply returns false in that case.
            context.stopService(Intent(context, WifiMonitorService::class.java))
            try {
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver is only registered when the permissions were granted
            }
        }
    }

    com.belvador.oksee.common.TitleBar(
        title = "选择设备WIFI",
        back = back
    ) {


        Column(
            modifier = Modifier.padding(12.dp),
        ) {
            // weight(1f) makes the instructions take all leftover height, which pins the button
            // column to the bottom of the outer Column.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Column(modifier = Modifier.padding(16.dp)) {


                    Text(
                        buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Gray,
                                    fontSize = 12.sp
                                )
                            ) {
                                append("1、请将手机WIFI连接到：")
                            }
                            // This color comes from the Material 2 theme, while the surrounding
                            // components are Material 3.
                            withStyle(style = SpanStyle(color = MaterialTheme.colors.primary, fontSize = 12.sp)) {
                                append("Care-APxxxxxxxxx")
                            }
                            withStyle(style = SpanStyle(color = Color.Gray, fontSize = 12.sp)) {
                                append("后、然后返回应用")
                            }
                        }
                        ,                    modifier = Modifier.padding(bottom = 8.dp)



                    )
                    // fillMaxWidth fixes the width constraint first, so size(180.dp) can only set
                    // the height. The image is full width and 180 dp tall.
                    Image(
                        painter = painterResource(id = R.drawable.ap_direct_connect_select_wifi_new),
                        contentDescription = "Avatar",
                        modifier = Modifier
                                 .fillMaxWidth()
                                 .size(180.dp)
                    )
                    Text(
                        "2、保持热点连接，若弹出系统弹框提示，请按如下说明提示选择",

                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )


                    // The card currently holds only a 16 dp spacer, so it renders as an empty
                    // tinted rounded box.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Gray.copy(alpha = 0.1f)
                        ),

                        ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    // Description Text
                    Text(
                        text = "注：不同系统的弹框按钮的提示略有不同",
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
            Column(
                modifier = Modifier
            ) {
                // This opens the system Wi-Fi picker through the PICK_WIFI_NETWORK action. Once
                // the user joins the hotspot, the broadcast or the view model flow drives pairing.
                Button(
                    onClick = {
                        val intent = Intent("android.net.wifi.PICK_WIFI_NETWORK")
                        context.startActivity(intent)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                ) {
                    // This sets a 12 sp default text style for the button label. The explicit
                    // color on the Text overrides the button's content color.
                    CompositionLocalProvider(
                        LocalTextStyle provides TextStyle(
                            fontSize = 12.sp,
                        )
                    ) {
                        Text("开关直连",  color = Color.Black)
                    }
                }
            }
        }
    }
}

/**
 * Returns the SSID of the active network only when that network has Wi-Fi transport, and null
 * otherwise. For example, the reported value "\"Home\"" becomes Home after the quotes are removed.
 */
private  fun getConnectedWifiName(context: Context): String? {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetwork can be null, in which case the capabilities lookup gives null and the
    // transport check below skips the SSID read.
    val networkInfo =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    var wifiName: String? = null
    // Check if connected to Wi-Fi and retrieve the Wi-Fi SSID
    if (networkInfo != null && networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        // The SSID is read through WifiManager.connectionInfo. A null ssid propagates as a null
        // result through the safe call.
        wifiName = wifiInfo.ssid?.replace("\"", "")
    }
    return wifiName
}
