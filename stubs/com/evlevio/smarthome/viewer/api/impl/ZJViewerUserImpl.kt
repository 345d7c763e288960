// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): accounts, sign-in and account-wide calls,
// answered from StandInCloud on the main thread.
package com.evlevio.smarthome.viewer.api.impl

import android.util.Log
import com.evlevio.smarthome.viewer.api.IZJViewerUser
import com.evlevio.smarthome.viewer.bean.config.PushInfoBean
import com.evlevio.smarthome.viewer.bean.config.UserBean
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback
import com.evlevio.smarthome.viewer.callback.IDeviceShareQRCallback
import com.evlevio.smarthome.viewer.callback.IGetDidByLicenseCallback
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback
import com.evlevio.smarthome.viewer.callback.IOwnerChangeQRCallback
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.callback.IWeChatCurStatusCallback
import com.evlevio.smarthome.viewer.callback.IWeChatQRCodeCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.evlevio.smarthome.viewer.constant.WeChatPushStatusEnum
import java.io.File

class ZJViewerUserImpl : IZJViewerUser {
    private val cloud = StandInCloud

    override fun isLogin(): Boolean = cloud.currentAccount() != null

    override fun getUserId(): String = cloud.currentUserId ?: ""

    override fun getUserToken(): String = cloud.userToken

    override fun getOwnerAccountInfo(): UserBean = UserBean().apply {
        cloud.currentAccount()?.let {
            userId = it.userId
            email = it.email
            mobile = it.mobile
        }
    }

    override fun getOwnerVCardInfo(): UserVCardBean =
        UserVCardBean().apply { nickName = cloud.currentAccount()?.nickName ?: "" }

    override fun setOwnerVCardInfo(card: UserVCardBean) {
        cloud.currentAccount()?.nickName = card.nickName ?: ""
    }

    // ------------------------------------------------------------ codes, registration, sign-in

