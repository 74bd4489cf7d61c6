package com.jz.im.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.jz.im.StandInTest;
import com.jz.im.enums.GroupType;
import com.jz.im.response.GroupListResponse;
import com.jz.im.response.entity.GroupInfo;
import com.jz.im.response.entity.JoinGroupMember;
import com.jz.im.response.entity.MemberGroupInfo;
import com.jz.im.response.entity.MemberRole;

import java.util.List;

import org.junit.Test;

public class GroupRequestTest extends StandInTest {

    /**
     * The owner becomes the first member, with role Owner, at creation; the varargs accounts are
     * then added as Member, and an empty list adds nobody.
     */
    private static String group(String owner, String... members) {
        String groupId = GroupRequest.createGroup(owner, GroupType.Public.type, "group of " + owner).getGroupId();
        GroupRequest.addMembers(groupId, Lists.newArrayList(members));
        return groupId;
    }

    @Test
    public void getGroupsByTypeAndPage() {
        // A null owner gives an ownerless ChatRoom with no members.
        String chatRoom = GroupRequest.createGroup(null, GroupType.ChatRoom.type, "room").getGroupId();
        String publicGroup = group(account());
        GroupListResponse rooms = GroupRequest.getGroups(0, 1000, GroupType.ChatRoom.type);
        assertTrue(rooms.getGroupIdList().contains(chatRoom));
        assertFalse(rooms.getGroupIdList().contains(publicGroup));
        // A limit of 1000 covers every group made in this run, so the page holds all TotalCount
        // ids.
        assertEquals(rooms.getTotalCount(), rooms.getGroupIdList().size());
        // A null type lists groups of every type.
        assertTrue(GroupRequest.getGroups(0, 1000, null).getGroupIdList().containsAll(Lists.newArrayList(chatRoom, publicGroup)));
        assertEquals(Lists.newArrayList(chatRoom), GroupRequest.getGroups(rooms.getTotalCount() - 1, 1, GroupType.ChatRoom.type).getGroupIdList());
    }

    @Test
    public void createGroupWithAndWithoutOwnerThenReadInfos() {
        String owner = account();
        String owned = GroupRequest.createGroup(owner, GroupType.Private.type, "owned").getGroupId();
        String free = GroupRequest.createGroup("", GroupType.Public.type, "free").getGroupId();
        List<GroupInfo> infos = GroupRequest.mutilGetGroupInfo(Lists.newArrayList(owned, free)).getGroupInfos();
        assertEquals("owned", infos.get(0).getName());
        assertEquals(owner, infos.get(0).getOwner_Account());
        assertEquals(GroupType.Private.type, infos.get(0).getType());
        // The owner counts as the only member.
        assertEquals(1, infos.get(0).getMemberNum());
        // The infos keep the order of the requested ids, so the second one is the ownerless group.
        assertNull(infos.get(1).getOwner_Account());
        assertEquals(0, GroupRequest.getGroupCurrentMembers(free).getMemberNum());
    }

    @Test
    public void addAndRemoveMembers() {
        String owner = account(), member = account();
        String groupId = group(owner);
        // The results follow the request order: the new member gets 1, the owner (already in) gets
        // 2, and the unknown account gets 0.
        List<JoinGroupMember> added = GroupRequest.addMembers(groupId, Lists.newArrayList(member, owner, "missing" + owner)).getMemberList();
        assertEquals(1, added.get(0).getResult());
        assertEquals(2, added.get(1).getResult());
        assertEquals(0, added.get(2).getResult());
        // Two members: the owner plus the new member, since the unknown account was not added.
        assertEquals(2, GroupRequest.getGroupCurrentMembers(groupId).getMemberNum());
        GroupRequest.delMembers(groupId, Lists.newArrayList(member));
        assertEquals(1, GroupRequest.getGroupCurrentMembers(groupId).getMemberNum());
    }

    @Test
    public void getGroupMembersWithAndWithoutRoleFilter() {
        String owner = account(), member = account();
        String groupId = group(owner, member);
        List<MemberRole> all = GroupRequest.getGroupMembers(groupId, 0, 10, null).getMemberList();
        // Members are listed in join order, so the owner comes first.
        assertEquals(owner, all.get(0).getAccount());
        assertEquals("Owner", all.get(0).getRole());
        assertEquals("Member", all.get(1).getRole());
        // Filtering by Member drops the owner.
        List<MemberRole> members = GroupRequest.getGroupMembers(groupId, 0, 10, Lists.newArrayList("Member")).getMemberList();
        assertEquals(1, members.size());
        assertEquals(member, members.get(0).getAccount());
    }

