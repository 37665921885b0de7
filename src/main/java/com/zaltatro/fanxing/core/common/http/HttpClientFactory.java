/*
 * Static and instance entry points to the app's request builder. Every method that returns a
 * RequestAgent constructs a new one, so no two callers share request state. Some preset the method
 * (get, post) or the URL; the rest return a bare agent. The single Client instance is shared but
 * has no fields, and isSupportHttp2 always answers false.
 */
package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

/**
 * Hands out a fresh request builder for each call. The builder sends its request through the app's
 * network layer; the names below are the forms that the callers use.
 */
public class HttpClientFactory {
    /**
     * Created once when the class loads; getInstance and instance both return it, and since Client
     * has no fields, sharing it shares nothing.
     */
    private static final Client CLIENT = new Client();

    private HttpClientFactory() {
    }

    public static RequestAgent create() {
        return new RequestAgent();
    }

    public static RequestAgent newRequest() {
        return new RequestAgent();
    }

    public static RequestAgent newBuilder() {
        return new RequestAgent();
    }

    public static RequestAgent createRequest() {
        return new RequestAgent();
    }

    public static RequestAgent createRequestAgent() {
        return new RequestAgent();
    }

    public static RequestAgent newUserRequest() {
        return new RequestAgent();
    }

    public static RequestAgent newCommonRequest() {
        return new RequestAgent();
    }

    public static RequestAgent createCommonRequest() {
        return new RequestAgent();
    }

    public static RequestAgent defaultRequest() {
        return new RequestAgent();
    }

    public static RequestAgent platformRequest() {
        return new RequestAgent();
    }

    public static RequestAgent newReportRequest() {
        return new RequestAgent();
    }

    public static RequestAgent newLiteBuilder() {
        return new RequestAgent();
    }

    public static RequestAgent builder() {
        return new RequestAgent();
    }

    /**
     * The only static form that presets the method; callers still set the URL.
     */
    public static RequestAgent get() {
        return new RequestAgent().get();
    }

    public static RequestAgent getClient() {
        return new RequestAgent();
    }

    public static RequestAgent createArrayRequest() {
        return new RequestAgent();
    }

    public static RequestAgent createBytesRequest() {
        return new RequestAgent();
    }

    /** The HTTP stack under the agent (Apache HttpClient 4) speaks HTTP/1.1 only. */
    public static boolean isSupportHttp2() {
        return false;
    }

    public static Client getInstance() {
        return CLIENT;
    }

    public static Client instance() {
        return CLIENT;
    }

    /** The instance form of the factory: each call starts a new request. */
    public static class Client {
        /**
         * Each call gives an independent agent, so configuring one does not affect the next.
         */
        public RequestAgent newRequest() {
            return new RequestAgent();
        }

        public RequestAgent newBuilder() {
            return new RequestAgent();
        }

        public RequestAgent createAgent() {
            return new RequestAgent();
        }

        /**
         * Same as create(url), url(url) and setUrl(url): a new agent with the given string as its
         * URL.
         */
        public RequestAgent createRequest(String path) {
            return new RequestAgent().url(path);
        }

        public RequestAgent create(String url) {
            return new RequestAgent().url(url);
        }

        public RequestAgent url(String url) {
            return new RequestAgent().url(url);
        }

        public RequestAgent setUrl(String url) {
            return new RequestAgent().url(url);
        }

        public RequestAgent get() {
            return new RequestAgent().get();
        }

        public RequestAgent post() {
            return new RequestAgent().post();
        }

        /**
         * Sets the URL, then POST. The other presets set either the URL or the method, never both.
         */
        public RequestAgent post(String url) {
            return new RequestAgent().url(url).post();
        }
    }
}
