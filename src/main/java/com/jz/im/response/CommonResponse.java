package com.jz.im.response;

/**
 *
 应答包的公共字段: ActionStatus, ErrorInfo, ErrorCode
 */
public class CommonResponse {

    /**
     * Capitalised like the reply's JSON keys, so mapping by field name fills them.
     */
    private String ActionStatus;
    private String ErrorInfo;
    private int ErrorCode;

    public String getActionStatus() {
        return ActionStatus;
    }

    public void setActionStatus(String actionStatus) {
        ActionStatus = actionStatus;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
