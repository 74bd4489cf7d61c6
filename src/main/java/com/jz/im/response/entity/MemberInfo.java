/*
 * One user's profile. The uid and result code are set directly, while nickName, allowType and
 * faceUrl are picked out of a list of Tag and Value pairs.
 */
package com.jz.im.response.entity;

import com.jz.common.utils.collection.ArrayMapTools;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 {
 "ErrorCode": 0,
 "UserProfileItem": [
 {
 "ResultCode": 0,
 "ProfileItem": [
 {
 "Tag": "Tag_Profile_IM_AllowType",
 "Value": "AllowType_Type_DenyAny"
 },
 {
 "Tag": "Tag_Profile_IM_Image",
 "Value": "http://www.qq.com"
 }
 ]
 }
 ]
 }

 *
 用户信息的封装<br>
 */
public class MemberInfo {

    private String uid;
    private String nickName;
    private String allowType;
    private String faceUrl;
    private int ResultCode;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAllowType() {
        return allowType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getResultCode() {
        return ResultCode;
    }

    /**
     * Fills uid from To_Account; no getter shares that name.
     */
    public void setTo_Account(String to_Account) {
        this.uid = to_Account;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    /**
     * Walks each pair and keeps the value when its Tag matches Nick, AllowType or Image, ignoring
     * other tags. A repeated tag overwrites the earlier value, and an empty list changes nothing.
     * The sample's AllowType and Image pairs set allowType and faceUrl and leave nickName null.
     */
    public void setProfileItem(List<Map<String, Object>> profileItem) {
        if(ArrayMapTools.isNotEmpty(profileItem)) {
            for(Map<String, Object> map : profileItem) {
                String tag = MapUtils.getString(map, "Tag");
                String value = MapUtils.getString(map, "Value");
                if(StringUtils.equals("Tag_Profile_IM_Nick", tag)) {
                    nickName = value;
                } else if(StringUtils.equals("Tag_Profile_IM_AllowType", tag)) {
                    allowType = value;
                } else if(StringUtils.equals("Tag_Profile_IM_Image", tag)) {
                    faceUrl = value;
                }
            }
        }
    }
}
