// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): its network
// client, which sends each request over HttpURLConnection on a worker thread.
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkClientImpl {

    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();
    private static final int TIMEOUT_MS = 30000;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the request; the callback gets the response, which stays readable until it returns,
     * or the exception that stopped the request. The priority is not used.
     */
    public void submit(final Request request, int priority, final NetworkCallBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod(request.getMethod().name());
                    byte[] body = request.getPostData();
                    if (request.getMethod() == Request.Method.POST && body != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                    response = request.initResponse(connection);
                    connection.getResponseCode();
                } catch (Exception e) {
                    if (response != null) {
                        response.close();
                    }
                    if (callback != null) {
                        callback.onException(e);
                    }
                    return;
                }
                try {
                    if (callback != null) {
                        callback.onResponse(request, response);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
