/*
 * Callbacks that VideoStatusView invokes when its reconnect button or feedback text is tapped.
 */
package com.belvador.oksee.video.ui.status

interface VideoStatusListener {
    /**重连**/
    fun onClickReConnect()
    /**问题反馈 **/
    fun onClickFaq()
}
