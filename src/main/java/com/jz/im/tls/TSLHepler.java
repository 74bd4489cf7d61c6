/*
 * Helper that builds a Tencent Cloud user signature for one account from an app id, a secret and
 * an expiry in seconds.
 */
package com.jz.im.tls;

import com.tencentyun.TLSSigAPIv2;

/**
 * 腾讯云专用
 *
 */
public class TSLHepler {

    /**
     * 生成签名
     *
     * @param uid 用户帐号
     */
    public static String genTLSSig(String uid, long expireSec, long appId, String secret) {
        TLSSigAPIv2 tls = new TLSSigAPIv2(appId, secret);

        String usersig = tls.genSig(uid, expireSec);

        return usersig;
    }
}
