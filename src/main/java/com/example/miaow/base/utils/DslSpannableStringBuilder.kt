/*
 * Declares an append that takes text and an optional DslSpan block to style it.
 */
package com.example.miaow.base.utils

interface DslSpannableStringBuilder {

    fun append(text: String, method: (DslSpan.() -> Unit)? = null)

}
