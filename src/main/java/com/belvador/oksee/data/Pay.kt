/*
 * Holds icon, id and name strings plus a Boolean selected flag.
 */
package com.belvador.oksee.data

data class Pay(
    val icon: String,
    val id: String,
    val name: String,
    val selected: Boolean
)
