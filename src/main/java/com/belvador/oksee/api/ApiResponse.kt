/*
 * Generic response envelope that Gson fills from the JSON fields code, desc and data.
 */
package com.belvador.oksee.api

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("code") val code: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("data") val data: T
)
