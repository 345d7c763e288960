package com.belvador.oksee.video.live.model

import com.evlevio.smarthome.viewer.callback.IResultCallback

/**
 * 删除预置点
 */
class DeletePresetCallback(private val done: () -> Unit = {}) : IResultCallback {


    /**
     * Either outcome only runs done, so the caller can go on. Failure brings no UI update or retry.
     */
    override fun onSuccess() {
        done()
    }

    override fun onError(errorCode: Int) {
        done()
    }
}
