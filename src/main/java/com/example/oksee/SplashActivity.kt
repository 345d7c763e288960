/*
 * Shows a splash screen that gates entry to MainActivity on a privacy-agreement flag stored in the
 * "app_data" preferences. When the flag is false, a web-page dialog lets the user either agree or
 * exit. Agreeing initializes the SDK, stores the flag and opens MainActivity after one second.
 * Exiting ends the task and the process. When the flag is already true, MainActivity opens after
 * three seconds.
 */
package com.example.oksee

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.example.oksee.util.WebViewForceChoiceDialog
import com.belvador.oksee.MainActivity
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.ui.theme.OkseeTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * 开屏页面
 */
class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            // The flag is read again each time this composable body runs, not observed, so a later
            // change shows up only on the next recomposition.
            val sp = getSharedPreferences("app_data", Context.MODE_PRIVATE)
            val isAgree = sp.getBoolean("is_agree_agreement", false)
            // remember keeps this true across recompositions until onAgree clears it, which hides
            // the dialog.
            val showDialog = remember { mutableStateOf(true) }

            if (!isAgree && showDialog.value) {
                // Keyed on the preferences object and this activity, so the same lambda is reused
                // while both stay the same.
                val onAgree = remember<() -> Unit>(sp, this@SplashActivity) {
                    {
                        // The SDK is initialized only after agreement, before the flag is
                        // persisted.
                        OkseeApplication.instance.initSDKAfterPrivacyAgreed()
                        showDialog.value = false
                        // 保存用户同意状态
                        sp.edit().putBoolean("is_agree_agreement", true).apply()
                        // 进入主界面
                        lifecycleScope.launch {
                            delay(1000L)
                            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            finish()
                        }
                    }
                }
                val onExit = remember(this@SplashActivity) {
                    {
                        // finishAffinity closes every activity in this task, and exitProcess(0)
                        // then ends the process itself.
                        finishAffinity()
                        exitProcess(0)
                    }
                }
                WebViewForceChoiceDialog(
                    url = "https://privacy.vendor.example/ysxy.html",
                    onAgree = onAgree,
                    onExit = onExit,
                    modifier = Modifier.fillMaxWidth(0.9f)
                )
            } else {
                // 延迟跳转到主界面
                lifecycleScope.launch {
                    delay(3000L)
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }

            OkseeTheme {
            }
        }
    }
}
