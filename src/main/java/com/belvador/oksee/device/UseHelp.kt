package com.belvador.oksee.device

import androidx.compose.runtime.Composable
import com.belvador.oksee.common.TitleBar

/**
 * 사용도움
 * */
@Composable
fun UseHelp(back:()->Unit) {
    // The caller's back action is passed straight to the title bar.
    TitleBar(title = "使用帮助", back = back){

    }
}
