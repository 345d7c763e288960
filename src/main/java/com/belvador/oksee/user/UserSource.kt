/*
 * Wraps the SDK's user object so screens can register, log in, manage the account, control caches
 * and WeChat push, and query device status through one class, with a loading indicator and toasts.
 * Every call that shows loading, except the synchronous getters, uses one of two patterns. Some
 * methods show loading and hand the caller's SDK callback straight through, so that callback must
 * call hideLoading itself. Others wrap the SDK callback: they hide loading, toast failures with
 * the error code, and on success run an optional lambda or toast. The device status listener is a
 * single lazy instance shared by register and unregister.
 */
package com.belvador.oksee.user

import com.evlevio.smarthome.viewer.api.IZJViewerUser
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.PushInfoBean
import com.evlevio.smarthome.viewer.bean.config.UserBean
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener
import com.evlevio.smarthome.viewer.callback.IGetDidByLicenseCallback
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.callback.IWeChatCurStatusCallback
import com.evlevio.smarthome.viewer.callback.IWeChatQRCodeCallback
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum
import com.evlevio.smarthome.viewer.constant.WeChatPushStatusEnum
import com.belvador.oksee.device.DeviceAction
import com.belvador.oksee.users.LoginAction
import com.belvador.oksee.users.RegisterAction
import com.belvador.oksee.users.UserAction
import com.belvador.oksee.util.logSuccess
import com.belvador.oksee.util.toast
import com.belvador.oksee.util.toastFailed
import com.belvador.oksee.util.toastSuccess

/**
 * The host supplies both lambdas; showLoading receives a short label for the action under way, and
 * hideLoading is called from the SDK callbacks, so it may run on whatever thread the SDK uses to
 * deliver results.
 */
class UserSource(private val showLoading: (String) -> Unit, private val hideLoading: () -> Unit) {
    private val TAG = javaClass.simpleName
    /**
     * Resolved from the SDK singleton on first use, not at construction, so the SDK must be
     * initialised before the first method that touches userInstance.
     */
    private val userInstance: IZJViewerUser by lazy { ZJViewerSdk.getInstance().userInstance }

    /**
     * Each list is the full set of enum constants, taken once when this object is built.
     */
    val registerActions = RegisterAction.values()
    val loginActions = LoginAction.values()
    val userActions = UserAction.values()

    //region 注册
    /**
     * 获取短信验证码
     */
    fun getVerifyCodeByMobile(
        countryCode: String,
        mobile: String,
        verifyCodeType: VerifyCodeTypeEnum,
        verifyCodePlatform: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        // The caller's callback goes straight to the SDK, so nothing here hides the loading label;
        // the caller's onSuccess and onError must call hideLoading.
        showLoading("获取短信验证码")
        userInstance.getVerifyCodeByMobile(
            countryCode,
            mobile,
            verifyCodeType,
            verifyCodePlatform,
            callback
        )
    }

