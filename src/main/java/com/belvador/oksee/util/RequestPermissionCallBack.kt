/*
 * Two hooks that RequestPermission calls when a permission request finishes.
 */
package com.belvador.oksee.util

interface RequestPermissionCallBack {
    //请求权限成功
    fun onRequestSuccess()

    //请求权限失败
    fun onRequestFailed()
}
