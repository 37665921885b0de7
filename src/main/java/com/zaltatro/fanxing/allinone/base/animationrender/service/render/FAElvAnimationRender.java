/*
 * Plays an FAElv animation in a GL surface view added to a root ViewGroup, with the config's MP4
 * played as a backend. start resolves the config model and creates the surface view unless only
 * the backend is wanted. When no view exists, start calls processNext, which posts MP4 playback
 * through MP4AnimationRender to the main thread and forwards its callbacks to the stored callback.
 * An engine error or finish releases the surface view and then calls processNext too, so the MP4
 * follows the engine either way. Dynamic config, the HTTP provider and the index processors must
 * be set before start to reach the view or the MP4 render.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.MultiResourceIndexProcessor;
import com.zaltatro.fanxing.allinone.base.animationrender.service.faelv.bean.FAELVConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.PreprocessorManager;
import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.zaltatro.fanxing.allinone.base.facore.log.FALogger;
import com.zaltatro.fanxing.allinone.base.faelv.FAElvEngine;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.zaltatro.fanxing.allinone.base.faelv.network.NetworkCallback;
import com.zaltatro.fanxing.allinone.base.faelv.view.FAElvGLSurfaceView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FAElvAnimationRender implements FAElvRender, NoProguard {

    private static final String TAG = "FAElvAnimationRender";

    private final ViewGroup mRootView;
    private FAElvGLSurfaceView mFAElvSurfaceView;
    private MP4Render mMP4Render;
    private AnimationCallback callback;
    private FAELVConfigModel faelvConfigModel;
    private Handler mMainHandler;
    private Map<String, String> mConfigMap;
    private boolean mOnlyPlayBackend;
    private RenderExtCallback mExtCallback;
    private HttpRequestProvider mHttpRequestProvider;
    private MultiResourceIndexProcessor multiResourceIndexProcessor;
    private Map<Class, MultiResourceIndexProcessor> mMixMultiResourceIndexProcessorMap = new ConcurrentHashMap<>();

    /**
     * The main-thread Handler posts processNext work and the script loading that follows engine
     * readiness.
     */
    public FAElvAnimationRender(ViewGroup viewGroup) {
        this.mRootView = viewGroup;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Both values are stored before delegating, because the three-argument start reads
     * mOnlyPlayBackend and the engine callbacks read mExtCallback. They stay in effect for later
     * three-argument starts.
     */
    @Override
    public void start(RenderSource renderSource, int repeatCount, boolean onlyPlayBackend, AnimationCallback animationCallback, RenderExtCallback extCallback) {
        mExtCallback = extCallback;
        mOnlyPlayBackend = onlyPlayBackend;
        start(renderSource, repeatCount, animationCallback);
    }

    @Override
    public void setHttpRequestProvider(HttpRequestProvider provider) {
        this.mHttpRequestProvider = provider;
    }

    @Override
    public void setDynamicConfig(Map<String, String> configMap) {
        // Entries are merged into the gameInfo JSON when the surface view is created, so later
        // changes do not affect a view that already exists.
        this.mConfigMap = configMap;
    }

    @Override
    public void setMultiResourceIndexProcessor(MultiResourceIndexProcessor multiResourceIndexProcessor) {
        this.multiResourceIndexProcessor = multiResourceIndexProcessor;
    }

    /**
     * Processors keyed by class are copied into each new MP4 render in playMp4Animation.
     */
    public void setMixMultiResourceIndexProcessor(Class<?> cls, MultiResourceIndexProcessor multiResourceIndexProcessor) {
        mMixMultiResourceIndexProcessorMap.put(cls, multiResourceIndexProcessor);
    }

    @Override
    public void start(RenderSource renderSource, int repeatCount, AnimationCallback animationCallback) {
        // A config carried by the source wins. Otherwise a model from an earlier start is reused,
        // and only when none exists is it loaded from dirPath.
        if (renderSource.config instanceof FAELVConfigModel) {
            this.faelvConfigModel = (FAELVConfigModel) renderSource.config;
        } else if (faelvConfigModel == null) {
            this.faelvConfigModel = PreprocessorManager.getInstance().loadConfig(renderSource.dirPath, FAELVConfigModel.class);
        }
        if (faelvConfigModel == null) {
            if (animationCallback != null) {
                animationCallback.onError(new AnimationRenderException(2, new IllegalArgumentException("faelvConfigModel not found!")));
            }
            return;
        }
        // The callback is stored only after a config is found, so a missing config is reported to
        // the passed callback without replacing the stored one.
        this.callback = animationCallback;

        if (!mOnlyPlayBackend) {
            initFAElvSurfaceView(faelvConfigModel);
        }

        // Covers backend-only mode and the early returns in initFAElvSurfaceView, such as a null
        // root view or gameInfo that is not valid JSON.
        if (mFAElvSurfaceView == null) {
            processNext();
        }
    }

    /**
     * When playBackend returns false because the config has no MP4 part, the stored callback gets
     * an error with code 1.
     */
    private void processNext() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!playBackend()) {
                    if (callback != null) {
                        callback.onError(new AnimationRenderException(1, new RuntimeException("FAElvSurfaceView create error")));
                    }
                }
            }
        });
    }

    private void initFAElvSurfaceView(final FAELVConfigModel configModel) {
        if (mRootView == null || configModel == null) {
            return;
        }

        String jsonConfig = null;
        // Every dynamic config entry is put into the gameInfo object, replacing keys of the same
        // name. For example, {"a":1} with map {b:"2"} becomes {"a":1,"b":"2"}. Invalid JSON stops
        // view creation.
        if (configModel.elvesConfig != null && !TextUtils.isEmpty(configModel.elvesConfig.gameInfo)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(configModel.elvesConfig.gameInfo);
                if (mConfigMap != null) {
                    for (Map.Entry<String, String> entry : mConfigMap.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }

                jsonConfig = jsonObject.toString();
            } catch (Exception e) {
                return;
            }
        }

        final String finalConfigJson = jsonConfig;
        FALogger.log(TAG, "FAElvAnimationRender initFAElvSurfaceView finalConfigJson:" + finalConfigJson);

        try {
            mFAElvSurfaceView = new FAElvGLSurfaceView(mRootView.getContext());
            // On ready, the engine is initialised with the config path and then given the merged
            // JSON. The two scripts are loaded on the main thread, Elves.js before index.js. The
            // null checks skip this work if the view was released in between.
            mFAElvSurfaceView.setEngineCallback(new FAElvGLSurfaceView.ReadyCallback() {
                @Override
                public void onReady() {
                    if (mFAElvSurfaceView == null) {
                        return;
                    }
                    mFAElvSurfaceView.initEngine(configModel.path, "");
                    if (!TextUtils.isEmpty(finalConfigJson)) {
                        mFAElvSurfaceView.setJsonConfig(finalConfigJson);
                    }

                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mFAElvSurfaceView == null) {
                                return;
                            }
                            mFAElvSurfaceView.loadJavaScript("faelv/android/Elves.js");
                            mFAElvSurfaceView.loadJavaScript("index.js");
                            FALogger.log(TAG, "FAElvAnimationRender loadJavaScriptFile end");
                        }
                    });
                }
            });
            // Both onError2 and onFinish2 release the view and continue with processNext. onError2
            // first reports the code through onDegrade, and onFinish2 first passes the finish info
            // on.
            mFAElvSurfaceView.setEngineCallback(new FAElvEngine.EngineCallback() {
                @Override
                public void onLoadSuccess2() {
                    FALogger.log(TAG, "FAElvAnimationRender onLoadSuccess");
                    showViewFadeIn();
                }

                @Override
                public void onError2(int i) {
                    FALogger.log(TAG, "FAElvAnimationRender onError errorCode:" + i);
                    if (mExtCallback != null) {
                        mExtCallback.onDegrade(i);
                    }
                    releaseElvSurfaceView();
                    processNext();
                }

                @Override
                public void onFinish2(String callbackInfo) {
                    FALogger.log(TAG, "FAElvAnimationRender onFinish callbackInfo:" + callbackInfo);
                    if (mExtCallback != null) {
                        mExtCallback.onFinishInfo(callbackInfo);
                    }
                    releaseElvSurfaceView();
                    processNext();
                }
            });
            // A request is forwarded only when both the model and the provider exist; otherwise
            // this class never calls the NetworkCallback.
            mFAElvSurfaceView.setNetworkHandler(new FAElvEngine.NetworkHandler() {
                @Override
                public void handleRequest(long requestId, FAElvHttpRequestModel model, NetworkCallback callback) {
                    FALogger.log(TAG, "FAElvAnimationRender request  model:" + model);
                    if (model != null && mHttpRequestProvider != null) {
                        mHttpRequestProvider.request(requestId, model, callback);
                    }
                }
            });

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills the root in both
            // directions.
            mRootView.addView(mFAElvSurfaceView, -1, -1);
        } catch (Exception e) {
        }
    }

    private void showViewFadeIn(){
    }

    /**
     * Gives false only when there is no MP4 config, because playMp4Animation returns true once
     * playback is started.
     */
    private boolean playBackend() {
        return isMP4Backend() && playMp4Animation();
    }

    private boolean isMP4Backend() {
        FALogger.log(TAG, "FAElvAnimationRender isMP4Backend:" + (faelvConfigModel.mp4ConfigModel != null));
        return faelvConfigModel != null && faelvConfigModel.mp4ConfigModel != null;
    }

    /**
     * Any previous MP4 render is released and a new one is created for each call. It plays once,
     * and its dirPath is the parent of the MP4 path; for example, /a/b/anim.mp4 gives /a/b. Errors
     * are wrapped with code 3, and onRepeat is not forwarded.
     */
    private boolean playMp4Animation() {
        FALogger.log(TAG, "FAElvAnimationRender playMp4Animation");
        if (mMP4Render != null) {
            mMP4Render.release();
        }
        mMP4Render = new MP4AnimationRender(mRootView);
        RenderSource renderSource = new RenderSource();
        renderSource.config = faelvConfigModel.mp4ConfigModel;
        renderSource.dirPath = new File(faelvConfigModel.mp4ConfigModel.path).getParent();
        mMP4Render.setResourceIndexProcessor(multiResourceIndexProcessor);
        if (!mMixMultiResourceIndexProcessorMap.isEmpty()) {
            for (Map.Entry<Class, MultiResourceIndexProcessor> entry : mMixMultiResourceIndexProcessorMap.entrySet()) {
                mMP4Render.addMixResourceIndexProcessor(entry.getKey(), entry.getValue());
            }
        }
        mMP4Render.start(renderSource, 1, new AnimationCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinishing() {
                if (callback != null) {
                    callback.onFinishing();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(AnimationRenderException exception) {
                if (callback != null) {
                    callback.onError(new AnimationRenderException(3, exception));
                }
            }

            @Override
            public void onRepeat() {
            }
        });
        return true;
    }

    @Override
    public void stop() {
        FALogger.log(TAG, "FAElvAnimationRender stop");
        releaseElvSurfaceView();
        if (mMP4Render != null) {
            mMP4Render.stop();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setCallback(AnimationCallback animationCallback) {
        this.callback = animationCallback;
    }

    @Override
    public void setVisible(boolean b) {
        FALogger.log(TAG, "FAElvAnimationRender setVisible:" + b);
        if (mFAElvSurfaceView != null) {
            // Hidden means GONE, so the view also gives up its layout space.
            mFAElvSurfaceView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        if (mMP4Render != null) {
            mMP4Render.setVisible(b);
        }
    }

    @Override
    public void release() {
        FALogger.log(TAG, "FAElvAnimationRender release");
        releaseElvSurfaceView();
        if (mMP4Render != null) {
            mMP4Render.release();
        }
    }

    /**
     * The engine is released at once, but removal from the root is posted. The field is cleared
     * only if it still points to this view, so a view created by a later start in the meantime is
     * kept.
     */
    private void releaseElvSurfaceView(){
        if (mFAElvSurfaceView != null) {
            final FAElvGLSurfaceView view = mFAElvSurfaceView;
            view.release();
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeView(view);
                    if (mFAElvSurfaceView == view) {
                        mFAElvSurfaceView = null;
                    }
                }
            });
        }
    }

    @Override
    public void addLoops(int i) {

    }
}
