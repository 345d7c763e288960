/*
 * Joins the Wi-Fi hotspot whose SSID arrives as scanResult and shows progress and status while it
 * does. On Android 10 and later, ConnectWifi's launch effect calls connectToWifiWithSpecifier. The
 * callback it registers binds the process to the network, probes for internet through
 * checkInternetConnectivity, and reports (connected, hasInternet) back. Each report starts a timer
 * that fills the WeCircleProgress ring and sets the status text. A connection without internet is
 * handed to the view model and then to goAddingDevice. Disposing the screen unregisters the
 * callback and clears the process binding.
 */
package com.belvador.oksee.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.util.format
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ConnectWifi(
    back: () -> Unit,
    scanResult: String,
    viewModel: DeviceViewModel,
    goAddingDevice: (String) -> Unit,
) {

    val context = LocalContext.current
    val progress = remember { mutableStateOf(0f) }
    // Percentage shown by the ring, from 0 to 100; it is written from Timer threads started in the
    // result callback and read during composition.
    val pro = remember { mutableFloatStateOf(0f) }
    val connectionStatus = remember { mutableStateOf("连接中...") }
    // Keeps the registered callback so onDispose can unregister it; it stays null below Android
    // 10.
    val networkCallback = remember { mutableStateOf<ConnectivityManager.NetworkCallback?>(null) }
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val scope = rememberCoroutineScope()
    val tt = remember { MutableStateFlow<String>("") }
    val result by tt.collectAsState()
    //Toast状态
    val toastState = rememberToastState()
    val net = remember { mutableStateOf<Int?>(null) }
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    net.value =
        wifiManager.connectionInfo.networkId

    // Keyed on Unit, so the network request is made once when the screen enters composition, not
    // again on recomposition.
    LaunchedEffect(Unit) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The lambda can run more than once: after onAvailable passes its checks, and again on
            // onUnavailable or onLost. So a link lost after success turns the status back to 连接失败.
            networkCallback.value = connectToWifiWithSpecifier(
                context = context, ssid = scanResult
            ) { isWifiConnected, hasInternet ->
                val timer = Timer()
                val timerTask = timerTask {
                    if (pro.floatValue < 100f) {
                        pro.floatValue += 2
                    } else {
                        timer.cancel() // 达到 100 后取消定时任务
                    }
                }
                // A new Timer starts on every report, success or failure. Each 50 ms tick adds 2,
                // so from 0 the ring reaches 100 after 50 ticks, about 2.5 s. Later timers find
                // 100 already and cancel on their first tick.
                timer.schedule(timerTask, 0L, 50L)
                Log.d("连接热点", isWifiConnected.toString())
                if (!isWifiConnected) {
                    //返回了连接失败
                    connectionStatus.value = "连接失败"
                } else {
                    // Only a hotspot without internet leads on to apLinkNewAddDevices, which runs
                    // while the process is still bound to that network. Its completion callback
                    // then navigates with the fixed "AP_WATCH" tag.
                    if (!hasInternet) {
                        viewModel.apLinkNewAddDevices(context) {
                            goAddingDevice("AP_WATCH")
                        }
                        //连接成功了
                        connectionStatus.value = "已连接，但热点无网络"
                    } else {
                        //连接成功了
                        connectionStatus.value = "连接成功"
                    }
                }
            }
        } else {
            connectionStatus.value = "仅支持 Android 10 及以上版本"
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            networkCallback.value?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
            // Passing null clears the binding made in onAvailable, so later sockets in the process
            // use the default network again.
            connectivityManager.bindProcessToNetwork(null) // 解除进程网络绑定
        }
    }

    TitleBar("选择无线网络", false, back) {
        //连接显示框
        Column(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxWidth().weight(1f)) {
                Image(
                    painter = painterResource(R.drawable.ap_direct_connect_select_wifi_new),
                    contentDescription = "连接热点",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
                Column(Modifier.fillMaxWidth().padding(30.dp)) {
                    Text("正在连接到热点", color = Color.Gray)
                    Text(
                        scanResult, fontSize = 12.sp, color = MaterialTheme.colorScheme.primary
                    )
                }
            }
            Column(
                Modifier.fillMaxWidth().padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                WeCircleProgress(progress = pro.floatValue)
                Text(connectionStatus.value, fontSize = 12.sp, color = Color.Gray)
            }
        }
    }
}

