package com.belvador.oksee.dialog

/**
 * 权限对话框回调接口
 */
interface PermissionDialogCallback {
    /**
     * 权限对话框权限结果回调
     */
    fun onPermissionResult(isGranted: Boolean)
}
