/*
 * Wraps the message-screen navigation callback in a new lambda with no parameters.
 */
package com.belvador.oksee.home

fun GoMsgScreenAction(
    goMsgScreen: () -> Unit
): () -> Unit {
    return {
        goMsgScreen()
    }
}
