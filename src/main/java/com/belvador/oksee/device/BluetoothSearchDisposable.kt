/*
 * Stops the Bluetooth search when its Compose effect leaves: dispose calls destroyBlue on the view
 * model, then cancels the search job held in jobState, if there is one.
 */
package com.belvador.oksee.device

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * 蓝牙搜索停止DisposableEffectResult实现
 */
public class BluetoothSearchDisposable(

    private val viewModel: DeviceViewModel,

    private val jobState: MutableState<Job?>

) : DisposableEffectResult {

    override fun dispose() {
        viewModel.destroyBlue()
        jobState.value?.cancel()
    }
}
