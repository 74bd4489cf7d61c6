/*
 * Builds one-to-one and batch message requests for the openim service and sends each through
 * ImRequestHttpHelper.dealRequest. Every method fills a RequestBody with a random number, the sync
 * flag, the sender, the receiver or receivers and a timestamp in seconds, then adds a MsgBody list
 * of custom and/or text elements. Most methods also attach OfflinePushInfo, whose Desc is a text
 * and whose Ext is a string or the JSON form of an object. Batch variants first reject an empty
 * receiver list. No state is shared between calls; each call builds its own maps.
 */
package com.jz.im.request;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.CommonResponse;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatRequest {
	
	/**
	 * Service name passed to dealRequest together with each method's command; every command in
	 * this class is either sendmsg or batchsendmsg.
	 */
	private static final String service = "openim";
	
	//发送一个公共自定义消息，文本用作离线推送描述
	public static CommonResponse sendMsgForUser(Object msg , Object offlineCustomMsg , String textMsg , String fromUid , String toUid , boolean isSyncFrom){
		String command = "sendmsg";
		// The value lies in 0 to 999999999 and is set as MsgRandom and also handed to dealRequest,
		// so the body and the helper call carry the same number; a new Random is created on each
		// call.
		int random = new Random().nextInt(1000000000);
		RequestBody request = RequestBody.of().set("MsgRandom", random);
		//isSyncFrom为true时同步给发送方
		request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
		request.set("From_Account", fromUid);
		request.set("To_Account", toUid);
		// Integer division turns milliseconds into whole seconds, so 12345 ms gives 12.
		request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
		String message = null;
		// A String is used as is so it is not quoted a second time; any other object, including
		// null, goes through JSON.toJSONString.
		if(msg instanceof String){
			message = (String)msg;
		}else{
			message = JSON.toJSONString(msg);
		}
		//消息
		Map<String , Object> map = Maps.newHashMap();
		Map<String , Object> innerMap = Maps.newHashMap();
		innerMap.put("Data", message);
		map.put("MsgType", "TIMCustomElem");
		map.put("MsgContent", innerMap);
		List<Object> list = Lists.newArrayList(map);
		request.set("MsgBody", list);
		
		//离线推送对象
		Map<String , Object> OfflinePushInfo = Maps.newHashMap();
		// PushFlag is fixed at 0 for every offline push built in this class.
		OfflinePushInfo.put("PushFlag", 0);
		OfflinePushInfo.put("Desc", textMsg);
		// Ext follows the same String-or-JSON rule as the message Data.
		OfflinePushInfo.put("Ext", offlineCustomMsg instanceof String  ? (String)offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
		request.set("OfflinePushInfo", OfflinePushInfo);

		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}
	
	
	//发送文本消息 
	public static CommonResponse sendTextForUser(String msg , String fromUid , String toUid , boolean isSyncFrom){
		String command = "sendmsg";
		int random = new Random().nextInt(1000000000);
		RequestBody request = RequestBody.of().set("MsgRandom", random);
		//isSyncFrom为true时同步给发送方
		request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
		request.set("From_Account", fromUid);
		request.set("To_Account", toUid);
		request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
		//消息
		Map<String , Object> map = Maps.newHashMap();
		Map<String , Object> innerMap = Maps.newHashMap();
		innerMap.put("Text", msg); 
		map.put("MsgType", "TIMTextElem");
		map.put("MsgContent", innerMap);
		List<Object> list = Lists.newArrayList(map);
		request.set("MsgBody", list);

		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}
	

	//只发送一对一消息和 离线推送 ， 只要公共自定义和文本对象
	public static CommonResponse sendCusAndTextMsgForUser(Object customMsg , Object offlineCustomMsg ,  String textMsg , String fromUid , String toUid , boolean isSyncFrom){
		String command = "sendmsg";
		int random = new Random().nextInt(1000000000);
		RequestBody request = RequestBody.of().set("MsgRandom", random);
		//isSyncFrom为true时同步给发送方
		request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
		request.set("From_Account", fromUid);
		request.set("To_Account", toUid);
		request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
		String message = null;
		if(customMsg instanceof String){
			message = (String)customMsg;
		}else{
			message = JSON.toJSONString(customMsg);
		}
		//消息1
		Map<String , Object> map1 = Maps.newHashMap();
		Map<String , Object> innerMap1 = Maps.newHashMap();
		innerMap1.put("Data", message); //公共自定义
		map1.put("MsgType", "TIMCustomElem");
		map1.put("MsgContent", innerMap1);
		//消息2
		Map<String , Object> map2 = Maps.newHashMap();
		Map<String , Object> innerMap2 = Maps.newHashMap();
		innerMap2.put("Text", textMsg); 
		map2.put("MsgType", "TIMTextElem");
		map2.put("MsgContent", innerMap2);
		// The list holds map1 then map2, so the custom element precedes the text element.
		List<Object> list = Lists.newArrayList(map1,map2);
		request.set("MsgBody", list);
		
		//离线推送对象
		Map<String , Object> OfflinePushInfo = Maps.newHashMap();
		OfflinePushInfo.put("PushFlag", 0);
		OfflinePushInfo.put("Desc", textMsg);
		OfflinePushInfo.put("Ext", offlineCustomMsg instanceof String  ? (String)offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
		request.set("OfflinePushInfo", OfflinePushInfo);

		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}

	
	//批量发送
	public static CommonResponse batchSendMsgForUser(Object msg , Object offlineCustomMsg  , String textMsg , String fromUid , List<String> toUids , boolean isSyncFrom){
		// Throws IllegalArgumentException before any request is built when toUids is not accepted
		// by ArrayMapTools.isNotEmpty.
		Preconditions.checkArgument(ArrayMapTools.isNotEmpty(toUids),"toUids不能为空");
		String command = "batchsendmsg";
		int random = new Random().nextInt(1000000000);
		RequestBody request = RequestBody.of().set("MsgRandom", random);
		request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
		request.set("From_Account", fromUid);
		// Unlike the single sends, To_Account is a list of ids here.
		request.set("To_Account", toUids);
		request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
		String message = null;
		if(msg instanceof String){
			message = (String)msg;
		}else{
			message = JSON.toJSONString(msg);
		}
		//消息
		Map<String , Object> map = Maps.newHashMap();
		Map<String , Object> innerMap = Maps.newHashMap();
		innerMap.put("Data", message); 
		map.put("MsgType", "TIMCustomElem");
		map.put("MsgContent", innerMap);
		List<Object> list = Lists.newArrayList(map);
		request.set("MsgBody", list);
		//离线推送对象
		Map<String , Object> OfflinePushInfo = Maps.newHashMap();
		OfflinePushInfo.put("PushFlag", 0);
		OfflinePushInfo.put("Desc", textMsg);
		OfflinePushInfo.put("Ext", offlineCustomMsg instanceof String  ? (String)offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
		request.set("OfflinePushInfo", OfflinePushInfo);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}
	
	//公共自定义 批量发送
	public static CommonResponse batchSendCusMsgAndOfflineExtForUser(Object customMsg , Object offlineCustomMsg , String offlineDesc , String fromUid , List<String> toUids , boolean isSyncFrom){
		Preconditions.checkArgument(ArrayMapTools.isNotEmpty(toUids),"toUids不能为空");
		String command = "batchsendmsg";
		int random = new Random().nextInt(1000000000);
		RequestBody request = RequestBody.of().set("MsgRandom", random);
		request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
		request.set("From_Account", fromUid);
		request.set("To_Account", toUids);
		request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
		//消息
		Map<String , Object> map = Maps.newHashMap();
		Map<String , Object> innerMap = Maps.newHashMap();
		innerMap.put("Data", (customMsg instanceof String ? (String)customMsg : JSON.toJSONString(customMsg))); 
		map.put("MsgType", "TIMCustomElem");
		map.put("MsgContent", innerMap);
		List<Object> list = Lists.newArrayList(map);
		request.set("MsgBody", list);
		//离线推送对象
		Map<String , Object> OfflinePushInfo = Maps.newHashMap();
		OfflinePushInfo.put("PushFlag", 0);
		OfflinePushInfo.put("Desc", offlineDesc);
		OfflinePushInfo.put("Ext", offlineCustomMsg instanceof String  ? (String)offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
		request.set("OfflinePushInfo", OfflinePushInfo);
		return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
	}
	
	//文本消息 批量发送
		public static CommonResponse batchSendTextMsgAndOfflineExtForUser(Object customMsg , Object offlineCustomMsg , String msg , String fromUid , List<String> toUids , boolean isSyncFrom){
			Preconditions.checkArgument(ArrayMapTools.isNotEmpty(toUids),"toUids不能为空");
			String command = "batchsendmsg";
			int random = new Random().nextInt(1000000000);
			RequestBody request = RequestBody.of().set("MsgRandom", random);
			request.set("SyncOtherMachine", isSyncFrom ? 1 : 2);
			request.set("From_Account", fromUid);
			request.set("To_Account", toUids);
			request.set("MsgTimeStamp", System.currentTimeMillis() / 1000);
			//消息1
			Map<String , Object> map1 = Maps.newHashMap();
			Map<String , Object> innerMap1 = Maps.newHashMap();
			innerMap1.put("Data", (customMsg instanceof String ? (String)customMsg : JSON.toJSONString(customMsg))); 
			map1.put("MsgType", "TIMCustomElem");
			map1.put("MsgContent", innerMap1);
			
			//消息2
			Map<String , Object> map2 = Maps.newHashMap();
			Map<String , Object> innerMap2 = Maps.newHashMap();
			innerMap2.put("Text", msg); 
			map2.put("MsgType", "TIMTextElem");
			map2.put("MsgContent", innerMap2);
			
			// Custom element first, text element second.
			List<Object> list = Lists.newArrayList(map1 , map2);
			
			request.set("MsgBody", list);
			//离线推送对象
			Map<String , Object> OfflinePushInfo = Maps.newHashMap();
			OfflinePushInfo.put("PushFlag", 0);
			OfflinePushInfo.put("Desc", msg);
			OfflinePushInfo.put("Ext", offlineCustomMsg instanceof String  ? (String)offlineCustomMsg : JSON.toJSONString(offlineCustomMsg));
			request.set("OfflinePushInfo", OfflinePushInfo);
			return ImRequestHttpHelper.dealRequest(service, command,request, CommonResponse.class, random);
		}

}
