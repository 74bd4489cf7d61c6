/*
 * Checks profile reads and nick changes through MemberRequest, and the arguments it rejects with
 * IllegalArgumentException before any reply comes into play.
 */
package com.jz.im.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.Lists;
import com.jz.im.StandInTest;
import com.jz.im.response.MemberMutilInfosResponse;
import com.jz.im.response.entity.MemberInfo;

import java.util.Collections;

import org.junit.Test;

public class MemberRequestTest extends StandInTest {

    @Test
    public void readProfilesNamesMissingAccount() {
        String uid = account();
        MemberMutilInfosResponse response = MemberRequest.mutilGetMemberInfos(Lists.newArrayList(uid, "missing" + uid));
        MemberInfo info = response.getMemberInfos().get(0);
        assertEquals(uid, info.getUid());
        assertEquals("nick-" + uid, info.getNickName());
        // The missing account still gets an entry at its request position, but with no nick.
        assertNull(response.getMemberInfos().get(1).getNickName());
        // Accounts without a profile are also listed as failed, in request order.
        assertEquals(Lists.newArrayList("missing" + uid), response.getFailAccounts());
    }

    @Test
    public void modifyNickNameThenReadBack() {
        String uid = account();
        assertEquals("OK", MemberRequest.modifyMemberNickName(uid, "new nick").getActionStatus());
        assertEquals("new nick", MemberRequest.mutilGetMemberInfos(Lists.newArrayList(uid)).getMemberInfos().get(0).getNickName());
    }

    @Test
    public void argumentChecks() {
        // An empty list, a blank uid (a single space counts) and an empty nick all throw.
        assertThrows(IllegalArgumentException.class, () -> MemberRequest.mutilGetMemberInfos(Collections.<String>emptyList()));
        assertThrows(IllegalArgumentException.class, () -> MemberRequest.modifyMemberNickName(" ", "nick"));
        assertThrows(IllegalArgumentException.class, () -> MemberRequest.modifyMemberNickName("uid", ""));
    }
}
