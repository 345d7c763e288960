// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the account of the signed-in user, backed by the stand-in cloud.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.PushInfoBean;
import com.evlevio.smarthome.viewer.bean.config.UserBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback;
import com.evlevio.smarthome.viewer.callback.IDeviceShareQRCallback;
import com.evlevio.smarthome.viewer.callback.IGetDidByLicenseCallback;
import com.evlevio.smarthome.viewer.callback.IGetUserIdCallback;
import com.evlevio.smarthome.viewer.callback.IOwnerChangeQRCallback;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IWeChatCurStatusCallback;
import com.evlevio.smarthome.viewer.callback.IWeChatQRCodeCallback;
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodePlatEnum;
import com.evlevio.smarthome.viewer.constant.VerifyCodeTypeEnum;

public interface IZJViewerUser {
    boolean isLogin();

    String getUserId();

    String getUserToken();

    UserBean getOwnerAccountInfo();

    UserVCardBean getOwnerVCardInfo();

    void setOwnerVCardInfo(UserVCardBean card);

    void getVerifyCodeByMobile(String countryCode, String mobile, VerifyCodeTypeEnum type, VerifyCodePlatEnum plat, IResultCallback callback);

    void getVerifyCodeByEmail(String email, VerifyCodeTypeEnum type, IResultCallback callback);

    void registerByMobile(String countryCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback);

    void registerByEmail(String email, String password, IResultCallback callback);

    void registerByEmail(String email, String password, String verifyCode, int verifyCodePlatform, IResultCallback callback);

    void loginByMobile(String countryCode, String mobile, String password, IResultCallback callback);

    void loginByEmail(String email, String password, IResultCallback callback);

    void loginByThirdParty(AccountTypeEnum type, String uid, String token, IResultCallback callback);

    void logout(IResultCallback callback);

    void getUserIdByMobile(String countryCode, String mobile, IGetUserIdCallback callback);

    void bindMobile(String countryCode, String mobile, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback);

    void bindEmail(String email, String verifyCode, IResultCallback callback);

    void resetPasswordByMobile(String countryCode, String mobile, String password, String verifyCode, VerifyCodePlatEnum plat, IResultCallback callback);

    void resetPasswordByEmail(String email, String password, String verifyCode, IResultCallback callback);

    void deleteAccount(IResultCallback callback);

    void refreshUserVCardInfo(String userId, IRefreshVcardCallback callback);

    void getLocalCacheSize(ICacheSizeCallback callback);

    void cleanLocalCache(int keepDays, IResultCallback callback);

    void setPushToken(PushInfoBean info, IResultCallback callback);

    void getWeChatQRCode(String weChatId, IWeChatQRCodeCallback callback);

    void getWeChatCurStatus(IWeChatCurStatusCallback callback);

    void setWeChatPushFlag(boolean flag, IResultCallback callback);

    void refreshDeviceStatus(IResultCallback callback);

    void getDeviceIdByLicense(String license, IGetDidByLicenseCallback callback);

    void startLanSearch();

    void createOwnerChangeQR(String groupId, String deviceId, IOwnerChangeQRCallback callback);

    void createDeviceShareQR(String groupId, String groupToken, IDeviceShareQRCallback callback);

    void userPaidNewOrder(String platform, String productId, String orderId, IResultCallback callback);

    void setAppCacheWorkMode(int mode);
}
