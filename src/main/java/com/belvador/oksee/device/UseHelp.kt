/*
 * Renders a fixed help screen: a titled, padded page that lists numbered setup steps, with the
 * back callback handed to the title bar.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvador.oksee.common.TitleBar

/**
 * 사용도움
 * */
@Composable
fun UseHelp(back:()->Unit) {
    // This composable never calls back itself; the callback is passed to TitleBar unchanged.
    TitleBar(title = "使用帮助", back = back){
        Column(Modifier.padding(20.dp)) {
            // Each string becomes its own Text with 10dp vertical padding, so the list order is
            // the on-screen order.
            listOf(
                "1.打开手机的Wi-Fi、蓝牙和定位，并允许应用使用相关权限。",
                "2.给摄像机接通电源，等待指示灯闪烁后进入添加设备页面，应用会自动搜索附近的蓝牙摄像机。",
                "3.点击搜索到的设备，选择摄像机要连接的Wi-Fi并输入密码，然后点击下一步。",
                "4.未搜索到设备时，可使用“扫一扫添加”、“二维码添加”或“AP热点添加”手动添加。",
                "5.连接成功后为摄像机设置名称和时区，保存后即可在首页看到该设备。"
            ).forEach { Text(it, Modifier.padding(vertical = 10.dp)) }
        }
    }
}
