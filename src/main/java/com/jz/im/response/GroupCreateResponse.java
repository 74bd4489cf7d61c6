/*
 * Reply wrapper for group creation, adding only the new group's id to the CommonResponse fields.
 */
package com.jz.im.response;

/**
 *
 用于创建群应答包的封装<br>
 */
public class GroupCreateResponse extends CommonResponse {

    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
