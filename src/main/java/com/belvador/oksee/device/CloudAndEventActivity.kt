package com.belvador.oksee.device

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.ui.theme.OkseeTheme

/**
 * Recording mode of a device with a cloud package: the cloud recording kinds it has.
 */
class CloudAndEventActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OkseeTheme {
                TitleBar("录像模式", back = ::finish) {
                    CloudBox()
                }
            }
        }
    }
}
