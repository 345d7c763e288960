/*
 * Shows a screen explaining direct-connection viewing, where the phone watches the camera live
 * without a network while staying close to it, and lets the user start network setup from there.
 * The title bar receives back for leaving. The button is the only other exit, and it hands the
 * fixed type "AP_TYPE" to goReset so the caller picks the setup flow.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar

@Composable
fun GoApWatch(back: () -> Unit, goReset: (type: String) -> Unit) {
    TitleBar("直连观看",false, back = back){
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // contentDescription is null, so accessibility services get no label for this
                // illustration.
                Image(painter = painterResource(id = R.drawable.not_ap_direct_img), contentDescription = null,
                    contentScale = ContentScale.Fit)
            }
            Text(text = "“直连观看”是用户在没有网络，无法使用网络配网连接摄像机的情况下，可以实时观看视频内容。“直连观看”手机与摄像机必须保持近距离。",
                modifier = Modifier.padding(start = 20.dp, end = 20.dp) )
            // The type string is fixed here, so every tap asks goReset for the same "AP_TYPE"
            // setup flow.
            Button(onClick = { goReset("AP_TYPE") }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text("开始配网")
            }
        }
    }
}
