/*
 * Runs audio extraction for a RecordSession through RxJava and stores the resulting path back on
 * the session. extractAudio checks the session, trims the output directory and subscribes to the
 * Observable from createExtractObservable. That Observable drops empty paths and then calls
 * AudioExtractor on whichever scheduler the caller picked. Each subscription is tracked in a
 * shared CompositeSubscription until it terminates. The class is a lazily created singleton.
 */
package com.zaltatro.fanxing.audio;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.reactive.ErrorAction;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

import java.util.Arrays;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class AudioExtractorHelper {

    protected AudioExtractorHelper() {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile AudioExtractorHelper instance;

    public static AudioExtractorHelper getInstance() {
        if (instance == null) {
            synchronized (AudioExtractorHelper.class) {
                if (instance == null) {
                    instance = new AudioExtractorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the in-flight extraction subscriptions; each one removes itself from here when it
     * completes or fails.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Does nothing unless the session asks for extraction. With async true the work runs on the io
     * scheduler and this returns at once. With false, Schedulers.immediate runs it on the calling
     * thread, so setUserAudioPath has already run when this returns.
     */
    public void extractAudio(final RecordSession session, boolean async) {
        if (session == null || !session.isExtractAudio()) {
            return;
        }
        String mergePath = session.getMergePath();
        String outputPath = session.getSessionDir();
        // Drops one trailing slash, e.g. "/a/b/" becomes "/a/b"; a path ending in two slashes
        // keeps one.
        if (outputPath.endsWith("/")) {
            outputPath = outputPath.substring(0, outputPath.lastIndexOf("/"));
            Logger.debug("AudioExtractorHelper", "extract outDir: " + outputPath);
        }
        // The termination callback needs a reference before subscribe has returned one, so the
        // SerialSubscription is registered first and filled in afterwards.
        final SerialSubscription holder = new SerialSubscription();
        addSubscription(holder);
        Subscription subscription =
                createExtractObservable(mergePath, outputPath, 0, -1)
                        .subscribeOn(async ? Schedulers.io() : Schedulers.immediate())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                subscriptions.remove(holder);
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                handlePath(s);
                            }


                            public void handlePath(String s) {
                                Logger.debug("AudioExtractorHelper", "call: userAudioPath = " + s);
                                session.setUserAudioPath(s);
                            }
                        }, new ErrorAction());
        holder.set(subscription);
    }

    /**
     * Emits one path string or nothing. When either path is null or empty the filter drops the
     * array and the stream completes without calling the extractor, so the session's audio path
     * stays unchanged.
     */
    private Observable<String> createExtractObservable(String filePath, String decodePath,
                                                       int startTimeMs, int endTimeMs) {
        String[] paths = {filePath, decodePath};
        return Observable.just(paths)
                .filter(new Func1<String[], Boolean>() {
                    @Override
                    public Boolean call(String[] paths) {
                        return !TextUtils.isEmpty(paths[0]) && !TextUtils.isEmpty(paths[1]);
                    }
                })
                .map(new Func1<String[], String>() {
                    @Override
                    public String call(String[] paths) {
                        Logger.debug("AudioExtractorHelper", "call in thread = "+ Thread.currentThread().getName());
                        Logger.debug("AudioExtractorHelper", "call: paths = "+ Arrays.toString(paths));
                        AudioExtractor audioExtractor = new AudioExtractor();
                        // A new extractor is made per call and destroyed once process has returned
                        // its result string.
                        String process = audioExtractor.process(paths[0], paths[1], startTimeMs, endTimeMs);
                        audioExtractor.audio_extract_destroy();
                        return process;
                    }
                });

    }

}
