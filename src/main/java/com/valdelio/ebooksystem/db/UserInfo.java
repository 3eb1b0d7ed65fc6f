/*
 * Stores a user's profile and session id as a row of the UserInfo table, and asks the server
 * whether the user is signed in. Saving or deleting a row re-runs BugHdUtil.initCustomizeValues
 * and posts a sticky UserLoginStateChangeEvent, so listeners registered later still see the latest
 * change. getCurrentUserInfo reads the stored row, and getCurrentIsSign reports the server's
 * answer through an IsSignCallBac while updating Constant.isSign.
 */
package com.valdelio.ebooksystem.db;

import android.text.TextUtils;

import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.model.LoginStatus;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.BugHdUtil;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class UserInfo extends BaseModel {

    /**
     * Primary key of the table; every field defaults to an empty string, but rows read back from
     * the database leave a field null where its column is NULL.
     */
    public String userId = "";

    @SerializedName(value = "user_name")
    public String username = "";

    @SerializedName(value = "nick_name")
    public String nickname = "";

    @SerializedName(value = "avatar_src")
    public String avatar = "";

    @SerializedName(value = "pwd")
    public String password = "";

    @SerializedName(value = "mobile")
    public String mobile = "";

    @SerializedName(value = "email")
    public String email = "";

    @SerializedName(value = "surplus_score")
    public String balance = "";

    public String sessionId = "";

    @Override
    public void save() {
        // With a session id, every existing row is deleted first, so the saved user is the only
        // one stored; without one, other rows stay.
        if (!TextUtils.isEmpty(sessionId)) {
            new Delete().from(UserInfo.class).query();
        }
        super.save();
        BugHdUtil.initCustomizeValues();
        EventBus.getDefault().postSticky(new UserLoginStateChangeEvent());
    }

    @Override
    public void delete() {
        super.delete();
        BugHdUtil.initCustomizeValues();
        EventBus.getDefault().postSticky(new UserLoginStateChangeEvent());
    }

    public static UserInfo getCurrentUserInfo() {
        UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
        // When no row is stored, a blank UserInfo with empty fields is returned, so callers never
        // get null; this blank object is not saved.
        if (null == userInfo) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public static void getCurrentIsSign(final IsSignCallBac callBac){
        ZaxueService.getLoginStatus()
                .compose(RxUtil.<LoginStatus>mainAsync())
                .subscribe(new Action1<LoginStatus>() {
                    @Override
                    public void call(LoginStatus loginStatus) {
                        // Only a non-null status of "0" counts as signed in; null or any other
                        // value sets isSign false, and a failed request calls error() leaving
                        // isSign unchanged.
                        if (null != loginStatus && "0".equals(loginStatus.getStatus())) {
                            Constant.isSign = true;
                            callBac.sign();
                        } else {
                            Constant.isSign=false;
                            callBac.unSign();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBac.error();
                    }
                });
    }

    public interface IsSignCallBac{
        void sign();
        void unSign();
        void error();
    }
}
