/*
 * Runs startup checks one at a time over a server-supplied task list. getInstance stores the list
 * and activity in static fields on its first call. Each next() call starts the first task not yet
 * done and returns. That task's callback calls next() again to move on, so a check that stops
 * without calling back ends the chain.
 */
package com.valdelio.ebooksystem.utils.checkApp;

import android.app.Activity;

import com.valdelio.ebooksystem.model.checkApp.CheckAppUpdateData;

import java.util.List;

/**
 * 检查 app 启动项管理
 * 依次执行各项检查，包括更新、弹窗，本科院校信息，目标院校信息
 */
public class CheckAppManager {
    private static List<CheckAppUpdateData.LinkEntity> list;
    private static CheckAppManager manager;
    private static Activity activity;

    /**
     * Instance construction writes the static fields, which next() reads without an instance.
     */
    private CheckAppManager(List<CheckAppUpdateData.LinkEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Only the first call's list and activity are kept; later arguments are ignored.
     */
    public static CheckAppManager getInstance(List<CheckAppUpdateData.LinkEntity> list, Activity activity) {
        if (manager == null) {
            manager = new CheckAppManager(list, activity);
        }
        return manager;
    }

    /**
     * Does nothing until getInstance has run.
     */
    public static void next() {
        if (manager == null)
            return;
        for (CheckAppUpdateData.LinkEntity Task : list) {
            if (!Task.isAlreadyUpdate()) {
                // The task is marked before it starts, so the callback's next() moves past it;
                // unknown names are also marked and skipped by the loop.
                Task.setAlreadyUpdate(true);
                switch (Task.getName()) {
                    case "bachelor_info":
                        CheckBachelor.checkBachelor(activity);
                        return;

                    case "learning_object":
                        Checklearing.checkLearning(activity);
                        return;
                    case "update":
                        // Runs with no status label and without force, so an ignored version does
                        // not stop the chain.
                        UpdateAgent.checkUpdate(null, false);
                        return;

                    case "show_pop":
                        ShowPopAgent.showPopUpdate(activity);
                        return;
                    default:
                        break;
                }
            }
        }
    }
}
