/*
 * Holds three strings, icourl, maintitle and subtitle, compared by value.
 */
package com.belvador.oksee.data

data class InfoList(
    val icourl: String,
    val maintitle: String,
    val subtitle: String
)
