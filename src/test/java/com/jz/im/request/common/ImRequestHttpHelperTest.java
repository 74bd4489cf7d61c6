package com.jz.im.request.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jz.im.StandInTest;

import org.junit.Test;

public class ImRequestHttpHelperTest extends StandInTest {

    @Test
    public void stringClassGivesRawReply() {
        String raw = ImRequestHttpHelper.dealRequest("openim", "querystate", RequestBody.of("To_Account", new String[]{"x"}), String.class);
        assertTrue(raw.startsWith("{\"ActionStatus\":\"OK\""));
        assertTrue(raw.contains("\"QueryResult\":[]"));
    }

    @Test
    public void failedCallIsWrappedWithCause() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> ImRequestHttpHelper.dealRequest("openim", "querystate", RequestBody.of(), Integer.class));
        assertNotNull(e.getCause());
    }
}
