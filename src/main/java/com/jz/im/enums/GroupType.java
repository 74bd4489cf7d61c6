/*
 * Lists group kinds; each constant stores the same text as its name in type.
 */
package com.jz.im.enums;

public enum GroupType {
	Public("Public"),   //公开群
	Private("Private"), //私密群
	ChatRoom("ChatRoom"), //聊天室
	AVChatRoom("AVChatRoom"), //直播聊天室
	BChatRoom("BChatRoom"); //在线成员广播大群
	
	public String type;
	
	private GroupType(String type){
		this.type = type;
	}
	
}
