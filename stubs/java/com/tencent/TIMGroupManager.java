// Stand-in for Tencent IM's com.tencent.TIMGroupManager (not served by any reachable registry; the
// chat server can't be had here, so groups live in this process): creates live chat groups, lets
// the signed-in user join and quit them (telling the group by a tips message), and tells their
// member counts.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TIMGroupManager {

    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMGroupManager instance = new TIMGroupManager();

    /** Group id to its members' identifiers. */
    private final Map<String, Set<String>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Creates a live chat group with the signed-in user in it and answers its id. */
    public void createAVChatroomGroup(String groupName, TIMValueCallBack<String> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.loginUserOrNull();
        if (user == null) {
            manager.answerError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String groupId = "@TGS#" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        Set<String> members = new LinkedHashSet<>();
        members.add(user);
        synchronized (groups) {
            groups.put(groupId, members);
        }
        manager.answer(callBack, groupId);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.loginUserOrNull();
        if (user == null) {
            manager.answerError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (groups) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                manager.answerError(callBack, ERR_GROUP_NOT_FOUND, "no group " + groupId);
                return;
            }
            members.add(user);
        }
        manager.answerSuccess(callBack);
        tellGroup(groupId, TIMGroupTipsType.Join, user);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.loginUserOrNull();
        int error = user == null ? TIMManager.ERR_NOT_LOGGED_IN : checkMember(groupId, user);
        if (error != 0) {
            manager.answerError(callBack, error, "can't quit group " + groupId);
            return;
        }
        synchronized (groups) {
            groups.get(groupId).remove(user);
        }
        manager.answerSuccess(callBack);
        tellGroup(groupId, TIMGroupTipsType.Quit, user);
    }

    /** Sends the group a tips message, from the group itself, about the user. */
    private void tellGroup(String groupId, TIMGroupTipsType tipsType, String user) {
        TIMMessage message = new TIMMessage();
        message.addElement(new TIMGroupTipsElem(tipsType, user));
        message.conversation = new TIMConversation(groupId);
        TIMManager.getInstance().deliver(message);
    }

    /** Answers the details of those of the groups that exist. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        List<TIMGroupDetailInfo> infoList = new ArrayList<>();
        synchronized (groups) {
            for (String groupId : groupIds) {
                Set<String> members = groups.get(groupId);
                if (members != null) {
                    infoList.add(new TIMGroupDetailInfo(groupId, members.size()));
                }
            }
        }
        TIMManager.getInstance().answer(callBack, infoList);
    }

    /** 0 when the user is in the group, else the error code. */
    int checkMember(String groupId, String user) {
        synchronized (groups) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            return members.contains(user) ? 0 : ERR_NOT_GROUP_MEMBER;
        }
    }
}
