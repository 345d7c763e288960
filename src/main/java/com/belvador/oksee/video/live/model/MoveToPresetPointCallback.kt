/*
 * Handles the reply to a move-to-preset command for the preset at the given list position. Success
 * hands off to PresetPointPtzStatusCallback, which learns when the move ends. Failure clears the
 * moving flags, shows a retry toast and refreshes that list item.
 */
package com.belvador.oksee.video.live.model

import android.widget.Toast
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.video.live.model.bean.CollectPresetModel
import kotlinx.coroutines.flow.update

/**
 * 移动到预置点回调
 */
class MoveToPresetPointCallback(
    private val model: CollectPresetModel,
    private val viewModel: LiveVideoViewModel,
    private val position: Int
) : IResultCallback {


    override fun onSuccess() {
        viewModel.getPtzStatus(
            viewModel.deviceId,
            PresetPointPtzStatusCallback(model, viewModel, position)
        )
    }

    override fun onError(errorCode: Int) {
        // Resets both the preset's flag and the shared state, so the item and the PTZ controls
        // leave the moving state together.
        model.isMoving = false
        viewModel._liveVideoState.update {
            it.copy(
                ptzMoving = false,
            )
        }
        Toast.makeText(
            OkseeApplication.app, "切换失败，请重试",
            Toast.LENGTH_SHORT
        ).show()
        // 通知界面更新预置点状态
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.UpdateOnePreset(
                position,
                model
            )
        )
    }
}
