/*
 * Posts ad lifecycle events as form fields to the report URL from AppConfig. Every public report
 * method forwards to send with an event name and key/value pairs; send builds the request on the
 * caller's thread and queues the network call on one background thread, so events leave in call
 * order. Only reportRewardEvent passes a callback, which gets the parsed answer or a failure on
 * the main thread; for the other events the answer is read and dropped.
 */
package com.velvarix.xibaolai.advert.gm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velvarix.xibaolai.bean.BaseData;
import com.velvarix.xibaolai.config.AppConfig;
import com.vise.xsnow.http.callback.ACallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends ad events to the app's report server, one at a time and in order.
 */
public class AdReporter {
    private static final AdReporter instance = new AdReporter();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single worker thread: requests run one after another in submission order, and a slow call
     * holds up every later one.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static AdReporter getInstance() {
        return instance;
    }

    /**
     * Example: reportRequest("s", 4, "a", null) posts event=request, sessionId=s, adType=4, adId=a
     * and an empty taskId.
     */
    public void reportRequest(String sessionId, int adType, String adId, String taskId) {
        send("request", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "taskId", taskId);
    }

    public void reportLoaded(String sessionId, int adType, String adId, String taskId) {
        send("loaded", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "taskId", taskId);
    }

    public void reportLoadFail(String sessionId, int adType, String adId, String code, String message, String taskId) {
        send("load_fail", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "code", code,
                "message", message, "taskId", taskId);
    }

    public void reportShowError(String sessionId, int adType, String adId, String code, String message, String taskId) {
        send("show_error", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "code", code,
                "message", message, "taskId", taskId);
    }

    public void reportEvent(String sessionId, int adType, String adId, String taskId, String eventType, String ritId,
                            String ecpm, String biddingType, String platformName, String platformId) {
        send("event", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "taskId", taskId,
                "eventType", eventType, "ritId", ritId, "ecpm", ecpm, "biddingType", biddingType,
                "platformName", platformName, "platformId", platformId);
    }

    public void reportCustomEvent(String sessionId, int adType, String adId, String taskId, String eventType, String key,
                                  int status, String adnId, String adnName) {
        send("custom", null, "sessionId", sessionId, "adType", adType + "", "adId", adId, "taskId", taskId,
                "eventType", eventType, "key", key, "status", status + "", "adnId", adnId, "adnName", adnName);
    }

    /**
     * The server's answer, parsed into BaseData, goes to the callback on the main thread.
     */
    public void reportRewardEvent(String sessionId, int adType, String adId, String taskId, String eventType, String ritId,
                                  String ecpm, String biddingType, String platformName, String platformId,
                                  String transId, ACallback<BaseData> callback) {
        send("event", callback, "sessionId", sessionId, "adType", adType + "", "adId", adId, "taskId", taskId,
                "eventType", eventType, "ritId", ritId, "ecpm", ecpm, "biddingType", biddingType,
                "platformName", platformName, "platformId", platformId, "transId", transId);
    }

    /**
     * fields must alternate key then value; an odd count throws ArrayIndexOutOfBoundsException on
     * the caller's thread before anything is queued.
     */
    private void send(String event, ACallback<BaseData> callback, String... fields) {
        FormBody.Builder body = new FormBody.Builder().add("event", event);
        for (int i = 0; i < fields.length; i += 2) {
            // A null value becomes an empty field, so the key is still sent.
            body.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // The report URL is read now, at call time, so a changed report_url setting applies to the
        // next call even while earlier requests still wait in the queue.
        Request request = new Request.Builder().url(AppConfig.getInstance().getReportUrl()).post(body.build()).build();
        sender.execute(() -> {
            // try-with-resources closes the response in both outcomes; a missing body, a network
            // error or malformed JSON all land in the catch block.
            try (Response response = client.newCall(request).execute()) {
                BaseData data = new Gson().fromJson(response.body().string(), BaseData.class);
                if (callback != null) {
                    // Posting through a main-looper Handler puts the callback on the main thread,
                    // never on the worker.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(data));
                }
            } catch (Exception e) {
                if (callback != null) {
                    // Failures reach the callback with code -1 and the exception message;
                    // String.valueOf turns a null message into the text null.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFail(-1, String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
