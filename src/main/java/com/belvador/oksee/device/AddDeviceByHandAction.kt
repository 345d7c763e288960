/*
 * Wraps a manual add-device request as a no-argument function: each call forwards the held
 * context, string callback, toast state and visibility flag to the item data's addDeviceByHand, so
 * a click handler can hold them without a lambda.
 */
package com.belvador.oksee.device

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvador.oksee.ItemData
import com.belvador.oksee.toast.ToastState

/**
 * 手动添加设备的点击处理
 */
public class AddDeviceByHandAction(

    private val data: ItemData,

    private val context: Context,

    private val function: (String) -> Unit,

    private val toast: ToastState,

    private val notVisibleState: MutableState<Boolean>

) : () -> Unit {

    override fun invoke() {
        data.addDeviceByHand(
                context,
                function,
                toast,
                notVisibleState
        )
    }

}
