/*
 * Represents a pending friend entry (member id, ddId, user name, icon URL) stored through
 * LitePal's DataSupport base class. The fields are public and also have accessors. Equality
 * compares all four fields by value, and hashCode mixes the same four fields, so equal entries
 * hash alike and can be deduplicated in hash-based collections.
 */
package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

public class PendingFriendDB extends DataSupport {
    public int memberId;
    public int ddId;
    public String userName;
    public String iconUrl;

    public PendingFriendDB( int memberId, int ddId,String userName,String iconUrl){
        this.memberId=memberId;
        this.ddId=ddId;
        this.userName=userName;
        this.iconUrl = iconUrl;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getDdId() {
        return ddId;
    }

    public void setDdId(int ddId) {
        this.ddId = ddId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof PendingFriendDB) {
            PendingFriendDB that = (PendingFriendDB) o;
            // Two nulls count as equal for userName and iconUrl, while a null on only one side
            // makes the entries unequal.
            return this.memberId == that.memberId && this.ddId == that.ddId && (this.userName != null ? this.userName.equals(that.userName) : that.userName == null) && (this.iconUrl != null ? this.iconUrl.equals(that.iconUrl) : that.iconUrl == null);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // This is the usual multiply-by-31 fold. For example, memberId 1 and ddId 2 with both
        // strings null give ((1*31+2)*31+0)*31+0 = 31713.
        int result = this.memberId;
        result = 31 * result + this.ddId;
        result = 31 * result + (this.userName != null ? this.userName.hashCode() : 0);
        result = 31 * result + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
        return result;
    }
}
