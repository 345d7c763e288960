package com.belvador.oksee.group

/**
 * 用户操作行为
 */
enum class GroupAction(val id: Int, val desc: String) {
    /**
     * 创建组
     */
    CREATE(1, "创建组"),

    /**
     * 删除组
     */
    DELETE(2, "删除组"),

    /**
     * 修改组
     */
    MODIFY(3, "修改组"),

    /**
     * 查询组列表
     */
    QUERY(4, "查询组"),

    /**
     * 邀请用户入组
     */
    INVITE_USER(5, "邀请用户入组"),

    /**
     * 删除用户
     */
    DELETE_USER(6, "删除用户出组"),

    /**
     * 用户选择退出组
     */
    USER_EXIT(7, "用户退出组"),

    /**
     * 添加设备入组
     */
    ADD_DEVICE(8, "添加设备入组"),
    
    /**
     * 删除设备出组
     */
    DELETE_DEVICE(9, "删除设备出组")

}
