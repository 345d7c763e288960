/*
 * Runs as an Android service that listens for connectivity-change broadcasts. It broadcasts
 * ACTION_WIFI_CONNECTED with the SSID and shows a toast when WiFi is enabled, the device runs
 * Android Q or later, and the current SSID, with quotes removed, starts with Care-AP. onCreate
 * gets the WiFi and connectivity managers and then registers the receiver, and onDestroy
 * unregisters it. Foreground setup creates a low-importance channel and then posts a notification
 * on it under NOTIFICATION_ID.
 */
package com.belvador.oksee.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.belvador.oksee.R

class WifiMonitorService : Service() {

    companion object {
        const val CHANNEL_ID = "wifi_monitor_channel"
        const val NOTIFICATION_ID = 1

        // 定义广播Action，用于通知连接热点成功
        const val ACTION_WIFI_CONNECTED = "com.belvador.oksee.ACTION_WIFI_CONNECTED"
    }

    private lateinit var wifiManager: WifiManager
    private lateinit var connectivityManager: ConnectivityManager

    // 广播接收器，用于监听网络状态变化
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 检查网络连接状态是否发生变化
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                checkWifiConnection()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initServices must run before registerReceiver, because a broadcast delivered right after
        // registration calls checkWifiConnection, which reads the lateinit wifiManager and would
        // throw if it were still unset.
        initServices()
        registerReceiver()
    }

    private fun initServices() {
        wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun startForegroundService() {
        createNotificationChannel()
        val notification = createForegroundNotification()
        // The channel must exist before startForeground, because the notification refers to it by
        // CHANNEL_ID.
        startForeground(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "WiFi 监测服务",
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createForegroundNotification(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("监测 WiFi 连接")
            .setSmallIcon(R.drawable.alipay)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun checkWifiConnection() {
        // 检查 WiFi 是否开启
        if (wifiManager.isWifiEnabled) {
            // 获取当前 WiFi 名称
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val connectionInfo = wifiManager.connectionInfo
                // The SSID may come wrapped in double quotes, so they are removed before the
                // prefix test. For example, "Care-AP01" becomes Care-AP01 and matches, while a
                // null SSID skips the broadcast.
                val ssid = connectionInfo.ssid?.replace("\"", "")
                
                // 检查 WiFi 名称是否以 "Care-AP" 开头
                if (ssid != null && ssid.startsWith("Care-AP")) {
                    // 通知应用连接热点成功
                    val intent = Intent(ACTION_WIFI_CONNECTED)
                    // Receivers of ACTION_WIFI_CONNECTED read the matched network name from the
                    // ssid extra.
                    intent.putExtra("ssid", ssid)
                    sendBroadcast(intent)
                    Toast.makeText(this, "热点已连接，请返回app", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销广播接收器
        unregisterReceiver(broadcastReceiver)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null // 我们不需要绑定服务
    }
}
