/*
 * Sends signed JSON POST requests to the backend on a background pool and hands each ApiResult
 * back on the main thread. init stores the app id, secret and test flag that post embeds and
 * request signs, so it must run before login or createOrder. post wraps the caller's data in an
 * envelope with the device id, builds the URL from the api_url config property plus a path, and
 * queues request on the executor. request does the blocking HTTP exchange and never throws,
 * turning any failure into status 503.
 */
package net.draroren.android.base.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.draroren.android.base.config.ConfigManager;
import net.draroren.android.base.interfaces.ApiCallback;
import net.zenvenix.android.lib.core.codec.HashHelper;
import net.zenvenix.android.lib.core.task.execution.pool.CallbackThreadPoolExecutor;
import net.zenvenix.android.lib.core.task.execution.pool.NamedThreadFactory;
import net.zenvenix.android.lib.core.util.JsonHelper;
import net.zenvenix.android.lib.identity.device.DeviceIdGenerator;

import org.json.JSONObject;

/**
 * 后台接口客户端<br/>
 * 在线程池中POST JSON请求，结果回调到主线程
 */
public class ApiClient {
    private static ApiClient instance;

    /**
     * Two core and two maximum threads over an unbounded queue, so at most two requests run at
     * once and the rest wait in order.
     */
    private final CallbackThreadPoolExecutor executor = new CallbackThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(Thread.NORM_PRIORITY, "ymapi"));

    private String appId;
    private String appSecret;
    private boolean testMode;

    /**
     * Lazily builds one shared instance; synchronized so concurrent first calls cannot create two.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }

    public void login(Context context, int type, JSONObject data, ApiCallback callback) {
        post(context, "/login", type, data, callback);
    }

    public void createOrder(Context context, int type, int amount, String svrid, String callbackInfo, String roleId,
            String roleName, String roleLevel, int balance, String desc, ApiCallback callback) {
        JSONObject data = new JSONObject();
        JsonHelper.put(data, "amount", amount);
        JsonHelper.put(data, "svrid", svrid);
        JsonHelper.put(data, "callbackInfo", callbackInfo);
        JsonHelper.put(data, "roleId", roleId);
        JsonHelper.put(data, "roleName", roleName);
        JsonHelper.put(data, "roleLevel", roleLevel);
        JsonHelper.put(data, "balance", balance);
        JsonHelper.put(data, "desc", desc);
        post(context, "/order", type, data, callback);
    }

    private void post(Context context, String path, int type, JSONObject data, ApiCallback callback) {
        JSONObject body = new JSONObject();
        JsonHelper.put(body, "appid", appId);
        JsonHelper.put(body, "testmode", testMode);
        JsonHelper.put(body, "type", type);
        JsonHelper.put(body, "deviceid", new DeviceIdGenerator(context).getDeviceId());
        JsonHelper.put(body, "data", data);
        String url = ConfigManager.getInstance(context).getConfig().getProperty("api_url") + path;
        // Serialized on the caller's thread before queuing, so changes to data after this call do
        // not reach the request.
        String request = body.toString();
        // Bound to the main looper, so callback.onResult runs on the UI thread whatever thread
        // called post.
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            ApiResult result = request(url, request);
            main.post(() -> callback.onResult(result));
        });
    }

    private ApiResult request(String url, String body) {
        ApiResult result = new ApiResult();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The sign header is the MD5 hex of the exact body string followed by the secret, so
            // the bytes written below must match that string.
            connection.setRequestProperty("sign", HashHelper.hash(body + appSecret));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes the whole response a single token; an empty response
                // throws and ends as status 503.
                answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            // Missing keys fall back to 0, an empty string or null.
            result.setStatus(answer.optInt("status"));
            result.setMessage(answer.optString("message"));
            result.setErrorCode(answer.optInt("errorCode"));
            result.setData(answer.optJSONObject("data"));
        } catch (Exception e) {
            result.setStatus(503);
            result.setMessage(String.valueOf(e.getMessage()));
        }
        return result;
    }
}
