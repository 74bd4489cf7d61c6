/*
 * Tests how ImRequestHttpHelper.dealRequest returns a raw String reply, wraps a reply it cannot
 * turn into the result class, and gives up on a stalled service.
 */
package com.jz.im.request.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jz.im.StandInTest;

import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;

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

    @Test
    public void stalledServiceTimesOut() throws Exception {
        // Holds the stand-in's lock so that it accepts the request and answers after 15 s.
        CountDownLatch held = new CountDownLatch(1);
        Thread stall = new Thread(() -> {
            synchronized (stub) {
                held.countDown();
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException ignored) {
                }
            }
        });
        stall.start();
        held.await();
        try {
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> ImRequestHttpHelper.dealRequest("openim", "querystate", RequestBody.of("To_Account", new String[]{"x"}), String.class));
            // This passes only if the client's read timeout is shorter than the 15 s stall.
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        } finally {
            stall.interrupt();
            stall.join();
        }
    }
}
