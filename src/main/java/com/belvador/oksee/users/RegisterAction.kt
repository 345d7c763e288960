/*
 * Defines the registration methods; id 3 is unused, so TEST takes id 4.
 */
package com.belvador.oksee.users

enum class RegisterAction(val id: Int, val desc: String) {
    /**
     * 手机号注册
     */
    MOBILE(1,"手机号注册"),

    /**
     * 邮箱注册
     */
    EMAIL(2,"邮箱注册"),

    TEST(4,"TEST")
}
