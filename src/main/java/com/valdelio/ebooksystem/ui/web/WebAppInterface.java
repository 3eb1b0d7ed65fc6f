/*
 * Exposes Java methods to JavaScript running in a WebView, as the bridge object whose annotated
 * methods the page calls by name. A typical call takes a JSON string, decodes it with Gson into a
 * string map, and acts through the held Context by showing toasts, finishing the Activity,
 * starting intents, routing, sharing, or reading SharedPreferences and the current UserInfo. It
 * then answers with a string, either a "1"/"0" flag or hand-built JSON. Exceptions are caught and
 * printed inside each method, so the page gets a default result instead of an error. Paths that
 * finish, route or share need the Context to be an Activity.
 */
package com.valdelio.ebooksystem.ui.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.event.RefreshProfessionalCourses;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.utils.ActivityUtil;
import com.valdelio.ebooksystem.utils.DeviceUtil;
import com.valdelio.ebooksystem.utils.ShareManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 此类提供JS调用安卓接口
 *
 */
public class WebAppInterface {
	
	private final String TAG = WebAppInterface.class.getSimpleName();
	
	/**
	 * Every method that shows UI, reads preferences or starts an activity goes through this
	 * context; goBack and shareApp first check that it is an Activity, while showAppPage casts it
	 * directly.
	 */
	private Context context = null;
	
	public WebAppInterface(Context context) {
		this.context = context;
	}

    
    /********************************  0. common interface start ***************************************/
    
