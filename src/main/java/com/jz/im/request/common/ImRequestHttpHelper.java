/*
 * Turns a service and command pair plus a RequestBody into an HTTP POST against the IM REST API,
 * using one pooled client shared by all callers in the process. The body is JSON from the shared
 * Gson instance, and the reply is returned raw or parsed by fastjson into the requested class.
 * Account settings sit in static fields that initTest overwrites for all later calls.
 */
package com.jz.im.request.common;

import com.alibaba.fastjson.JSON;
import com.jz.common.utils.json.GsonTools;

import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: im请求，封装为http请求
 */
public class ImRequestHttpHelper {

    private static Logger logger = LoggerFactory.getLogger(ImRequestHttpHelper.class);
    /**
     * Built once at class initialization, after the logger above, and reused for every request.
     */
    private static CloseableHttpClient client = initClient();

    private static CloseableHttpClient initClient() {
        // Keeps idle connections for 10 seconds whatever the server's Keep-Alive header says.
        ConnectionKeepAliveStrategy myStrategy = new ConnectionKeepAliveStrategy() {
            @Override
            public long getKeepAliveDuration(HttpResponse httpResponse, HttpContext httpContext) {
                return 10 * 1000;
            }
        };
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();
        // Total and per-route limits are both 100, so calls to one API host can use the whole
        // pool.
        connManager.setMaxTotal(100);
        connManager.setDefaultMaxPerRoute(100);
        // A call waits at most 5 seconds to connect or to lease a pooled connection, and 10 seconds
        // for each read of the reply.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(5 * 1000)
                .setConnectionRequestTimeout(5 * 1000)
                .setSocketTimeout(10 * 1000)
                .build();
        return HttpClients.custom()
                .setKeepAliveStrategy(myStrategy)
                .setConnectionManager(connManager)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    //im account app id，IM应用相关参数

    private static long sdkAppId = 0L;
    private static String sig = "YOUR_USER_SIG";

    private static final String identifier = "administrator";
    /**
     * Read once when the class loads, so the im.apiUrl system property only takes effect if set
     * before this class is first used.
     */
    private static final String apiUrl = System.getProperty("im.apiUrl", "https://console.tim.qq.com");
    private static final String apiVersion = "v4";
    private static boolean isLog = false;

    public static <T> T dealRequest(String service, String command, RequestBody requestBody, Class<T> clazz) {
        return dealRequest(service, command, requestBody, clazz, new Random().nextInt(1000000000));

    }

    public static <T> T dealRequest(String service, String command, RequestBody requestBody, Class<T> clazz, int random) {
        try {
            String url = new StringBuilder()
                    .append(apiUrl)
                    .append("/" + apiVersion)
                    .append("/" + service)
                    .append("/" + command).toString();

            // For example, service sns, command black_list_add and random 42 give apiUrl +
            // "/v4/sns/black_list_add?identifier=administrator&usersig=" + sig + "&sdkappid=" +
            // sdkAppId + "&random=42&contenttype=json".
            url += "?"
                    + "identifier="
                    + identifier
                    + "&usersig="
                    + sig
                    + "&sdkappid="
                    + sdkAppId
                    + "&random="
                    + random
                    + "&contenttype=json";
            String body = GsonTools.gson.toJson(requestBody);
            long start = System.currentTimeMillis();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new StringEntity(body, "utf-8"));
            HttpResponse httpResponse = client.execute(httpPost);
            String response = EntityUtils.toString(httpResponse.getEntity());
            // A String target returns the raw reply before timing is checked, so slow calls of
            // this kind are never logged.
            if(clazz==String.class){
                return  (T)response;
            }
            long last = System.currentTimeMillis() - start;
            // Elapsed time runs from before the POST to after the body is read; for example, 620
            // ms logs the warning.
            if (last > 500) {
                logger.warn("send im overtime:" + last + " ms");
            }
            if (isLog) {
                logger.warn("keepAlive send im cost:" + last + " ms");
                logger.info(response);
            }
            return JSON.parseObject(response, clazz);
        } catch (Exception e) {
            throw new RuntimeException("发送im消息异常", e);
        }
    }

    public static void initTest(){
        sig = "YOUR_TEST_USER_SIG";
        sdkAppId = 0L;
        isLog = true;
    }
}
