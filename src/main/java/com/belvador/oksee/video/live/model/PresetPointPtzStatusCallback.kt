/*
 * Receives the PTZ status queried after a preset move and updates the preset at position. Statuses
 * 0 and 12 end the move: they clear the preset's and the state's moving flags, with an arrival
 * toast for 0 and a retry toast for 12. Any other status leaves the flags set. Every outcome,
 * errors included, sends UpdateOnePreset so the list item redraws.
 */
package com.belvador.oksee.video.live.model

import android.widget.Toast
import com.evlevio.smarthome.viewer.callback.IPTZStatusCallback
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.video.live.model.bean.CollectPresetModel
import kotlinx.coroutines.flow.update

/**
 * 预置点切换状态回调
 */
class PresetPointPtzStatusCallback(
    private val model: CollectPresetModel,
    private val viewModel: LiveVideoViewModel,
    private val position: Int
) : IPTZStatusCallback {

    override fun onSuccess(ptzStatus: Int) {
        // 清除 preset 中 moving的状态
        if (ptzStatus == 0 || ptzStatus == 12) { // 改变状态
            model.isMoving = false
            viewModel._liveVideoState.update {
                it.copy(
                    ptzMoving = false,
                )
            }
        }
        // 界面更新提示
        when (ptzStatus) { // 解析错误码
            0 -> { // 已到达
                Toast.makeText(
                    OkseeApplication.app, "已到达位置",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Status 12 has already cleared the moving flags above, so only the toast differs from
            // status 0.
            12 -> {
                Toast.makeText(
                    OkseeApplication.app, "切换失败，请重试",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // 通知界面更新列表和预置点状态
        viewModel.sendLiveVideoEvent(
            LiveVideoEvent.UpdateOnePreset(
                position, model
            )
        )
    }

    /**
     * A failed status query is handled like status 12: the flags are cleared and a retry toast is
     * shown.
     */
    override fun onError(errorCode: Int) {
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
