/*
 * Four error-correction levels, which QRCodeGenerator maps one-to-one onto ZXing's levels.
 */
package com.brinelor.barcode.qrcode

enum class ErrorLevel { L, M, Q, H }
