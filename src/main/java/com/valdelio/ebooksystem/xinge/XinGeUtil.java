/*
 * Wraps the push SDK's manager for this app. It registers the device, under the logged-in user's
 * id when there is one, and forwards activity start and stop to the SDK. It also turns a clicked
 * notification into either a string map or an XGpushInfo record. All methods are static and keep
 * no state.
 */
package com.valdelio.ebooksystem.xinge;

import android.app.Activity;
import android.content.Context;

import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.utils.DataUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinGeUtil {
	private static final String TAG = XinGeUtil.class.getSimpleName();

	/**
	 * 信鸽初始化和注册
	 *
	 */
	public static void registerXG(Context context) {

		// A user id is used only when there is a current user with a non-empty userId; otherwise
		// registration goes ahead without an account.
		UserInfo curUser = UserInfo.getCurrentUserInfo();
		String userId = null;
		if (curUser != null && curUser.userId != null && !curUser.userId.equals("")) {
			userId = curUser.userId;
		}

		// Both outcomes are only logged; nothing else happens on failure.
		XGIOperateCallback xgIOperateCallback = new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				Trace.e("初始化成功" + o);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				Trace.e("初始化失败" + o);
			}
		};

		if (userId != null && !userId.equals("")) {
			XGPushManager.registerPush(context.getApplicationContext(), userId, xgIOperateCallback);
		} else {
			XGPushManager.registerPush(context.getApplicationContext(), xgIOperateCallback);
		}
	}

	/**
	 * Hands back the SDK's click result for this activity's start; parseXinGeNotification returns
	 * null when given a null result.
	 */
	public static XGPushClickedResult onAcitivtyStart(Activity activity) {
		return XGPushManager.onActivityStarted(activity);
	}

	public static void onAcitivtyStop(Activity activity) {
		XGPushManager.onActivityStoped(activity);
	}

	public static Map<String, String> parseXinGeNotification(Activity activity, XGPushClickedResult click) {

		if (click == null) {
			return null;
		}
		Map<String, String> notifiResult = new HashMap<>();
		long msgId = click.getMsgId();
		String title = click.getTitle();
		String content = click.getContent();
		String activityName = click.getActivityName();
		String customContent = click.getCustomContent();

		// The message id becomes text by string concatenation, so 42 becomes "42". The other
		// values are stored exactly as returned, nulls included.
		notifiResult.put("message_id", "" + msgId);
		notifiResult.put("title", title);
		notifiResult.put("content", content);
		notifiResult.put("activity_name", activityName);
		notifiResult.put("custom_content", customContent);

		return notifiResult;
	}
	/**
	 * Unlike the receiver's save path, this record is marked read and tagged with the current
	 * user's id.
	 */
	public static XGpushInfo parseXG(XGPushClickedResult xgPushClickedResult){
		XGpushInfo xGpushInfo = new XGpushInfo();
		xGpushInfo.userId = UserInfo.getCurrentUserInfo().userId;
		xGpushInfo.content = xgPushClickedResult.getContent();
		xGpushInfo.title = xgPushClickedResult.getTitle();
		try {
			// All three keys are read inside one try, so the first missing key stops every read
			// after it: without op_tn, url and img stay unset as well.
			JSONObject json = new JSONObject(xgPushClickedResult.getCustomContent().toString());
			xGpushInfo.op_tn = json.getString("op_tn");
			xGpushInfo.url = json.getString("url");
			xGpushInfo.img = json.getString("img");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		xGpushInfo.time = DataUtil.getCurrentTime();
		xGpushInfo.isRead = true;
		return xGpushInfo;
	}
}
