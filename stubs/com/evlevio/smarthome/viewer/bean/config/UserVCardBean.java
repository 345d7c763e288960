// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the card (nickname) of a user.
package com.evlevio.smarthome.viewer.bean.config;

public class UserVCardBean {
    private String nickName = "";

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "UserVCardBean{nickName=" + nickName + "}";
    }
}
