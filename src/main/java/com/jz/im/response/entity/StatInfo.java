package com.jz.im.response.entity;

/**
 *
 用户在线状态: State 为 Online 或 Offline
 */
public class StatInfo {

    /**
     * In the stub's replies, an unknown account gets no entry at all.
     */
    private String To_Account;
    private String State;

    public String getTo_Account() {
        return To_Account;
    }

    public void setTo_Account(String to_Account) {
        To_Account = to_Account;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
