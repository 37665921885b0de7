/*
 * Takes one recorded session through effect conversion, preview generation, optional audio upload,
 * content-addressed file upload and publishing, all on the thread that calls run(). run() first
 * blocks on two latches that MVHolder and MVController callbacks release. It then works through a
 * fixed sequence: cover frame, animated WebP, user audio, video, cover image, WebP image, publish.
 * After each step it stops at the first point where controller.isReady() is false or checkLogin()
 * fails. Every outcome is reported through controller.onEvent with a numeric code and a Bundle
 * that carries the session, and uploaded names are written back into the session that publish()
 * sends.
 */
package com.zaltatro.fanxing.shortvideo.upload;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.Md5Utils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.http.NetworkResult;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.audio.AudioExtractorHelper;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.controller.MVHolder;
import com.zaltatro.fanxing.shortvideo.controller.impl.FFmpegMediaMetadataRetriever;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.protocol.AuthProtocol;
import com.zaltatro.fanxing.shortvideo.protocol.PublishProtocol;
import com.zaltatro.fanxing.shortvideo.publish.entity.SvSaveResultEntity;
import com.zaltatro.fanxing.shortvideo.utils.ShortVideoUtils;
import com.zaltatro.fanxing.webp.WebPFactory;
import com.zaltatro.fanxing.webp.WebPMuxHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-run state that run() fills step by step: names derived from file MD5s, the URLs or
 * filenames the server returns, and the thumbnail bitmap. publish() and the event bundles then
 * read these fields, so the order of steps in run() matters.
 */
public class UploadTask implements Runnable
{
    private static final String TAG = "UploadTask";
    /**
     * Each chunk sent by uploadFile is at most 1048576 bytes (1 << 20), and this is also the size
     * of the single reused read buffer.
     */
    private static final int CHUNK_SIZE = 1 << 20;
    private static final int PROGRESS_MAX = 100;

    private RecordSession session;
    private UploadCallback callback;
    private String videoPath;
    private String coverPath;
    private String webpPath;
    private String fileMd5;
    private String videoId;
    private String videoLink;
    private String gifUrl;
    private String webpUrl;

    /**
     * Both latches count down from one and are created only in the constructor, so a second run()
     * on the same instance passes both awaits at once.
     */
    private CountDownLatch convertLatch;
    private CountDownLatch readyLatch;
    private Bitmap thumbnail;
    private MVHolder controller;

    /**
     * makeWebp fills in each entry's path and then reads indices 0 to 4 directly, so the list must
     * hold at least five entries in time order.
     */
    private List<ClipEntry> frames = new ArrayList<ClipEntry>(); //webp图片路径数据集合
    /**
     * Passed to BitmapEncoder.scale for every WebP frame, so all preview frames are scaled with
     * the same limit.
     */
    private int maxSize;
    private boolean uploadFlag;

    public UploadTask(UploadCallback callback, MVHolder holder, RecordSession session, boolean uploadFlag)
    {
        this.callback = callback;
        this.controller = holder;
        this.session = session;
        this.uploadFlag = uploadFlag;

        convertLatch = new CountDownLatch(1);
        readyLatch = new CountDownLatch(1);

        maxSize = 270;
        addDefaultClips();
    }

    // frame times and mux options of the animated webp preview
    private void addDefaultClips()
    {
        // Exactly five clips are added, which matches the five indices makeWebp reads. Each entry
        // keeps its time for getFrameAtTime and its options string for the mux arguments.
        addClip(1050000, "+100+0+0+0-b");
        addClip(1100000, "+100+0+0+0-b");
        addClip(1150000, "+100+0+0+0-b");
        addClip(1200000, "+100+0+0+0-b");
        addClip(1250000, "+100+0+0+0-b");
    }

    /**
     * Entries are appended in call order, and list index i becomes the file img(i+1).webp in
     * makeWebp.
     */
    private void addClip(long duration, String options)
    {
        ClipEntry entry = new ClipEntry(duration, options);
        frames.add(entry);
    }

