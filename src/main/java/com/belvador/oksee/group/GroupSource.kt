/*
 * Wraps the viewer SDK's group manager and per-group objects so screens can create, rename, delete
 * and list groups and manage their users and shared devices. Each asynchronous action calls
 * showLoading with the action's desc and gets its group object through groupInstance, which caches
 * one SDK object per group ID. The action then hands the SDK a callback that calls hideLoading and
 * shows a success or failure toast with the error code. getGroupList is synchronous and shows no
 * loading state, and deleteDevice passes the caller's callback straight through.
 */
package com.belvador.oksee.group

import android.util.Log
import com.evlevio.smarthome.viewer.api.IZJViewerGroup
import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.GroupBean
import com.evlevio.smarthome.viewer.callback.ICreateGroupCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.belvador.oksee.util.logSuccess
import com.belvador.oksee.util.toastFailed
import com.belvador.oksee.util.toastSuccess

/**
 * <pre>
 * - 1、新增组/删除组/修改组
 * - 2、获取用户已有组织列表
 * - 3、邀请用户/删除用户/用户退出组
 * - 4、添加分享设备/删除分享设备
 * </pre>
 */
class GroupSource(
    private val showLoading: (message: String) -> Unit,
    private val hideLoading: () -> Unit
) {
    /**
     * Set to the runtime class's simple name and used as the tag for the query log.
     */
    private val TAG = javaClass.simpleName

    /**
     * Fetched from the SDK singleton on first use, not when this class is built.
     */
    private val groupManagerInstance: IZJViewerGroupManager by lazy {
        ZJViewerSdk.getInstance().groupManagerInstance
    }

    /**
     * Entries are removed only after a successful deleteGroup; exiting a group or removing users
     * leaves the cached object in place.
     */
    private val groupInstanceMap = mutableMapOf<String, IZJViewerGroup>()

    /**
     * 获取组实例（按组 ID 缓存）
     */
    fun groupInstance(groupId: String): IZJViewerGroup =
        groupInstanceMap[groupId] ?: ZJViewerSdk.getInstance().newGroupInstance(groupId).also {
            // Stores the new object so later calls for the same ID reuse it instead of asking the
            // SDK again.
            groupInstanceMap[groupId] = it
        }

    /**
     * 行为集合
     */
    val actions = GroupAction.values()

    /**
     * 创建组
     */
    fun createGroup(groupName: String, success: ((groupId: String, groupToken: String) -> Unit)? = null) {
        showLoading(GroupAction.CREATE.desc)
        groupManagerInstance.createGroup(groupName, null, object : ICreateGroupCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.CREATE.desc, errorCode)
            }

            override fun onSuccess(groupId: String, groupToken: String) {
                hideLoading()
                // invoke returns Unit, which is non-null, so the toast appears only when no
                // success lambda was passed; a given lambda replaces the toast.
                success?.invoke(groupId, groupToken) ?: toastSuccess(GroupAction.CREATE.desc)
            }

        })
    }

    /**
     * 删除组
     */
    fun deleteGroup(groupId: String) {
        showLoading(GroupAction.DELETE.desc)
        groupInstance(groupId).deleteGroup(object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.DELETE.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                // Dropping the cached object means a later call with this ID builds a fresh one
                // from the SDK.
                groupInstanceMap.remove(groupId)
                toastSuccess(GroupAction.DELETE.desc)
            }
        })
    }

    /**
     * 修改组
     */
    fun modifyGroup(groupId: String, newGroupName: String) {
        showLoading(GroupAction.MODIFY.desc)
        groupInstance(groupId).updateGroup(newGroupName, null, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.MODIFY.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(GroupAction.MODIFY.desc)
            }

        })
    }

    /**
     * 查询组列表
     */
    fun getGroupList(): List<GroupBean> {
        // Reads the list directly from the manager and logs it, with no loading indicator or
        // callback.
        val groupList = groupManagerInstance.getGroupList()
        logSuccess(GroupAction.QUERY.desc, TAG, "--列表 = $groupList")
        return groupList
    }

    /**
     * 邀请用户
     */
    fun inviteUserByUserId(groupId: String, userId: String, roleId: String) {
        showLoading(GroupAction.INVITE_USER.desc)
        groupInstance(groupId).inviteUserByUserId(userId, roleId, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.INVITE_USER.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(GroupAction.INVITE_USER.desc)
            }
        })
    }

    /**
     * 凭借账号进行邀请
     */
    fun inviteUserByAccount(groupId: String, account: String, roleId: String, accountType: AccountTypeEnum) {
        showLoading(GroupAction.INVITE_USER.desc)
        // The SDK takes the account and account type before the role ID here, unlike
        // inviteUserByUserId, where the role follows the user ID.
        groupInstance(groupId).inviteUserByAccount(account, accountType, roleId, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.INVITE_USER.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(GroupAction.INVITE_USER.desc)
            }
        })
    }

    /**
     * 删除用户
     */
    fun deleteUser(groupId: String, userId: String) {
        showLoading(GroupAction.DELETE_USER.desc)
        groupInstance(groupId).removeUser(userId, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.DELETE_USER.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(GroupAction.DELETE_USER.desc)
            }
        })
    }

    /**
     * 用户选择退出组
     */
    fun userExit(groupId: String) {
        showLoading(GroupAction.USER_EXIT.desc)
        // Unlike deleteGroup, success here leaves the group's cached object in groupInstanceMap.
        groupInstance(groupId).userExitGroup(object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GroupAction.USER_EXIT.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(GroupAction.USER_EXIT.desc)
            }
        })
    }


    /**
     * Both outcomes are written to the log and shown as a toast.
     */
    fun addDevice(groupId: String, deviceId: String) {
        showLoading(GroupAction.ADD_DEVICE.desc)
        groupInstance(groupId).addDevice(deviceId, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                // The message is passed as the log tag, with an empty body.
                Log.d("添加入组失败", "")
                toastFailed(GroupAction.ADD_DEVICE.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                Log.d("添加入组成功", "")
                toastSuccess(GroupAction.ADD_DEVICE.desc)
            }
        })
    }

    /**
     * Only the given callback receives the result; nothing here calls hideLoading or shows a toast
     * for this action.
     */
    fun deleteDevice(groupId: String, deviceId: String, callback: IResultCallback) {
        showLoading(GroupAction.DELETE_DEVICE.desc)
        groupInstance(groupId).removeDevice(deviceId, callback)
    }
}
