/*
 * Shows a static Wi-Fi troubleshooting page, with numbered tips in a padded column inside a
 * TitleBar that receives the back callback, plus a design-time preview.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import com.belvador.oksee.common.TitleBar

/**
 * Wifi 설정도움
 * */
@Composable
fun WifiHelp(back:()->Unit) {
    // Same layout as UseHelp; only the title and tip texts differ.
    TitleBar(title = "帮助", back = back){
        Column(Modifier.padding(20.dp)) {
            // The numbering is part of each string, not generated, so adding or removing a tip
            // means renumbering the texts by hand.
            listOf(
                "1.非双频设备只支持2.4GHz Wi-Fi，请在路由器中开启2.4GHz频段，或将手机连接到2.4GHz的Wi-Fi后再配网。",
                "2.请确认Wi-Fi密码输入正确，Wi-Fi名称和密码中尽量不要含有特殊字符。",
                "3.配网时请让摄像机靠近路由器，并确保路由器可以正常上网。",
                "4.请勿使用需要网页认证的公共Wi-Fi，并确认路由器未开启设备数量限制或MAC地址过滤。",
                "5.配网失败时，请将摄像机复位后重新添加。"
            ).forEach { Text(it, Modifier.padding(vertical = 10.dp)) }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewWifiHelp() {
    // An empty lambda is passed as back, so invoking back in the preview does nothing.
    WifiHelp(){

    }
}
