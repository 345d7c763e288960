package com.belvador.oksee.data

/**
 * The price is a String. Both cycle fields are Ints and are stored separately.
 */
data class Relpkg(
    val id: String,            // ID
    val name: String,          // 名称
    val price: String,         // 价格
    val serviceCycle: Int,     // 服务周期
    val showServiceCycle: Int   // 显示服务周期
)
