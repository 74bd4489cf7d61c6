/*
 * Reads and updates member profiles in the profile service through ImRequestHttpHelper. One method
 * fetches the nickname, allow-type and image tags for a non-empty list of uids; the other sets one
 * member's nickname tag and rejects a blank uid or nickname before building the request. main
 * fetches two profiles and prints each member's uid, nickname and face URL.
 */
package com.jz.im.request;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.CommonResponse;
import com.jz.im.response.MemberMutilInfosResponse;
import com.jz.im.response.entity.MemberInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MemberRequest {
	
	private static final String service ="profile";
	
	/**
	 * Throws IllegalArgumentException on an empty uid list; the three tags in TagList are the only
	 * profile fields requested.
	 */
	public static MemberMutilInfosResponse mutilGetMemberInfos(List<String> uidList){
		Preconditions.checkArgument(ArrayMapTools.isNotEmpty(uidList), "uidList is required");
		String command = "portrait_get";
		RequestBody request = RequestBody.of().set("To_Account", uidList) .set("TagList", 
				Lists.newArrayList("Tag_Profile_IM_Nick" , "Tag_Profile_IM_AllowType", "Tag_Profile_IM_Image"));
		return ImRequestHttpHelper.dealRequest(service, command,request, MemberMutilInfosResponse.class);
	}
	
	public static CommonResponse modifyMemberNickName(String uid , String nickName){
		Preconditions.checkArgument(StringUtils.isNotBlank(uid), "uid is required");
		Preconditions.checkArgument(StringUtils.isNotBlank(nickName), "nickName is required");
		String command = "portrait_set";
		// ProfileItem is a list of Tag/Value maps; here it holds a single entry that sets
		// Tag_Profile_IM_Nick to nickName.
		RequestBody request = RequestBody.of().set("From_Account", uid) ;
		Map<String , String> infoMap = Maps.newHashMap();
		infoMap.put("Tag", "Tag_Profile_IM_Nick");
		infoMap.put("Value", nickName);
		List<Map<String , String>> ProfileItem = Lists.newArrayList();
		ProfileItem.add(infoMap);
		request.set("ProfileItem", ProfileItem) ;
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class);
	}
	
	
	public static void main(String [] args){
		MemberMutilInfosResponse memberMutilInfosResponse = mutilGetMemberInfos(Lists.newArrayList("wq1439872338799bj15935497errczukw" , "wq1439547272610bj66316209andczukw"));
		for(MemberInfo member : memberMutilInfosResponse.getMemberInfos()){
			System.out.println(member.getUid());
			System.out.println(member.getNickName());
			System.out.println(member.getFaceUrl());
		}
	}

}