@Composable
fun WeCircleProgress(
    progress: Float, // 进度值 (0-100)
    diameter: Dp = 100.dp, // 圆形直径
    strokeWidth: Dp = 6.dp, // 进度条宽度
    textSize: TextUnit = 16.sp, // 文字大小
    format: ((Float) -> String)? = { "${it.format()}%" }, // 自定义进度文本格式
) {

    // Values outside the range are clamped before mapping to degrees: 50 gives a 180° sweep, and
    // 130 becomes 100, which gives 360°.
    val coercedProgress = progress.coerceIn(0f, 100f) // 限制进度在 0-100 范围内
    // Animates the sweep toward each new target, so the timer's 2-point jumps draw as a smooth
    // arc, while the text shows the unanimated value.
    val animatedProgress by animateFloatAsState(
        targetValue = (coercedProgress / 100) * 360, // 将进度映射到 0-360 度
        label = "CircleProgressAnimation"
    )

    val textMeasurer = rememberTextMeasurer()

    val trackColor = MaterialTheme.colorScheme.outline
    val progressColor = MaterialTheme.colorScheme.primary
    val textColor = Color.Gray

    Canvas(modifier = Modifier.padding(vertical = 20.dp).size(diameter)) {
        // Half the canvas width. drawCircle centers on the canvas and drawArc's default bounds are
        // the whole canvas, so the track and the arc trace the same circle. The arc starts at
        // -90°, which is 12 o'clock.
        val radius = size.width / 2

        // 绘制背景圆形
        drawCircle(
            color = trackColor,
            radius = radius,
            style = Stroke(width = strokeWidth.toPx())
        )

        // 绘制进度圆弧
        drawArc(
            color = progressColor,
            startAngle = -90f, // 从顶部开始
            sweepAngle = animatedProgress, // 进度角度
            useCenter = false,
            style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round),
        )

        // 如果有格式化参数则绘制文本
        format?.let {
            val text = it(coercedProgress)
            val styledText = AnnotatedString(
                text, spanStyle = SpanStyle(
                    color = textColor, fontSize = textSize
                )
            )
            val textLayoutResult = textMeasurer.measure(styledText)

            // Centers the label on the ring: with a radius of 150 px and a label 60×24 px, topLeft
            // is (120, 138).
            drawText(
                textMeasurer = textMeasurer,
                text = styledText,
                topLeft = Offset(
                    radius - (textLayoutResult.size.width / 2),
                    radius - (textLayoutResult.size.height / 2)
                )
            )
        }
    }
}

// 使用 WifiNetworkSpecifier 的连接方法
@RequiresApi(Build.VERSION_CODES.Q) private fun connectToWifiWithSpecifier(
    context: Context,
    ssid: String,
    onResult: (Boolean, Boolean) -> Unit
): ConnectivityManager.NetworkCallback {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Only the SSID is set on the builder, so the request matches on the network name with no
    // passphrase supplied.
    val wifiSpecifier = WifiNetworkSpecifier.Builder().setSsid(ssid).build()

    val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .setNetworkSpecifier(wifiSpecifier).build()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Binding the process makes later sockets, including the probe and the view model's
            // device calls, go through this network even when it has no route to the internet.
            super.onAvailable(network)
            // 绑定进程到该网络
            connectivityManager.bindProcessToNetwork(network)
            // 检查连接是否为 Wi-Fi
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // When capabilities are null, onResult is never called, so the status stays at 连接中...
            // and the ring stays at 0.
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // 检查是否有网络连接
                    CoroutineScope(Dispatchers.IO).launch {
                        // The probe can block for up to 2 s, so it runs on IO in a new scope not
                        // tied to the screen, and the result is delivered on Main.
                        val hasInternet = checkInternetConnectivity(network)
                        withContext(Dispatchers.Main) {
                            onResult(true, hasInternet)
                        }
                    }
                } else {
                    onResult(false, false)
                }
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            // Reports failure directly on the thread that delivers network callbacks, not through
            // Main as the success path does.
            onResult(false, false)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Also fires after an earlier success, so the screen's status can go from connected to
            // failed.
            onResult(false, false)
        }
    }

    // 请求网络
    connectivityManager.requestNetwork(request, networkCallback)

    // Returned so the caller can unregister it; the request stays active until then.
    return networkCallback
}

// 检查网络连接的函数
private suspend fun checkInternetConnectivity(network: Network): Boolean {
    return withContext(Dispatchers.IO) {
        var isConnected: Boolean = false
        val socket = Socket()
        try {
            // Binding to null takes an ephemeral local address and port; the socket reaches the
            // network through the process binding set in onAvailable.
            socket.bind(null)
            // The host comes from the oksee.probe.host system property when it is set. A TCP
            // connect to port 53 that completes within 2000 ms counts as internet access.
            socket.connect(InetSocketAddress(System.getProperty("oksee.probe.host", "8.8.8.8"), 53), 2000) // 连接至 Google DNS 服务器
            isConnected = true
        } catch (e: IOException) {
            isConnected = false
        } finally {
            // Runs on both paths, so the probe socket is released whether or not the connect
            // succeeded.
            socket.close()
        }
        return@withContext isConnected
    }
}
