/*
 * Callbacks reporting set and query user-info outcomes as an error id plus message.
 */
package com.valdelio.ebooksystem.live;

public interface ITCUserInfoMgrListener {
    void OnSetUserInfo(int errorid, final String errormsg);

    void OnQueryUserInfo(int errorid, final String errormsg);
}
