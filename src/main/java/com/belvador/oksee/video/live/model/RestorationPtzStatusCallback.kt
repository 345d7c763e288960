/*
 * Receives the PTZ status after a restoration command and ends the restoration flow. Status 0
 * shows a success toast, and statuses 0 and 12 clear ptzMoving. Two RestorationStatus events
 * follow, the raw status first and then a flag.
 */
package com.belvador.oksee.video.live.model

import android.widget.Toast
import com.evlevio.smarthome.viewer.callback.IPTZStatusCallback
import com.belvador.oksee.OkseeApplication
import kotlinx.coroutines.flow.update

/**
 * 位置修正 ptz状态回调
 */
class RestorationPtzStatusCallback(
    private val viewModel: LiveVideoViewModel
) : IPTZStatusCallback {


    override fun onSuccess(ptzStatus: Int) {
        if (ptzStatus == 0) { // 已到达
            Toast.makeText(
                OkseeApplication.app, "位置已修复",
                Toast.LENGTH_SHORT
            ).show()
        }
        // 清除 moving的状态
        if (ptzStatus == 0 || ptzStatus == 12) { // 改变状态
            viewModel._liveVideoState.update {
                it.copy(
                    ptzMoving = false,
                )
            }
        }
        // 通知界面更新复位状态
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.RestorationStatus(ptzStatus)
        )
        // The flag is 1 for status 0 or 12 and 0 otherwise. For example, status 12 sends
        // RestorationStatus(12) and then RestorationStatus(1).
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.RestorationStatus(if (ptzStatus == 0 || ptzStatus == 12) 1 else 0)
        )
    }

    /**
     * A failed query also clears ptzMoving and sends the flag value 1.
     */
    override fun onError(errorCode: Int) {
        viewModel._liveVideoState.update {
            it.copy(
                ptzMoving = false,
            )
        }
        // 通知界面更新复位状态
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.RestorationStatus(1)
        )
    }
}
