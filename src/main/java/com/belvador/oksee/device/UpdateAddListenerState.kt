package com.belvador.oksee.device

import kotlinx.coroutines.flow.update

internal fun DeviceViewModel.updateAddListenerState(deviceId: String) {
    // An empty id leaves the state untouched, so isAddSuccess keeps its previous value.
    if (deviceId.isNotEmpty()) {
        _uiState.update { it.copy(deviceId = deviceId, isAddSuccess = true) }
    }
}
