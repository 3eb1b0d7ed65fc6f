/*
 * Asks the service whether the bachelor school info is complete. On status "-2" it shows a toast
 * and routes the user to the redirect in the response, which pauses the startup chain. Any other
 * status continues the chain with CheckAppManager.next().
 */
package com.valdelio.ebooksystem.utils.checkApp;

import android.app.Activity;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.RxUtil;

import rx.functions.Action1;

/**
 * 检测本科院校信息是否补全
 */
public class CheckBachelor {
    public static void checkBachelor(final Activity activity) {
        ZaxueService.checkBachelorInfo()
                .compose(RxUtil.<CheckLearningInfoData>mainAsync())
                .subscribe(new Action1<CheckLearningInfoData>() {
                    @Override
                    public void call(CheckLearningInfoData checkLearningInfoData) {
                        // Only "-2" stops the chain; every other status, null included, continues
                        // it.
                        if ("-2".equals(checkLearningInfoData.getStatus())){
                            App.ShowToast("请您补全本科院校信息");
                            new Router(checkLearningInfoData.getRedirect_url(), checkLearningInfoData.getRedirect_url_op())
                                    .action(activity);
                        }else {
                                CheckAppManager.next();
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
