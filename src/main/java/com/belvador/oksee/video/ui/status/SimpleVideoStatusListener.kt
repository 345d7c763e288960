/*
 * VideoStatusListener whose reconnect and feedback handlers both do nothing.
 */
package com.belvador.oksee.video.ui.status

/**
 * 简单的视频状态监听
 */
class SimpleVideoStatusListener : VideoStatusListener {
    override fun onClickReConnect() {
    }

    override fun onClickFaq() {
    }
}
