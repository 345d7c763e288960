/*
 * Backs the login and registration screens. It keeps one UiState flow that holds the
 * email-or-mobile mode flags and the shared UserSource. Each send-code, register and login request
 * is forwarded to that UserSource inside viewModelScope. The caller's IResultCallback is passed
 * straight through, so outcomes reach the screen through the callback, not the state flow.
 */
package com.belvador.oksee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.belvador.oksee.user.UserSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {

  /**
   * The loading hooks are no-ops; the screens show their own progress and results.
   */
  private val userSource = UserSource(showLoading = {}, hideLoading = {})
  /**
   * The same UserSource instance is placed in the state, so screens reading uiState use the one
   * this view model calls.
   */
  private val _uiState = MutableStateFlow(UiState(false, userSource, false))
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  /**
   * The flag is set to the negation of the argument, so callers pass the current value to toggle
   * it. Passing false makes isEmailLogin true.
   */
  fun turnLoginType(isEmailLogin: Boolean) {
    viewModelScope.launch {
      _uiState.update { it.copy(isEmailLogin = !isEmailLogin) } //取反
    }
  }

  /**
   * This uses the same negate-the-argument toggle as turnLoginType.
   */
  fun turnRegisterType(isEmailRegistration: Boolean) {
    viewModelScope.launch {
      _uiState.update { it.copy(isEmailRegistration = !isEmailRegistration) } //取反
    }
  }

  /**
   * This requests a registration-type code, which registerByMobile later needs as verifyCode.
   */
  fun sendVerificationCode(countryCode: String, phoneNumber: String, callback: IResultCallback) {
    viewModelScope.launch {
      userSource.getVerifyCodeByMobile(
        countryCode,
        phoneNumber,
        VerifyCodeTypeEnum.REGIST,
        VerifyCodePlatEnum.AUTO, callback
      )
    }
  }

  fun registerByEmail(email: String, password: String, callback: IResultCallback) {
    viewModelScope.launch {
      userSource.registerByEmail(
        email,
        password,callback
      )
    }
  }

  fun registerByMobile(countryCode: String, phoneNumber: String, password: String, verifyCode: String,callback: IResultCallback) {
    viewModelScope.launch {
      userSource.registerByMobile(
        countryCode,
        phoneNumber,
        password,
        verifyCode,
        VerifyCodePlatEnum.AUTO,
        callback
      )
    }
  }

  fun onLoginButtonClick(
    countryCode: String,
    username: String,
    password: String,
    callback: IResultCallback,
  ) {
    viewModelScope.launch {
      // In email mode, username is sent as the email and countryCode is ignored. Otherwise
      // username is sent as a phone number together with countryCode.
      if (uiState.value.isEmailLogin)
        userSource.loginByEmail(username, password, callback)
      else
        userSource.loginByMobile(countryCode, username, password, callback)
    }
  }
}
