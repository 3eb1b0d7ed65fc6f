/*
 * Holds one chat list entry: the sender name, the text and a type code, with value equality over
 * all three.
 */
package com.valdelio.ebooksystem.live;

public class TCChatEntity {

    private String grpSendName;
    private String context;
    private int type;                //0 普通消息, 1表示进群通知, 2退群通知

    public String getSenderName() {
        return grpSendName;
    }

    public void setSenderName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two entries are equal when the type, sender name and text all match, where a null field
     * equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;

        TCChatEntity that = (TCChatEntity) o;

        if (getType() != that.getType()) return false;
        if (grpSendName != null ? !grpSendName.equals(that.grpSendName) : that.grpSendName != null)
            return false;
        return getContext() != null ? getContext().equals(that.getContext()) : that.getContext() == null;

    }

    /**
     * Hashes the same three fields as equals, using 0 for a null string, so equal entries always
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}
