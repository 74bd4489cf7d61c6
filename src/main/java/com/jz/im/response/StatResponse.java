/*
 * Reply wrapper for statistics queries. It holds one StatInfo per QueryResult entry, with the list
 * stored as given rather than copied.
 */
package com.jz.im.response;

import com.jz.im.response.entity.StatInfo;

import java.util.List;

/**
 {
 "ActionStatus":"OK",
 "ErrorInfo":"",
 "ErrorCode":0,
 "QueryResult":[
 {
 "date":"2016-07-18",
 "snum":100,
 "rnum":100,
 "dnum":100,
 "qrdnum":100
 }
 ]
 }

 *
 时下载文件数量统计包的封装
 */
public class StatResponse extends CommonResponse {

    private List<StatInfo> queryResult;

    public List<StatInfo> getQueryResult() {
        return queryResult;
    }

    public void setQueryResult(List<StatInfo> queryResult) {
        this.queryResult = queryResult;
    }
}
