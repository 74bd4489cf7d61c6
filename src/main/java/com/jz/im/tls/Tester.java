/*
 * Command-line entry that prints a signature for the administrator account. main calls only
 * genOnlineSig; genTestSig differs just by its key.
 */
package com.jz.im.tls;

import com.tencentyun.TLSSigAPIv2;

public class Tester {

    public static void main(String[] args) throws Exception {
        // 要使用自己工程的 sdkappid 和私钥才有效, 验证 usersig 时会校验
        // 这里生成了一个测试用的签名档
        genOnlineSig(); //正式地址生成签名


    }

    /**
     * Uses print, not println, so no newline follows the printed signature.
     */
    public static void genTestSig() throws Exception {
        long appId = 0L;
        String key = "YOUR_TEST_SECRET_KEY";
        TLSSigAPIv2 api = new TLSSigAPIv2(appId, key);
        System.out.print(api.genSig("administrator", 311040000L));
    }

    public static void genOnlineSig() throws Exception {
        long appId = 0L;
        String key = "YOUR_ONLINE_SECRET_KEY";
        TLSSigAPIv2 api = new TLSSigAPIv2(appId, key);
        System.out.print(api.genSig("administrator", 311040000L));
    }

}
