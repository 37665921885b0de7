/*
 * Each chrome event of the listener interface runs down a chain of overloads. Each step wraps the
 * caller's callback in the next form's type and calls the next overload, ending in a last form
 * that is empty, answers false or refuses. A subclass that overrides any step ends the chain there
 * unless it calls super, so the forms below it are not reached. The file-chooser event offers the
 * video-recording form first and falls to the plain chooser form only when that returns false. Two
 * private helpers turn a callback into the chrome ValueCallback type and a dialog callback into a
 * JsResult.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.net.Uri;
import android.view.View;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.AcceptTypesProvider;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.JsDialogCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.PromptResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.Quota;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ResultCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.PromptResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.QuotaStorage;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.GeoPermissionCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Storage;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResponder;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsPromptResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.JsResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.ValueCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.WebStorage;

/**
 * A page's chrome events in the engine's own terms (custom views, storage quota, JS dialogs, file
 * choosers, location prompts): the {@link WebViewWrapper} tells them here, and a subclass takes
 * over the ones it needs. By default a dialog is left to the engine and a file chooser is not
 * shown. The quota and prompt events are handed on, form after form, to the forms that the room
 * and balloon pages name, so a page takes over the form it names.
 */
public abstract class ChromeClientBase extends WebChromeClientWrapper {

    /** Called to leave the custom view that onShowCustomView showed. */
    public interface CustomViewCallback {
        /**
         * In the CustomViewCallback that the first onShowCustomView builds, this forwards to the
         * engine's hide callback, or does nothing when that callback was null.
         */
        void onCustomViewHidden();
    }

