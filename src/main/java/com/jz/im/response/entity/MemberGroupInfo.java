/*
 * One group as seen by a user. The plain group fields have their own setters. Role, MsgFlag and
 * UnreadMsgNum have no setters and come only from a nested map through setSelfInfo.
 */
package com.jz.im.response.entity;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 {
 "MemberNum": 3,
 "MsgFlag": "AcceptAndNotify",
 "UnreadMsgNum": 0,
 "GroupId": "@TGS#a2SFB6GEGEQ",
 "Type": "Private",
 "Name": "测试回调测试",
 "Owner_Account": "@TIM#SYSTEM",
 "Role": "Member" //NotMember、Member、Admin、Owner
 }

 *
 用户群信息的封装
 */
public class MemberGroupInfo {

    private String GroupId;
    private String Type;
    private String Name;
    private String Owner_Account;
    private int MemberNum;
    /**
     * Set only by setSelfInfo; the sample lists NotMember, Member, Admin and Owner as values.
     */
    private String Role;
    private String MsgFlag;
    private int UnreadMsgNum;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOwner_Account() {
        return Owner_Account;
    }

    public void setOwner_Account(String owner_Account) {
        Owner_Account = owner_Account;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public String getRole() {
        return Role;
    }

    public String getMsgFlag() {
        return MsgFlag;
    }

    public int getUnreadMsgNum() {
        return UnreadMsgNum;
    }

    /**
     * Copies the user's own role, message flag and unread count out of the map. A null map leaves
     * all three untouched. A missing or unparsable UnreadMsgNum yields 0, so {Role: Member} gives
     * Role Member, MsgFlag null and UnreadMsgNum 0.
     */
    public void setSelfInfo(Map<String, Object> selfInfo) {
        if(selfInfo != null) {
            this.Role = MapUtils.getString(selfInfo, "Role");
            this.MsgFlag = MapUtils.getString(selfInfo, "MsgFlag");
            this.UnreadMsgNum = MapUtils.getIntValue(selfInfo, "UnreadMsgNum", 0);
        }
    }
}
