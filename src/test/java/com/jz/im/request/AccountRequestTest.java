/*
 * Imports an account with a non-ASCII nick and reads it back through the profile query, which
 * exercises UTF-8 in both the request and the reply.
 */
package com.jz.im.request;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.jz.im.StandInTest;

import org.junit.Test;

public class AccountRequestTest extends StandInTest {

    @Test
    public void accountImportThenNickComesBack() {
        String uid = "import" + System.nanoTime();
        assertEquals("OK", AccountRequest.accountImport(uid, "睡不醒").getActionStatus());
        assertEquals("睡不醒", MemberRequest.mutilGetMemberInfos(Lists.newArrayList(uid)).getMemberInfos().get(0).getNickName());
    }
}
