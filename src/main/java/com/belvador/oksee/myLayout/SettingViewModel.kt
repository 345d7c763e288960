/*
 * Keeps a SettingUiState inside a private MutableStateFlow, starting with isLoading set to false.
 */
package com.belvador.oksee.myLayout

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SettingViewModel:ViewModel() {
    private val _uiState = MutableStateFlow(SettingUiState())
}
