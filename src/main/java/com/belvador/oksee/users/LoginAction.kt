/*
 * Defines the login methods as an enum, each with a numeric id from 1 to 4 and a display label.
 */
package com.belvador.oksee.users

enum class LoginAction(val id: Int, val desc: String) {
    /**
     * 手机号登录
     */
    MOBILE(1, "手机号登录"),

    /**
     * 邮箱登录
     */
    EMAIL(2, "邮箱登录"),

    /**
     * 三方账号登录
     */
    THIRD_PARTY(3, "三方账号登录"),

    TEST(4,"TEST")
}
