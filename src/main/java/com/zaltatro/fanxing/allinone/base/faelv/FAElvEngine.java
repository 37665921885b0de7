/*
 * Wraps a native rendering engine behind a Java object that holds its native handle. The static
 * block loads two native libraries once per class, and if that fails the constructor throws.
 * Otherwise each public method passes the handle to a static native function. initialize creates
 * the handle, an audio manager and one native callback object. That object relays load, error and
 * finish events to the EngineCallback, hands network requests to the NetworkHandler and routes
 * audio commands to the audio manager. release and the network replies lock the same instance, so
 * a reply reaches native code only while the handle is still live.
 */
package com.zaltatro.fanxing.allinone.base.faelv;

import android.content.res.AssetManager;
import android.media.AudioManager;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.faelv.audio.FAElvAudioManager;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.zaltatro.fanxing.allinone.base.faelv.network.NetworkCallback;

import java.io.File;
import java.io.FilenameFilter;

public class FAElvEngine {

    /**
     * Set only by the static block; false when either library fails to load, and then the
     * constructor throws.
     */
    private static boolean loaded;

    static{
        try {
            // A failure on the first call skips the second; any Throwable, including a
            // missing-library error, is caught and leaves loaded false.
            System.loadLibrary("quickjs");
            System.loadLibrary("faelv");
            loaded = true;
        }catch (Throwable e){
            loaded = false;
        }
    }

    /**
     * -1 means no live engine, both before initialize and after release; each forwarding method
     * skips its native call while it holds -1.
     */
    private long nativeHandle = -1;
    private EngineCallback engineCallback;
    private NetworkHandler networkHandler;
    private FAElvAudioManager audioManager;

