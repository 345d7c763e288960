/*
 * Renders a static help screen, titled "帮助", inside the shared TitleBar, which receives the
 * caller's back action unchanged. A bold centred heading and a full-width divider come first, then
 * four numbered tips about QR-code recognition, device power, a wrong Wi-Fi password and other
 * ways to add a device. A final button sends control back through goAddDevice. The screen keeps no
 * state, so the caller supplies both navigation actions.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvador.oksee.common.TitleBar

@Composable
fun ListenHelp(back: () -> Unit,goAddDevice:()->Unit) {
    TitleBar(title = "帮助", back = back) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // fillMaxWidth is what lets TextAlign.Center centre the heading, even though the
            // parent column aligns its children to the start.
            Text(
                text = "什么都没听到",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Divider()

            // Only horizontal padding is applied, so the tips sit 20dp in from each side while the
            // divider above still spans the full width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "1.手机屏幕分辨率过低。屏幕太暗。距离设备镜头太远，反光灯因素都会导致二维码无法识别。建议将手机屏幕正对摄像头。并调整手机和镜头间的距离，确保在10~20厘米之间。",
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
                )
                Text(
                    text = "2.确保设备与电源连接。",
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
                )
                Text(
                    text = "3.如果您的设备没有任何反应，可能是Wi-Fi密码输入错误。",
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
                )
                Text(
                    text = "4.如果以上方法仍然不能解决问题，推荐您使用“扫一扫添加”，或者可以尝试其他添加方式。",
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
                )

                // The lambda calls goAddDevice only when the button is tapped, not when the screen
                // is composed.
                TextButton(
                    onClick = { goAddDevice() }
                ) {
                    Text("继续添加")
                }
            }

        }

    }

}
