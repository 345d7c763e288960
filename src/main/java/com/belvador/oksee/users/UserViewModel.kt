/*
 * Holds the user screen's data in a single UiState flow and forwards account operations to a
 * UserSource. Reads of account info and the vcard run in viewModelScope and merge their results
 * into the state with copy. Binding, verification-code and deletion calls report only through the
 * caller's IResultCallback and never touch the state, so the UI must watch both the flow and its
 * callbacks.
 */
package com.belvador.oksee.users

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.belvador.oksee.data.Country
import com.belvador.oksee.user.UserSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    /**
     * Only this class writes the state, and the read-only view below is what the UI collects; each
     * change swaps in a whole new UiState copy.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A single UserSource serves this view model for its whole life, and two empty lambdas are
     * passed to its constructor.
     */
    private val userSource = UserSource({}, {})

    fun bindMobile(
        countryCode: String,
        mobile: String,
        verifyCode: String,
        verifyCodePlatform: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        // Launched in viewModelScope, so the call is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            userSource.bindMobile(countryCode, mobile, verifyCode, verifyCodePlatform, callback)
        }
    }

    fun sendVerificationCode(
        countryCode: String,
        phoneNumber: String,
        callback: IResultCallback
    ) {
        viewModelScope.launch {
            // Always asks for a BIND-type code with AUTO platform selection, so this path only
            // fits the binding flow above.
            userSource.getVerifyCodeByMobile(
                countryCode,
                phoneNumber,
                VerifyCodeTypeEnum.BIND,
                VerifyCodePlatEnum.AUTO,
                callback
            )
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        viewModelScope.launch {
            val accountInfo = userSource.getAccountInfo()
            // update reruns the lambda if another change lands at the same time, so a country
            // picked meanwhile is kept. The account's email, mobile and userId are also copied
            // into flat fields for direct display.
            _uiState.update { currentState ->
                currentState.copy(
                    userInfo = accountInfo,
                    email = accountInfo.email,
                    mobile = accountInfo.mobile,
                    userId = accountInfo.userId,
                )
            }
        }
    }

    fun updateCountryCode(country: Country) {
        viewModelScope.launch {
            // Changes only the selected country; until this is called the China / +86 default from
            // UiState stays in place.
            _uiState.update { it.copy(selectedCountry = country) }
        }
    }

    fun getUserCardInfo() {
        viewModelScope.launch {
            val userCardInfo = userSource.getUserVCardInfo()
            Log.d("userCardInfo", userCardInfo.toString())
            // Stores the bean together with its nickname, so nickName always matches the
            // userCardInfo from the same fetch.
            _uiState.update { currentState ->
                currentState.copy(
                    userCardInfo = userCardInfo,
                    nickName = userCardInfo.nickName,
                )
            }
        }
    }

    fun deleteAccount(callback: IResultCallback) {
        // The deletion result reaches the caller only through the callback; uiState keeps the old
        // account data.
        viewModelScope.launch {
            userSource.deleteAccount(callback)
        }
    }



}