    /**
     * Must run before the other forwarding methods have any effect. The fallback font path is
     * resolved first because nativeInit takes it. The audio manager allows 10 loaded sounds on the
     * music stream.
     */
    public void initialize(final String baseDirectory, final AssetManager assetManager, final String entryFile, final float density){
        if(!loaded){
            return;
        }
        final String fallbackFontPath = getFallbackFontPath();
        nativeHandle = nativeInit(baseDirectory, assetManager, entryFile, fallbackFontPath, density);
        audioManager = new FAElvAudioManager(baseDirectory, 10, AudioManager.STREAM_MUSIC);
        // Registered right after nativeInit so the new handle has its callback; exceptions thrown
        // by the app's EngineCallback are swallowed here and do not propagate back into the native
        // caller.
        nativeSetCallback(nativeHandle, new FAElvEngineNativeCallback() {

            @Override
            public void onLoadSuccess() {
                try {
                    if (engineCallback != null) {
                        engineCallback.onLoadSuccess2();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(int error) {
                try {
                    if (engineCallback != null) {
                        engineCallback.onError2(error);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFinish(String result) {
                try{
                    if (engineCallback != null) {
                        engineCallback.onFinish2(result);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onNetwork(final long requestId, Object request) {
                try {
                    // Only FAElvHttpRequestModel requests are forwarded, and only while a handler
                    // is set; otherwise no success or error reply is sent back for that requestId.
                    if (networkHandler != null && request instanceof FAElvHttpRequestModel) {
                        FAElvHttpRequestModel requestModel = (FAElvHttpRequestModel) request;
                        networkHandler.handleRequest(requestId, requestModel, new NetworkCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // Locks the engine just as release does, so the handle cannot be
                                // freed between the -1 check and the native call; a reply arriving
                                // after release is dropped.
                                synchronized (FAElvEngine.this) {
                                    if(loaded && nativeHandle != -1) {
                                        nativeOnNetworkSuccess(nativeHandle, requestId, response);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code) {
                                synchronized (FAElvEngine.this) {
                                    if(loaded && nativeHandle != -1) {
                                        nativeOnNetworkError(nativeHandle, requestId, code);
                                    }
                                }
                            }
                        });
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onLoadAudio(String audioUrl) {
                if (audioManager != null) {
                    FaLogger.debug("FAElvEngine", "onLoadAudio path:" + audioUrl);
                    // The URL serves as both the lookup key and the file path, so play and pause
                    // later find the sound by the same string.
                    audioManager.load(audioUrl, audioUrl);
                }
            }

            @Override
            public void onPlayAudio(String audioUrl, float volume, boolean isLoop) {
                if (audioManager != null) {
                    FaLogger.debug("FAElvEngine", "onPlayAudio path:" + audioUrl + "   volume:" + volume + "  isLoop:" + isLoop);
                    audioManager.play(audioUrl, volume, isLoop);
                }
            }

            @Override
            public void onPauseAudio(String audioUrl) {
                if (audioManager != null) {
                    FaLogger.debug("FAElvEngine", "onPauseAudio path:" + audioUrl);
                    // Pausing is done by stopping the stream, so a later play starts the sound
                    // again from its beginning.
                    audioManager.stop(audioUrl);
                }
            }
        });
    }

    /**
     * Picks a system font path for nativeInit. Candidates in /system/fonts must be larger than 1
     * MiB (1,048,576 bytes) and must not contain Emoji, -Bold or -Italic in their names. Among
     * them, a name with CJK wins, then one with Sans, Serif or Roboto, then the first in listing
     * order. For example, NotoSansCJK-Regular.ttc and Roboto-Regular.ttf, both over 1 MiB, yield
     * the CJK file. Returns null when nothing qualifies or the listing throws.
     */
    public static String getFallbackFontPath() {
        try {
            File fontDir = new File("/system/fonts");
            File[] fontFiles = fontDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Checks are case-sensitive substring matches, so a lower-case emoji in a name
                    // is not excluded.
                    if(name==null
                            || name.contains("Emoji")
                            || name.contains("-Bold")
                            || name.contains("-Italic")){
                        return false;
                    }

                    File file = new File(dir, name);
                    if(file.exists() && file.length() > 1024 * 1024){//1M
                        FaLogger.debug("FAElvEngine", "getFallbackFontPath default font file name:" + name);
                        return true;
                    }

                    return false;
                }
            });

            // listFiles returns null when the directory cannot be read, which falls through to the
            // final return null.
            if(fontFiles != null && fontFiles.length > 0){
                for(File file: fontFiles){
                    if(file.getName().contains("CJK")){
                        FaLogger.debug("FAElvEngine", "getFallbackFontPath return:" + file.getAbsolutePath());
                        return file.getAbsolutePath();
                    }
                }

                for(File file: fontFiles){
                    if(file.getName().contains("Sans") || file.getName().contains("Serif") || file.getName().contains("Roboto")){
                        FaLogger.debug("FAElvEngine", "getFallbackFontPath return:" + file.getAbsolutePath());
                        return file.getAbsolutePath();
                    }
                }

                FaLogger.debug("FAElvEngine", "getFallbackFontPath return:" + fontFiles[0].getAbsolutePath());
                return fontFiles[0].getAbsolutePath();
            }
        }catch (Exception e){
            FaLogger.debug("FAElvEngine", "getFallbackFontPath error:" + Log.getStackTraceString(e));
        }

        return null;
    }

    public void setScreenSize(int width, int height){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeSetScreenSize(nativeHandle, width, height);
        }
    }

    public void render(){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeRender(nativeHandle);
        }
    }

    public void dispatchTouch(int id, int event, int x, int y){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeOnTouch(nativeHandle, id, event, x, y);
        }
    }

    /**
     * Synchronized so it cannot interleave with a network reply's native call. The handle is reset
     * to -1 so later calls become no-ops. The audio manager is released only when a handle
     * existed.
     */
    public synchronized void release(){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeRelease(nativeHandle);
            nativeHandle = -1;
            if(audioManager!=null){
                audioManager.release();
                audioManager = null;
            }
        }
    }

    public void loadJavaScriptFromFile(final String filePath){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeLoadJavaScriptFromFile(nativeHandle, filePath);
        }
    }

    public void setJsonConfig(final String configJson){
        if(!loaded){
            return;
        }
        if(nativeHandle != -1) {
            nativeSetJsonConfig(nativeHandle, configJson);
        }
    }

    public void setEngineCallback(EngineCallback callback){
        this.engineCallback = callback;
    }

    public void setNetworkHandler(NetworkHandler handler){
        this.networkHandler = handler;
    }

    /**
     * Fails fast when the native libraries are missing, so every instance method runs with loaded
     * true.
     */
    public FAElvEngine() {
        if(!loaded){
            throw new RuntimeException("FAElvEngine native init error");
        }
    }

    /**
     * Returns the value stored in nativeHandle; each of the other natives takes that handle as its
     * first argument.
     */
    private static native long nativeInit(String baseDirectory, AssetManager assetManager, String entryFile, String fallbackFontPath, float density);
    private static native void nativeSetConfig(long handle,String key, String value);
    private static native void nativeSetCallback(long handle, FAElvEngineNativeCallback callback);
    private static native void nativeSetScreenSize(long handle,int width, int height);
    private static native void nativeRender(long handle);
    private static native void nativeOnTouch(long handle, int id, int event, int x, int y);
    private static native void nativeOnNetworkSuccess(long handle, long requestId, String response);
    private static native void nativeOnNetworkError(long handle, long requestId, int errorCode);
    private static native void nativeLoadJavaScript(long handle, String jsCode);
    private static native void nativeLoadJavaScriptFromFile(long handle, String filePath);
    private static native void nativeSetJsonConfig(long handle, String configJson);
    private static native void nativeRelease(long handle);

    /**
     * The set of methods native code calls back into; its one implementation is the anonymous
     * class in initialize.
     */
    private interface FAElvEngineNativeCallback extends NoProguard {
        void onLoadSuccess();

        void onError(int error);

        void onFinish(String buffer);

        void onNetwork(long requestId, Object request);

        void onLoadAudio(String audioUrl);

        void onPlayAudio(String audioUrl, float volume, boolean isLoop);

        void onPauseAudio(String audioUrl);
    }

    /**
     * App-facing events; each 2-suffixed method receives what the matching native load, error or
     * finish event carries.
     */
    public interface EngineCallback{
        void onLoadSuccess2();

        void onError2(int error);

        void onFinish2(String buffer);
    }

    /**
     * The callback passed in already carries the requestId captured in onNetwork; calling its
     * onSuccess or onError delivers the reply to the native handle.
     */
    public interface NetworkHandler {
        void handleRequest(long requestId, FAElvHttpRequestModel request, NetworkCallback callback);
    }

}
