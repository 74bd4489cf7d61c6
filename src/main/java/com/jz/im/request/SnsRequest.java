/*
 * Adds accounts to, or removes them from, a sender's blacklist through the "sns" service's
 * black_list_add and black_list_delete commands, returning the parsed CommonResponse. Both methods
 * reject an empty uid list before any request is built, then send the whole list as To_Account in
 * one call.
 */
package com.jz.im.request;

import com.google.common.base.Preconditions;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.im.request.common.ImRequestHttpHelper;
import com.jz.im.request.common.RequestBody;
import com.jz.im.response.CommonResponse;

import java.util.List;
import java.util.Random;

public class SnsRequest {

    private static final String service = "sns";

    public static CommonResponse addBlack(String fromUid, List<String> blackUids) {
        // Guava's checkArgument throws IllegalArgumentException with this message when the list
        // fails the check, so no HTTP call is made.
        Preconditions.checkArgument(ArrayMapTools.isNotEmpty(blackUids), "blackUids不能为空");
        String command = "black_list_add";
        // This random only reaches the URL; it is not put in the body.
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of();
        request.set("From_Account", fromUid);
        request.set("To_Account", blackUids);

        return ImRequestHttpHelper.dealRequest(service, command, request, CommonResponse.class, random);
    }

    public static CommonResponse delBlack(String fromUid, List<String> blackUids) {
        Preconditions.checkArgument(ArrayMapTools.isNotEmpty(blackUids), "blackUids不能为空");
        String command = "black_list_delete";
        int random = new Random().nextInt(1000000000);
        RequestBody request = RequestBody.of();
        request.set("From_Account", fromUid);
        request.set("To_Account", blackUids);

        return ImRequestHttpHelper.dealRequest(service, command, request, CommonResponse.class, random);
    }

}
