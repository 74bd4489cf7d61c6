/*
 * Checks only that the signature changes with the uid and with the key; the fixed expiry and time
 * keep the rest of the input the same.
 */
package com.jz.im.tls;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TSLHeplerTest {

    @Test
    public void genTLSSigDependsOnUidAndKey() {
        String sig = TSLHepler.genTLSSig("alice", 3600, 1400000000L, "key-one");
        assertTrue(sig.length() > 20);
        assertNotEquals(sig, TSLHepler.genTLSSig("bob", 3600, 1400000000L, "key-one"));
        assertNotEquals(sig, TSLHepler.genTLSSig("alice", 3600, 1400000000L, "key-two"));
    }
}
