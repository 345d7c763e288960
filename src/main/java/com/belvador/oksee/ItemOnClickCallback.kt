/*
 * Single-method callback that takes a lambda and receives the tapped ActionInfo.
 */
package com.belvador.oksee

fun interface ItemOnClickCallback {

    fun onClick(info: ActionInfo)
}
