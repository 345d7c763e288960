// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the account of the signed-in user.
package com.evlevio.smarthome.viewer.bean.config;

public class UserBean {
    private String userId = "";
    private String email = "";
    private String mobile = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "UserBean{userId=" + userId + ", email=" + email + ", mobile=" + mobile + "}";
    }
}
