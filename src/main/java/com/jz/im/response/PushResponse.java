/*
 * Reply wrapper for single or bulk message sends, adding a task id.
 */
package com.jz.im.response;

/**
 *
 单发,群发 消息应答包的封装
 */
public class PushResponse extends CommonResponse {

    private String TaskId;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }
}
