/*
 * Queries the online state of a list of accounts through the "openim" querystate command and turns
 * the reply into a map from account id to whether its state is exactly "Online".
 */
package com.jz.im.request;

import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.StatResponse;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: im请求，用户状态
 */
public class StatRequest {

    private static final String service = "openim";

    /**
     * @Description 获取用户在线状态
     * @param uids
     */
    public static Map<String, Boolean> checkInOnline(List<String> uids){
        String command = "querystate";
        RequestBody request = RequestBody.of()
                .set("To_Account", uids);
        // The four-argument overload draws the URL random itself.
        StatResponse response = ImRequestHttpHelper.dealRequest(service, command, request, StatResponse.class);
        Map<String, Boolean> rsMap= Maps.newHashMap();
        if(ArrayMapTools.isNotEmpty(response.getQueryResult())){
            response.getQueryResult().forEach(it->{
                // StringUtils.equals is null-safe, so a missing state maps to false; a repeated
                // account keeps its last value, and accounts absent from the reply are absent from
                // the map.
                rsMap.put(it.getTo_Account(), StringUtils.equals(it.getState(), "Online"));
            });
        }
        return  rsMap;
    }
}