    /**
     * 获取邮箱验证码
     */
    fun getVerifyCodeByEmail(
        email: String,
        verifyCodeType: VerifyCodeTypeEnum,
        success: (() -> Unit)? = null,
    ) {
        showLoading("获取邮箱验证码")
        userInstance.getVerifyCodeByEmail(email, verifyCodeType, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed("获取邮箱验证码", errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                // invoke returns Unit, which is never null, so the toast runs only when success is
                // null. With a lambda passed, the lambda runs and there is no toast; with none,
                // the toast appears.
                success?.invoke() ?: toastSuccess("获取邮箱验证码")
            }
        })
    }

    /**
     * 手机号码注册
     */
    fun registerByMobile(
        countryCode: String,
        mobile: String,
        password: String,
        verifyCode: String,
        verifyCodePlatform: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        // Pass-through like the mobile verify code: the caller's callback must hide loading.
        showLoading(RegisterAction.MOBILE.desc)
        userInstance.registerByMobile(
            countryCode,
            mobile,
            password,
            verifyCode,
            verifyCodePlatform,
            callback
        )
    }

    /**
     * 邮箱账号注册
     */
    fun registerByEmail(
        email: String,
        password: String,
        callback: IResultCallback
    ) {
        showLoading(RegisterAction.EMAIL.desc)
        // This overload takes no verify code and forwards the caller's callback untouched, so the
        // caller must hide loading.
        userInstance.registerByEmail(email, password, callback)
    }

    /**
     * 邮箱账号注册
     */
    fun registerByEmail(
        email: String, password: String, verifyCode: String, verifyCodePlatform: Int,
        success: (() -> Unit)? = null,
    ) {
        // This overload handles its own loading and toasts. The platform is passed as a raw Int
        // rather than the enum the mobile methods use.
        showLoading(RegisterAction.EMAIL.desc)
        userInstance.registerByEmail(
            email,
            password,
            verifyCode,
            verifyCodePlatform,
            object : IResultCallback {
                override fun onError(errorCode: Int) {
                    hideLoading()
                    toastFailed(RegisterAction.EMAIL.desc, errorCode)
                }

                override fun onSuccess() {
                    hideLoading()
                    // Unlike the elvis pattern, the success toast always shows here, and the
                    // lambda then runs after it.
                    toastSuccess(RegisterAction.EMAIL.desc)
                    success?.invoke()
                }
            })
    }
    //endregion

    //region 登录
    /**
     * 手机账号登录
     */
    fun loginByMobile(
        countryCode: String,
        mobile: String,
        password: String,
        callback: IResultCallback
    ) {
        // No loading label is shown before this call, unlike the email login, so the caller's
        // callback has nothing to hide.
        userInstance.loginByMobile(countryCode, mobile, password, callback)
    }

    /**
     * 邮箱账号登录
     */
    fun loginByEmail(email: String, password: String, callback: IResultCallback) {
        // The caller's callback is forwarded, so it must call hideLoading.
        showLoading(LoginAction.EMAIL.desc)
        userInstance.loginByEmail(email, password, callback)
    }

    /**
     * 第三方平台登录
     */
    fun loginByThirdParty(
        accountType: AccountTypeEnum,
        uid: String,
        token: String,
        success: (() -> Unit)? = null,
    ) {
        showLoading(LoginAction.THIRD_PARTY.desc)
        userInstance.loginByThirdParty(accountType, uid, token, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(LoginAction.THIRD_PARTY.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(LoginAction.THIRD_PARTY.desc)
                success?.invoke()
            }
        })
    }
    //endregion

    //region 用户操作
    /**
     * 是否已登录
     */
    fun isLogin(): Boolean = userInstance.isLogin

    /**
     * 退出登录
     */
    fun logout(callback: IResultCallback) {
        // Pass-through: the caller's callback ends the loading state.
        showLoading("退出登录中")
        userInstance.logout(callback)
    }

    /**
     * 检测账号是否存在
     */
    fun isRegisterByMobile(countryCode: String, mobile: String, callback: IGetUserIdCallback) {
        showLoading(UserAction.BIND_ACCOUNT.desc)
        // Looks up a user id for the number. The wrapper hides loading and forwards the result to
        // the caller in both cases.
        userInstance.getUserIdByMobile(countryCode, mobile, object : IGetUserIdCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.BIND_ACCOUNT.desc, errorCode)
                // On failure the user sees a toast and the caller is still told, so the caller
                // should not toast the same error again.
                callback.onError(errorCode)
            }

            override fun onSuccess(userId: String) {
                hideLoading()
                // On success there is no toast; the caller decides what a found user id means.
                callback.onSuccess(userId)
            }

        })
    }

    /**
     * 获取userId
     */
    fun getUserId(): String = userInstance.userId

    /**
     * 获取用户账号信息
     */
    fun getAccountInfo(): UserBean = userInstance.ownerAccountInfo

    /**
     * 获取用户VCard信息
     */
    fun getUserVCardInfo(): UserVCardBean = userInstance.ownerVCardInfo

    /**
     * 手机账号绑定
     */
    fun bindMobile(
        countryCode: String,
        mobile: String,
        verifyCode: String,
        verifyCodePlatform: VerifyCodePlatEnum,
        callback: IResultCallback
    ) {
        // Pass-through: hiding loading is left to the caller's callback.
        showLoading(UserAction.BIND_ACCOUNT.desc)
        userInstance.bindMobile(countryCode, mobile, verifyCode, verifyCodePlatform, callback)
    }

    /**
     * 邮箱账号绑定
     */
    fun bindEmail(email: String, verifyCode: String) {
        showLoading(UserAction.BIND_ACCOUNT.desc)
        // The caller gets no result at all, so the only feedback is the toast on either outcome.
        userInstance.bindEmail(email, verifyCode, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.BIND_ACCOUNT.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(UserAction.BIND_ACCOUNT.desc)
            }
        })
    }

    /**
     * 手机账号重置密码
     */
    fun resetPasswordByMobile(
        countryCode: String,
        mobile: String,
        password: String,
        verifyCode: String,
        verifyCodePlatform: VerifyCodePlatEnum
    ) {
        showLoading(UserAction.RESET_PASSWORD.desc)
        // As with the email reset, the result goes only to a toast and nothing is returned to the
        // caller.
        userInstance.resetPasswordByMobile(
            countryCode,
            mobile,
            password,
            verifyCode,
            verifyCodePlatform,
            object : IResultCallback {
                override fun onError(errorCode: Int) {
                    hideLoading()
                    toastFailed(UserAction.RESET_PASSWORD.desc, errorCode)
                }

                override fun onSuccess() {
                    hideLoading()
                    toastSuccess(UserAction.RESET_PASSWORD.desc)
                }
            })
    }

    /**
     * 邮箱账号重置密码
     */
    fun resetPasswordByEmail(email: String, password: String, verifyCode: String) {
        showLoading(UserAction.RESET_PASSWORD.desc)
        userInstance.resetPasswordByEmail(email, password, verifyCode, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.RESET_PASSWORD.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(UserAction.RESET_PASSWORD.desc)
            }
        })
    }

    /**
     * 删除账号
     */
    fun deleteAccount(callback: IResultCallback) {
        showLoading(UserAction.DELETE_ACCOUNT.desc)
        // The caller's callback is forwarded and must hide loading.
        userInstance.deleteAccount(callback)
    }

    /**
     * 刷新用户VCard信息
     */
    fun refreshUserVCardInfo(userId: String, success: ((UserVCardBean) -> Unit)? = null) {
        showLoading(UserAction.REFRESH_USERINFO.desc)
        userInstance.refreshUserVCardInfo(userId, object : IRefreshVcardCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.REFRESH_USERINFO.desc, errorCode)
            }

            override fun onGetUserVcardInfo(userVCardBean: UserVCardBean) {
                hideLoading()
                // The fetched card is handed to the SDK's owner VCard setter before the lambda or
                // toast runs.
                userInstance.setOwnerVCardInfo(userVCardBean)
                logSuccess(UserAction.REFRESH_USERINFO.desc, TAG, "--userVCardBean = $userVCardBean")
                // The success toast shows only when no lambda was given; the card is logged in
                // both cases.
                success?.invoke(userVCardBean) ?: toastSuccess(UserAction.REFRESH_USERINFO.desc)
            }
        })
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize() {
        showLoading(UserAction.GET_CACHE_SIZE.desc)
        userInstance.getLocalCacheSize(object : ICacheSizeCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.GET_CACHE_SIZE.desc, errorCode)
            }

            // The size from the SDK goes only into the toast text; the caller receives nothing.
            override fun onGetDiskCacheSize(size: Int) {
                hideLoading()
                toastSuccess(UserAction.GET_CACHE_SIZE.desc, "--size = $size")
            }
        })
    }

    /**
     * 清除缓存
     */
    fun clearCache(keepDays: Int) {
        showLoading(UserAction.CLEAR_CACHE.desc)
        // keepDays is passed to the SDK unchanged; this method does no range check.
        userInstance.cleanLocalCache(keepDays, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.CLEAR_CACHE.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(UserAction.CLEAR_CACHE.desc)
            }
        })
    }

    /**
     * 设置第三方推送
     */
    fun setThirdPush(pushInfoBean: PushInfoBean) {
        showLoading(UserAction.SET_THIRD_PUSH.desc)
        // Sends the push registration in pushInfoBean to the SDK and reports only through toasts.
        userInstance.setPushToken(pushInfoBean, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.SET_THIRD_PUSH.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(UserAction.SET_THIRD_PUSH.desc)
            }
        })
    }

    /**
     * 获取微信二维码
     */
    fun getWeChatQRCode(weChatId: String, success: ((String) -> Unit)? = null) {
        showLoading(UserAction.GET_WECHAT_QRCODE.desc)
        userInstance.getWeChatQRCode(weChatId, object : IWeChatQRCodeCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.GET_WECHAT_QRCODE.desc, errorCode)
            }

            // Only the URL reaches the lambda; ticket and expireSeconds are dropped.
            override fun onSuccess(qrCodeUrl: String, ticket: String, expireSeconds: Int) {
                hideLoading()
                logSuccess(UserAction.GET_WECHAT_QRCODE.desc, TAG, "--图片 = $qrCodeUrl")
                success?.invoke(qrCodeUrl) ?: toastSuccess(UserAction.GET_WECHAT_QRCODE.desc)
            }

        })
    }

    /**
     * 获取当前微信推送状态
     */
    fun getWeChatStatus(success: ((WeChatPushStatusEnum) -> Unit)? = null) {
        showLoading(UserAction.GET_WECHAT_STATUS.desc)
        userInstance.getWeChatCurStatus(object : IWeChatCurStatusCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.GET_WECHAT_STATUS.desc, errorCode)
            }

            // weChatId and content may be null and appear only in the log; the lambda receives
            // just the status.
            override fun onSuccess(weChatId: String?, status: WeChatPushStatusEnum, content: String?) {
                hideLoading()
                logSuccess(UserAction.GET_WECHAT_STATUS.desc, TAG, "--weChatId = $weChatId,status = $status,content = $content")
                success?.invoke(status) ?: toastSuccess(UserAction.GET_WECHAT_STATUS.desc)
            }
        })
    }

    /**
     * 开启/关闭微信推送
     */
    fun switchWeChatPush(pushFlag: Boolean) {
        showLoading(UserAction.SWITCH_WECHAT_PUSH.desc)
        // The pushFlag argument alone decides on or off; the result is reported only by toast.
        userInstance.setWeChatPushFlag(pushFlag, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(UserAction.SWITCH_WECHAT_PUSH.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(UserAction.SWITCH_WECHAT_PUSH.desc)
            }
        })
    }
    //endregion

    //region 设备相关
    /**
     * 注册设备状态改变事件监听器
     */
    fun registerDeviceStatusListener() {
        // The same lazy listener object is passed here and to unregister, so unregister removes
        // exactly what this call added.
        ZJViewerSdk.getInstance().registerDeviceStatusListener(deviceStatusListener)
    }

    /**
     * 销毁设备状态改变事件监听器。
     */
    fun unregisterDeviceStatusListener() {
        // Uses the instance created by register; if register was never called, this still creates
        // the lazy listener before passing it.
        ZJViewerSdk.getInstance().unregisterDeviceStatusListener(deviceStatusListener)
    }

    /**
     * 刷新设备状态为“用户账号下全部设备”最新状态信息
     */
    fun refreshDeviceStatus() {
        showLoading(DeviceAction.REFRESH_STATUS.desc)
        // Success only confirms the request; individual status changes arrive through
        // deviceStatusListener once it is registered.
        userInstance.refreshDeviceStatus(object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(DeviceAction.REFRESH_STATUS.desc, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(DeviceAction.REFRESH_STATUS.desc)
            }

        })
    }

    /**
     * 根据设备Licence获取设备ID
     */
    fun licenseToDeviceId(license: String, success: ((String) -> Unit)? = null) {
        showLoading(DeviceAction.LICENSE_TO_DEVICE_ID.desc)
        userInstance.getDeviceIdByLicense(license, object : IGetDidByLicenseCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(DeviceAction.LICENSE_TO_DEVICE_ID.desc, errorCode)
            }

            override fun onSuccess(deviceId: String) {
                hideLoading()
                // With no lambda, success is only logged, with no TAG argument and no toast.
                success?.invoke(deviceId) ?: logSuccess(
                    DeviceAction.LICENSE_TO_DEVICE_ID.desc,
                    "--设备ID = $deviceId"
                )
            }

            // Neither binding case calls the success lambda; the user sees only a toast.
            override fun isBinding() {
                hideLoading()
                toast("设备已被当前账号绑定")
            }

            // The owning account returned by the SDK is shown in the toast text.
            override fun isBindOtherOwner(account: String) {
                hideLoading()
                toast("设备已被其它账号（${account}）绑定")
            }

        })
    }
    //endregion

    /******************************************************************************************************************
     * 监听器
     ******************************************************************************************************************/
    //region 监听器
    /**
     * 设备状态改变事件监听器。用户注册监听设备状态改变事件。
     */
    private val deviceStatusListener by lazy {
        // Lazy so that register and unregister share one instance; every status event is logged
        // with group id, device id and status.
        IDeviceStatusListener { groupId, deviceId, deviceStatus ->
            logSuccess(
                DeviceAction.REFRESH_STATUS.desc,
                TAG,
                "--groupId = $groupId,deviceId = $deviceId,deviceStatus = $deviceStatus"
            )
            // A toast shows for every status event, so many devices changing at once give one
            // toast per event.
            toastSuccess(DeviceAction.REFRESH_STATUS.desc)
        }
    }
    //endregion
}
