/*
 * Checks that blocking stops messages from the blocked account and that unblocking lets them
 * through again.
 */
package com.jz.im.request;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.jz.im.StandInTest;

import java.util.Collections;

import org.junit.Test;

public class SnsRequestTest extends StandInTest {

    @Test
    public void blockThenUnblock() {
        String uid = account(), blocked = account();
        assertEquals("OK", SnsRequest.addBlack(uid, Lists.newArrayList(blocked)).getActionStatus());
        // A blocked sender gets a FAIL reply, not an exception.
        assertEquals("FAIL", ChatRequest.sendTextForUser("hi", blocked, uid, false).getActionStatus());
        SnsRequest.delBlack(uid, Lists.newArrayList(blocked));
        assertEquals("OK", ChatRequest.sendTextForUser("hi", blocked, uid, false).getActionStatus());
    }

    @Test(expected = IllegalArgumentException.class)
    public void addBlackRefusesEmptyList() {
        // An empty list is refused on the client side.
        SnsRequest.addBlack(account(), Collections.<String>emptyList());
    }
}
