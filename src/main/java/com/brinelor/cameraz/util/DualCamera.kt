/*
 * Groups a logical camera id with two physical camera ids.
 */
package com.brinelor.cameraz.util

data class DualCamera(
    val logicalId: String,
    val physicalId1: String,
    val physicalId2: String,
)
