package com.belvador.oksee.video.live.model

import android.graphics.Bitmap
import android.view.View
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView
import com.evlevio.smarthome.viewer.constant.VRMode
import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel
import com.belvador.oksee.video.live.VideoStreamIndex
import com.belvador.oksee.video.live.model.bean.CollectPresetModel

/**
 * Sealed, so a `when` over the events can cover every subclass without an else branch, and adding
 * a subclass flags each such `when` that lacks it.
 */
sealed class LiveVideoEvent {


    /** 初始化直播流 */
    class InitStreamEvent(
            val vrMode: VRMode, //视频显示模式
            val streamChannelCreatedCallBack: ZJMediaRenderView.StreamChannelCreatedCallback?,
            val firstVideoFrameShowCallback: ZJMediaRenderView.FirstVideoFrameShowCallback?,
            val playCallback: ZJMediaRenderView.PlayCallback?
    ) :LiveVideoEvent()

    /** 第一直播视频帧显示时触发 */
    object OnFirstVideoFrameShow :LiveVideoEvent()

    /** 直播停止时触发 */
    object StopStream :LiveVideoEvent()

    /** 切换码流 */
    class SwitchStream(val stream: VideoStreamIndex) :LiveVideoEvent()

    /** 开始直播 */
    class StartRealTimeStream(
            val stream: VideoStreamIndex,
            val talkVolumeCallback: ZJMediaRenderView.TalkVolumeCallback
    ) :LiveVideoEvent()

    /** 初始化直播视频信息完成 */
    object InitVideoInfoCompleted :LiveVideoEvent()

    /** 改变显示模式 */
    class ChangeOrientation(val orientation: Int, val screenMode: Int) :LiveVideoEvent()

    /** 抓图 */
    class CapturePicture(val type: Int = SAVE_PIC) : LiveVideoEvent() {
        /**
         * Values for `type`: the default SAVE_PIC (0) marks a plain capture, ADD_PRESET (1) marks
         * a capture made for a new preset.
         */
        companion object {
            const val SAVE_PIC = 0
            const val ADD_PRESET = 1

        }
    }

    /** 显示屏幕模式对话框 */
    class ShowScreenModeDialog(val screenMode: Int,
                               val supportDoubleScreen: Boolean) : LiveVideoEvent()

    /** 显示保存图片成功 */
    object ShowSaveSuccessDialog :LiveVideoEvent()

    /** 更新标题 UI */
    class TitleUIChange(val isPortrait: Boolean, val operationAction: Int) : LiveVideoEvent() {
        companion object {
            /**
             * VISIBLE and GONE reuse the Android View values (0 and 8), so `operationAction` can
             * hold a visibility directly.
             */
            const val VISIBLE = View.VISIBLE
            const val GONE = View.GONE
            /**
             * -1 matches no View visibility value (0, 4 or 8), so a click stays distinct from a
             * visibility change.
             */
            const val CLICK_ACTION = -1
        }

    }

    class ShowAddPresetDialog(val bitmap: Bitmap) : LiveVideoEvent()

    /**
     * `position` is paired with `model` so a receiver can replace that one entry in place.
     */
    class UpdateOnePreset(val position: Int, val model: CollectPresetModel) : LiveVideoEvent()

    class ShowRenamePresetDialog(val position: Int, val model: CollectPresetModel) : LiveVideoEvent()

    /** 重置 */
    class RestorationStatus(val status: Int) : LiveVideoEvent() {
        /**
         * Values for `status`: RESETTING (0) while the reset runs, RESET_OVER (1) once it ends.
         */
        companion object {
            const val RESETTING = 0
            const val RESET_OVER = 1
        }

    }

    class ShowDeletePresetDialog(val models: List<CollectPresetModel>, val title: String = "") : LiveVideoEvent()

    /** 用新的来更新原有的 */
    class UpdateAllPreset(val models: List<PresetModel>) : LiveVideoEvent()

    /** 缩放相关 */
    class ShowZoomTv(val zoomStr: String) : LiveVideoEvent()

    /**
     * The default of 1.0 lets the event be sent with no argument to carry a zoom factor of one.
     */
    class ChangeVideoZoom(val zoom: Double = 1.0) : LiveVideoEvent()

    /** 显示收藏位对话框 */
    class ShowCollectPositionDialog(val supportWatch: Boolean = false, val presetModels: List<PresetModel> = ArrayList()) : LiveVideoEvent()

    /**
     * `type` takes RECORD_START (0) or RECORD_STOP (1); `filePath` is optional and defaults when
     * left out.
     */
    class RecordVideo(val type: Int, val filePath: String = "") : LiveVideoEvent() {
        companion object {
            const val RECORD_START = 0
            const val RECORD_STOP = 1
        }
    }

    /**
     * Carries the zoom value together with the `isBottom` flag.
     */
    class DeviceZoomScale(val isBottom: Boolean, val zoomVal: Double) : LiveVideoEvent()

}
