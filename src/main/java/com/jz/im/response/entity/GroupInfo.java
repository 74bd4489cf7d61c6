package com.jz.im.response.entity;

/**
 *
 群基础信息的封装: get_group_info 应答中的一项, 字段同 MemberGroupInfo 的 GroupId, Type, Name,
 Owner_Account, MemberNum; 没有 SelfInfo, 所以 Role, MsgFlag, UnreadMsgNum 为空
 */
public class GroupInfo extends MemberGroupInfo {
}
