// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): groups (homes) of cameras and their
// members, kept in StandInCloud. Only the owner changes a group; members may leave it.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.IZJViewerGroup
import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.bean.config.GroupBean
import com.evlevio.smarthome.viewer.callback.ICreateGroupCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum

class ZJViewerGroupImpl(private val groupId: String) : IZJViewerGroup {
    private val cloud = StandInCloud

    /** Runs [change] for the signed-in owner of the group; else the callback gets the error. */
    private fun asOwner(callback: IResultCallback?, ownerOnly: Boolean = true, change: (StandInCloud.Group, String) -> ErrorEnum?) {
        val userId = cloud.currentUserId ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        val error = synchronized(cloud) {
            val group = cloud.groups[groupId]
            when {
                group == null -> ErrorEnum.PARAM_ERR
                ownerOnly && group.ownerId != userId -> ErrorEnum.NO_PERMISSION
                else -> change(group, userId)
            }
        }
        if (error == null) cloud.ok(callback) else cloud.fail(callback, error)
    }

    override fun deleteGroup(callback: IResultCallback) = asOwner(callback) { g, _ -> cloud.groups.remove(g.groupId); null }

    override fun updateGroup(name: String, iconUrl: String?, callback: IResultCallback) = asOwner(callback) { g, _ ->
        if (name.isBlank()) ErrorEnum.PARAM_ERR else { g.groupName = name.trim(); null }
    }

    override fun inviteUserByUserId(userId: String, roleId: String, callback: IResultCallback) = asOwner(callback) { g, _ ->
        if (!cloud.accounts.containsKey(userId)) ErrorEnum.ACCOUNT_NOT_EXIST else {
            if (userId !in g.members) g.members.add(userId)
            null
        }
    }

    override fun inviteUserByAccount(account: String, type: AccountTypeEnum, roleId: String, callback: IResultCallback) =
        asOwner(callback) { g, _ ->
            val user = if (account.contains("@")) cloud.findByEmail(account) else
                cloud.accounts.values.firstOrNull { it.mobile.isNotEmpty() && account.trim().endsWith(it.mobile) }
            if (user == null) ErrorEnum.ACCOUNT_NOT_EXIST else {
                if (user.userId !in g.members) g.members.add(user.userId)
                null
            }
        }

    override fun removeUser(userId: String, callback: IResultCallback) = asOwner(callback) { g, _ ->
        if (userId == g.ownerId || !g.members.remove(userId)) ErrorEnum.PARAM_ERR else null
    }

    override fun userExitGroup(callback: IResultCallback) = asOwner(callback, ownerOnly = false) { g, userId ->
        if (userId == g.ownerId || !g.members.remove(userId)) ErrorEnum.NO_PERMISSION else null
    }

    override fun addDevice(deviceId: String, callback: IResultCallback) = asOwner(callback) { g, userId ->
        val owner = cloud.groupOfDevice(deviceId)
        when {
            !cloud.devices.containsKey(deviceId) -> ErrorEnum.NO_DEVICE
            owner == null -> { g.deviceIds.add(deviceId); null }
            owner.ownerId == userId -> { owner.deviceIds.remove(deviceId); g.deviceIds.add(deviceId); null }
            else -> ErrorEnum.NO_PERMISSION
        }
    }

    /** Removing the device from its group unbinds it: it is free to be paired again. */
    override fun removeDevice(deviceId: String, callback: IResultCallback) = asOwner(callback) { g, _ ->
        if (g.deviceIds.remove(deviceId)) null else ErrorEnum.NO_DEVICE
    }
}

class ZJViewerGroupManagerImpl : IZJViewerGroupManager {
    override fun createGroup(name: String, iconUrl: String?, callback: ICreateGroupCallback) {
        val userId = StandInCloud.currentUserId
        val group = if (userId != null && name.isNotBlank()) StandInCloud.newGroup(name.trim(), userId) else null
        StandInCloud.post {
            when {
                userId == null -> callback.onError(ErrorEnum.NOT_LOGIN.intValue())
                group == null -> callback.onError(ErrorEnum.PARAM_ERR.intValue())
                else -> callback.onSuccess(group.groupId, group.groupToken)
            }
        }
    }

    /** The groups the signed-in user owns or belongs to, with their cameras. */
    override fun getGroupList(): List<GroupBean> = synchronized(StandInCloud) {
        StandInCloud.groupsOf(StandInCloud.currentUserId).map { g ->
            GroupBean().apply {
                groupId = g.groupId
                groupName = g.groupName
                groupToken = g.groupToken
                ownerId = g.ownerId
                deviceList = g.deviceIds.mapNotNull { id ->
                    StandInCloud.devices[id]?.let { d ->
                        DeviceBean().apply {
                            deviceId = d.deviceId
                            deviceName = d.name
                            groupId = g.groupId
                            sdkVersion = d.sdkVersion
                            deviceVersion = d.firmware
                            lastOfflineTime = d.lastOfflineTime
                        }
                    }
                }.toMutableList()
            }
        }
    }
}
