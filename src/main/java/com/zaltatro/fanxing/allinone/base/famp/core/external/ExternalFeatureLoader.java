/*
 * Obtains host-supplied features for mini programs. The first request dispatches
 * pGetExternalFeatureProvider, creates the returned class name by reflection and caches it as the
 * FeatureProvider; later requests reuse the cached provider. loadFeature then asks the provider
 * for a named feature and reports the result through a callback, and its failure paths report code
 * 100003. getFeature wraps loadFeature in a short blocking wait for callers that need the value
 * directly.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalFeatureLoader {
    /**
     * Null until the first successful fetch. It is set only inside fetchProvider's dispatch
     * callback and is reused by all later loads.
     */
    private FeatureProvider provider;

    public <T extends ExternalFeature> T getFeature(String name) {
        // Either callback counts the latch down, which releases the wait below.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback pass the feature back, because captured
        // locals must be final.
        final Object[] featureRef = new Object[1];
        loadFeature(name, new com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<T>() {
            @Override
            public void onSuccess(T t) {
                featureRef[0] = t;
                latch.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                latch.countDown();
            }
        });
        // Waits only briefly; returns null if the feature is not ready in time
        try {
            // When the provider is cached, the callback runs synchronously, the latch is already
            // at zero and the wait returns at once. If an interrupt or a timeout occurs,
            // featureRef stays empty and the method returns null.
            latch.await(50, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // ignore
        }
        // Unchecked cast: a feature of the wrong type surfaces as a ClassCastException where the
        // caller assigns it.
        return (T) featureRef[0];
    }

    public <T extends ExternalFeature> void loadFeature(final String name, final com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<T> callback) {
        fetchProvider(new com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof FeatureProvider) {
                    FeatureProvider p = (FeatureProvider) obj;
                    ExternalFeature f = p.getExternalFeature(name);
                    if (f != null) {
                        // An exception from the callback's onSuccess is caught and falls through
                        // to fail, so the same callback then also gets onFail.
                        try {
                            if (callback != null) {
                                callback.onSuccess((T) f);
                            }
                            return;
                        } catch (Exception e) {
                            // fallthrough
                        }
                    }
                    fail(callback);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                fail(callback);
            }

            private void fail(com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<T> cb) {
                if (cb != null) {
                    cb.onFail(100003, "不支持调用此Api");
                }
            }
        });
    }

    private void fetchProvider(final com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<Object> callback) {
        // Reads the field once into a local, so the null check and the use see the same reference.
        FeatureProvider cached = this.provider;
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("api_app_id", "default");
        } catch (JSONException e) {
            // ignore
        }
        // The host app answers with the class name of its feature provider
        com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPApiDispatcher.dispatch("pGetExternalFeatureProvider", params, new com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (!(obj instanceof String)) {
                    fail(callback);
                    return;
                }
                try {
                    String className = (String) obj;
                    // Needs an accessible no-argument constructor. A missing class or a failed
                    // instantiation lands in the catch below and goes to fail.
                    Object instance = Class.forName(className).newInstance();
                    // If the new object is not a FeatureProvider, provider stays null on a first
                    // fetch, so the call fails.
                    if (instance instanceof FeatureProvider) {
                        provider = (FeatureProvider) instance;
                    }
                    if (provider != null) {
                        if (callback != null) {
                            callback.onSuccess(provider);
                        }
                    } else {
                        fail(callback);
                    }
                } catch (Exception e) {
                    fail(callback);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                fail(callback);
            }

            private void fail(com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback<Object> cb) {
                if (cb != null) {
                    cb.onFail(100003, "不支持调用此Api");
                }
            }
        });
    }
}
