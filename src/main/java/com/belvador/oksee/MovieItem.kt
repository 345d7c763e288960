/*
 * Immutable value pairing a movie name with an Int resource id and a description.
 */
package com.belvador.oksee

data class MovieItem(
    val name: String,
    val resId: Int,
    val description: String = ""
)