    @Test
    public void systemNoticesToAllOrToSome() {
        String owner = account(), member = account();
        String groupId = group(owner, member);
        GroupRequest.sendSystemMsgToAll(groupId, "to all");
        GroupRequest.sendSystemMsg(groupId, "to one", Lists.newArrayList(member));
        // The notice to all reaches both members; the targeted notice reaches only member.
        assertEquals(Lists.newArrayList("to all"), stub.notices(groupId, owner));
        assertEquals(Lists.newArrayList("to all", "to one"), stub.notices(groupId, member));
    }

    @Test
    public void groupMessageIsStored() {
        String groupId = group(account());
        assertEquals("OK", GroupRequest.sendCommonCustomMsg(groupId, "hello").getActionStatus());
        // Stored group messages keep the body as sent, here a single custom element.
        assertEquals("TIMCustomElem:hello", element(stub.groupMessages(groupId).get(0).getJSONArray("MsgBody"), 0));
    }

    @Test
    public void destroyGroupRemovesIt() {
        String owner = account();
        String groupId = group(owner);
        assertEquals("OK", GroupRequest.destroyGroup(groupId).getActionStatus());
        assertFalse(GroupRequest.getGroups(0, 1000, null).getGroupIdList().contains(groupId));
        // The joined list is built from the groups that remain, so destroying removes the group
        // from the owner's list too.
        assertTrue(GroupRequest.getMemberGroupInfo(owner, null).getGroupIdList().isEmpty());
        // Sending to a destroyed group gives a FAIL reply rather than an exception.
        assertEquals("FAIL", GroupRequest.sendCommonCustomMsg(groupId, "late").getActionStatus());
    }

    @Test
    public void memberGroupInfoWithAndWithoutType() {
        String owner = account(), member = account();
        String groupId = group(owner, member);
        // The ChatRoom makes owner a member of two groups while member stays in one, so get(0) for
        // member is the public group.
        GroupRequest.createGroup(owner, GroupType.ChatRoom.type, "room");
        GroupRequest.sendCommonCustomMsg(groupId, "unread");
        MemberGroupInfo info = GroupRequest.getMemberGroupInfo(member, null).getGroupIdList().get(0);
        assertEquals(groupId, info.getGroupId());
        assertEquals(GroupType.Public.type, info.getType());
        assertEquals("group of " + owner, info.getName());
        assertEquals(owner, info.getOwner_Account());
        assertEquals(2, info.getMemberNum());
        assertEquals("Member", info.getRole());
        assertEquals(1, info.getUnreadMsgNum());
        assertEquals(2, GroupRequest.getMemberGroupInfo(owner, null).getTotalCount());
        // With a type filter, only owner's ChatRoom counts.
        assertEquals(1, GroupRequest.getMemberGroupInfo(owner, GroupType.ChatRoom.type).getTotalCount());
    }

    @Test
    public void forbidThenUnForbid() {
        String owner = account(), member = account();
        String groupId = group(owner, member);
        GroupRequest.forbid(groupId, Lists.newArrayList(member));
        // A day ahead in seconds; the 60 s margin absorbs the time between the call and this line.
        long inADay = System.currentTimeMillis() / 1000 + 24 * 60 * 60;
        assertTrue(Math.abs(stub.muteEnd(groupId, member) - inADay) < 60);
        // A mute end of 0 means not muted.
        assertEquals(0, stub.muteEnd(groupId, owner));
        GroupRequest.unForbid(groupId, Lists.newArrayList(member));
        assertEquals(0, stub.muteEnd(groupId, member));
    }

    @Test
    public void retriesStopAtFirstOkOrRunOut() {
        String groupId = group(account());
        // Call counts are shared by the whole run, so the test compares against this baseline.
        int sends = stub.calls("send_group_msg");
        assertEquals("OK", GroupRequest.sendCommonCustomMsgRetry(groupId, "once", 3).getActionStatus());
        // One call only: the first OK ends the retries.
        assertEquals(sends + 1, stub.calls("send_group_msg"));
        assertEquals(1, stub.groupMessages(groupId).size());

        int notices = stub.calls("send_group_system_notification");
        assertEquals("FAIL", GroupRequest.sendSystemMsgRetry("missing" + groupId, "n", null, 3).getActionStatus());
        // A missing group fails every attempt, so all 3 tries are made.
        assertEquals(notices + 3, stub.calls("send_group_system_notification"));
        assertEquals("FAIL", GroupRequest.sendCommonCustomMsgRetry("missing" + groupId, "m", 2).getActionStatus());
        // Baseline plus 1 successful send plus 2 failed tries.
        assertEquals(sends + 3, stub.calls("send_group_msg"));
    }

    @Test
    public void retryCountChecks() {
        // Counts of 0 and 11 throw before any reply could matter, since the group "g" does not
        // exist.
        assertThrows(IllegalArgumentException.class, () -> GroupRequest.sendSystemMsgRetry("g", "m", null, 0));
        assertThrows(IllegalArgumentException.class, () -> GroupRequest.sendCommonCustomMsgRetry("g", "m", 11));
    }
}
