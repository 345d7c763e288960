/*
 * Hands a Runnable to an implementation that decides where it runs.
 */
package com.brinelor.cameraz.callback

interface IDispatcher {
    fun dispatch(runnable: Runnable)
}
