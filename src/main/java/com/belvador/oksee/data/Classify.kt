/*
 * Data class whose equality compares its CommodityItem list and all six string properties.
 */
package com.belvador.oksee.data

data class Classify(
    val color: String,
    val commodityItem: List<CommodityItem>,
    val id: String,
    val name: String,
    val remark: String,
    val selected: String,
    val type: String
)
