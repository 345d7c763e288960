/*
 * Declares the command set a camera backend implements: reading and applying parameters, changing
 * previews, zoom, taking a picture to a file, a shutter shot and closing. Subclasses get a Context
 * and a Handler, plus a shared callback and a volatile state value.
 */
package com.obmeren.cameraz

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.os.Handler
import com.brinelor.cameraz.callback.PictureCallback
import com.obmeren.cameraz.model.CameraParams
import com.obmeren.cameraz.model.Preview

/**
 * Camera 命令执行器
 */
abstract class CameraController(
    protected val context: Context,
    protected val handler: Handler
) {
    companion object

    /**
     * Shared callback slot that callers may assign; it stays null until set.
     */
    var callback: CameraCallback? = null

    /**
     * 当前参数
     */
    abstract fun getParams(): CameraParams

    /**
     * 设置参数信息
     */
    abstract fun setParams(params: CameraParams)

    /**
     * 修改预览信息
     */
    abstract fun setPreview(preview: Preview)

    /**
     * 设置缩放
     */
    @Throws(CameraAccessException::class)
    abstract fun setZoom(value: Int)

    /**
     * 拍一张
     *
     * @param file 保存照片的文件路径
     * @param callback 当前用户的回调
     */
    @Throws(CameraAccessException::class)
    abstract fun takePicture(file: String, callback: PictureCallback)

    /**
     * 拍个快门
     *
     * @param callback 当前用户的回调
     */
    @Throws(CameraAccessException::class)
    abstract fun takeShot(previewId: String, callback: CameraCallback)

    /**
     * 关闭相机
     */
    abstract fun close()

    /**
     * Volatile so that a write from one thread is seen by reads on other threads; this class gives
     * its integer values no meaning.
     */
    @Volatile
    var state = 0

    /**
     * 设置预览
     */
    abstract fun setPreviews(previews: List<Preview>)

}
