/*
 * Reply wrapper for fetching user profiles. It holds the parsed MemberInfo list and a list of
 * account strings set through setFail_Account.
 */
package com.jz.im.response;

import com.jz.im.response.entity.MemberInfo;

import java.util.List;

/**
 *
 拉取用户信息应答包的封装
 */
public class MemberMutilInfosResponse extends CommonResponse{

    private List<MemberInfo> memberInfos;
    private List<String> failAccounts;

    public List<MemberInfo> getMemberInfos() {
        return memberInfos;
    }

    /**
     * Setter named UserProfileItem, matching the sample reply's key; it fills memberInfos.
     */
    public void setUserProfileItem(List<MemberInfo> UserProfileItem) {
        this.memberInfos = UserProfileItem;
    }

    public List<String> getFailAccounts() {
        return failAccounts;
    }

    public void setFail_Account(List<String> fail_Accounts) {
        this.failAccounts = fail_Accounts;
    }
}
