package com.jz.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jz.im.request.AccountRequest;
import com.jz.im.stub.ImServiceStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Base of the tests that call the stand-in IM service: it is started, and im.apiUrl set, before
 * any test class loads ImRequestHttpHelper.
 */
public abstract class StandInTest {

    protected static final ImServiceStub stub;

    static {
        try {
            // One stub per JVM: start() returns the running instance, so every test class shares
            // its state.
            stub = ImServiceStub.start();
        } catch (IOException e) {
            // A static initializer cannot throw the checked IOException.
            throw new UncheckedIOException(e);
        }
    }

    private static int last;

    /** Imports a new account, named uniquely, with the nick "nick-" + its uid. */
    protected static String account() {
        // The counter keeps uids apart when nanoTime repeats; the shared stub never forgets an
        // account.
        String uid = "user" + System.nanoTime() + "-" + ++last;
        AccountRequest.accountImport(uid, "nick-" + uid);
        return uid;
    }

    /** The MsgBody of the last message the account holds. */
    protected static JSONArray lastBody(String account) {
        List<JSONObject> received = stub.received(account);
        // Throws if the account has received nothing.
        return received.get(received.size() - 1).getJSONArray("MsgBody");
    }

    /** "MsgType:content" of one element, e.g. "TIMTextElem:hi". */
    protected static String element(JSONArray body, int i) {
        JSONObject element = body.getJSONObject(i);
        JSONObject content = element.getJSONObject("MsgContent");
        return element.getString("MsgType") + ":" + (content.containsKey("Text") ? content.getString("Text") : content.getString("Data"));
    }
}
