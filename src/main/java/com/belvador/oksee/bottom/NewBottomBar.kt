package com.belvador.oksee.bottom

import androidx.annotation.StringRes
import com.belvador.oksee.R

sealed class NewBottomBar(
    val routeName: String,
    @StringRes val titleId: Int
) {
    /**
     * No prefix is added, so routeName is exactly "controller/home".
     */
    object Home : NewBottomBar(
        routeName = "controller/home",
        titleId = R.string.home
    )

}
