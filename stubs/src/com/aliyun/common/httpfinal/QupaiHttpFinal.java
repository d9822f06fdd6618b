// Stand-in for the Qupai SDK's http setup (not served here): it builds the SDK's OkHttp client.
package com.aliyun.common.httpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal instance = new QupaiHttpFinal();
    private OkHttpClient client;

    public static QupaiHttpFinal getInstance() {
        return instance;
    }

    public void initOkHttpFinal() {
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
    }
}