    private Matrix createThumbMatrix(int w, int h)
    {
        Matrix matrix = new Matrix();
        // scale the frame so that its width becomes 70dp
        float ratio = 1f * DisplayUtils.dp2px(LoginNavigator.getContext(), 70) / w * 1f;
        // The same ratio is used on both axes, so the aspect ratio is kept. For example, if dp2px
        // gives 210 for a 720x1280 frame, the ratio is about 0.2917 and the thumbnail comes out at
        // about 210x373.
        matrix.setScale(ratio, ratio);
        return matrix;
    }

    /**
     * Reads the first frame of the merged recording, not the converted output, because it runs
     * before conversion starts. Any failure is only logged and leaves thumbnail null, and run()
     * still sends that null in its bundles.
     */
    private void makeThumbnail()
    {
        Logger.debug(TAG, "making local thums...");
        FFmpegMediaMetadataRetriever mMetadataRetriever = null;
        try
        {
            mMetadataRetriever = new FFmpegMediaMetadataRetriever();
            mMetadataRetriever.setDataSource(session.getMergePath());

            try
            {
                Bitmap first = mMetadataRetriever.getFrameAtTime(0);
                if (first != null)
                {
                    int w = first.getWidth();
                    int h = first.getHeight();
                    thumbnail = Bitmap.createBitmap(first, 0, 0, w, h, createThumbMatrix(w, h), true);
                    // Bitmap.createBitmap can hand back the source bitmap itself, so the source is
                    // recycled only when a new bitmap was produced and the source is still live.
                    if (thumbnail != first && !first.isRecycled())
                    {
                        first.recycle();
                    }
                    if (thumbnail != null)
                    {
                        Logger.debug(TAG, "generate thums succeed." + "w:" + thumbnail.getWidth() + " h:" + thumbnail.getHeight());
                    }
                }
            }
            catch (Exception e)
            {
                Logger.error(TAG, "generate background image failed.");
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            Logger.error(TAG, "generate background image failed.");
            e.printStackTrace();
        }
        finally
        {
            // The retriever is released in finally so that native resources are freed on both
            // success and failure paths.
            if (mMetadataRetriever != null)
            {
                Logger.debug(TAG, "release mMetadataRetriever");
                mMetadataRetriever.release();
            }
        }
    }

    @Override
    public void run()
    {
        Logger.debug(TAG, "start to upload...");
        // The thumbnail must exist before event 4 below, because that bundle and the one makeGif
        // sends carry it as "thum_bitmap".
        makeThumbnail();
        try
        {
            Bundle bundle = newSessionBundle();
            bundle.putString("gifLocalPath", session.getGif());
            bundle.putParcelable("thum_bitmap", thumbnail);
            controller.onEvent(4, 0, bundle);
            controller.setDoneListener(new MVHolder.DoneListener()
            {
                @Override
                public void onDone()
                {
                    readyLatch.countDown();
                }
            });
            // Blocks until the MVHolder done listener fires, so conversion starts only after the
            // controller signals onDone.
            readyLatch.await();

            // All listeners are attached before startConvert so that callbacks raised during
            // conversion reach them.
            controller.getMVController().setOnInfoListener(new MVController.OnInfoListener()
            {
                @Override
                public void onInfo(MVController mp, int what, int extra, String text)
                {
                    Logger.debug(TAG, "onInfo what,extra = " + what + ", = " + extra);
                    // Only info code 12 is forwarded, with its extra value re-sent as event 4.
                    // Other codes are only logged.
                    if (what == 12 && controller != null)
                    {
                        controller.onEvent(4, extra, null);
                    }
                }
            });
            controller.getMVController().setOnConvertCompletionListener(new MVController.OnConvertCompletionListener()
            {
                @Override
                public void onCompletion(MVController mp)
                {
                    controller.onEvent(5, 100, null);
                    // Releasing the latch on completion lets run() continue past
                    // convertLatch.await().
                    convertLatch.countDown();
                    Logger.debug(TAG, "convert completed");
                }
            });
            controller.getMVController().setOnStartConvertListener(new MVController.OnStartConvertListener()
            {
                @Override
                public void onStartConvert(MVController mp)
                {
                    Logger.debug(TAG, "start to add effects.");
                }
            });
            controller.getMVController().setOnErrorListener(new MVController.OnErrorListener()
            {
                @Override
                public void onError(MVController mp, int what, int extra)
                {
                    Logger.error(TAG, "merge effect failed.");
                    Bundle bundle = newSessionBundle();
                    bundle.putInt("errorCode", 100000);
                    controller.onEvent(6, 0, bundle);
                    controller.getMVController().stopConvert();
                    // The error path also counts down, so a failed conversion unblocks run(); the
                    // isReady check after the try then decides whether the flow goes on.
                    convertLatch.countDown();
                }
            });
            controller.getMVController().isAccompanyRecMode(session.isOpenAccompany());

            controller.getMVController()
                    .setComment(ShortVideoUtils.buildComment(session.getOrigin(), session.getCameraFacing()));
            // Reads the merged file and writes the effect result to the convert path, which
            // makeGif, makeWebp and the video MD5 later read.
            controller.getMVController()
                    .startConvert(session.getMergePath(), session.getConvertPath(), session.getConvertEffectList(), 4);
            convertLatch.await();
        }
        catch (Exception e)
        {
            // Any exception here, including an interrupted await, is reported as event 6 with
            // error code 100000, and the flow falls through to the same isReady check as a normal
            // finish.
            Logger.error(TAG, "merge effect failed.");
            e.printStackTrace();
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100000);
            controller.onEvent(6, 0, bundle);
        }

        // This isReady-then-checkLogin pair repeats after every step. A logout or a controller
        // that is not ready stops the task at the next step boundary.
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        // The cover frame must be written before the cover upload below, which reads the same
        // session.getGif() file.
        makeGif();

        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        makeWebp();

        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }


