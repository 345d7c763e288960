/*
 * Renders the recording-settings tabs for a device: page 0 shows cloud storage content and page 1
 * shows storage card info with a format action. All inputs are fixed at construction, and invoking
 * the instance builds the tabs. Formatting asks for confirmation, then calls the view model's
 * formatTFCard, whose callback updates the toast and refreshes the card info.
 */
package com.belvador.oksee.device

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.lxj.xpopup.XPopup
import com.belvador.oksee.common.WeTabView
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import kotlin.time.Duration

class RecordSettingTabContent(
    private val options: List<String>,
    private val hasChargePackageList: Boolean,
    private val tfCardInfo: TFCardInfo,
    private val context: Context,
    private val toast: ToastState,
    private val viewModel: DeviceViewModel
) {

    @Composable
    operator fun invoke(card: ColumnScope) {
        WeTabView(options) { page ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // There is no other branch, so any page index past 1 renders an empty box.
                when (page) {
                    0 -> {
                        // The cloud page depends only on the constructor flag: without a charge
                        // package list it shows the not-cloud content.
                        if (!hasChargePackageList) {
                            NotCloudBox()
                        } else {
                            CloudBox()
                        }
                    }

                    1 -> {
                        // Ask for confirmation before formatting the storage card
                        TfCardBox(tfCardInfo) {
                            XPopup.Builder(context)
                                .asConfirm("提示", "是否格式化存储卡") {
                                    // The loading toast has an infinite duration, so it does not
                                    // time out and depends on the callback branches below.
                                    toast.show(
                                        "加载中...",
                                        ToastIcon.LOADING,
                                        Duration.INFINITE,
                                        true
                                    )
                                    viewModel.formatTFCard(object :
                                        IResultCallback {
                                        override fun onError(errorCode: Int) {
                                            // The error code is not shown; every failure gets the
                                            // same failure toast.
                                            toast.show("格式化失败", ToastIcon.FAIL)
                                        }

                                        override fun onSuccess() {
                                            // Hides the loading toast, then requests card info
                                            // again so the page can show the formatted card, and
                                            // finally confirms success with a short system Toast.
                                            toast.hide()
                                            viewModel.getTFCardInfo()
                                            Toast.makeText(
                                                context,
                                                "格式化成功",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }
                                    })
                                }
                                .show()
                        }
                    }
                }
            }
        }


    }
}
