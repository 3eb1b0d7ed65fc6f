/*
 * Fetches the home page popup info and acts on its status code. Status "-1" toasts the server
 * message, "-2" does nothing, and "-3" opens PopActivity with the info attached. Status "0"
 * advances the startup chain and returns at once. For any other status, a non-empty popup id is
 * saved to shared preferences. The chain only advances on "0".
 */
package com.valdelio.ebooksystem.utils.checkApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.home.PopPageInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.home.PopActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;

import rx.functions.Action1;

/**
 * 首页弹窗
 */
public class ShowPopAgent {
    public static void showPopUpdate(final Activity activity) {
        ZaxueService.getPoppagePopInfo()
                .compose(RxUtil.<PopPageInfo>mainAsync())
                .subscribe(new Action1<PopPageInfo>() {
                    @Override
                    public void call(PopPageInfo popPageInfo) {
                        // A String switch compares with equals, so each case matches the exact
                        // server text.
                        switch (popPageInfo.getStatus()) {
                            case "-1":
                                //错误码，提示信息
                                App.ShowToast(popPageInfo.getMsg());
                                break;
                            case "-2":
                                //不处理
                                break;
                            case "0":
                                //不弹出
                                CheckAppManager.next();
                                // Returning here skips the id save below, so a popup that is not
                                // shown is not recorded.
                                return;
                            case "-3":
                                //弹出
                                Intent intent = new Intent(activity, PopActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole info object travels as a Serializable extra under the
                                // key "data".
                                bundle.putSerializable("data", popPageInfo);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        // Statuses "-1", "-2", "-3" and unknown ones reach this point, and each of
                        // them stores a non-empty id.
                        if (popPageInfo != null && !"0".equals(popPageInfo.getStatus())) {
                            if (!TextUtils.isEmpty(popPageInfo.getPop_info_id()))
                                SharedPreferenceUtil.setToppagePopInfo(popPageInfo.getPop_info_id());
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed request does nothing, so the startup chain does not advance.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