        // When extraction is enabled, the user audio is extracted and fully uploaded before the
        // video, so the session holds its filename by the time publish() runs.
        if (session.isExtractAudio())
        {
            session.getOrigin();
            AudioExtractorHelper.getInstance().extractAudio(session, false);
            uploadUserAudio();

            if (!controller.isReady())
            {
                return;
            }

            if (!checkLogin())
            {
                return;
            }
        }

        try
        {
            fileMd5 = fileMd5(new File(session.getConvertPath()));
            // The remote name is the content MD5 plus ".mp4", so identical content always gets the
            // same name.
            videoPath = fileMd5 + ".mp4";
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            Bundle params = newSessionBundle();
            params.putInt("errorCode", 100002);
            controller.onEvent(18, 0, params);
            return;
        }

        // Video and audio uploads authorize with type 1 and the two image uploads with type 2. The
        // returned body is used as the token, and it is null when auth fails.
        String token = auth(videoPath, 1);
        if (!controller.isReady())
        {
            return;
        }
        if (!checkLogin())
        {
            return;
        }

        // initUpload returns null on failure after it has already raised event 34.
        InitUploadResponse initInfo = initUpload(token, videoPath);
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        // A non-empty xbssfilename from init means the server already holds this content, so chunk
        // upload is skipped. Event 65 equals 64 | 1, the same success flag uploadFile would raise.
        if (!TextUtils.isEmpty(initInfo.getData().getXbssfilename()) && checkLogin())
        {
            videoLink = initInfo.getData().getXbssfilename();
            session.setFilename(initInfo.getData().getXbssfilename());
            controller.onEvent(65, PROGRESS_MAX, null);
        }
        else
        {
            // Flag 64 makes uploadFile report progress as 65 and errors as 66.
            UploadResponse response = uploadFile(token, videoPath, session.getConvertPath(), initInfo, 64);
            if (!controller.isReady())
            {
                return;
            }

            if (!checkLogin())
            {
                return;
            }

            // The part number comes from the last chunk response, and the upload id comes from the
            // init response.
            UploadCompleteResponse completeResponse = completeUpload(initInfo, token, videoPath, fileMd5, response.getData().getPartnumber(), initInfo.getData().getUpload_id(), 64);
            if (!controller.isReady())
            {
                return;
            }

            if (!checkLogin())
            {
                return;
            }
            // videoLink is set on both paths to the stored filename, which publish() sends as
            // "link".
            videoLink = completeResponse.getData().getXbssfilename();
            session.setFilename(completeResponse.getData().getXbssfilename());
        }

        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        // The cover file is named after its own MD5 with a "jpg" extension and is uploaded from
        // the same local path makeGif wrote.
        coverPath = buildHashedName(session.getGif(), "jpg");
        token = auth(coverPath, 2);
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        ImgUploadResponse response = uploadImage(token, session.getGif(), coverPath, "jpg");

        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        gifUrl = response.getData().getXbssfilename();
        session.setGifUrl(response.getData().getXbssfilename());

