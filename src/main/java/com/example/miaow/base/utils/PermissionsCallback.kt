/*
 * Receives the outcome of a permission request: all granted, or not.
 */
package com.example.miaow.base.utils

interface PermissionsCallback {

    /**
     * 授予权限
     */
    fun allow()

    /**
     * 拒绝授予权限
     */
    fun deny()

}
