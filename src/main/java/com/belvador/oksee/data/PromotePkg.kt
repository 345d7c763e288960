package com.belvador.oksee.data

/**
 * Prices and the discount are Strings, so parse them before doing any arithmetic. Duration and
 * showType are Ints.
 */
data class PromotePkg(
    val desc: String,          // 描述
    val discount: String,      // 折扣
    val discountPrice: String,  // 折扣价
    val duration: Int,         // 持续时间
    val icon: String,          // 图标
    val id: String,            // ID
    val isDefault: Boolean,    // 是否为默认项
    val name: String,          // 名称
    val originalPrice: String,  // 原价
    val price: String,         // 价格
    val showType: Int,         // 显示类型
    val type: String           // 类型
)
