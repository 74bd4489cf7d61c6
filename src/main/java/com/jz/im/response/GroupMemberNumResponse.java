/*
 * Reply wrapper for a group's member count, reducing the GroupInfo array to one number.
 */
package com.jz.im.response;

import com.jz.common.utils.collection.ArrayMapTools;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 {
 "ActionStatus": "OK",
 "ErrorInfo": "",
 "ErrorCode": 0,
 "GroupInfo": [{
 "GroupId": "@TGS#aJYWE7XENVR",
 "MemberNum": 2
 }]
 }

 *
 获取群成员数应答包的封装<br>
 */
public class GroupMemberNumResponse extends CommonResponse{

    private int memberNum;

    public int getMemberNum() {
        return memberNum;
    }

    /**
     * Reads MemberNum from the first entry only, so the sample's [{GroupId, MemberNum: 2}] gives
     * 2. With an empty list, or no MemberNum key, the count stays 0.
     */
    public void setGroupInfo(List<Map<String, Object>> groupInfos) {
        if(ArrayMapTools.isNotEmpty(groupInfos)) {
            Map<String, Object> groupInfo = groupInfos.get(0);
            this.memberNum = MapUtils.getIntValue(groupInfo, "MemberNum");
        }
    }
}
