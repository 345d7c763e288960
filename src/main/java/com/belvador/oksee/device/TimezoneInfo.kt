/*
 * Groups time settings; only autoSync is a var, so it alone can be reassigned after construction.
 */
package com.belvador.oksee.device

data class TimezoneInfo(
    var autoSync:Boolean,
    val time:String,
    val timezone:Int,
    val dstArea:String,
    val dstZone:String
)
