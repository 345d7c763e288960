/*
 * Top-level helpers for text input filtering, weighted string truncation, shortcuts for resources,
 * toasts and logs that use the application singleton, clipboard copy, QR bitmap encoding and
 * device-name validation. The @JvmName wrappers near the middle expose the extension functions as
 * plain functions for Java callers.
 */
package com.belvador.oksee.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.evlevio.smarthome.viewer.api.ZJLog
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.filter.EmojiFilter
import java.util.Locale
import java.util.regex.Pattern

/**
 * 输入框不能输入表情
 */
fun EditText.forbiddenInputEmoji() {
    try {
        // setFilters replaces any filters the field already had, leaving only these two. The first
        // filter drops a lone space or any input containing an asterisk followed by a space, and
        // returning null keeps the input unchanged; e.g. pasting "a* b" inserts nothing.
        setFilters(arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") ""//禁止输入空格
            else {
                //禁止输入*号后跟空格
                val compile = Pattern.compile("[*] ")
                val matcher = compile.matcher(source.toString())
                if (matcher.find()) ""
                else null
            }
        }, EmojiFilter(50)))
    } catch (e: Exception) {
        // Failures are only logged, and the EditText keeps whatever filters it had before.
        ZJLog.d("EmojiFilter", "setEditTextInhibitInputEmoji  failed =" + e.message)
    }
}

/**
 * 按长度截取字符串，非ASCII字符按2（俄语）或3计长
 */
fun handleText(content: String, maxLen: Int): String {
    if (TextUtils.isEmpty(content)) {
        return content
    }
    val defaultMaxLen = maxLen
    var len = 0
    val sb = StringBuilder()
    // The locale is read once per call, so the weight of each non-ASCII char is fixed for the
    // whole loop.
    var isRuLanguage = "ru" == Locale.getDefault().language
    var index = 0
    // ASCII counts 1, other chars 2 under a Russian locale, else 3. E.g. "abcdef", 5 gives
    // "abcde"; non-Russian "ab中c", 4 gives "ab中" (weight 5), since a non-ASCII char may overshoot
    // by up to two.
    while (index < content.length && defaultMaxLen != len) {
        val charAt = content[index]
        if (charAt < 128.toChar()) {
            ++len
        } else if (isRuLanguage) {
            len += 2
        } else {
            len += 3
        }
        if (defaultMaxLen == len) {
            break
        }
        if (charAt >= 128.toChar() && len > defaultMaxLen) {
            break
        }
        ++index
    }
    //未在循环中命中截取位置时从头截取
    if (index >= content.length) {
        // With a negative maxLen and all-ASCII text, the loop never reaches equality and runs to
        // the end, so index is reset here and only the first char is kept; e.g. "abc" with -1
        // gives "a".
        index = 0
    }
    if (len >= defaultMaxLen) {
        // index + 1 keeps the char that made the weight reach or pass maxLen; with maxLen 0 the
        // loop never runs and the first char is returned.
        sb.append(content.substring(0, index + 1))
    } else {
        // A total weight below maxLen returns the original string unchanged.
        return content
    }
    return sb.toString()
}

fun getString(@StringRes id: Int) = OkseeApplication.getInstance().getString(id)

fun getColor(@ColorRes id: Int) = OkseeApplication.getInstance().resources.getColor(id)

fun String.toast() = Toast.makeText(OkseeApplication.getInstance(), this, Toast.LENGTH_SHORT)
    .show()

fun String.log(tag: String, priority: Int = Log.DEBUG) {
    Log.println(priority, tag, this)
}

/**
 * Logs at DEBUG the text "<action>失败-[code]<info>"; e.g. "连接".logFailed("T", 3) logs "连接失败-[3]".
 */
fun String.logFailed(tag: String, errorCode: Int, info: String = "") =
    "${this}失败-[${errorCode}]$info".log(tag)

fun String.logSuccess(tag: String, info: String = "") =
    "${this}成功$info".log(tag)

fun String.toastFailed(errorCode: Int) =
    "${this}失败-${errorCode}".toast()

fun String.toastSuccess(info: String = "") =
    "${this}成功$info".toast()

/**
 * Without these distinct JVM names, the plain wrappers would clash on the JVM with extensions of
 * the same signature, such as toast(String).
 */
@JvmName("toastText") fun toast(text: String) = text.toast()
@JvmName("toastSuccessOf") fun toastSuccess(action: String, info: String = "") = action.toastSuccess(info)
@JvmName("toastFailedOf") fun toastFailed(action: String, errorCode: Int) = action.toastFailed(errorCode)
@JvmName("logSuccessOf") fun logSuccess(action: String, tag: String = "Oksee", desc: String = "") = action.logSuccess(tag, desc)
@JvmName("handleTextOf") fun String.handleText(maxLen: Int) = handleText(this, maxLen)
@JvmName("isValidDeviceNameOf") fun String.isValidDeviceName() = isValidDeviceName(this)
@JvmName("forbiddenInputEmojiOf") fun forbiddenInputEmoji(editText: EditText) = editText.forbiddenInputEmoji()

fun String.copy(context: Context, label: String, tips: String? = null) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
        setPrimaryClip(ClipData.newPlainText(label, this@copy))
        // With null tips the text is still copied but no toast is shown; if the service is not a
        // ClipboardManager, nothing happens at all.
        tips?.let {
            "${it}已复制到剪贴板"
        }?.toast()
    }
}

fun String.qrcode(): Bitmap? {
    if (isEmpty()) return null
    // Any encoding or bitmap exception turns into a null result, the same as for an empty string.
    val result = try {
        //设置生成的二维码相关配置
        val hints = mutableMapOf<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"//设置字符编码
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M//设置二维码的纠错级别
        hints[EncodeHintType.MARGIN] = 0//设置二维码边界空白大小


        //生成二维码
        val bitMatrix = MultiFormatWriter().encode(this, BarcodeFormat.QR_CODE, 500, 500, hints)

        //bitMatrix获取二维码图片的像素
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)//创建像素数组
        for (y in 0 until bitMatrix.height) {//下面这里按照二维码的算法，逐个生成二维码的图片，
            for (x in 0 until bitMatrix.width) {//两个for循环是图片横列扫描的结果
                if (bitMatrix[x, y]) {
                    // The bit matrix is written row by row at y * width + x, with set modules as
                    // opaque black (0xFF000000) and others as opaque white.
                    pixels[y * bitMatrix.width + x] = -0x1000000
                } else {
                    pixels[y * bitMatrix.width + x] = -0x1
                }
            }
        }
        Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        }
    } catch (e: Exception) {
        null
    }
    return result
}

fun isValidDeviceName(name: String): Boolean {
    // Accepts one or more chars from the CJK unified ideograph range, ASCII letters, digits,
    // whitespace, underscore and hyphen, so an empty name is rejected.
    val regex = "^[\\u4e00-\\u9fa5a-zA-Z0-9\\s_-]+$".toRegex()
    return regex.matches(name)
}
