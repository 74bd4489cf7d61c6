/*
 * Reply wrapper for several groups' details, stored as given; the setter is setGroupInfo while the
 * getter is getGroupInfos.
 */
package com.jz.im.response;

import com.jz.im.response.entity.GroupInfo;

import java.util.List;

/**
 *
 获取多个群信息应答包的封装<br>
 */
public class GroupMutilInfosResponse extends CommonResponse {

    private List<GroupInfo> groupInfos;

    public List<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfo(List<GroupInfo> groupInfo) {
        this.groupInfos = groupInfo;
    }
}