        // The WebP preview is also named by content MD5 and is read from session.getWebpName(),
        // where makeWebp wrote the muxed output.
        webpPath = buildHashedName(session.getWebpName(), "webp");

        token = auth(webpPath, 2);
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        ImgUploadResponse webpResponse = uploadImage(token, session.getWebpName(), webpPath, "webp");
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        webpUrl = webpResponse.getData().getXbssfilename();
        session.setWebpUrl(webpResponse.getData().getXbssfilename());
        Logger.debug(TAG, "upload webp xbssfilename = " + webpUrl);

        // Runs only when every upload above reached this point, so the session already carries the
        // video filename, gif URL and WebP URL.
        publish();

    }

    /**
     * Sends the whole session through PublishProtocol and reports the result. Event 256 is raised
     * before the request, and then either 257 or 258 depending on the result.
     */
    private void publish()
    {
        controller.onEvent(256, 0, null);
        PublishProtocol protocol = new PublishProtocol(LoginNavigator.getContext());
        NetworkResult networkResult = protocol.request(session);
        if (networkResult.isSuccess())
        {
            Statistics.onEvent(LoginNavigator.getContext(), "fx3_shortvideo_video_publish_success", String.valueOf(session.getSrc()));
            SvSaveResultEntity saveResultEntity = JsonUtil.fromJson(networkResult.getBody(), SvSaveResultEntity.class);
            Bundle bundle = newSessionBundle();
            String title = "";

            if (saveResultEntity != null)
            {
                // When the body does not parse, videoId keeps its previous value, title stays ""
                // and no "status" is put in the bundle.
                videoId = saveResultEntity.id;
                title = saveResultEntity.title;
                bundle.putInt("status", saveResultEntity.status);
            }

            bundle.putString("id", videoId);
            bundle.putString("gif", gifUrl);
            bundle.putString("link", videoLink);
            bundle.putString("title", title);

            controller.onEvent(257, 100, bundle);
            clearCache();
        }
        else
        {
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", networkResult.errorCode);
            // The failure bundle stores the message under the key "error_smg" exactly as written,
            // so receivers must read that key.
            bundle.putString("error_smg", networkResult.getErrorMessage());
            controller.onEvent(258, 0, bundle);
        }
    }


    /**
     * Raises event 512 with error code 1100001 each time it finds no logged-in user. Callers that
     * test it more than once can therefore raise the event more than once.
     */
    private boolean checkLogin()
    {
        if (!UserSession.isLogin())
        {
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 1100001);
            controller.onEvent(512, 0, bundle);
            return false;
        }
        return true;
    }

    /**
     * Called only after a successful publish, and at present it only logs.
     */
    private void clearCache()
    {
        Logger.debug(TAG, "removing cache....");
    }


    /**
     * Returns the file's MD5 joined to the extension, for example "<md5>.jpg". When the file is
     * missing it raises event 18 with 100002 and returns null.
     */
    private String buildHashedName(String path, String ext)
    {
        String hashed = null;
        try
        {
            hashed = fileMd5(new File(path)) + "." + ext;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100002);
            controller.onEvent(18, 0, bundle);
        }
        return hashed;
    }


    /**
     * Returns the response body on success, and the callers pass it on as the upload token. On
     * failure it raises 18 with the server's error code and returns null.
     */
    private String auth(String path, int type)
    {
        Logger.debug(TAG, "auth ....");
        NetworkResult result = new AuthProtocol(LoginNavigator.getContext()).request(path, type);
        String body = null;
        if (result.isSuccess())
        {
            body = result.getBody();
            controller.onEvent(17, PROGRESS_MAX, null);
            Logger.debug(TAG, "auth success");
        }
        else
        {
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", result.errorCode);
            controller.onEvent(18, 0, bundle);
            Logger.debug(TAG, "auth fail");
        }
        return body;
    }

    /**
     * The parameter named path receives the token from auth, and fileName receives the MD5-based
     * name. A non-zero error_code, a failed request or an unparsable body all count as failure.
     */
    private InitUploadResponse initUpload(String path, String fileName)
    {
        Logger.debug(TAG, "initing ....");
        controller.onEvent(32, 0, null);
        UploadResponseCallback result = new InitUploadProtocol(path, fileName).execute();
        InitUploadResponse response = result.success ? JsonUtil.fromJson(result.body, InitUploadResponse.class) : null;
        if (response == null || response.getError_code() != 0)
        {
            Bundle bundle = newSessionBundle();
            // The error code is taken from the body only on HTTP 200. For example, status 200 with
            // error_code 30001 reports 30001, while status 500 reports 500.
            int errorCode = result.status == 200 ? parseErrorCode(result.body) : result.status;
            bundle.putInt("errorCode", errorCode);
            controller.onEvent(34, 0, bundle);
            return null;
        }
        controller.onEvent(33, PROGRESS_MAX, null);
        return response;
    }


    /**
     * Sends the file in numbered chunks from part 1 and returns the last chunk response once the
     * stream reaches end of file. It returns null after an error event, or while the file is still
     * unread if a step check fails.
     */
    private UploadResponse uploadFile(String token, String fileName, String filePath, InitUploadResponse initInfo, int flag)
    {
        Logger.debug(TAG, "uploading ....");
        // The flag is combined by bitwise OR: 64 gives success 65 and error 66, and 1536 gives
        // 1537 and 1538.
        int successFlag = flag | 1;
        int errorFlag = flag | 2;
        controller.onEvent(successFlag, 0, null);
        FileInputStream in = null;
        try
        {
            byte[] copyBuffer = new byte[CHUNK_SIZE];
            in = new FileInputStream(filePath);
            // available() serves as the total size for the percentage, so the result is clamped to
            // 100 below.
            int available = in.available();
            int partNumber = 0;
            UploadResponse completeResponse = null;
            int writeCount = 0;
            int percent = 0;
            AtomicBoolean cancelled = new AtomicBoolean(false);

            // keep sending chunks while every chunk response carries data
            do
            {
                int len = in.read(copyBuffer);
                // The readiness and login checks run before every chunk, so a logout between
                // chunks ends the upload without an error event.
                if (len == -1 || cancelled.get() || !controller.isReady() || !checkLogin())
                {
                    return completeResponse;
                }
                partNumber++;
                writeCount += len;
                // The same buffer is reused for every part, and len tells the protocol how many of
                // its bytes are valid. This matters for the last, shorter chunk.
                UploadResponseCallback result = new ChunkUploadProtocol(token, fileName, partNumber, copyBuffer, len, initInfo).execute();
                if (result.success)
                {
                    completeResponse = JsonUtil.fromJson(result.body, UploadResponse.class);
                }

                if (completeResponse == null || completeResponse.getError_code() != 0)
                {
                    cancelled.lazySet(true);
                    Bundle bundle = newSessionBundle();
                    int errorCode = result.status == 200 ? parseErrorCode(result.body) : result.status;
                    bundle.putInt("errorCode", errorCode);
                    controller.onEvent(errorFlag, 0, bundle);
                    return null;
                }

                // For a 2621440-byte file, parts 1, 2 and 3 give 40, 80 and 100 percent.
                percent = Math.round(writeCount * 100f / available);
                controller.onEvent(successFlag, percent > PROGRESS_MAX ? PROGRESS_MAX : percent, null);
            }
            while (completeResponse.getData() != null);

            // The loop ends here only when a chunk response has null data before end of file, and
            // that case is reported as error 100002.
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100002);
            controller.onEvent(errorFlag, percent, bundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100002);
            controller.onEvent(errorFlag, 0, bundle);
        }
        finally
        {
            StreamUtils.closeQuietly(in);
        }
        return null;
    }

    /**
     * Finishes a chunked upload for the given part count and MD5. On success it raises flag | 1
     * with 100, and on failure it raises flag | 2 with the error code.
     */
    private UploadCompleteResponse completeUpload(InitUploadResponse initInfo, String token, String fileName, String md5, int partNumber, String uploadId, int flag)
    {
        Logger.debug(TAG, "completing ....");
        int successFlag = flag | 1;
        int errorFlag = flag | 2;
        UploadResponseCallback result = new CompleteUploadProtocol(initInfo, token, fileName, partNumber, md5).execute();
        UploadCompleteResponse response = result.success ? JsonUtil.parse(result.body, UploadCompleteResponse.class) : null;
        if (response == null || response.getError_code() != 0)
        {
            int errorCode = result.status == 200 ? parseErrorCode(result.body) : result.status;
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", errorCode);
            controller.onEvent(errorFlag, 0, bundle);
            return null;
        }
        controller.onEvent(successFlag, PROGRESS_MAX, null);
        return response;
    }


    /**
     * Uploads the whole image in one request under destName. Success raises 129, failure raises
     * 130, and the parsed response is returned, or null on failure.
     */
    private ImgUploadResponse uploadImage(String token, String src, String destName, String ext)
    {
        ImgUploadResponse response = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(src);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            UploadResponseCallback result = new ImageUploadProtocol(token, destName, ext, buffer).execute();
            response = result.success ? JsonUtil.fromJson(result.body, ImgUploadResponse.class) : null;
            if (response == null || response.getError_code() != 0)
            {
                Bundle bundle = newSessionBundle();
                int errorCode = result.status == 200 ? parseErrorCode(result.body) : result.status;
                bundle.putInt("errorCode", errorCode);
                controller.onEvent(130, 0, bundle);
                return null;
            }
            controller.onEvent(129, PROGRESS_MAX, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100002);
            controller.onEvent(130, 0, bundle);
        }
        finally
        {
            StreamUtils.closeQuietly(fis);
        }

        return response;
    }

    /**
     * Writes the first frame of the converted video to session.getGif() through
     * BitmapEncoder.compress with the arguments 153600 (320 * 480) and 90. run() does not read the
     * boolean result.
     */
    private boolean makeGif()
    {
        Logger.debug(TAG, "making gif...");
        FFmpegMediaMetadataRetriever mMetadataRetriever = null;
        try
        {
            mMetadataRetriever = new FFmpegMediaMetadataRetriever();
            mMetadataRetriever.setDataSource(session.getConvertPath());
            String gif = session.getGif();
            FileOutputStream out = null;
            ByteArrayOutputStream stream = null;
            try
            {
                out = new FileOutputStream(gif);
                // The encoded bytes are held in memory and then written to the file stream. Both
                // streams are closed in the inner finally, and any close failure is ignored.
                stream = BitmapEncoder.compress(mMetadataRetriever.getFrameAtTime(0), 320 * 480, 90);
                stream.writeTo(out);
                stream.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Logger.error(TAG, "make gif failed.");
                Bundle bundle = newSessionBundle();
                bundle.putInt("errorCode", 100001);
                controller.onEvent(10, 0, bundle);
                return false;
            }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                    if (stream != null)
                    {
                        stream.close();
                    }
                }
                catch (Exception ex)
                {
                }
            }

            // On success the bundle carries the local cover path and the thumbnail from
            // makeThumbnail, the same keys as the bundle in run().
            Bundle bundle = newSessionBundle();
            bundle.putString("gifLocalPath", session.getGif());
            bundle.putParcelable("thum_bitmap", thumbnail);
            controller.onEvent(9, PROGRESS_MAX, bundle);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.error(TAG, "make gif failed.");
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100001);
            controller.onEvent(10, 0, bundle);
        }
        finally
        {
            if (mMetadataRetriever != null)
            {
                mMetadataRetriever.release();
            }
        }

        return false;
    }

    /**
     * Grabs one frame per clip from the converted video, encodes each frame to its own WebP file
     * and muxes the files into the animated preview at session.getWebpName(). Success raises event
     * 769 and failure raises 770.
     */
    private boolean makeWebp()
    {

        Logger.debug(TAG, "making webp img...");
        FFmpegMediaMetadataRetriever mMetadataRetriever = null;
        try
        {
            mMetadataRetriever = new FFmpegMediaMetadataRetriever();
            mMetadataRetriever.setDataSource(session.getConvertPath());
            Bitmap bmp = null;
            // The frame files are written into this directory, so it is created first if it is
            // missing.
            File dir = new File(FanxingConfig.webpsDir);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            for (int i = 0; i < frames.size(); i++)
            {
                ClipEntry entry = frames.get(i);
                // Each frame is fetched at the clip's stored time with option 3 and then scaled to
                // maxSize.
                bmp = BitmapEncoder.scale(mMetadataRetriever.getFrameAtTime(entry.getTime(), 3), maxSize);

                byte[] out = WebPFactory.nativeEncodeBitmap(bmp, 70);
                // The name is built by plain concatenation, so FanxingConfig.webpsDir must end
                // with a path separator. Fixed names mean each run overwrites the previous frame
                // files.
                String filename = FanxingConfig.webpsDir + "img" + (i + 1) + '.' + "webp";
                FileUtils.writeBytes(out, filename);
                entry.setPath(filename);
                Log.d(TAG, "webp encoding filename = " + filename);
            }
            String outputFile = session.getWebpName();
            File file = new File(outputFile);

            // Any previous output is removed before muxing writes a new file to the same path.
            if (file.exists())
            {
                file.delete();
            }

            // Builds nine frames in the order 0, 1, 2, 3, 4, 3, 2, 1, 0, so the preview plays
            // forward and then back. Each frame uses its own options string.
            String[] args = {"-frame", frames.get(0).getPath(), frames.get(0).getOptions(), "-frame", frames.get(1).getPath(), frames.get(1).getOptions(), "-frame", frames.get(2).getPath(), frames.get(2).getOptions(),
                    "-frame", frames.get(3).getPath(), frames.get(3).getOptions(), "-frame", frames.get(4).getPath(), frames.get(4).getOptions(), "-frame", frames.get(3).getPath(), frames.get(3).getOptions(),
                    "-frame", frames.get(2).getPath(), frames.get(2).getOptions(), "-frame", frames.get(1).getPath(), frames.get(1).getOptions(), "-frame", frames.get(0).getPath(), frames.get(0).getOptions(),
                    "-o", outputFile};
            WebPMuxHelper.nativeWebpMux(args);
            Log.d(TAG, "webp mux sucesss  " + outputFile);
            Bundle bundle = newSessionBundle();

            bundle.putString("webpImgLocalPath", session.getWebpName());
            controller.onEvent(769, PROGRESS_MAX, bundle);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.error(TAG, "make webp img failed.");
            Bundle bundle = newSessionBundle();
            bundle.putInt("errorCode", 100001);
            controller.onEvent(770, 0, bundle);
        }
        finally
        {
            if (mMetadataRetriever != null)
            {
                mMetadataRetriever.release();
            }
        }

        return false;
    }


    /**
     * The MD5 of the file's content; a missing file throws, as Md5Utils answers it with "".
     */
    private static String fileMd5(File file) throws FileNotFoundException
    {
        // isFile() is also false for a directory, so a directory path throws FileNotFoundException
        // as well.
        if (!file.isFile())
        {
            throw new FileNotFoundException(file.getPath());
        }
        return Md5Utils.getFileMd5(file);
    }

    /**
     * Every event bundle starts here, so every receiver can read the session under "session".
     */
    private Bundle newSessionBundle()
    {
        Bundle params = new Bundle();
        params.putParcelable("session", session);
        return params;
    }


    /**
     * Returns 0 when the body is not JSON or has no integer "error_code", because getInt throws
     * JSONException and the default is kept.
     */
    private int parseErrorCode(String body)
    {
        int errorCode = 0;
        try
        {
            JSONObject json = new JSONObject(body);
            errorCode = json.getInt("error_code");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Uploads the extracted audio with the same auth, init, chunk upload and complete sequence as
     * the video, but with flag 1536. It stores the resulting name through setUser_audio_filename.
     */
    private void uploadUserAudio()
    {
        String audioMd5;
        String audioName;
        try
        {
            String audioPath = session.getUserAudioPath();
            audioMd5 = fileMd5(new File(audioPath));
            // Keeps the extension including its dot, taken from the last dot in the path. For
            // example, "/x/rec.m4a" gives ".m4a", so audioName becomes "<md5>.m4a".
            String extStr = audioPath.substring(audioPath.lastIndexOf('.', audioPath.length()));
            Logger.debug(TAG, "uploadUserAudio: extStr=" + extStr);
            audioName = audioMd5 + extStr;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            Bundle params = newSessionBundle();
            params.putInt("errorCode", 100002);
            controller.onEvent(18, 0, params);
            return;
        }

        String token = auth(audioName, 1);
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        InitUploadResponse initInfo = initUpload(token, audioName);
        if (!controller.isReady())
        {
            return;
        }

        if (!checkLogin())
        {
            return;
        }

        // As with the video, a filename already present at init skips the upload. Event 1537
        // equals 1536 | 1.
        if (!TextUtils.isEmpty(initInfo.getData().getXbssfilename()) && checkLogin())
        {
            session.setUser_audio_filename(initInfo.getData().getXbssfilename());
            controller.onEvent(1537, PROGRESS_MAX, null);
        }
        else
        {
            UploadResponse response = uploadFile(token, audioName, session.getUserAudioPath(), initInfo, 1536);
            if (!controller.isReady())
            {
                return;
            }

            if (!checkLogin())
            {
                return;
            }

            UploadCompleteResponse completeResponse = completeUpload(initInfo, token, audioName, audioMd5, response.getData().getPartnumber(), initInfo.getData().getUpload_id(), 1536);
            if (!controller.isReady())
            {
                return;
            }

            if (!checkLogin())
            {
                return;
            }


            // Both branches end by storing the server filename, which publish() sends with the
            // session.
            session.setUser_audio_filename(completeResponse.getData().getXbssfilename());
        }
    }

}
