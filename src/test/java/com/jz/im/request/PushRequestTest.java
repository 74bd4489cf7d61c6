package com.jz.im.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.jz.im.StandInTest;
import com.jz.im.response.PushResponse;

import java.util.List;

import org.junit.Test;

public class PushRequestTest extends StandInTest {

    @Test
    public void pushesReachEveryOtherAccount() {
        String from = account(), other = account();
        PushResponse admin = PushRequest.sendPushForAdmin("p1", 60);
        assertNotNull(admin.getTaskId());
        PushResponse user = PushRequest.sendPushForUser(from, "p2", 0);
        assertNotEquals(admin.getTaskId(), user.getTaskId());
        PushRequest.sendCusPushAndOfflineExtForUser(from, "p3", "ext", "desc", 0);
        PushRequest.sendTextPushAndOfflineExtForUser(from, "p4", "ext", "text", 0);

        List<JSONObject> got = stub.received(other);
        assertEquals(4, got.size());
        assertEquals(60, got.get(0).getIntValue("MsgLifeTime"));
        // A life time of 0 leaves MsgLifeTime out, so the stored push has no such key.
        assertFalse(got.get(1).containsKey("MsgLifeTime"));
        assertEquals("TIMCustomElem:p2", element(got.get(1).getJSONArray("MsgBody"), 0));
        assertEquals("desc", got.get(2).getJSONObject("OfflinePushInfo").getString("Desc"));
        assertEquals("TIMTextElem:text", element(got.get(3).getJSONArray("MsgBody"), 1));
        // from receives only the admin push, because each later push skips its own sender.
        assertEquals(1, stub.received(from).size());
    }
}
