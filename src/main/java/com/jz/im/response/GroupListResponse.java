/*
 * Reply wrapper for an app's group list, whose setter flattens raw maps into plain group id
 * strings.
 */
package com.jz.im.response;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 *
 用于获取应用群列表应答包的封装<br>
 */
public class GroupListResponse extends CommonResponse {

    private int totalCount;
    private List<String> groupIdList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    /**
     * Takes raw maps, not strings, and keeps each map's GroupId value, adding null for a map
     * without one. A second call appends to the list rather than replacing it. A null argument
     * leaves the list as it was, possibly null.
     */
    public void setGroupIdList(List<Map<String, Object>> groupIdList) {
        if(groupIdList != null) {
            if(this.groupIdList == null) {
                this.groupIdList = Lists.newArrayList();
            }
            for(Map<String,Object> map : groupIdList) {
                this.groupIdList.add(MapUtils.getString(map, "GroupId"));
            }
        }
    }
}
