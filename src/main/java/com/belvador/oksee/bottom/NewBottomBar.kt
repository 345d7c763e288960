package com.belvador.oksee.bottom

import androidx.annotation.StringRes
import com.belvador.oksee.R

sealed class NewBottomBar(
    val rotateName: String,
    @StringRes val titleId: Int
) {
    /**
     * No prefix is added, so rotateName is exactly "controller/home".
     */
    object Home : NewBottomBar(
        rotateName = "controller/home",
        titleId = R.string.home
    )

}
