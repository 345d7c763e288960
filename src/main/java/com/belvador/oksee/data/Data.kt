/*
 * Immutable holder pairing an activity string with Classify entries and a nullable, untyped
 * promote value.
 */
package com.belvador.oksee.data

data class Data(
    val activity: String,
    val classify: List<Classify>,
    val promote: Any?
)
