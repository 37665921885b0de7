/*
 * Installs this package's adapter implementations into the canvas library's static adapter slots,
 * at most once per process. A lazily created singleton builds one instance of each adapter in its
 * constructor and keeps them in fields. init then registers them, mostly wrapped in WeakReference,
 * so the singleton's own fields are what keep those adapters reachable. Callers obtain the
 * singleton through getInstance and call init; repeated calls return without registering again.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.content.Context;

import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.canvas.AdCanvas;
import com.tencent.ad.tangram.canvas.AdCanvasAdapter;
import com.tencent.ad.tangram.canvas.download.AdCanvasDownloadListener;
import com.tencent.ad.tangram.canvas.download.AdCanvasDownloadListenerAdapter;
import com.tencent.ad.tangram.canvas.download.AdDownloadTask;
import com.tencent.ad.tangram.canvas.download.AdDownloadTaskAdapter;
import com.tencent.ad.tangram.canvas.download.AdDownloader;
import com.tencent.ad.tangram.canvas.download.AdDownloaderAdapter;
import com.tencent.ad.tangram.canvas.resource.AdResource;
import com.tencent.ad.tangram.canvas.resource.AdResourceAdapter;
import com.tencent.ad.tangram.image.AdImageViewAdapter;
import com.tencent.ad.tangram.image.AdImageViewBuilder;
import com.tencent.ad.tangram.thread.AdThreadManager;
import com.tencent.ad.tangram.thread.AdThreadManagerAdapter;
import com.tencent.ad.tangram.version.AdVersion;
import com.tencent.ad.tangram.version.AdVersionAdapter;
import com.tencent.ad.tangram.web.AdBrowser;
import com.tencent.ad.tangram.web.AdBrowserAdapter;

import java.lang.ref.WeakReference;

public final class AdapterInitializer {

    /**
     * Carries no settings; it is only passed through to registerAdapters.
     */
    public static final class InitConfig {
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AdapterInitializer instance;

    /**
     * volatile so that the unlocked fast-path check in init sees a value written by another
     * thread.
     */
    private volatile boolean initialized;

    public static AdapterInitializer getInstance() {
        if (instance == null) {
            synchronized (AdapterInitializer.class) {
                if (instance == null) {
                    instance = new AdapterInitializer();
                }
            }
        }

        return instance;
    }

    public void init(Context context, InitConfig initConfig) {
        GDTLogger.i(String.format("init %b", this.initialized));
        // This first check avoids taking the lock; it is repeated under the lock because two
        // threads can both get past it.
        if (this.initialized) {
            return;
        }

        synchronized (AdapterInitializer.class) {
            if (this.initialized) {
                return;
            }
            // Set before registering, so if registerAdapters throws, later init calls still return
            // early and registration is not retried.
            this.initialized = true;
            registerAdapters(context, initConfig);
        }
    }

    /**
     * These fields hold the strong references to the adapters; the library receives only weak
     * references, so without these fields the adapters could be garbage-collected.
     */
    private AdImageViewAdapter imageViewAdapter;
    private AdResourceAdapter resourceAdapter;
    private AdDownloaderAdapter downloaderAdapter;
    private AdDownloadTaskAdapter downloadTaskAdapter;
    private AdBrowserAdapter browserAdapter;
    private AdThreadManagerAdapter threadManagerAdapter;
    private AdCanvasAdapter canvasAdapter;
    private AdVersionAdapter versionAdapter;
    private AdCanvasDownloadListenerAdapter canvasDownloadListenerAdapter;

    private AdapterInitializer() {
        this.initialized = false;
        this.imageViewAdapter = new ImageViewAdapter();
        this.resourceAdapter = new ResourceAdapter();
        this.downloaderAdapter = new DownloaderAdapter();
        this.downloadTaskAdapter = new DownloadTaskAdapter();
        this.browserAdapter = new BrowserAdapter();
        this.threadManagerAdapter = new ThreadManagerAdapter();
        this.canvasAdapter = new CanvasAdapter();
        this.versionAdapter = new VersionAdapter();
        this.canvasDownloadListenerAdapter = new DownloadListenerRegistry();
    }

    private void registerAdapters(Context context, InitConfig initConfig) {
        // Each library entry point receives a WeakReference to the matching field; the thread
        // manager is set through its INSTANCE object.
        AdImageViewBuilder.setAdapter(new WeakReference<>(this.imageViewAdapter));
        AdDownloader.setAdapter(new WeakReference<>(this.downloaderAdapter));
        AdResource.setAdapter(new WeakReference<>(this.resourceAdapter));
        AdDownloadTask.setAdapter(new WeakReference<AdDownloadTaskAdapter>(this.downloadTaskAdapter));
        AdBrowser.setAdapter(new WeakReference<AdBrowserAdapter>(this.browserAdapter));
        AdCanvas.setAdapter(new WeakReference<AdCanvasAdapter>(this.canvasAdapter));
        AdVersion.setAdapter(new WeakReference<AdVersionAdapter>(this.versionAdapter));
        AdThreadManager.INSTANCE.setAdapter(new WeakReference<AdThreadManagerAdapter>(this.threadManagerAdapter));
        // The download listener registry is handed over directly, not wrapped in a WeakReference.
        AdCanvasDownloadListener.setAdapter(this.canvasDownloadListenerAdapter);
    }
}
