/*
 * Gson model for one classify entry, holding its string metadata and its nested list of commodity
 * items.
 */
package com.belvador.oksee.api

import com.google.gson.annotations.SerializedName

/**
 * selected and type are declared as String, so callers compare text values.
 */
data class ClassifyItem(
    @SerializedName("color") val color: String,
    @SerializedName("commodityItem") val commodityItem: List<CommodityItem>,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("remark") val remark: String,
    @SerializedName("selected") val selected: String,
    @SerializedName("type") val type: String
)
