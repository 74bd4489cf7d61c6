/*
 * Read-only pair set once by the constructor; the tests see the roles "Owner" and "Member".
 */
package com.jz.im.response.entity;

/**
 *
 群成员帐号及其角色
 */
public class MemberRole {

    private String account;
    private String role;

    public MemberRole(String account, String role) {
        this.account = account;
        this.role = role;
    }

    public String getAccount() {
        return account;
    }

    public String getRole() {
        return role;
    }
}
