/*
 * Data class of three read-only strings, en, cn and code, compared together for equality.
 */
package com.belvador.oksee.data

data class Country(
    val en: String,
    val cn: String,
    val code: String
)
