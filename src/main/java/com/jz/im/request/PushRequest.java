/*
 * Builds requests for the "openim" service's "im_push" command and sends them through
 * ImRequestHttpHelper, returning the parsed PushResponse. Each method draws a random number below
 * 1000000000, stores it as MsgRandom in the body and passes the same value to the helper, which
 * also appends it to the URL. MsgBody is a list of element maps, and non-string payloads are
 * turned into JSON with fastjson first, so callers may pass either ready text or any object.
 */
package com.jz.im.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.PushResponse;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description: im请求，消息推送
 */
public class PushRequest {

    /**
     * Service path segment shared by every method here; the helper places it between the API
     * version and the command in the URL.
     */
    private static final String service = "openim";

    /**
     * @param msg        消息内容
     * @param keepTime   消息保存时长
     * @Description 以string发送单向消息
     */
    public static PushResponse sendPushForAdmin(Object msg, int keepTime) {
        // Sends without a From_Account field, unlike the methods below; MsgBody holds one custom
        // element whose Data is the message text.
        String command = "im_push";
        // The same random feeds both the body's MsgRandom and the URL's random parameter, so the
        // two match for this call.
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of()
                .set("MsgRandom", random);

        // A zero or negative keepTime leaves MsgLifeTime out of the body rather than sending 0.
        if (keepTime > 0) {
            request.set("MsgLifeTime", keepTime);
        }

        String message = null;

        // A String is taken as-is; anything else becomes JSON, for example a map {a=1} is sent as
        // Data "{\"a\":1}".
        if (msg instanceof String) {
            message = (String) msg;
        } else {
            message = JSON.toJSONString(msg);
        }
        Map<String, Object> map = Maps.newHashMap();
        Map<String, Object> innerMap = Maps.newHashMap();
        innerMap.put("Data", message);
        map.put("MsgType", "TIMCustomElem");
        map.put("MsgContent", innerMap);
        // MsgBody is a list even for one element; here it holds exactly one custom element.
        List<Object> list = Lists.newArrayList(map);
        request.set("MsgBody", list);

        return ImRequestHttpHelper.dealRequest(service, command, request, PushResponse.class, random);
    }

    /**
     * @param msg        消息内容
     * @param keepTime   消息保存时长
     * @Description 以string发送单向消息
     */
    public static PushResponse sendPushForUser(String fromUid, Object msg, int keepTime) {
        String command = "im_push";
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of()
                .set("MsgRandom", random);
        // Same body as sendPushForAdmin, plus From_Account set to the given sender id.
        request.set("From_Account", fromUid);

        if (keepTime > 0) {
            request.set("MsgLifeTime", keepTime);
        }

        String message = null;

        if (msg instanceof String) {
            message = (String) msg;
        } else {
            message = JSON.toJSONString(msg);
        }
        Map<String, Object> map = Maps.newHashMap();
        Map<String, Object> innerMap = Maps.newHashMap();
        innerMap.put("Data", message);
        map.put("MsgType", "TIMCustomElem");
        map.put("MsgContent", innerMap);
        List<Object> list = Lists.newArrayList(map);
        request.set("MsgBody", list);

        return ImRequestHttpHelper.dealRequest(service, command, request, PushResponse.class, random);
    }

    /**
     * 发送自定义消息，并附带离线推送的描述和扩展内容
     *
     * @param customMsg        自定义消息内容
     * @param offlineCustomMsg 离线推送扩展内容
     * @param offlineDesc      离线推送描述
     * @param keepTime         消息保存时长
     */
    public static PushResponse sendCusPushAndOfflineExtForUser(String fromUid, Object customMsg, Object offlineCustomMsg,
                                                               String offlineDesc, int keepTime) {
        String command = "im_push";
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of()
                .set("MsgRandom", random);
        request.set("From_Account", fromUid);

        if (keepTime > 0) {
            request.set("MsgLifeTime", keepTime);
        }
        Map<String, Object> map1 = Maps.newHashMap();
        Map<String, Object> innerMap1 = Maps.newHashMap();
        // The custom payload goes into Data under the same String-or-JSON rule as the methods
        // above.
        innerMap1.put("Data", (customMsg instanceof String) ? (String) customMsg : JSON.toJSONString(customMsg));
        map1.put("MsgType", "TIMCustomElem");
        map1.put("MsgContent", innerMap1);
        List<Object> list = Lists.newArrayList(map1);
        request.set("MsgBody", list);

        // Offline push details: PushFlag is fixed at 0, Desc is the caller's description, and Ext
        // follows the String-or-JSON rule.
        Map<String, Object> OfflinePushInfo = Maps.newHashMap();

        OfflinePushInfo.put("PushFlag", 0);
        OfflinePushInfo.put("Desc", offlineDesc);
        OfflinePushInfo.put("Ext", (offlineCustomMsg instanceof String) ? (String) offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));

        request.set("OfflinePushInfo", OfflinePushInfo);
        return ImRequestHttpHelper.dealRequest(service, command, request, PushResponse.class, random);
    }

    /**
     * Sends two elements, the custom payload and then a text element holding msg; msg is also
     * reused as the offline push Desc.
     */
    public static PushResponse sendTextPushAndOfflineExtForUser(String fromUid, Object customMsg, Object offlineCustomMsg, String msg, int keepTime) {
        String command = "im_push";
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of()
                .set("MsgRandom", random);
        request.set("From_Account", fromUid);

        if (keepTime > 0) {
            request.set("MsgLifeTime", keepTime);
        }
        Map<String, Object> map1 = Maps.newHashMap();
        Map<String, Object> innerMap1 = Maps.newHashMap();
        innerMap1.put("Data", (customMsg instanceof String) ? (String) customMsg : JSON.toJSONString(customMsg));
        map1.put("MsgType", "TIMCustomElem");
        map1.put("MsgContent", innerMap1);

        Map<String, Object> map2 = Maps.newHashMap();
        Map<String, Object> innerMap2 = Maps.newHashMap();
        innerMap2.put("Text", msg);
        map2.put("MsgType", "TIMTextElem");
        map2.put("MsgContent", innerMap2);

        List<Object> list = Lists.newArrayList(map1, map2);
        request.set("MsgBody", list);

        Map<String, Object> OfflinePushInfo = Maps.newHashMap();
        OfflinePushInfo.put("PushFlag", 0);
        OfflinePushInfo.put("Desc", msg);
        OfflinePushInfo.put("Ext", (offlineCustomMsg instanceof String) ? (String) offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
        request.set("OfflinePushInfo", OfflinePushInfo);
        return ImRequestHttpHelper.dealRequest(service, command, request, PushResponse.class, random);
    }

}
