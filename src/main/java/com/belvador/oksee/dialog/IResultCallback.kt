/*
 * Declares a generic callback that receives a single result value.
 */
package com.belvador.oksee.dialog

interface IResultCallback<T> {
    fun onResult(result: T)
}
