/*
 * Shared string keys, int codes and a few mutable global flags used across the chat screens and
 * intents; the final fields are compile-time constants, while CHATINIT, isHaveNewMesage and isSign
 * are plain statics that any caller can change for the whole process.
 */
package com.valdelio.ebooksystem.chat.model.helpdesk.widget;

/**
 * 常量类
 * 
 */
public class Constant {
    public final static String IMAGESRC = "IMAGESRC";
    public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public final static String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * Intent extra key whose int value is one of the MESSAGE_TO_* codes below, 0 for default, 1
     * for pre-sales and 2 for after-sales.
     */
    public static final String MESSAGE_TO_INTENT_EXTRA = "message_to";
    public static final int MESSAGE_TO_DEFAULT = 0;
    public static final int MESSAGE_TO_PRE_SALES = 1;
    public static final int MESSAGE_TO_AFTER_SALES = 2; 
    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
    public final static String GROUP_USERNAME = "item_groups";
    /**
     * Not final, so this value can be reassigned at runtime; it also equals USERCENTER ("2"), so
     * the two cannot be told apart by value alone.
     */
    public static String CHATINIT = "2";
    public static final String SELECTCOURSE = "0";
    public static final String PRICE = "PRICE";
    public static final String QUEUE = "QUEUE";
    public static final String USERCENTER = "2";
    public static final String WEICHAT_MSG = "weichat";
    public static final String DESC = "DESC";
    public static final String PICTURE_MSG = "type";
    public static final String ERRORHANDLER = "1";
    /**
     * Process-wide flag with no synchronization; readers on other threads may not see a write at
     * once.
     */
    public static boolean isHaveNewMesage = false;
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static boolean isSign = false;
    public static final String DEFAULT_COSTOMER_APPKEY = "YOUR_APPKEY";
    public static final String DEFAULT_COSTOMER_ACCOUNT = "demo001";
    public static final String DEFAULT_ACCOUNT_PWD = "YOUR_ACCOUNT_PWD";
    /**
     * Key pair for an intent carrying an index (one of MODIFY_INDEX_* 0 to 3) and the matching
     * content string.
     */
    public static final String MODIFY_ACTIVITY_INTENT_INDEX = "index";
    public static final String MODIFY_ACTIVITY_INTENT_CONTENT = "content";
    public static final int MODIFY_INDEX_DEFAULT = 0;
    public static final int MODIFY_INDEX_APPKEY = 1;
    public static final int MODIFY_INDEX_ACCOUNT = 2;
    public static final int MODIFY_INDEX_NICK = 3;
    /**
     * Codes 0 to 4 for which image slot was picked, passed under INTENT_CODE_IMG_SELECTED_KEY.
     */
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT = 0;
    public static final int INTENT_CODE_IMG_SELECTED_1 = 1;
    public static final int INTENT_CODE_IMG_SELECTED_2 = 2;
    public static final int INTENT_CODE_IMG_SELECTED_3 = 3;
    public static final int INTENT_CODE_IMG_SELECTED_4 = 4;
    public static final String INTENT_CODE_IMG_SELECTED_KEY = "img_selected";

}
