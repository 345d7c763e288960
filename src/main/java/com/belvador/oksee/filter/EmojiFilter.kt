/*
 * Acts as an input filter that rebuilds each inserted range one character at a time. It leaves out
 * every character that getIsEmoji flags, and it stops once the existing text plus the kept
 * characters reach max bytes in UTF-8. The result replaces the inserted text and keeps spans when
 * the source is spanned, while any exception turns the insertion into nothing.
 */
package com.belvador.oksee.filter

import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log

/**
 * Drops emoji characters from the input and stops once the UTF-8 byte length reaches [max].
 */
class EmojiFilter(private val max: Int) : InputFilter.LengthFilter(max) {
    /**
     * This never returns null, so the framework always uses the returned text in place of
     * source[start, end).
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        try {
            val builder = StringBuffer()
            var i = start
            while (i < end) {
                // The limit is checked against the whole current field before each append, so the
                // last accepted character can overshoot: with max 10 and 9 bytes so far, a 3-byte
                // character is still kept, giving 12 bytes.
                val destLength = "$dest$builder".toByteArray().size
                if (destLength >= max) {
                    break
                }
                val charAt = source[i]
                if (!getIsEmoji(charAt)) {
                    builder.append(charAt)
                } else {
                    // skip the following char as well (second half of a surrogate pair)
                    if (charAt.isHighSurrogate() && i + 1 < end && source[i + 1].isLowSurrogate()) {
                        i++
                    }
                }
                i++
            }
            if (source is Spanned) {
                val result = SpannableString(builder)
                val length = source.length
                if (length > 0) {
                    TextUtils.copySpansFrom(source, start, end, null, result as Spannable, 0)
                }
                return result
            }
            return builder
        } catch (e: Exception) {
            // The failure is only logged, and the empty return below then discards the whole
            // insertion.
            Log.d("EmojiFilter", "exception = ${e.message}")
        }
        return ""
    }

    private fun getIsEmoji(char: Char): Boolean {
        // A character counts as emoji only when it lies outside every listed range; surrogate
        // halves fall outside all of them, so any supplementary character is dropped.
        return !(char == '\u0000' || char == '\t' || char == '\n' || char == '\r'
                || (char in ' ' until '*')
                || (char in '*' until '@')
                || (char in '@' until '\u00a9')
                || (char in '\u00af' until '\u203c')
                || (char in '\u203d' until '\u2049')
                || (char in '\u2050' until '\u20e3')
                || (char in '\u20e4' until '\u2101')
                || (char in '\u21af' until '\u2301')
                || (char in '\u23ff' until '\u24c2')
                || (char in '\u24c3' until '\u2501')
                || (char in '\u2800' until '\u2934')
                || (char in '\u2936' until '\u2b00')
                || (char in '\u2c00' until '\u302a')
                || (char in '\u3031' until '\u303d')
                || (char in '\u303e' until '\u3297')
                || (char in '\u32a0' until '\ud800')
                || (char in '\ue000' until '\ufe0f')
                || (char in '\ufe10' until '\ufffe')
                || (char.code in 65536..1114111))
    }
}
