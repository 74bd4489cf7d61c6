/*
 * Bean for one entry of an add-members reply, pairing an account with its outcome code.
 */
package com.jz.im.response.entity;

/**
 *
 添加群成员结果: Result 0 失败, 1 成功, 2 已是群成员
 */
public class JoinGroupMember {

    private String Member_Account;
    private int Result;

    public String getMember_Account() {
        return Member_Account;
    }

    public void setMember_Account(String member_Account) {
        Member_Account = member_Account;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
