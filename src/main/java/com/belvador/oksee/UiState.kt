package com.belvador.oksee

import com.belvador.oksee.user.UserSource

/**
 * State of the login and register screens: which account kind each one uses, and the account
 * service they reach it through.
 */
data class UiState(
    val isEmailLogin: Boolean,
    val userSource: UserSource,
    val isEmailRegistration: Boolean
)
