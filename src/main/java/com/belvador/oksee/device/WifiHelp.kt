package com.belvador.oksee.device

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvador.oksee.common.TitleBar

/**
 * Wifi 설정도움
 * */
@Composable
fun WifiHelp(back:()->Unit) {
    TitleBar(title = "帮助", back = back){

    }
}

@Preview(showBackground = true)
@Composable
fun PreviewWifiHelp() {
    // The trailing lambda is the back action, so back does nothing in the preview.
    WifiHelp(){

    }
}
