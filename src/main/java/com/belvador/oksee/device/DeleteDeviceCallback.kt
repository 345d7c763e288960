package com.belvador.oksee.device

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState

// 设备删除结果回调类
// 该类实现了 IResultCallback 接口，用于处理设备删除操作的结果
// 它在设备删除成功或失败时执行相应的操作
class DeleteDeviceCallback(
    private val toast: ToastState, // 用于显示 Toast 提示的 ToastState 对象
    private val context: Context, // 上下文对象，用于创建 Toast
    private val deviceInfo: DeviceBean, // 设备信息对象，包含设备的相关信息，如 groupId
    private val back: () -> Unit // 回调函数，用于在设备删除成功后返回上一级页面
) : IResultCallback {

    // 当设备删除失败时调用此方法
    // errorCode: 错误码，用于标识设备删除失败的原因
    override fun onError(errorCode: Int) {
        // 显示设备删除失败的 Toast 提示
        toast.show("设备删除失败$errorCode", icon = ToastIcon.FAIL)
        // 使用日志记录设备删除失败的错误码
        Log.e("DeleteDevice", "删除设备失败，错误码: $errorCode")
    }

    // 当设备删除成功时调用此方法
    override fun onSuccess() {
        // 显示设备删除成功的 Toast 提示
        Toast.makeText(context, "设备删除成功", Toast.LENGTH_SHORT).show()
        // 使用日志记录设备删除成功的信息，包括设备的 groupId
        Log.e("DeleteDevice", "设备删除成功，组ID: ${deviceInfo.groupId}")
        // 调用回调函数，返回上一级页面
        back()
    }
}
