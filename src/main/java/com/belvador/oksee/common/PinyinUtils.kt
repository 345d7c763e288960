package com.belvador.oksee.common

import android.icu.text.Transliterator

/** Groups Chinese names by the first letter of their pinyin. */
object PinyinUtils {
    private val toLatin by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    /** The upper-case first pinyin letter of [text], or '#' when it does not start with a letter. */
    private fun firstLetter(text: String): Char {
        val first = text.trim().take(1)
        if (first.isEmpty()) return '#'
        val letter = toLatin.transliterate(first).firstOrNull()?.uppercaseChar() ?: return '#'
        return if (letter in 'A'..'Z') letter else '#'
    }

    fun <T> groupByFirstLetter(list: List<T>, selector: (T) -> String): Map<Char, List<T>> =
        list.groupBy { firstLetter(selector(it)) }
}
