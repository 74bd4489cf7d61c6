/*
 * Imports an account into the login service by sending its id and nickname through the shared
 * request helper; main runs one such import after test initialisation and prints the returned
 * status.
 */
package com.jz.im.request;

import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.CommonResponse;

public class AccountRequest {
	
	private static final String service = "im_open_login_svc";

	
	public static CommonResponse accountImport(String uid , String nickName){
		String command = "account_import";
		RequestBody request = RequestBody.of().set("Identifier", uid ).set("Nick", nickName);
		return ImRequestHttpHelper.dealRequest(service, command, request,CommonResponse.class);
	}
	
	
	public static void main(String[] args){
		
		ImRequestHttpHelper.initTest();
		
		CommonResponse commonResponse = accountImport("abcd", "睡不醒");
		
		System.out.println(commonResponse.getActionStatus());
		
	}
}
