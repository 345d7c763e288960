package com.belvador.oksee.device

/**
 * 시간대정보
 * */
data class TimezoneModel(
    val name:String,
    // 지역
    val area:String,
    // 시간대
    val timezone:String
)
