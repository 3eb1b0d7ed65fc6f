package com.valdelio.ebooksystem.live;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * The live room's chat: signs in when needed, joins and quits the room's IM group, sends text to
 * it and hands the listener the texts that others send there and the group's notices of members
 * joining and quitting.
 */
public class TCChatRoomMgr implements TIMMessageListener {

    /** Received message types, as the listener reads them. */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_MEMBER_JOIN = 2;
    public static final int TYPE_MEMBER_QUIT = 3;

    private static TCChatRoomMgr instance;
    private TCChatRoomListener mListener;
    private String mGroupId;

    /**
     * The IM listener is added only once, with the first instance, and nothing here removes it;
     * quitGroup clears only mListener.
     */
    public static synchronized TCChatRoomMgr getInstance() {
        if (instance == null) {
            instance = new TCChatRoomMgr();
            TIMManager.getInstance().addMessageListener(instance);
        }
        return instance;
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mListener = listener;
    }

    /**
     * Signs in first, so that the room is joined as whoever uses the app now.
     */
    public void joinGroup(final String groupId) {
        // Set at once, before the join completes, so the room's notices, the user's own join among
        // them, already pass the filter in onNewMessages.
        mGroupId = groupId;
        TCLoginMgr.getInstance().login(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                notifyJoin(code, desc);
            }

            @Override
            public void onSuccess() {
                applyJoin(groupId);
            }
        });
    }

    private void applyJoin(String groupId) {
        // The join goes out with an empty reason.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                notifyJoin(code, desc);
            }

            @Override
            public void onSuccess() {
                // Code 0 tells the listener the join worked; failures pass on the SDK's code and
                // text.
                notifyJoin(0, "");
            }
        });
    }

    private void notifyJoin(int code, String msg) {
        if (mListener != null) {
            mListener.onJoinGroupCallback(code, msg);
        }
    }

    public void quitGroup(String groupId) {
        // The quit's result is ignored, and local state below is dropped whether or not the quit
        // succeeds.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // A room opened meanwhile keeps its own group and listener.
        if (groupId != null && groupId.equals(mGroupId)) {
            mGroupId = null;
            mListener = null;
        }
    }

    public void sendTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Uses mGroupId as it is at call time, which is null before joinGroup and after quitting
        // that group.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (mListener != null) {
                            // A failed send reports only the code, with no message.
                            mListener.onSendMsgCallback(code, null);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (mListener != null) {
                            mListener.onSendMsgCallback(0, timMessage);
                        }
                    }
                });
    }

    /**
     * Passes on the texts sent to the joined group by others (the sender's own texts are already
     * shown by the screen) and the group's join and quit notices, the user's own join included.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        boolean used = false;
        for (TIMMessage message : messages) {
            // Skipped when no room is open, no listener is set, or the message belongs to another
            // conversation.
            if (mListener == null || mGroupId == null || message.getConversation() == null
                    || !mGroupId.equals(message.getConversation().getPeer())) {
                continue;
            }
            // Each element is reported on its own, so one message can produce several callbacks.
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem.getType() == TIMElemType.GroupTips) {
                    TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
                    // Every tip that isn't a join is reported as a quit, not only real quits.
                    int type = tips.getTipsType() == TIMGroupTipsType.Join ? TYPE_MEMBER_JOIN : TYPE_MEMBER_QUIT;
                    // The operator's id serves as both id and nickname, and the content is empty.
                    mListener.onReceiveMsg(type, new TCSimpleUserInfo(tips.getOpUser(), tips.getOpUser()), "");
                    used = true;
                } else if (elem.getType() == TIMElemType.Text
                        && !TIMManager.getInstance().getLoginUser().equals(message.getSender())) {
                    TCSimpleUserInfo userInfo = new TCSimpleUserInfo(message.getSender(), message.getSender());
                    mListener.onReceiveMsg(TYPE_TEXT, userInfo, ((TIMTextElem) elem).getText());
                    used = true;
                }
            }
        }
        // True only if at least one element reached the listener.
        return used;
    }

    public interface TCChatRoomListener {

        void onJoinGroupCallback(int code, String msg);

        void onSendMsgCallback(int code, TIMMessage timMessage);

        void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content);

        void onGroupDelete();
    }
}
