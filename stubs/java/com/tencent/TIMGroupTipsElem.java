// Stand-in for Tencent IM's com.tencent.TIMGroupTipsElem (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): the group's notice
// that a user joined or quit it.
package com.tencent;

public class TIMGroupTipsElem extends TIMElem {

    private final TIMGroupTipsType tipsType;
    private final String opUser;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        this.tipsType = tipsType;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    /** The identifier of the user who joined or quit. */
    public String getOpUser() {
        return opUser;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
