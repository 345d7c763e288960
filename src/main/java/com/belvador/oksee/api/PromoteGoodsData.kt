/*
 * Gson model for the data payload, holding the activity string, the classify entries and an
 * untyped promote value.
 */
package com.belvador.oksee.api

import com.google.gson.annotations.SerializedName

data class PromoteGoodsData(
    @SerializedName("activity") val activity: String,
    @SerializedName("classify") val classify: List<ClassifyItem>,
    @SerializedName("promote") val promote: Any?
)
