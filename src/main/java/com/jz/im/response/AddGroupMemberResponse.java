/*
 * Reply wrapper for adding group members: the CommonResponse fields plus a list of per-member join
 * results.
 */
package com.jz.im.response;

import com.jz.im.response.entity.JoinGroupMember;

import java.util.List;

/**
 *
 用于添加群成员应答包的封装

 */
public class AddGroupMemberResponse extends CommonResponse {

    private List<JoinGroupMember> MemberList;

    public List<JoinGroupMember> getMemberList() {
        return MemberList;
    }

    public void setMemberList(List<JoinGroupMember> memberList) {
        MemberList = memberList;
    }
}
