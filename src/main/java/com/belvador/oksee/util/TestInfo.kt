/*
 * Mutable holder for an id and a name, both empty by default.
 */
package com.belvador.oksee.util

data class TestInfo(
    var id: String = "",
    var name: String = "",
)
