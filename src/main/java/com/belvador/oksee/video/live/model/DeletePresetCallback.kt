package com.belvador.oksee.video.live.model

import com.evlevio.smarthome.viewer.callback.IResultCallback

/**
 * 删除预置点
 */
class DeletePresetCallback : IResultCallback {


    /**
     * The delete result is ignored either way. Failure brings no UI update or retry.
     */
    override fun onSuccess() {
        // 无需处理
    }

    override fun onError(errorCode: Int) {
        // 无需处理
    }
}
