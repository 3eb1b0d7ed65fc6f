package com.valdelio.ebooksystem.live;

/**
 * The sender of a chat room message: the IM identifier and the name shown for it.
 */
public class TCSimpleUserInfo {

    public String userid;
    public String nickname;

    /**
     * The chat room passes the IM identifier as both values.
     */
    public TCSimpleUserInfo(String userid, String nickname) {
        this.userid = userid;
        this.nickname = nickname;
    }
}
