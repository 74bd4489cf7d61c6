/*
 * Reply wrapper for a user's groups: a total count plus one MemberGroupInfo per group, both stored
 * as given.
 */
package com.jz.im.response;

import com.jz.im.response.entity.MemberGroupInfo;

import java.util.List;

/**
 *
 获取用户群信息应答包的封装<br>
 */
public class MemberGroupInfosResponse extends CommonResponse {

    private int TotalCount;
    /**
     * Holds full MemberGroupInfo objects, not bare id strings.
     */
    private List<MemberGroupInfo> GroupIdList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<MemberGroupInfo> getGroupIdList() {
        return GroupIdList;
    }

    public void setGroupIdList(List<MemberGroupInfo> groupIdList) {
        GroupIdList = groupIdList;
    }
}
