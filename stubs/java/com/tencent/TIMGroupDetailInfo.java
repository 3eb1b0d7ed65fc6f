// Stand-in for Tencent IM's com.tencent.TIMGroupDetailInfo (not served by any reachable registry;
// the chat server can't be had here, so groups and messages live in this process): what is known of
// a group.
package com.tencent;

public class TIMGroupDetailInfo {

    private final String groupId;
    private final long memberNum;

    TIMGroupDetailInfo(String groupId, long memberNum) {
        this.groupId = groupId;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
