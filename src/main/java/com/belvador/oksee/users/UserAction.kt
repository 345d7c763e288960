/*
 * Lists the account and settings operations a user can trigger: profile fetching, cache handling,
 * push and WeChat settings, password reset, account binding, logout and deletion. Each constant
 * carries a sequential id from 1 to 12 and a label that matches its doc comment.
 */
package com.belvador.oksee.users

enum class UserAction(val id: Int, val desc: String) {
    /**
     * 获取用户公开展示信息
     */
    GET_USERINFO(1, "获取用户公开展示信息"),

    /**
     * 刷新用户公开展示信息
     */
    REFRESH_USERINFO(2, "刷新用户公开展示信息"),

    /**
     * 本地缓存大小
     */
    GET_CACHE_SIZE(3, "本地缓存大小"),

    /**
     * 清除本地缓存
     */
    CLEAR_CACHE(4, "清除本地缓存"),

    /**
     * 设置三方推送
     */
    SET_THIRD_PUSH(5, "设置三方推送"),

    /**
     * 微信公众号二维码图片
     */
    GET_WECHAT_QRCODE(6, "微信公众号二维码图片"),

    /**
     * 获取微信公众号关注状态
     */
    GET_WECHAT_STATUS(7, "获取微信公众号关注状态"),

    /**
     * 设置微信通知开关
     */
    SWITCH_WECHAT_PUSH(8, "设置微信通知开关"),

    /**
     * 重置密码
     */
    RESET_PASSWORD(9, "重置密码"),

    /**
     * 绑定账号
     */
    BIND_ACCOUNT(10, "绑定账号"),

    /**
     * 退出登录
     */
    LOGOUT(11, "退出登录"),

    /**
     * 注销账号
     */
    DELETE_ACCOUNT(12, "注销账号"),

}