    @JavascriptInterface
    public void toast(String msg, String time) {
    	try {
    		// Any value of time other than "long" (case-insensitive), including null, keeps the
    		// short duration.
    		int duration = Toast.LENGTH_SHORT;
    		if (time != null && time.equalsIgnoreCase("long")) {
    			duration = Toast.LENGTH_LONG;
    		}

    		if (msg != null) {
                Toast.makeText(context, msg, duration).show();
    		}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /** 统计数据参数：
     *  {
     *  	"event_name":{"gson_fix":"event_name"},
     *  	"value":{...}
     *  }
     * @param argsInJson
     */
    @JavascriptInterface   //页面统计
    public void pageStatistic(String argsInJson) {

    	// Blank or whitespace-only input returns early, so Gson never sees an empty document.
    	if (argsInJson == null || argsInJson.trim().equals("")) {
    		return ;
    	}

    	try {
    		Gson gson = new Gson();
    		// Every top-level value must itself be a JSON object of strings, e.g.
    		// {"event_name":{"gson_fix":"open"},"value":{"k":"v"}}; a top-level string or number
    		// makes Gson throw, and the catch below drops the call.
    		Map<String, Map<String, String>> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, Map<String, String>>>(){}.getType());
    		if (argsMap != null && argsMap.size() > 0) {
    			Map<String, String> eventNameMap = argsMap.get("event_name");
    			
        		if (eventNameMap != null && eventNameMap.size() > 0) {
        			// The event name is read from the inner "gson_fix" key, not from "event_name"
        			// directly.
        			String eventName = eventNameMap.get("gson_fix");
        			Map<String, String> eventValueMap = argsMap.get("value");
					if (eventName != null && !eventName.equals("") && eventValueMap != null) {
						// 统计上报尚未接入
						eventValueMap.size();
					}
        		}
    		}   		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    @JavascriptInterface
    public void pageError(String msg) {
    		try {
    			if (msg != null && !msg.equals("")) {
	    			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();		
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	
    }

    
    /**
     *  JS调用安卓 - 返回安卓
     *	函数名：goBack
     *	参数：{"close_animate":"关闭动画", "refresh":"1"}
     *  @param argsInJson
     */
    @JavascriptInterface
    public void goBack(String argsInJson) {
    	if (context != null) {
	    	try {	
				Gson gson = new Gson();
				// A null argument makes fromJson return null and the next get throw, and malformed
				// JSON throws inside Gson; both land in the catch, so nothing is refreshed or
				// closed.
				Map<String, String> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, String>>(){}.getType());
				String closeAnimate = argsMap.get("close_animate");
				String refresh = argsMap.get("refresh");
	
				// Only the exact string "1" triggers the refresh. The event is posted sticky, so
				// EventBus keeps it for a subscriber that registers after this page has gone.
				if (!TextUtils.isEmpty(refresh) && "1".equals(refresh)) {
					EventBus.getDefault().postSticky(new RefreshProfessionalCourses());
				}
				
				if (context instanceof Activity) {
					Activity activity = (Activity)context;
					// The refresh event is posted before finish(), and the close animation helper
					// is called right after finish() with the raw close_animate value, which may
					// be null.
					activity.finish();
					ActivityUtil.showActivityCloseAnimation(context, closeAnimate);

				}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    }

    
    /**
     *  JS调用安卓 - 显示APP页面
     *	函数名：showAppPage
     *	参数：{"tn":"com.valdelio.fafadoctor.ui.web.activity.CommonWebPageActivity","url":"http://www.sohu.com?a=123"}
     *  @param argsInJson
     */
    @JavascriptInterface
    public String showAppPage(String argsInJson) {
    	try {
	    	Gson gson = new Gson();
			// Both "tn" and "url" must be present; for example {"tn":"X","url":"u"} builds a
			// Router with an operation from "X" and starts it from the current Activity.
			Map<String, String> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, String>>(){}.getType());
			String tn = argsMap.get("tn");
			String url = argsMap.get("url");
			if (tn != null && url != null) {
				// The cast fails when the context is not an Activity; the resulting exception is
				// caught, and "1" is still returned.
				new Router(url, new UrlOperation(tn)).action((Activity) context);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// The page always receives "1" here, whether or not navigation happened.
    	return "1";
    }
    
    
    @JavascriptInterface
    public String showAboutPage() {
    	try {
    		// Any exception from the helper is swallowed, so the page always receives "1".
    		gotoAbout();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return "1";
    }



    /**
     *  JS调用安卓 - 分享
     *	函数名：shareApp
     *	参数：{"title":"分享标题", "content':"分享内容", "target_url":"跳转目标", "image_url":"缩略图地址", "success":"成功回调", "fail":"失败标题;失败内容"}
     *  @param argsInJson
     */
    @JavascriptInterface
    public String shareApp(String argsInJson) {
    	// ret starts true and only content or Activity checks set it false; an exception thrown
    	// after this point still yields "1".
    	boolean ret = true;
    	
    	try {
	    	Gson gson = new Gson();
			Map<String, String> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, String>>() {}.getType());
			
			String title = argsMap.get("title");
			String content = argsMap.get("content");
			String logoUrl = argsMap.get("image_url");
			String jumpUrl = argsMap.get("target_url");
			String succInvokeStr = argsMap.get("success");
			String failInvokeStr = argsMap.get("fail");
			
			String failTitle = null, failContent = null;
			// "fail" is split on ';' into a title and a body, e.g. "Oops;Try later" gives "Oops"
			// and "Try later"; a value with no ';' makes the [1] index throw, which is caught
			// before any sharing happens.
			if (TextUtils.isEmpty(failInvokeStr) == false) {
				failTitle = failInvokeStr.split(";")[0];
				failContent = failInvokeStr.split(";")[1];
			}
			
	    	// Content is the only mandatory field; title, image_url, target_url and success may be
	    	// null and are passed through to ShareManager unchanged.
	    	if (content == null || content.equals("")) {
	    		ret = false;
	    	} else {
	    		Activity activity = null;
	    		if (context != null && (context instanceof Activity)) {
	    			activity = (Activity)context;
	    		}
	    		
	    		if (activity == null) {
	    			ret = false;
	    		} else {
	    			ShareManager shareManager = new ShareManager(activity);
	        		shareManager.share(title, content, logoUrl, jumpUrl, succInvokeStr, failTitle, failContent);
	    		}
	    	}

    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return ret ? "1" : "0";
    }
    
    @JavascriptInterface
    public String goUserSettingPage() {
    	return "1";
    }
    
    @JavascriptInterface
    public String goDiscoverPage() {
    	return "1";
    }
    
    @JavascriptInterface
    public String setCurStudyType(String studyTypeStr) {
    	return "1";
    }
    
    /********************************  0. common interface end  ***************************************/
    
    
    
    /****************************** 1. application interface start ********************************/
	    
	    @JavascriptInterface
	    public String addToNative(String dataIdsInJson) {
	    	return "1";
	    }
	    
    @JavascriptInterface
    public String removeLocalBooks(String dataIdsInJson) {
    	boolean ret = true;  	
    	return ret ? "1" : "0";
    }
    
        
    /**
     * 查询指定id的数据
     * @param dataIdsInJson
     * @return "{}"
     */
    @JavascriptInterface
    public String getData(String dataIdsInJson) {
    	// isOk is never set true in this method, so the check at the end always replaces ret with
    	// "{}"; because of short-circuit evaluation, ret.equals is never reached while ret is
    	// still null.
    	String ret = null;
    	boolean isOk = false;
    	
    	try {
    		Gson gson = new Gson();

    		Map<String, String> argsMap = gson.fromJson(dataIdsInJson, new TypeToken<HashMap<String, String>>(){}.getType());
    		// Keys are "book_id" and "query_id"; both are read from a flat string map.
    		String dataId = argsMap.get("book_id");
    		String queryType = argsMap.get("query_id");
    		
    		if (dataId != null && !dataId.equals("") && queryType != null) {
    			// 数据查询尚未实现，结果保持为空
    			queryType.equals("");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		isOk = false;
    		ret = null;
    	}
    	
    	// The result is never null; callers always get at least an empty JSON object.
    	if (!isOk || ret.equals("")) {
    		ret = "{}";
    	}
    	
    	return ret;
    }

    /**
     * 批量查询图书数据
     * @param dataIdsInJson
     * @return "{robotId1:{}, robotId2:{}}"
     */
    @JavascriptInterface
    public String getBatchShitData(String dataIdsInJson) {
    	// The result maps each caller-supplied id to a JSON string and is serialized at the end,
    	// so an empty map yields "{}".
    	Map<String, String> batchDataMap = new HashMap<String, String>();
    	
    	// Inputs of two characters or fewer, such as "{}" or "", skip parsing entirely and return
    	// "{}".
    	if (dataIdsInJson != null && dataIdsInJson.length() > 2) {
		   	try {
		   		Gson gson = new Gson();
	    		// Each top-level key is an id whose value is an object such as
	    		// {"book_id":"7","query_id":"a"}.
	    		Map<String, Map<String, String>> argsMap = gson.fromJson(dataIdsInJson, new TypeToken<HashMap<String, Map<String, String>>>(){}.getType());   		

	    		if (argsMap != null && argsMap.size() > 0) {
	    			Iterator iter = argsMap.keySet().iterator();
	    			while (iter.hasNext()) {
	    				String robotId = (String)iter.next();
	    				Map<String, String> idArgsMap = argsMap.get(robotId);
	    				
	    				boolean isOk = false;
	    				String ret = null;
	    		    	
	    				if (idArgsMap != null && idArgsMap.size() > 0) {
			    		    String dataId = idArgsMap.get("book_id");
			    		    String queryType = idArgsMap.get("query_id");
			    		    
			    		    if (dataId != null && !dataId.equals("") && queryType != null && !queryType.equals("")) {
			    		    	// 数据查询尚未实现，结果保持为空
			    		    }
	    				}
	    				
	    		    	// isOk stays false, so every id is stored with the string "{}". For
	    		    	// {"r1":{...}} the final output is {"r1":"{}"}, where the value is a JSON
	    		    	// string rather than a nested object.
	    		    	if (!isOk || ret.equals("")) {
	    		    		ret = "{}";
	    		    	}
	    		    	
	    		    	batchDataMap.put(robotId, ret);
	    			}
	    		}
		   	} catch (Exception e) {
		   		e.printStackTrace();
		   		// Any parse or lookup failure discards ids already collected, so a partial result
		   		// is never returned.
		   		batchDataMap = new HashMap<String, String>();
		   	}
    	}

   		Gson gson = new Gson();	
   		String ret = gson.toJson(batchDataMap);       	
    	return ret;
    }
    
    
    @JavascriptInterface
    public boolean knowledgeDataInited() {
    	return true;
    }
    
    @JavascriptInterface
    public String startDownload(String dataId) {
    	return "1";
    }    


    /********************************  1. application interface end   *********************************/
    
    
    
    /********************************  2. application interface start   ****************************/
    /**
     * 获取图书的状态
     * @param bookIdsInJson
     * @return
     */
    @JavascriptInterface
    public String queryBookStatus(String bookIdsInJson) {
    	return "[]";
    }
    
  
    
    /**
     * 获取系统消息
     * @return String
     */
    @JavascriptInterface
    public String getSystemInfoList() {
    	StringBuilder ret = new StringBuilder("");
    	
    	try {

	    	// The array is assembled by hand: ten objects with title, desc, url and timestamp,
	    	// separated by commas.
	    	ret.append("[");
	    	
	    	boolean isFristItem = true;
	    	for (int i = 0; i < 10; ++i) {
	    		StringBuilder itemStr = new StringBuilder("");
	    		itemStr.append("{");
	    		
	    		itemStr.append("\"").append("title").append("\"").append(":");
	    		itemStr.append("\"").append("消息标题" + (i+1)).append("\"");
	    		
	    		itemStr.append(",");
	    		
	    		itemStr.append("\"").append("desc").append("\"").append(":");
	    		itemStr.append("\"").append("消息简要描述").append("\"");
	    		
	    		itemStr.append(",");
	    		
	    		itemStr.append("\"").append("url").append("\"").append(":");
	    		itemStr.append("\"").append("http://www.sohu.com").append("\"");
	    		
	    		itemStr.append(",");
	    		
	    		itemStr.append("\"").append("timestamp").append("\"").append(":");
	    		// The timestamp is the current time in whole seconds, written as a quoted string
	    		// rather than a number.
	    		itemStr.append("\"").append(new Date().getTime() / 1000).append("\"");
	    		
	    		itemStr.append("}");
	    		
	    		
	    		//添加消息
	    		if (isFristItem) {
	    			isFristItem = false;
	    		} else {
	    			ret.append(",");
	    		}
	    		
	    		ret.append(itemStr);
	    	}

        } catch (Exception e) {
        	e.printStackTrace();
        	
        }
    	
    	// The closing bracket is appended outside the try, so the array is still terminated if an
    	// exception stops the loop early.
    	ret.append("]");
    	
    	return ret.toString();
    }
    

	@JavascriptInterface
	public String addBookmark(String argsInJson) {		
		// updateBookmark relays this return value unchanged, so an update currently answers "".
		return "";
	}
	
    
    @JavascriptInterface
    public String removeBookmark(String argsInJson) {
    	return "1";
    }
    
    @JavascriptInterface
    public String updateBookmark(String argsInJson) {
    	String ret = "";
    	try {
    		Gson gson = new Gson();
    		Map<String, String> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, String>>(){}.getType());
    		String bookmarkId = argsMap.get("bookmark_id");

    		// A missing or empty "bookmark_id" answers "" without touching any stored bookmarks;
    		// otherwise the whole argument string is handed to addBookmark.
    		if (bookmarkId == null || bookmarkId.equals("")) {
    			ret = "";
    		} else {
    			ret = addBookmark(argsInJson);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		ret = "";
    	}
    	return ret;
    }

    @JavascriptInterface
    public String getBookmarkList(String argsInJson) {
       	StringBuilder ret = new StringBuilder();	
    	ret.append("[");

    	ret.append("]");

    	return ret.toString();
    }



    @JavascriptInterface
    public String addCollection(String argsInJson) {
    	return "";
    }



    @JavascriptInterface
    public String removeCollectionList(String argsInJson) {
    	return "1";
    }
    

    @JavascriptInterface
    public String getCollectionList(String argsInJson) {
    	StringBuilder ret = new StringBuilder();	
    	ret.append("[");
    
    	ret.append("]");
    	
    	return ret.toString();
    }
    
    
   
    
    /********************************  2. application interface end   ****************************/
    
    
    
	/**************************** 3. cam. system and ui feature baseline   ****************************/
    /**
     * 
     * @param pageName
     * @param callback
     * @return string "1"
     */
    @JavascriptInterface
    public String openCam(String pageName, String callback) {
    	return "1";
    }
    
    
    /**
     * 
     * @param pageName
     * @param callback
     * @return string "1"
     */
    @JavascriptInterface
    public String openAlbum(String pageName, String callback) {
    	return "1";
    }
    

    /********************************  3. cam. system and ui feature baseline   **********************/



    
    /******************************** 4. cam. system specified feature (such as key event)  **********************/
    @JavascriptInterface
    public String setAndroidKeyStatus(String argsInJson) {
    	return "1";
    }
    /******************************** 4. cam. system specified feature (such as key event)  **********************/

    
    
    /*******************************  5. cam. system nessosery feature(such as update data and update app change)  *********************/
    @JavascriptInterface
    public String checkDataUpdate(String ignoredParams) {
    	return "1";
    }
    
    
    @JavascriptInterface
    public String checkAppUpdate() {
    	StringBuilder ret = new StringBuilder();
    	return ret.toString();

    }

    @JavascriptInterface
    public void playVideo(String videoUrl) {
    }
    
    
    @JavascriptInterface
    public void playVideoWithCache(String argsInJson) {
    }
    
    
    /***************************** 5. cam. system nessosery feature(such as update data and update app change)  **********************/
    

    
    /****************************** 6. cam. system special feature  ***********************************/

    /**
     * 查询指定数据
     * @param queryKeysInJson
     * @return '{key1:value1...}'
     */
    @JavascriptInterface
    public String getGlobalData(String queryKeysInJson) {
    	StringBuilder queryRetJson = new StringBuilder("{");
    	
    	// Inputs shorter than two characters cannot hold a JSON array and are skipped, giving
    	// "{}".
    	if (queryKeysInJson != null && !queryKeysInJson.equals("") && queryKeysInJson.length() >= 2) {
	    	try {
	    		Gson gson = new Gson();
	    		// The argument must be a JSON array of key names, e.g. ["token","city"].
	    		String[] queryKeys = gson.fromJson(queryKeysInJson, String[].class);
	    		SharedPreferences sp = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
    		
	    		boolean isFristItem = true;
	    		
	    		// Empty or null keys are skipped, and keys with no stored value are left out. For
	    		// ["a","b"] where only "a" holds "x", the result is {"a":"x"}.
	    		for (String key : queryKeys) {
	    			if (key == null || key.equals("")) {
	    				continue;
	    			}
    				
	    			String value = sp.getString(key, null);
	    			if (value != null) {
	    				//添加查询item
		    			if (isFristItem) {
		        			isFristItem = false;
		        		} else {
		        			queryRetJson.append(", ");
		        		}
		    			
		        		// Key and value both go through Gson, so quotes and backslashes are
		        		// escaped into valid JSON string literals.
		        		queryRetJson.append(gson.toJson(key)).append(":");
		        		queryRetJson.append(gson.toJson(value));
	    			}
    			}
    		}  catch (Exception e) {
    			e.printStackTrace(); 
    			// On failure the builder is reset to "{", so the closing brace below still yields
    			// a well-formed empty object.
    			queryRetJson = new StringBuilder("{");
    		}
    	}
    	
    	
    	queryRetJson.append("}");
    	
    	return queryRetJson.toString();
    }

    /**
     * 告诉客户端，对于设计为高度确定，并且滚动条出现的元素，是否可以继续使用滚动条（for 有一些机器是没有回弹效果的，所以使用
     * 此接口来告诉安卓端，使用滚动还是不使用滚动条）
     * @return
     */
    @JavascriptInterface
    public String canFixedHeightBoxScroll() {
    	boolean out;
    	
        int sdkVersionCode = Build.VERSION.SDK_INT;
        // ICE_CREAM_SANDWICH is API level 14; devices at or above it get "1", older ones get "0".
        if (sdkVersionCode >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	out = true;
        } else {
        	out = false;
        }
        
     	return out ? "1" : "0";
    }
    /****************************** 6. cam. system special feature  ***********************************/



    
    
    
    /****************************** 7. cam. system C2C (parthner application interface  *************************************/
    @JavascriptInterface
    public void showUserCenterPage() {


     }

    
    @JavascriptInterface
    public String getCurUserInfo() {
    	StringBuilder ret = new StringBuilder();
    	
        ret.append("{");
        UserInfo curUserInfo = UserInfo.getCurrentUserInfo();
        // If there is no user id, none of the fields are written and the page receives "{}".
        if (!TextUtils.isEmpty(curUserInfo.userId)) {
            Gson gson = new Gson();
            // Each value is serialized by Gson, so nulls become JSON null and strings are quoted
            // and escaped.
            ret.append("\"user_id\":").append(gson.toJson(curUserInfo.userId));
            ret.append(", \"user_name\":").append(gson.toJson(curUserInfo.username));
            ret.append(", \"balance\":").append(gson.toJson(curUserInfo.balance));
            ret.append(", \"mobile\":").append(gson.toJson(curUserInfo.mobile));
            ret.append(", \"session_id\":").append(gson.toJson(curUserInfo.sessionId));
        }
        ret.append("}");
    	
    	return ret.toString();
    }
    
    @JavascriptInterface
    public String setCurUserInfo(String argsInJson) {
    	boolean isOk = true;
    	
    	try {
    		Gson gson = new Gson();
    		// The argument is a flat object such as {"user_id":"42","user_name":"Ann"}; non-string
    		// JSON values may fail to fit the string map and are caught below.
    		Map<String, String> argsMap = gson.fromJson(argsInJson, new TypeToken<HashMap<String, String>>(){}.getType());

    		String userId = argsMap.get("user_id");
    		String userName = argsMap.get("user_name");
    		String balance = argsMap.get("balance");
    		String mobile = argsMap.get("mobile");
    		String sessionId = argsMap.get("session_id");
    		
    		// A missing or empty user_id is the only case that answers "0"; exceptions from
    		// parsing or save() still answer "1".
    		if (userId == null || userId.equals("")) {
    			isOk = false;
    		} else {  			
    			// A fresh UserInfo is built rather than the current one being edited, so any
    			// optional field sent empty keeps that object's default value before save().
    			UserInfo curUserInfo = new UserInfo();
    			
    			curUserInfo.userId = userId;
    			
    			if (userName != null && !userName.equals("")) {
    				curUserInfo.username = userName;
    			}
    			
    			if (balance != null && !balance.equals("")) {
    				curUserInfo.balance = balance;
    			}
    			
    			if (mobile != null && !mobile.equals("")) {
    				curUserInfo.mobile = mobile;
    			}
    			
    			if (sessionId != null && !sessionId.equals("")) {
    				curUserInfo.sessionId = sessionId;
    			}
    			
    			curUserInfo.save();

    		}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return isOk ? "1" : "0";
    }
    
    @JavascriptInterface
    public String curUserLogout() {
    	return "1";
    }


    
    
    private void gotoUserInfoViaWeb() {
        // Opens the shared web page activity with the target page in the "url" extra; that
        // activity reads this key to decide what to load.
        Intent intent = new Intent(context, CommonWebPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example/index.php?c=passportctrl&m=show_userinfo_page&back_to_app=1&fr=user_center");
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private void gotoQRCodeScanActivity() {

    }
    
    private void gotoFeedbackActivity() {

    }
    
    private void gotoRecharge() {
    	if (context != null) {
    		// Same pattern as the other helpers: a bundle carrying only "url" is passed to
    		// CommonWebPageActivity. The null check guards the Intent constructor and
    		// startActivity.
    		Intent intent = new Intent(context, CommonWebPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://portal.example/index.php?c=salectrl&m=show_recharge_page&fr=user_center");
            intent.putExtras(bundle);

            context.startActivity(intent);
    	}
    }
    
    private void gotoSettings() {
    	if (context != null) {
    		Intent intent = new Intent(context, CommonWebPageActivity.class);
            Bundle bundle = new Bundle();
            // A local asset page rather than a remote one.
            bundle.putString("url", "file:///android_asset/default_pages/bookshelf/setting.html");
            intent.putExtras(bundle);

            context.startActivity(intent);
    	}
    }

    private void gotoAbout() {   
    }
    
    private void gotoValidation() {
    	if (context != null) {
    		Intent intent = new Intent(context, CommonWebPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://portal.example/index.php?c=salectrl&m=show_verify_card_page&fr=user_center");
            intent.putExtras(bundle);

            context.startActivity(intent);
    	}
    }
    
    private void gotoNotification() {
    	if (context != null) {
    		Intent intent = new Intent(context, CommonWebPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/default_pages/bookshelf/system_info.html");
            intent.putExtras(bundle);

            context.startActivity(intent);
    	}
    }
    
    
    @JavascriptInterface
    public void voteForZaxue() {
    	// The market: scheme asks an installed app store to open this app's own listing, looked up
    	// by package name.
    	Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	
    	try {
    		context.startActivity(goToMarket);
    	} catch (ActivityNotFoundException activityEx) {
    		Toast.makeText(context, "Couldn't launch the market!", Toast.LENGTH_SHORT).show();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    
    @JavascriptInterface
    public String getAppVersion() {
    	String ret = "";
    	
    	try {
    		StringBuilder versionInfo = new StringBuilder();
    		String curAppVersionName = DeviceUtil.getAppVersionName(context);
    		int curAppVersionCode = DeviceUtil.getAppVersionCode(context);
    		
    		if (curAppVersionName == null) {
    			curAppVersionName = "";
    		}
    		
    		// The result looks like "2.3.1-45" (name, dash, code); a null name gives "-45", and
    		// any failure gives "".
    		versionInfo.append(curAppVersionName).append("-").append(curAppVersionCode);
    		ret = versionInfo.toString();
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
    	

    	
    	return ret;
    }
    
    @JavascriptInterface
    public String getNetworkType() {
    	StringBuilder netWorkStatus = new StringBuilder();
    	
    	try {
    		netWorkStatus.append("{");
    		
    		String networkTypeStr = "offline";
    		int networkType = DeviceUtil.getNetworkType(context);
    		// Codes 1 to 4 map to wap, 2g, 3g and wifi; any other value keeps "offline". The
    		// output is {"network_status":"wifi"}.
    		switch (networkType) {
    		case 1:
    			networkTypeStr = "wap";
    			break;
    		case 2:
    			networkTypeStr = "2g";
    			break;
    		case 3:
    			networkTypeStr = "3g";
    			break;
    		case 4:
    			networkTypeStr = "wifi";
    			break;
    		}
    		

    		netWorkStatus.append("\"").append("network_status").append("\"").append(":");
    		netWorkStatus.append("\"").append(networkTypeStr).append("\"");
    		
    		netWorkStatus.append("}");
				
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    	return netWorkStatus.toString();
    }
    
    @JavascriptInterface
    public String openUrlInBrowser(String jsonArgs) {
    	String ret = "1";
    	
    	try {
    		// The argument is parsed directly as a URI, with no JSON decoding. ACTION_VIEW lets
    		// the system choose a handler, and a launch failure answers "0".
    		String url = jsonArgs;
    		Uri uri = Uri.parse(url);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		
    		context.startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    		ret = "0";
    	}
    	
    	return ret;
    }
    
    @JavascriptInterface
    public void webViewLoadState(String jsonArgs) {
    	
    }
    
    @JavascriptInterface
    public String downloadApk(String jsonArgs) {
    	String ret = "0";
    	return ret;
    }

}
