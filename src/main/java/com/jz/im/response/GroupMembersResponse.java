/*
 * Reply wrapper for fetching group members: a count plus a list of account and role pairs built
 * from raw maps.
 */
package com.jz.im.response;

import com.google.common.collect.Lists;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.response.entity.MemberRole;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 *
 拉取群成员应答包的封装<br>
 */
public class GroupMembersResponse extends CommonResponse {

    private int MemberNum;
    private List<MemberRole> memberList;

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public List<MemberRole> getMemberList() {
        return memberList;
    }

    /**
     * Builds a fresh MemberRole list from each map's Member_Account and Role values, replacing any
     * earlier list. For an empty input, the earlier list, possibly null, is kept. A map missing
     * either key gives a null part.
     */
    public void setMemberList(List<Map<String, Object>> memberList) {
        if(ArrayMapTools.isNotEmpty(memberList)) {
            this.memberList = Lists.newArrayList();
            for(Map<String, Object> map : memberList) {
                this.memberList.add(new MemberRole(MapUtils.getString(map, "Member_Account"), MapUtils.getString(map, "Role")));
            }
        }
    }
}
