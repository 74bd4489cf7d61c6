package com.jz.im.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.jz.im.StandInTest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ChatRequestTest extends StandInTest {

    @Test
    public void sendOneUserCustomTextAndBoth() {
        String from = account(), to = account();
        assertEquals("OK", ChatRequest.sendMsgForUser(ImmutableMap.of("a", 1), "ext", "desc", from, to, true).getActionStatus());
        JSONObject got = stub.received(to).get(0);
        assertEquals("TIMCustomElem:{\"a\":1}", element(got.getJSONArray("MsgBody"), 0));
        assertEquals("desc", got.getJSONObject("OfflinePushInfo").getString("Desc"));
        assertEquals("ext", got.getJSONObject("OfflinePushInfo").getString("Ext"));
        assertEquals(1, stub.received(from).size());

        ChatRequest.sendTextForUser("hi", from, to, false);
        assertEquals("TIMTextElem:hi", element(lastBody(to), 0));

        ChatRequest.sendCusAndTextMsgForUser("{\"b\":2}", ImmutableMap.of("e", 3), "text", from, to, false);
        assertEquals("TIMCustomElem:{\"b\":2}", element(lastBody(to), 0));
        // The combined send puts the custom element first and the text second in one MsgBody.
        assertEquals("TIMTextElem:text", element(lastBody(to), 1));
        // This is the third message to this account; the map given as offline ext arrives
        // serialised as a JSON string.
        assertEquals("{\"e\":3}", stub.received(to).get(2).getJSONObject("OfflinePushInfo").getString("Ext"));
        assertEquals(1, stub.received(from).size());
    }

    @Test
    public void batchSendsReachEveryAccount() {
        String from = account();
        List<String> to = Lists.newArrayList(account(), account());
        ChatRequest.batchSendMsgForUser("m1", "ext", "desc", from, to, false);
        ChatRequest.batchSendCusMsgAndOfflineExtForUser("m2", "ext", "desc", from, to, false);
        ChatRequest.batchSendTextMsgAndOfflineExtForUser("m3", "ext", "text", from, to, false);
        for (String uid : to) {
            List<JSONObject> got = stub.received(uid);
            assertEquals(3, got.size());
            assertEquals("TIMCustomElem:m1", element(got.get(0).getJSONArray("MsgBody"), 0));
            assertEquals("TIMCustomElem:m2", element(got.get(1).getJSONArray("MsgBody"), 0));
            // In the text batch the text is the second element of the body.
            assertEquals("TIMTextElem:text", element(got.get(2).getJSONArray("MsgBody"), 1));
        }
        // All batch sends here pass false, so the sender keeps no copy.
        assertTrue(stub.received(from).isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void batchSendRefusesEmptyToUids() {
        ChatRequest.batchSendMsgForUser("m", "ext", "desc", account(), Collections.<String>emptyList(), false);
    }
}
