/*
 * Defines the closed set of actions sent to the live video logic: singleton objects signal events
 * with no data, while classes carry data such as device and group ids, a lifecycle owner, bitmaps
 * or preset models. Because the class is sealed, a when over it can cover every case without an
 * else branch.
 */
package com.belvador.oksee.video.live.model

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.belvador.oksee.video.live.model.bean.CollectPresetModel

sealed class LiveVideoAction {

    class InitVideoInfo(val deviceId: String, val groupId: String,
                        val owner: LifecycleOwner) : LiveVideoAction()

    object InitStream : LiveVideoAction()

    object InitZoom : LiveVideoAction()

    object StartRealTimeStream : LiveVideoAction()

    object ClickRecordAudioBtn : LiveVideoAction()

    object ClickZoomBtn : LiveVideoAction()

    object ClickScreenPicture : LiveVideoAction()

    object ClickCollectPreset : LiveVideoAction()

    object SwitchStreamIndex : LiveVideoAction()

    object ClickSoundBtn : LiveVideoAction()

    object ClickRecordVideo : LiveVideoAction()

    object DeviceRestoration : LiveVideoAction()

    class ChangeOrientation(val orientation: Int) : LiveVideoAction()

    class ShowDialog(val type: String) : LiveVideoAction() {
        companion object {
            /**
             * The type field is a plain string; these two constants name the values defined here.
             */
            const val COLLECT_POSITION = "collectPosition"
            const val SCREEN_MODE = "screenMode"
        }
    }

    class AddPreset(val presetName: String = "", val bitmap: Bitmap) : LiveVideoAction()

    class DeletePreset(val models: List<CollectPresetModel>) : LiveVideoAction()

    class ChangeScreenMode(val screenMode: Int) : LiveVideoAction()

    class RenamePreset(val position: Int, val model: CollectPresetModel, val newName: String) : LiveVideoAction()

    /**
     * Both parameters are optional, so an instance can be built with no bitmap at all.
     */
    class GetVideoBitmap(val type: Int = 0, val bitmap: Bitmap? = null) : LiveVideoAction()

    class CheckTitleStatus(val isPortrait: Boolean, val titleShow: Boolean) : LiveVideoAction()
}
