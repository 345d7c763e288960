/*
 * Runtime exception tagged with an integer error code, such as the companion constants; toString
 * reports code and message on two lines.
 */
package com.brinelor.cameraz.core

/**
 * @Description: Camera错误
 */
class CameraException : RuntimeException {

    companion object {
        /** camera调用参数错误 */
        const val ERR_ARG = 0
        /** 底层错误 */
        const val ERR_DEVICE = -1
        /** 应用错误 */
        const val ERR_APP = 1
        /** 运行时错误 */
        const val ERR_RUNTIME = 2
    }

    /**
     * Readable only through toString.
     */
    private var errCode = 0

    constructor(errCode: Int, message: String?) : super(message) {
        this.errCode = errCode
    }

    constructor(errCode: Int, message: String?, cause: Throwable?) : super(message, cause) {
        this.errCode = errCode
    }

    /**
     * The message comes from cause.toString(), or is null for a null cause.
     */
    constructor(errCode: Int, cause: Throwable?) : super(cause) {
        this.errCode = errCode
    }

    override fun toString(): String {
        return "Err: $errCode\nMsg: $message"
    }

}