    override fun getVerifyCodeByMobile(
        countryCode: String, mobile: String, type: VerifyCodeTypeEnum, plat: VerifyCodePlatEnum, callback: IResultCallback
    ) {
        val key = cloud.normalize(countryCode, mobile)
        if (mobile.isBlank()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        val exists = cloud.findByMobile(countryCode, mobile) != null
        if ((type == VerifyCodeTypeEnum.REGIST || type == VerifyCodeTypeEnum.BIND) && exists) {
            return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        }
        cloud.issueVerifyCode(key)
        cloud.ok(callback)
    }

    override fun getVerifyCodeByEmail(email: String, type: VerifyCodeTypeEnum, callback: IResultCallback) {
        if (!email.contains("@")) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        val exists = cloud.findByEmail(email) != null
        if ((type == VerifyCodeTypeEnum.REGIST || type == VerifyCodeTypeEnum.BIND) && exists) {
            return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        }
        cloud.issueVerifyCode(email.trim())
        cloud.ok(callback)
    }

    override fun registerByMobile(
        countryCode: String, mobile: String, password: String, verifyCode: String, plat: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        if (cloud.findByMobile(countryCode, mobile) != null) return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        if (password.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        if (!cloud.checkVerifyCode(cloud.normalize(countryCode, mobile), verifyCode)) {
            return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        }
        cloud.newAccount("", countryCode, mobile.trim(), password)
        cloud.ok(callback)
    }

    override fun registerByEmail(email: String, password: String, callback: IResultCallback) {
        if (!email.contains("@") || password.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        if (cloud.findByEmail(email) != null) return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        cloud.newAccount(email.trim(), "", "", password)
        cloud.ok(callback)
    }

    override fun registerByEmail(
        email: String, password: String, verifyCode: String, verifyCodePlatform: Int, callback: IResultCallback
    ) {
        if (!email.contains("@") || password.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        if (cloud.findByEmail(email) != null) return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        if (!cloud.checkVerifyCode(email.trim(), verifyCode)) return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        cloud.newAccount(email.trim(), "", "", password)
        cloud.ok(callback)
    }

    private fun signIn(account: StandInCloud.Account?, password: String, callback: IResultCallback) {
        when {
            account == null -> cloud.fail(callback, ErrorEnum.ACCOUNT_NOT_EXIST)
            account.password != password -> cloud.fail(callback, ErrorEnum.PASSWORD_ERR)
            else -> {
                cloud.signIn(account)
                cloud.ok(callback)
            }
        }
    }

    override fun loginByMobile(countryCode: String, mobile: String, password: String, callback: IResultCallback) =
        signIn(cloud.findByMobile(countryCode, mobile), password, callback)

    override fun loginByEmail(email: String, password: String, callback: IResultCallback) =
        signIn(cloud.findByEmail(email), password, callback)

    /** Third-party sign-in is a plain stand-in: the uid names the account, made on first use. */
    override fun loginByThirdParty(type: AccountTypeEnum, uid: String, token: String, callback: IResultCallback) {
        if (uid.isEmpty() || token.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        val key = "${type.name}:$uid"
        val account = synchronized(cloud) {
            cloud.accounts.values.firstOrNull { it.thirdPartyUid == key }
                ?: cloud.newAccount("", "", "", "").also { it.thirdPartyUid = key }
        }
        cloud.signIn(account)
        cloud.ok(callback)
    }

    override fun logout(callback: IResultCallback) {
        cloud.signOut()
        cloud.ok(callback)
    }

    override fun getUserIdByMobile(countryCode: String, mobile: String, callback: IGetUserIdCallback) {
        val account = cloud.findByMobile(countryCode, mobile)
        cloud.post {
            if (account == null) callback.onError(ErrorEnum.ACCOUNT_NOT_EXIST.intValue()) else callback.onSuccess(account.userId)
        }
    }

    override fun bindMobile(
        countryCode: String, mobile: String, verifyCode: String, plat: VerifyCodePlatEnum, callback: IResultCallback
    ) {
        val account = cloud.currentAccount() ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        val other = cloud.findByMobile(countryCode, mobile)
        if (other != null && other !== account) return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        if (!cloud.checkVerifyCode(cloud.normalize(countryCode, mobile), verifyCode)) {
            return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        }
        account.countryCode = countryCode.trim().removePrefix("+")
        account.mobile = mobile.trim()
        cloud.ok(callback)
    }

    override fun bindEmail(email: String, verifyCode: String, callback: IResultCallback) {
        val account = cloud.currentAccount() ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        val other = cloud.findByEmail(email)
        if (other != null && other !== account) return cloud.fail(callback, ErrorEnum.ACCOUNT_EXISTS)
        if (!cloud.checkVerifyCode(email.trim(), verifyCode)) return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        account.email = email.trim()
        cloud.ok(callback)
    }

    override fun resetPasswordByMobile(
        countryCode: String, mobile: String, password: String, verifyCode: String, plat: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        val account = cloud.findByMobile(countryCode, mobile) ?: return cloud.fail(callback, ErrorEnum.ACCOUNT_NOT_EXIST)
        if (password.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        if (!cloud.checkVerifyCode(cloud.normalize(countryCode, mobile), verifyCode)) {
            return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        }
        account.password = password
        cloud.ok(callback)
    }

    override fun resetPasswordByEmail(email: String, password: String, verifyCode: String, callback: IResultCallback) {
        val account = cloud.findByEmail(email) ?: return cloud.fail(callback, ErrorEnum.ACCOUNT_NOT_EXIST)
        if (password.isEmpty()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        if (!cloud.checkVerifyCode(email.trim(), verifyCode)) return cloud.fail(callback, ErrorEnum.VERIFY_CODE_ERR)
        account.password = password
        cloud.ok(callback)
    }

    override fun deleteAccount(callback: IResultCallback) {
        val userId = cloud.currentUserId ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        cloud.deleteAccount(userId)
        cloud.ok(callback)
    }

    override fun refreshUserVCardInfo(userId: String, callback: IRefreshVcardCallback) {
        val account = cloud.accounts[userId]
        cloud.post {
            if (account == null) callback.onError(ErrorEnum.ACCOUNT_NOT_EXIST.intValue())
            else callback.onGetUserVcardInfo(UserVCardBean().apply { nickName = account.nickName })
        }
    }

    // ------------------------------------------------------------ local cache (the app's cache folder)

    private fun cacheDir(): File? = try {
        ApplicationProxy.application.cacheDir
    } catch (e: Exception) {
        null
    }

    override fun getLocalCacheSize(callback: ICacheSizeCallback) {
        BaseTask.worker.execute {
            val size = cacheDir()?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
            cloud.post(0) { callback.onGetDiskCacheSize(minOf(size, Int.MAX_VALUE.toLong()).toInt()) }
        }
    }

    /** Deletes cached files older than [keepDays] days (all of them for 0). */
    override fun cleanLocalCache(keepDays: Int, callback: IResultCallback) {
        BaseTask.worker.execute {
            val limit = System.currentTimeMillis() - keepDays * 86_400_000L
            cacheDir()?.walkBottomUp()?.forEach { f ->
                if (f.isFile && (keepDays <= 0 || f.lastModified() < limit)) f.delete()
                else if (f.isDirectory && f != cacheDir() && f.list().isNullOrEmpty()) f.delete()
            }
            cloud.ok(callback, 0)
        }
    }

    // ------------------------------------------------------------ push

    override fun setPushToken(info: PushInfoBean, callback: IResultCallback) {
        val account = cloud.currentAccount() ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        account.pushToken = info.toString()
        cloud.ok(callback)
    }

    override fun getWeChatQRCode(weChatId: String, callback: IWeChatQRCodeCallback) {
        val account = cloud.currentAccount()
        cloud.post {
            if (account == null) callback.onError(ErrorEnum.NOT_LOGIN.intValue())
            else callback.onSuccess(cloud.webBase() + "/wechat/qr?uid=" + account.userId + "&id=" + weChatId, "t-" + account.userId, 600)
        }
    }

    override fun getWeChatCurStatus(callback: IWeChatCurStatusCallback) {
        val account = cloud.currentAccount()
        cloud.post {
            if (account == null) {
                callback.onError(ErrorEnum.NOT_LOGIN.intValue())
            } else {
                val values = WeChatPushStatusEnum.values()
                val status = if (account.weChatPush) values.last() else values.first()
                callback.onSuccess(null, status, null)
            }
        }
    }

    override fun setWeChatPushFlag(flag: Boolean, callback: IResultCallback) {
        val account = cloud.currentAccount() ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        account.weChatPush = flag
        cloud.ok(callback)
    }

    // ------------------------------------------------------------ devices of the account

    override fun refreshDeviceStatus(callback: IResultCallback) {
        val userId = cloud.currentUserId ?: return cloud.fail(callback, ErrorEnum.NOT_LOGIN)
        cloud.groupsOf(userId).flatMap { it.deviceIds }.distinct().forEach { cloud.notifyStatus(it) }
        cloud.ok(callback)
    }

    override fun getDeviceIdByLicense(license: String, callback: IGetDidByLicenseCallback) {
        val userId = cloud.currentUserId
        val device = synchronized(cloud) { cloud.devices.values.firstOrNull { it.license.equals(license.trim(), true) } }
        val group = device?.let { cloud.groupOfDevice(it.deviceId) }
        cloud.post {
            when {
                userId == null -> callback.onError(ErrorEnum.NOT_LOGIN.intValue())
                device == null -> callback.onError(ErrorEnum.NO_DEVICE.intValue())
                group == null -> callback.onSuccess(device.deviceId)
                group.ownerId == userId -> callback.isBinding()
                else -> {
                    val owner = cloud.accounts[group.ownerId]
                    callback.isBindOtherOwner(owner?.email?.ifEmpty { null } ?: owner?.mobile ?: group.ownerId)
                }
            }
        }
    }

    /** Cameras on this network answer after a short while: every online camera the cloud knows. */
    override fun startLanSearch() {
        val found = synchronized(cloud) { cloud.devices.values.filter { cloud.isOnline(it) && it.ip.isNotEmpty() } }
        found.forEachIndexed { i, d ->
            cloud.post(300L + 150L * i) {
                cloud.lanListeners.forEach { it.onSearchDevice(d.license, d.deviceId, d.ip, 0, 0) }
            }
        }
    }

    override fun createOwnerChangeQR(groupId: String, deviceId: String, callback: IOwnerChangeQRCallback) {
        val group = cloud.groups[groupId]
        val userId = cloud.currentUserId
        cloud.post {
            when {
                userId == null -> callback.onError(ErrorEnum.NOT_LOGIN.intValue())
                group == null || deviceId !in group.deviceIds -> callback.onError(ErrorEnum.NO_DEVICE.intValue())
                group.ownerId != userId -> callback.onError(ErrorEnum.NO_PERMISSION.intValue())
                else -> callback.onSuccess(cloud.createTransferText(groupId, deviceId))
            }
        }
    }

    override fun createDeviceShareQR(groupId: String, groupToken: String, callback: IDeviceShareQRCallback) {
        val group = cloud.groups[groupId]
        val userId = cloud.currentUserId
        cloud.post {
            when {
                userId == null -> callback.onError(ErrorEnum.NOT_LOGIN.intValue())
                group == null || group.groupToken != groupToken -> callback.onError(ErrorEnum.PARAM_ERR.intValue())
                group.ownerId != userId -> callback.onError(ErrorEnum.NO_PERMISSION.intValue())
                else -> callback.onSuccess(cloud.createShareText(groupId))
            }
        }
    }

    /** No store answers here: an order reported this way is never taken as paid. */
    override fun userPaidNewOrder(platform: String, productId: String, orderId: String, callback: IResultCallback) {
        Log.i("StandInCloud", "userPaidNewOrder($platform, $productId, $orderId): not paid")
        cloud.fail(callback, ErrorEnum.ERR)
    }

    override fun setAppCacheWorkMode(mode: Int) {
        Log.i("StandInCloud", "app cache work mode $mode")
    }
}