    @Override
    public void onShowCustomView(View view, final CustomViewHideCallback callback) {
        // Custom views with an orientation also arrive here, because WebChromeClientWrapper
        // forwards them to the two-argument form; the orientation is not passed on.
        onShowCustomView(view, new CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                if (callback != null) {
                    callback.onHide();
                }
            }
        });
    }

    /**
     * Empty, so the custom view is not shown and its hide callback is never called unless a
     * subclass does so.
     */
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, final Quota.QuotaCallback callback) {
        // The url, database identifier and total used quota are dropped, and only currentQuota and
        // estimatedSize go on. The updater is built even for a null callback, so the next form
        // always gets a non-null one, and an update then does nothing.
        onExceededDatabaseQuota(currentQuota, estimatedSize, new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                if (callback != null) {
                    callback.onQuota(newQuota);
                }
            }
        });
    }

    public void onExceededDatabaseQuota(long quota, long estimatedSize, final WebStorage.QuotaUpdater quotaUpdater) {
        // A null updater stays null here, so the last form can get a null callback when this form
        // is called directly with null.
        onExceededDatabaseQuota(quota, estimatedSize, quotaUpdater == null ? null : new H5Storage.QuotaCallback() {
            @Override
            public void updateQuota(long newQuota) {
                quotaUpdater.updateQuota(newQuota);
            }
        });
    }

    /** The quota stays as it is unless the subclass updates it. */
    public void onExceededDatabaseQuota(long quota, long estimatedSize, H5Storage.QuotaCallback callback) {
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, final Quota.QuotaCallback callback) {
        // Unlike the database chain, a null callback stays null through both steps, so on this
        // path the last form can get null.
        onReachedMaxAppCacheSize(requiredStorage, quota, callback == null ? null : new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                callback.onQuota(newQuota);
            }
        });
    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, final WebStorage.QuotaUpdater quotaUpdater) {
        onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater == null ? null : new QuotaStorage.Updater() {
            @Override
            public void updateQuota(long newQuota) {
                // Each update goes to quotaUpdater unchanged; the new quota is not compared with
                // requiredStorage.
                quotaUpdater.updateQuota(newQuota);
            }
        });
    }

    /** The cache keeps its quota unless the subclass updates it. */
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, QuotaStorage.Updater updater) {
    }

    @Override
    public boolean onJsAlert(WebViewWrapper view, String url, String message, JsDialogCallback callback) {
        // An alert callback that already is a JsResult is handed on as it is. Any other, null
        // included, becomes a JsResult whose confirm and cancel do nothing, so a subclass's answer
        // then does not reach callback.
        return onJsAlert(view, url, message, toJsResult(callback));
    }

    /** False leaves the alert to the engine. */
    public boolean onJsAlert(WebViewWrapper view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue,
                              final PromptResultCallback callback) {
        // A cancel is told to callback as onInput(null), the same as confirming null.
        return onJsPrompt(view, url, message, defaultValue, new JsPromptResult() {
            @Override
            public void confirm(String result) {
                if (callback != null) {
                    callback.onInput(result);
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.onInput(null);
                }
            }
        });
    }

    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, final JsPromptResult result) {
        // From here down each wrapper forwards only confirm, and a null result stays null at every
        // step.
        return onJsPrompt(view, url, message, defaultValue, result == null ? null : new JsResponder() {
            @Override
            public void confirm(String value) {
                result.confirm(value);
            }
        });
    }

    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, final JsResponder responder) {
        return onJsPrompt(view, url, message, defaultValue, responder == null ? null : new PromptResult() {
            @Override
            public void confirm(String value) {
                responder.confirm(value);
            }
        });
    }

    /** False leaves the prompt to the engine. */
    public boolean onJsPrompt(WebViewWrapper view, String url, String message, String defaultValue, PromptResult result) {
        return false;
    }

    @Override
    public void openFileChooser(final ResultCallback<Uri> callback, String acceptType, String capture) {
        // This wrapper is never null; when callback is null it drops the chosen Uri.
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                if (callback != null) {
                    callback.onResult(value);
                }
            }
        }, acceptType, capture);
    }

    /** The older engines' file chooser: by default only a video request is offered to onVideoAccept. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Every request goes on to onVideoAccept as it is; acceptType and capture are not checked
        // here.
        onVideoAccept(uploadMsg, acceptType, capture);
    }

    public void onVideoAccept(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // chromeCallback returns uploadMsg unwrapped when it already is a chrome ValueCallback,
        // and null as null.
        onVideoAccept(chromeCallback(uploadMsg), acceptType, capture);
    }

    /** Takes a video request of the older engines; the page gets no file unless a subclass answers. */
    public void onVideoAccept(com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<Uri> uploadMsg,
                              String acceptType, String capture) {
    }

    /** The older engines' plain file chooser, under the signing page's names; it shows nothing by default. */
    public void openFileChooser(com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<Uri> uploadMsg) {
    }

    @Override
    public boolean onShowFileChooser(WebViewWrapper view, final ResultCallback<Uri[]> callback, AcceptTypesProvider acceptTypes) {
        ValueCallback<Uri[]> valueCallback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                if (callback != null) {
                    callback.onResult(value);
                }
            }
        };
        // An acceptTypes that already is a FileChooserParams is reused. Otherwise its accept
        // types, or null for a null provider, are copied into new params with 0 as the second
        // argument.
        FileChooserParams params = acceptTypes instanceof FileChooserParams ? (FileChooserParams) acceptTypes
                : new FileChooserParams(acceptTypes != null ? acceptTypes.getAcceptTypes() : null, 0);
        // The || short-circuits: when recordVideoForApi21 returns true, the chooser form is not
        // called. With both defaults false, no chooser is shown and false is returned.
        return recordVideoForApi21(view, valueCallback, params) || onShowFileChooser(view, valueCallback, params);
    }

    public boolean recordVideoForApi21(WebViewWrapper view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // Both the callback and the params are converted to their chrome types before the last
        // form is called.
        return recordVideoForApi21(view, chromeCallback(filePathCallback),
                com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.FileChooserParams.of(params));
    }

    /** Takes a file input that records a video; false lets onShowFileChooser have it. */
    public boolean recordVideoForApi21(WebViewWrapper view,
                                       com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<Uri[]> filePathCallback,
                                       com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.FileChooserParams params) {
        return false;
    }

    /** False: no chooser is shown and the page gets no file. */
    public boolean onShowFileChooser(WebViewWrapper view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   final com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.GeoPermissionCallback callback) {
        // The engine's callback is wrapped even when it is null; the wrapper then drops the
        // answer.
        onGeolocationPermissionsShowPrompt(origin, new GeoPermissionCallback() {
            @Override
            public void allow(String originArg, boolean allow, boolean retain) {
                if (callback != null) {
                    callback.invoke(originArg, allow, retain);
                }
            }
        });
    }

    /** The location is refused unless a subclass asks the user. */
    public void onGeolocationPermissionsShowPrompt(String origin, GeoPermissionCallback callback) {
        if (callback != null) {
            // Refused with retain false, so the refusal is not asked to be kept for later prompts
            // from the origin.
            callback.allow(origin, false, false);
        }
    }

    /**
     * The instanceof check covers only the raw type, so the cast to the generic chrome type is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T> com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<T> chromeCallback(
            final ValueCallback<T> callback) {
        // Null and a callback that already is a chrome ValueCallback are returned as they are, so
        // null stays null and nothing is wrapped twice.
        if (callback == null || callback instanceof com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback) {
            return (com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<T>) callback;
        }
        return new com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome.ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
                callback.onReceiveValue(value);
            }
        };
    }

    private static JsResult toJsResult(final JsDialogCallback callback) {
        if (callback instanceof JsResult) {
            return (JsResult) callback;
        }
        // Null lands here too, since instanceof is false for null.
        return new JsResult() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }
        };
    }
}
