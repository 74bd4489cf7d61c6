/*
 * Wraps group operations of the group_open_http_svc service as static methods: listing, creating
 * and destroying groups, adding and removing members, reading group and member info, sending group
 * system and custom messages, and muting or unmuting members. Each method builds a RequestBody
 * under one command and hands it, with a response class, to ImRequestHttpHelper.dealRequest,
 * returning what that call returns. Optional fields are set only when their argument is non-blank
 * or non-empty. The two retry methods call their single-send counterpart in a loop until
 * ActionStatus equals OK.
 */
package com.jz.im.request;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.AddGroupMemberResponse;
import com.jz.im.response.CommonResponse;
import com.jz.im.response.GroupCreateResponse;
import com.jz.im.response.GroupListResponse;
import com.jz.im.response.GroupMemberNumResponse;
import com.jz.im.response.GroupMembersResponse;
import com.jz.im.response.GroupMutilInfosResponse;
import com.jz.im.response.MemberGroupInfosResponse;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupRequest {
	
	/**
	 * Used by the retry loops, and by sendCommonCustomMsg when logging is requested.
	 */
	private static Logger logger = LoggerFactory.getLogger(GroupRequest.class);
	
	private static final String service = "group_open_http_svc";

	//1. 获取群组列表
	public static GroupListResponse getGroups(int start , int limit , String groupType){
		String command = "get_appid_group_list";
		RequestBody request = RequestBody.of().set("Offset", start).set("Limit", limit);
		// isNoneBlank with one argument behaves like isNotBlank, so a null, empty or
		// whitespace-only groupType leaves the GroupType filter out.
		if(StringUtils.isNoneBlank(groupType)){
			request.set("GroupType", groupType);
		}
		return ImRequestHttpHelper.dealRequest(service, command,request, GroupListResponse.class);
	}
	
	//2. 创建群
	public static GroupCreateResponse createGroup(String ownerId , String groupType , String name){
		String command = "create_group";
		RequestBody request = RequestBody.of();
		// isNotEmpty, not isNotBlank, so a whitespace-only ownerId is still sent.
		if( StringUtils.isNotEmpty(ownerId)){
			request.set("Owner_Account", ownerId);
		}
		request.set("Type", groupType).set("Name", name);
		return ImRequestHttpHelper.dealRequest(service, command,request, GroupCreateResponse.class);
	}
	
	//3. 添加群成员
	public static AddGroupMemberResponse addMembers(String GroupId , List<String> uids){
		String command = "add_group_member";
		RequestBody request = RequestBody.of().set("GroupId", GroupId);
		List<Map<String, Object>> MemberList = Lists.newArrayList();
		for(String uid : uids){
			Map<String, Object> map = Maps.newHashMap();
			map.put("Member_Account", uid);
			MemberList.add(map);
		}
		request.set("MemberList", MemberList);
		return ImRequestHttpHelper.dealRequest(service, command,request, AddGroupMemberResponse.class);
	}
	
	//4. 删除群成员
	public static CommonResponse delMembers(String GroupId , List<String> uids){
		String command = "delete_group_member";
		// Silence is always 1 here, and the uid list is sent unchanged, unlike addMembers, which
		// wraps each id in a map.
		RequestBody request = RequestBody.of().set("GroupId", GroupId).set("Silence", 1).set("MemberToDel_Account", uids);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}

	//获获取多个群组信息
	public static GroupMutilInfosResponse mutilGetGroupInfo(List<String> groupIdList){
		String command = "get_group_info";
		RequestBody request = RequestBody.of().set("GroupIdList", groupIdList) ;
		return ImRequestHttpHelper.dealRequest(service, command,request, GroupMutilInfosResponse.class);
	}
	
	//5. 获取群成员数量
	public static GroupMemberNumResponse getGroupCurrentMembers(String groupId){
		String command = "get_group_info";
		Map<String, Object> ResponseFilter = Maps.newHashMap();
		ResponseFilter.put("GroupBaseInfoFilter", Lists.newArrayList("GroupId", "MemberNum"));
		RequestBody request = RequestBody.of().set("GroupIdList", Lists.newArrayList(groupId)).set("ResponseFilter", ResponseFilter);
		return ImRequestHttpHelper.dealRequest(service, command,request, GroupMemberNumResponse.class);
	}
	
	
	//6. 获取群成员------------------
	public static GroupMembersResponse getGroupMembers(String groupId , int start , int limit , List<String> roles){
		String command = "get_group_member_info";
		//roles 为null查全部
		RequestBody request = RequestBody.of().set("GroupId", groupId).set("MemberInfoFilter", 
				Lists.newArrayList("Account" , "Role")).set("Offset", start).set("Limit", limit);
		if(ArrayMapTools.isNotEmpty(roles)){
			request.set("MemberRoleFilter", roles);
		}
		return ImRequestHttpHelper.dealRequest(service, command,request, GroupMembersResponse.class);
	}
	
	//7. 发送系统消息
	public static CommonResponse sendSystemMsgToAll(String groupId , Object msg){
		// Passing null uids makes sendSystemMsg leave ToMembers_Account out.
		return sendSystemMsg(groupId, msg, null);
	}
	
	
	/**
	 * Calls sendSystemMsg up to times attempts, stops at the first response whose ActionStatus is
	 * OK, and returns the last response either way. With times = 3 and statuses FAIL then OK, the
	 * loop runs twice and returns the OK response. There is no pause between attempts.
	 */
	public static CommonResponse sendSystemMsgRetry(String groupId , Object msg ,  List<String> uids  , int times){
		// Throws IllegalArgumentException for times outside 1 to 10, so the loop body runs at
		// least once before response is returned.
		Preconditions.checkArgument(times > 0 && times <= 10 , "time must between 1~10");
		CommonResponse response = null;
		for(int i = 0 ; i < times ; i++){
			response = sendSystemMsg(groupId, msg, uids);
			// StringUtils.equals treats a null status as not OK rather than throwing.
			if(StringUtils.equals("OK", response.getActionStatus())){
				break;
			}
			// i is zero-based, so the first failed attempt logs need retry:0.
			logger.warn("need retry:" + i);
		}
		return response;
	}
	
	
	//8. 发送系统消息
	public static CommonResponse sendSystemMsg(String groupId , Object msg ,  List<String> uids ){
		String command = "send_group_system_notification";
		RequestBody request = RequestBody.of().set("GroupId", groupId);
		String message = null;
		if(msg instanceof String){
			message = (String)msg;
		}else{
			message = JSON.toJSONString(msg);
		}
		request.set("Content", message);
		if(ArrayMapTools.isNotEmpty(uids)){
			request.set("ToMembers_Account", uids) ;
		}
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}
	
	
	/**
	 * Uses the same bounded retry loop as sendSystemMsgRetry, but calls sendCommonCustomMsg with
	 * logging on, so the random of each attempt is logged.
	 */
	public static CommonResponse sendCommonCustomMsgRetry(String groupId , Object msg  , final int times){
		Preconditions.checkArgument(times > 0 && times <= 10 , "time must between 1~10");
		CommonResponse response = null;
		for(int i = 0 ; i < times ; i++){
			response = sendCommonCustomMsg(groupId, msg ,true);
			if(StringUtils.equals("OK", response.getActionStatus())){
				break;
			}
			logger.warn("need retry:" + i);
		}
		return response;
	}
	
	
	//9. 发送普通群消息
	public static CommonResponse sendCommonCustomMsg(String groupId , Object msg){
		// Delegates with isNeedLog false, so no random is logged.
		return sendCommonCustomMsg(groupId , msg , false);
	}
	
	//9. 发送普通群消息
	public static CommonResponse sendCommonCustomMsg(String groupId , Object msg , boolean isNeedLog){
		String command = "send_group_msg";
		int random =  new Random().nextInt(1000000000);
		if(isNeedLog){
			logger.info("random:" + random);
		}
		RequestBody request = RequestBody.of().set("GroupId", groupId).set("Random", random);
		String message = null;
		if(msg instanceof String){
			message = (String)msg;
		}else{
			message = JSON.toJSONString(msg);
		}
		Map<String , Object> map = Maps.newHashMap();
		Map<String , Object> innerMap = Maps.newHashMap();
		
		innerMap.put("Data", message); 
		map.put("MsgType", "TIMCustomElem");
		
		map.put("MsgContent", innerMap);
		List<Object> list = Lists.newArrayList(map);
		request.set("MsgBody", list);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}

	
	//10. 解散群
	public static CommonResponse destroyGroup(String groupId){
		String command = "destroy_group";
		RequestBody request = RequestBody.of().set("GroupId", groupId);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}
	
	//11. 获取成员群信息
	public static MemberGroupInfosResponse getMemberGroupInfo(String memberId , String groupType ){
		String command = "get_joined_group_list";
		
		Map<String, Object> ResponseFilter = Maps.newHashMap();
		ResponseFilter.put("GroupBaseInfoFilter", Lists.newArrayList("Type" , "Name", "Owner_Account" , "MemberNum"));
		ResponseFilter.put("SelfInfoFilter", Lists.newArrayList("Role","MsgFlag","UnreadMsgNum"));
		
		RequestBody request = RequestBody.of().set("Member_Account", memberId).set("ResponseFilter", ResponseFilter);
		if(StringUtils.isNotBlank(groupType)){
			request.set("GroupType", groupType);
		}
		return ImRequestHttpHelper.dealRequest(service, command,request, MemberGroupInfosResponse.class);
	}
	
	//禁言
	public static CommonResponse forbid(String groupId , List<String> uids){
		String command = "forbid_send_msg";
		RequestBody request = RequestBody.of().set("GroupId", groupId);
		// ShutUpTime is 60*60*24 = 86400, the number of seconds in a day.
		request.set("Members_Account", uids).set("ShutUpTime", 60 * 60 * 24);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}
	
	//解禁言
	public static CommonResponse unForbid(String groupId  , List<String> uids){
		// Uses the same forbid_send_msg command as forbid, with ShutUpTime 0 instead of 86400.
		String command = "forbid_send_msg";
		RequestBody request = RequestBody.of().set("GroupId", groupId);
		request.set("Members_Account", uids).set("ShutUpTime", 0);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}
	
	public static void main(String [] args){
	}

}
