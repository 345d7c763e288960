/*
 * Handles the reply to a restoration command: success shows a hint toast and asks for the PTZ
 * status through RestorationPtzStatusCallback, which ends the flow later. Failure ends the flow at
 * once.
 */
package com.belvador.oksee.video.live.model

import android.widget.Toast
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.OkseeApplication
import kotlinx.coroutines.flow.update

/**
 * 位置修正回调
 */
class DeviceRestorationCallback(
    private val viewModel: LiveVideoViewModel
) : IResultCallback {


    override fun onSuccess() {
        //    弹窗提示
        Toast.makeText(
            OkseeApplication.app, "复位时，请勿移动摄像机或操作PTZ\n摄像机需要10-30秒复位，请稍后…",
            Toast.LENGTH_SHORT
        ).show()
        viewModel.getPtzStatus(
            viewModel.deviceId,
            RestorationPtzStatusCallback(viewModel)
        )
    }

    /**
     * Sends status 1, the same value RestorationPtzStatusCallback sends when the move is over.
     */
    override fun onError(errorCode: Int) {
        // 通知界面更新复位状态
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.RestorationStatus(1)
        )
        //    弹窗提示
        Toast.makeText(
            OkseeApplication.app, "位置修正失败",
            Toast.LENGTH_SHORT
        ).show()
        // Clears ptzMoving so the PTZ controls leave the moving state after a failed request.
        viewModel._liveVideoState.update {
            it.copy(
                ptzMoving = false,
            )
        }
    }
}
