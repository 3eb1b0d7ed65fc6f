/*
 * Handles callbacks from the push SDK's base receiver. Registration, unregistration, tag and click
 * results are ignored, and pass-through text messages are only logged. Each notification shown to
 * the user is stored as an unread XGpushInfo record. After storing it, the receiver posts two
 * sticky EventBus events so subscribers, including ones that register later, learn that a new
 * message arrived.
 */
package com.valdelio.ebooksystem.xinge;

import android.content.Context;

import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;
import com.valdelio.ebooksystem.event.MyBubbleCheck;
import com.valdelio.ebooksystem.utils.DataUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    /**
     * 透传消息处理
     *
     * @param context              上下文
     * @param xgPushTextMessage 透传消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Pass-through messages are logged only; nothing is saved or posted for them.
        Trace.e(xgPushTextMessage.toString());
        Trace.e("onTextMessage怎么就是不回调哦啊");
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    /**
     * 保存通知
     * @param context 上下文
     * @param xgPushShowedResult 通知
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Trace.e("保存app收到的通知" +xgPushShowedResult.toString());
        // Nothing is stored unless both a context and a result are present.
        if (context == null || xgPushShowedResult == null) {
            return;
        }
        // userId is not assigned on this path, unlike in XinGeUtil.parseXG.
        XGpushInfo xGpushInfo = new XGpushInfo();
        xGpushInfo.content = xgPushShowedResult.getContent();
        xGpushInfo.title = xgPushShowedResult.getTitle();
        JSONObject json = null;
        // If the custom content is not valid JSON, json stays null, so each read below throws, is
        // caught, and leaves its field unset.
        try {
            json = new JSONObject(xgPushShowedResult.getCustomContent().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each key is read in its own try block, so a missing op_tn does not stop url or img from
        // being read.
        try {
            xGpushInfo.op_tn = json.getString("op_tn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            xGpushInfo.url = json.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            xGpushInfo.img = json.getString("img");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The record is stamped with the current time and marked unread before save() writes it.
        xGpushInfo.time = DataUtil.getCurrentTime();
        xGpushInfo.isRead = false;
        xGpushInfo.save();
        // Sticky posts keep the latest event of each type, so a subscriber that registers
        // afterwards still receives it.
        EventBus.getDefault().postSticky(new MyBubbleCheck());
        EventBus.getDefault().postSticky(new MessageCenterBubbleShow(true));
    }
}
