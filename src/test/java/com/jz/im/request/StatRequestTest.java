/*
 * Checks that checkInOnline maps each imported account to its online state and leaves out unknown
 * accounts, such as the missing one here.
 */
package com.jz.im.request;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.jz.im.StandInTest;

import org.junit.Test;

public class StatRequestTest extends StandInTest {

    @Test
    public void checkInOnline() {
        String on = account(), off = account();
        // No client ever logs in, so online comes only from markOnline.
        stub.markOnline(on);
        assertEquals(ImmutableMap.of(on, true, off, false), StatRequest.checkInOnline(Lists.newArrayList(on, off, "missing" + on)));
    }
}
