/*
 * Shows an upload and publish status panel on top of a given RelativeLayout and drives it from
 * UploadStatusListener callbacks. The constructor inflates the panel detached and registers with
 * EventBus2. show() saves a draft of session 0 and attaches the panel. Each onUploadStatus call is
 * dropped while the panel is hidden; otherwise it is posted to the main thread, where
 * handleMessage refreshes the thumbnail and progress and then branches on the step code. Failures
 * open a single confirm dialog offering retry or give-up. Step 32776 runs through optional mention
 * registration into onPublishSucceed, which switches the panel to its success state. dismiss()
 * detaches the panel, closes the dialog, clears the showing flag and unregisters from EventBus2.
 */
package com.zaltatro.shortvideo.controller.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SystemBanHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.protocol.AtInfoApi;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoSupport;
import com.zaltatro.fanxing.shortvideo.widget.RoundProgressBar;
import com.zaltatro.shortvideo.adapter.ShareAdapter;
import com.zaltatro.shortvideo.event.PublishSucceedEvent;
import com.zaltatro.shortvideo.common.flags.FlagHolder;
import com.zaltatro.shortvideo.common.flags.event.FlagStateEvent;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.controller.UploadStatusListener;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.shortvideoapp.module.videoedit.dynamicpic.SvPictureDynamicParamNode;
import com.zaltatro.shortvideoapp.module.videoedit.entity.SvTranslateParam;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one panel per instance. The showing flag, the cached thumbnail and the error dialog are
 * shared between listener calls, posted runnables and dialog callbacks.
 */
public class UploadStatusView implements UploadStatusListener {
    private Context appContext;
    private View rootView;

    private RelativeLayout parentLayout;
    /**
     * Set to true in showUploadView and back to false only inside the runnable that dismiss posts.
     * onUploadStatus may read it from any thread the uploader calls on, hence the atomic type.
     */
    private AtomicBoolean showing;

    private View progressLayout;
    private RoundProgressBar progressCircle;
    private TextView progressDesc;
    private TextView statusText;
    private ImageView succeedIcon;

    private View succeedLayout;
    private TextView publishSucceedText;
    private TextView publishSucceedLittleText;
    private ImageView publishAlbum;
    private ImageView exitButton;
    private View publishStatusLayout;

    private RecyclerView shareRecyclerView;
    private ShareAdapter shareAdapter;
    /**
     * At most one failure dialog exists at a time, because showError returns early while this one
     * is showing. The field is set to null only after dismissErrorDialog has dismissed it
     * successfully.
     */
    private Dialog errorDialog;

    /**
     * When no bitmap is cached, showThumbnail builds the image URI from this file, and only if the
     * file exists.
     */
    private String localPath;
    /**
     * Filled from the first bundle that carries "thum_bitmap"; later bundles never replace it.
     */
    private Bitmap thumbBitmap;

    /**
     * Bound to the main looper, so runnables posted from background listener calls can safely
     * touch the views.
     */
    private Handler mainHandler;

    public UploadStatusView(RelativeLayout parentLayout) {
        // Registering here lets onEventMainThread close error dialogs even before show() runs. The
        // check avoids registering twice, since showUploadView registers again after each dismiss.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        this.parentLayout = parentLayout;
        this.showing = new AtomicBoolean(false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        LayoutInflater inflater = LayoutInflater.from(parentLayout.getContext());
        // Inflated with no parent and without attaching, so the view carries no layout params
        // until showUploadView adds it with its own RelativeLayout params.
        View view = inflater.inflate(R.layout.sv_upload_popupwindow_layout, null, false);
        bindViews(view);
    }

    private void bindViews(View rootView) {
        // Image loading uses the application context. The share adapter and the share prompt cast
        // the view's own context to Activity, so parentLayout must belong to an Activity.
        appContext = rootView.getContext().getApplicationContext();
        this.rootView = rootView;

        progressLayout = rootView.findViewById(R.id.fx_sv_upload_status_progress_layout);
        publishStatusLayout = rootView.findViewById(R.id.sv_publish_status_rl);
        progressCircle = (RoundProgressBar) rootView.findViewById(R.id.fx_sv_upload_progress_circle);
        progressDesc = (TextView) rootView.findViewById(R.id.fx_sv_progress_desc);
        statusText = (TextView) rootView.findViewById(R.id.fx_sv_upload_status_txt);
        succeedIcon = (ImageView) rootView.findViewById(R.id.fx_sv_upload_succeed_igv);

        succeedLayout = rootView.findViewById(R.id.fx_sv_upload_succeed_layout);
        publishSucceedText = (TextView) rootView.findViewById(R.id.fx_sv_publish_succeed_txt);
        publishSucceedLittleText = (TextView) rootView.findViewById(R.id.fx_sv_publish_succeed_little_txt);
        publishAlbum = (ImageView) rootView.findViewById(R.id.fx_sv_publish_alum);
        exitButton = (ImageView) rootView.findViewById(R.id.fx_sv_publish_succeed_exit);
        // Stays hidden through the progress phase; onPublishSucceed makes it visible.
        exitButton.setVisibility(View.GONE);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        shareRecyclerView = (RecyclerView) rootView.findViewById(R.id.share_rv);
        shareRecyclerView.setLayoutManager(new FixLinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // This cast fails at construction time if parentLayout's context is not an Activity.
        shareAdapter = new ShareAdapter((Activity) rootView.getContext());
        shareRecyclerView.setAdapter(shareAdapter);
        shareRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 12dp gap only to the right of each share item, so the items sit in a
                // horizontal row with even spacing; at density 2.0 that is 24px.
                outRect.set(0, 0, DensityUtils.dipToPx(view.getContext(), 12), 0);
            }
        });
    }

    @Override
    public void onUploadStatus(final int step, final int progress, final Bundle bundle) {
        // Calls that arrive before show() or after dismiss are discarded rather than queued, so
        // their progress is never displayed.
        if (!showing.get()) {
            return;
        }
        // bit 0x4000 of the step marks a failure
        if ((step & 0x4000) == 0x4000) {
            Log.d("IUploadView", "updateStatus: FAILED");
        }
        Logger.d("IUploadView", "update Status step:" + step + " progress:" + progress + " bundle:" + bundle);
        // The uploader may call from a worker thread, so all view work is posted to the main
        // looper; the final parameters are captured by the runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(step, progress, bundle);
            }
        });
    }

    private void handleMessage(int step, int progress, Bundle bundle) {
        Logger.d("IUploadView", "handleMsg step:" + step + " progress:" + progress);
        // The thumbnail is refreshed first and the shared progress display second, and both run
        // for every step. showProgress can already open the error dialog when the bundle carries
        // "Failed", so it runs before the step switch.
        updateThumbnail(bundle);
        showProgress(step, progress, bundle);
        // Steps 2 and 19 only log, step 3 loads the thumbnail, step 9 shows the error dialog, step
        // 32771 shows the GIF cover and step 32776 starts publish completion. Any other step gets
        // only the progress update above.
        switch (step) {
            case 1:
                onStepStart(step, progress, bundle);

                break;
            case 16:
                onStepPause(step, progress, bundle);
                break;
            case 3:
                showThumbnail();
                onStepTranscode(step, progress, bundle);
                break;
            case 6:
                onStep6(step, progress, bundle);
                break;
            case 7:
                onStep7(step, progress, bundle);
                break;
            case 8:
                onStep8(step, progress, bundle);
                break;
            case 32776:
                checkAtUserAndPublish(step, progress, bundle);
                break;
            case 9:
                showError(step, progress, bundle);
                break;
            case 2:
                onMergingEffect(step, progress, bundle);
                break;
            case 19:
                onMergingEffect(step, progress, bundle);
                break;
            case 32771:
                showGifThumbnail(step, progress, bundle);

                break;
            case 32769:
                onStep32769(bundle);
                break;
            default:
                break;
        }
        // This runs after the switch. For example, step 16393 (0x4009) matches no case, so only
        // this branch calls showError. Step 9 has the bit clear (9 & 0x4000 = 0), and 32769, 32771
        // and 32776 carry 0x8000 rather than 0x4000, so none of them reach this branch.
        if ((step & 0x4000) == 0x4000) {
            showError(step, progress, bundle);
        }
    }

    @Override
    public boolean isShowing() {
        return showing.get();
    }

    /**
     * Takes the progress from the UploadManager singleton instead of from the callback argument;
     * onPublishSucceed uses it only for logging.
     */
    private int getUploadProgress() {
        return UploadManager.getInstance().getProgress();
    }

    private void updateThumbnail(Bundle bundle) {
        // A null bundle, as onPublishSucceed passes, simply reuses whatever bitmap is already
        // cached.
        if (thumbBitmap == null && bundle != null) {
            thumbBitmap = bundle.getParcelable("thum_bitmap");
        }
        // Fills the image only while it is empty, so a bitmap or GIF cover that is already set is
        // never overwritten; with no cached bitmap it falls back to the default cover.
        if (publishAlbum.getDrawable() == null) {
            if (thumbBitmap != null) {
                publishAlbum.setImageBitmap(thumbBitmap);
            } else {
                publishAlbum.setImageResource(R.drawable.fx_pub_label_img_cover);
            }
        }
    }

    /**
     * Handles step 3. A cached bitmap wins; otherwise the URI of localPath is loaded, or an empty
     * string when the file does not exist, with the default cover as placeholder. Any exception is
     * printed and swallowed, leaving the current image as it was.
     */
    private void showThumbnail() {
        try {
            if (thumbBitmap != null) {
                publishAlbum.setImageBitmap(thumbBitmap);
            } else {
                String thumbUri = "";
                if (FileUtils.exists(localPath)) {
                    Uri uri = Uri.fromFile(new File(localPath));
                    thumbUri = uri.toString();
                }
                ImageLoader.with(appContext)
                        .placeholder(R.drawable.fx_pub_label_img_cover)
                        .load(thumbUri)
                        .into(publishAlbum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bundle directly, so it expects a non-null one. A bitmap in the bundle wins over
     * the GIF path. When neither is present the image is left unchanged. Unlike updateThumbnail,
     * this method does not cache the bitmap.
     */
    private void showGifThumbnail(int step, int progress, Bundle bundle) {
        publishAlbum.setVisibility(View.VISIBLE);
        String gifLocalPath = bundle.getString("gifLocalPath");
        Bitmap bitmap = bundle.getParcelable("thum_bitmap");
        if (bitmap != null) {
            publishAlbum.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(gifLocalPath)) {
            Uri uri = Uri.fromFile(new File(gifLocalPath));
            if (uri == null) {
                return;
            }
            ImageLoader.with(appContext)
                    .placeholder(R.drawable.fx_pub_label_img_cover)
                    .load(uri)
                    .into(publishAlbum);
        }
    }

    /**
     * Steps 1, 16, 32769, 3, 6, 7 and 8 have empty handlers; for them the shared thumbnail and
     * progress update in handleMessage is all that happens.
     */
    private void onStepStart(int step, int progress, Bundle bundle) {
    }

    private void onStepPause(int step, int progress, Bundle bundle) {
    }

    private void onStep32769(Bundle bundle) {
    }

    private void onStepTranscode(int step, int progress, Bundle bundle) {
    }

    /**
     * Steps 2 and 19 both land here and only log the progress value.
     */
    private void onMergingEffect(int step, int progress, Bundle bundle) {
        Logger.d("IUploadView", "mergingEffect: mCurProgress=" + progress);
    }

    private void onStep6(int step, int progress, Bundle bundle) {
    }

    private void onStep7(int step, int progress, Bundle bundle) {
    }

    private void onStep8(int step, int progress, Bundle bundle) {

    }

    /**
     * Calls getBoolean on the bundle, so it needs a non-null one. The progress is shown as an
     * integer percent: 37 becomes "37%". A "Failed" flag opens the error path whatever the step's
     * bits are; if the failure bit also fires, the second showError returns early while the dialog
     * is up.
     */
    public void showProgress(int step, int progress, Bundle bundle) {
        progressLayout.setVisibility(View.VISIBLE);
        progressCircle.setProgress(progress);
        progressCircle.setVisibility(View.VISIBLE);
        progressDesc.setVisibility(View.VISIBLE);
        progressDesc.setText(progress + "%");
        publishAlbum.setVisibility(View.VISIBLE);
        if (bundle.getBoolean("Failed")) {
            showError(step, progress, bundle);
        }
    }

    /**
     * A code of 0, or any code from 400 up to 599, gives the generic network-error text. For other
     * codes: 7, 1100001 and 1100005 ask the user to log in again, 80001 to 80004 are auth
     * failures, and 80016, 100000 and 100001 have their own texts. Everything else depends on
     * connectivity. For example, 404 gives the network error; 12345 gives the offline text when
     * disconnected and the failure text when connected. A missing code (Integer.MIN_VALUE) also
     * falls through to the connectivity check.
     */
    private String getErrorMessage(int errorCode) {
        if (errorCode != 0 && (400 > errorCode || errorCode >= 600)) {
            switch (errorCode) {
                case 7:
                case 1100001:
                case 1100005:
                    return parentLayout.getContext().getString(R.string.fx_sv_publish_relogin);
                case 80001:
                case 80002:
                case 80003:
                case 80004:
                    return parentLayout.getContext().getString(R.string.fx_sv_publish_auth_failed);
                case 80016:
                    return parentLayout.getContext().getString(R.string.fx_sv_publish_upload_limit);
                case 100000:
                    return parentLayout.getContext().getString(R.string.fx_sv_publish_merge_failed);
                case 100001:
                    return parentLayout.getContext().getString(R.string.fx_sv_publish_gif_failed);
                default:
                    if (!NetworkUtils.isNetworkConnected(AppActivities.getCurrentActivity())) {
                        return parentLayout.getContext().getString(R.string.fx_network_error_off);
                    } else {
                        return parentLayout.getContext().getString(R.string.fx_sv_publish_failed_dialog);
                    }
            }
        }
        return parentLayout.getContext().getString(R.string.fx_sv_publish_network_error);
    }

    /**
     * The same three login codes as in getErrorMessage and createErrorDialogListener get a
     * go-to-login label; every other code gets the retry label.
     */
    private String getRetryButtonText(int errorCode) {
        switch (errorCode) {
            case 1100001:
            case 7:
            case 1100005:
                return parentLayout.getContext().getString(R.string.fx_sv_publish_to_login);
            default:
                return parentLayout.getContext().getString(R.string.fx_sv_retry_publish);
        }
    }

    /**
     * Returns the same give-up label for every code.
     */
    private String getGiveUpText(int errorCode) {
        return parentLayout.getContext().getString(R.string.fx_sv_giveup_publish);
    }

    /**
     * Looks only at session slot 0 of RecordManager and gives false when that slot is empty.
     */
    private boolean isBeatMode() {
        RecordSession mSession = RecordManager.getInstance().getSession(0);
        return mSession != null ? mSession.isBeatMode() : false;
    }

    /**
     * For the login codes, OK clears RecordManager, navigates home, resets
     * MainFrameActivity.isShowing and closes the dialog. For every other code, OK clears
     * RecordManager and re-uploads the session parceled under "session" in the bundle; the session
     * comes from the bundle, so clearing first does not lose it. If that key is absent, OK only
     * closes the dialog. In both variants, cancel stops the upload, detaches the RecordManager
     * listener and dismisses the panel.
     */
    private ConfirmDialogs.DialogClickListener createErrorDialogListener(final Bundle bundle, final int errorCode) {
        switch (errorCode) {
            case 1100001:
            case 7:
            case 1100005:
                return new ConfirmDialogs.DialogClickListener() {

                    @Override
                    public void onOKClick(DialogInterface di) {
                        RecordManager.getInstance().clear();
                        AppActivities.navigateToHome(parentLayout.getContext());
                        MainFrameActivity.isShowing = false;
                        di.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface di) {
                        UploadManager.getInstance().cancel();
                        RecordManager.getInstance().setListener(null);
                        onCancelUpload();
                    }
                };
        }
        return new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface di) {
                RecordManager.getInstance().clear();
                RecordSession session = bundle.getParcelable("session");
                if (session != null) {
                    Logger.d("IUploadView", "reUpload session :" + session);
                    UploadManager.getInstance().upload(session, true);
                }
                di.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface di) {
                RecordManager.getInstance().getSession(0);
                UploadManager.getInstance().cancel();
                RecordManager.getInstance().setListener(null);
                onCancelUpload();
            }
        };
    }

    /**
     * Synchronized, and it stops the upload on every call, even when a dialog is already showing.
     * After that, system-ban codes and 1100005 close the whole panel instead of showing a dialog.
     * While FlagHolder is enabled no dialog is created; onEventMainThread closes an existing one
     * when the flag turns on.
     */
    private synchronized void showError(final int step, final int progress, final Bundle bundle) {
        Logger.d("IUploadView", "fail " + step);
        UploadManager.getInstance().stop();
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        dismissErrorDialog();
        // A bundle with no "errorCode" yields Integer.MIN_VALUE, which leads to the generic
        // message and retry button.
        final int errorCode = bundle.getInt("errorCode", Integer.MIN_VALUE);
        if (SystemBanHelper.isSystemBan(errorCode) || errorCode == 1100005) {
            Logger.d("IUploadView", "fail isSystemBan");
            dismissErrorDialog();
            dismiss();
            return;
        }
        Logger.d("IUploadView", "fail show mErrorDialog");
        if (FlagHolder.getInstance().isEnabled()) {
            return;
        }
        // The feedback link text and the two buttons are coloured from resources, and the listener
        // is chosen by the same error code as the texts. The extra click handler does nothing for
        // logged-out users; otherwise it opens a report page through the router, passing
        // report_type 3 as an extra.
        errorDialog = DialogUtils.showConfirmDialog(parentLayout.getContext(), null, getErrorMessage(errorCode),
                "问题反馈>",
                parentLayout.getContext().getResources().getColor(R.color.skin_headline_text),
                getGiveUpText(errorCode),
                getRetryButtonText(errorCode),
                false,
                parentLayout.getContext().getResources().getColor(R.color.dk_c_bb9999),
                parentLayout.getContext().getResources().getColor(R.color.skin_headline_text),
                createErrorDialogListener(bundle, errorCode),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LoginHelper.isLogin()) {
                            return;
                        }
                        // The Intent only serves to build the extras Bundle that the router call
                        // takes.
                        Intent intent = new Intent();
                        intent.putExtra("report_type", 3);
                        FARouterManager.getInstance().startActivity(parentLayout.getContext(),
                                211397515, intent.getExtras());
                    }
                });
        // Taps outside the dialog are ignored, so the user has to choose one of its buttons.
        errorDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The reference is cleared only when the dialog was showing and dismiss did not throw. A
     * dialog that exists but is hidden keeps its reference.
     */
    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            try {
                errorDialog.dismiss();
                errorDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes directly when there is no bundle, no session in slot 0, no mention info or no
     * video id. Otherwise it first registers the mentioned users for the video id. Both the
     * success and the failure callback continue to onPublishSucceed, so a failed registration
     * never blocks the success screen; only success also tracks a mention event.
     */
    private void checkAtUserAndPublish(final int step, final int progress, final Bundle bundle) {
        RecordSession session = RecordManager.getInstance().getSession(0);
        if (bundle == null || session == null) {
            onPublishSucceed(step, progress, bundle);
            return;
        }
        String videoId = bundle.getString("id");
        String atUserInfo = session.getAtUserInfo();
        if (TextUtils.isEmpty(atUserInfo) || TextUtils.isEmpty(videoId)) {
            onPublishSucceed(step, progress, bundle);
            return;
        }
        AtInfoApi.addShortVideoAtInfo(videoId, atUserInfo, new AtInfoApi.AtInfoCallback() {
            @Override
            public void onSuccess() {
                DynamicEventTracker.onEventAt(AppActivities.getCurrentActivity());
                onPublishSucceed(step, progress, bundle);
            }

            @Override
            public void onFail() {
                onPublishSucceed(step, progress, bundle);
            }
        });
    }

    /**
     * Reads bundle fields after the null check, so "status" is still read from the bundle
     * directly. A status of 1 selects the reviewed layout; anything else selects the checking
     * layout. The method then sets the share info, reports stats, resets RecordManager and the
     * upload, shows the success views, posts PublishSucceedEvent and may show the one-time prompt.
     */
    private void onPublishSucceed(int step, int progress, Bundle bundle) {
        int progress1 = getUploadProgress();
        Logger.d("IUploadView", "publishSucceed: progress=" + progress1);
        String id = "";
        String gif = "";
        if (bundle != null) {
            id = bundle.getString("id");
            gif = bundle.getString("gif");
        }
        // A status of 0, or a missing key (getInt gives 0), means checking: a link icon, a hidden
        // share row and automatic dismissal after 5 seconds. A status of 1 gives a 107dp album,
        // share targets and tips text, and the panel stays until the exit button is pressed.
        boolean checkPublishStatus = bundle.getInt("status") == 1;
        if (!checkPublishStatus) {
            dismissDelayed(5000);
        } else {
            publishAlbum.getLayoutParams().height = DensityUtils.dipToPx(publishAlbum.getContext(), 107);
            // With a null bundle this only re-applies the cached bitmap, or the cover if the image
            // is still empty.
            updateThumbnail(null);
        }
        publishSucceedText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, checkPublishStatus ? 0 : R.drawable.dk_pub_label_icon_link_32x32, 0);
        publishSucceedLittleText.setText(
                checkPublishStatus ? R.string.fx_sv_publish_succeed : R.string.fx_sv_publish_succeed_invalid);
        publishSucceedText.setText(checkPublishStatus ? R.string.fx_sv_publish_succeed_tips : R.string.fx_sv_publish_succeed_checking);
        shareRecyclerView.setVisibility(checkPublishStatus ? View.VISIBLE : View.GONE);
        RecordSession session = RecordManager.getInstance().getSession(0);
        if (session != null) {
            if (shareAdapter != null && UserSession.getCurrentUser() != null) {
                String audioName = "";
                // The audio name is passed only when the audio id is positive; otherwise the share
                // text gets an empty string.
                if (session.getAudioId() > 0) {
                    audioName = session.getAudioName();
                }
                shareAdapter.setShareInfo(UserSession.getCurrentUser().getNickName(),
                                          session.getVideoTitle(),
                                          audioName,
                                          session.getTopicInfo() == null ? null : session.getTopicInfo().getTitle(),
                                          id,
                                          gif);
            }
            reportPublishStats(id, session);
        }
        // Session 0 was read into the local variable before this reset, so the share info, the
        // stats and the later reportPublish call all still use it.
        RecordManager.getInstance().reset();
        UploadManager.getInstance().stop();

        // An empty click listener makes the root view clickable, so taps on the success panel are
        // consumed instead of reaching the views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.setBackgroundResource(R.drawable.sv_common_round_rect_skin_msg_bg);

        publishStatusLayout.setVisibility(View.GONE);
        progressCircle.setProgress(100);
        exitButton.setVisibility(View.VISIBLE);
        succeedLayout.setVisibility(View.VISIBLE);
        publishSucceedText.setVisibility(checkPublishStatus ? View.VISIBLE : View.GONE);
        publishAlbum.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);

        EventBus2.getDefault().post(new PublishSucceedEvent(id));
        ShortVideoStats.reportPublish(session, id);

        UploadManager.getInstance().cancel();

        showSharePrompt((Activity) rootView.getContext());
    }

    /**
     * Appears once per install: the SpHelper flag is written before the dialog opens, so it stays
     * off even if the user backs out. The button label follows isSupported at show time. The click
     * checks support again, while the reported result keeps the value from show time.
     */
    private void showSharePrompt(final Activity activity) {
        if (SpHelper.getBoolean("SP_KEY_SV_UPLOAD", false)) {
            return;
        }
        SpHelper.putBoolean("SP_KEY_SV_UPLOAD", true);

        final boolean showOpen = ShortVideoSupport.isSupported();
        String confirm = showOpen ? "打开短酷" : "下载短酷";

        ShortVideoStats.reportSharePrompt(showOpen);
        DialogUtils.showConfirmDialog(activity, "", "上传成功，你的视频互动消息将在短酷app通知", confirm, "取消", new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface di) {
                // The Activity may have finished while the dialog was open; in that case nothing
                // is opened or reported.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (ShortVideoSupport.isSupported()) {
                    ShortVideoSupport.openShortVideo(activity);
                } else {
                    ShortVideoSupport.downloadShortVideo();
                }

                ShortVideoStats.reportSharePromptResult(showOpen);

                di.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface di) {
                if (activity != null && !activity.isFinishing()) {
                    di.dismiss();
                }
            }
        });
    }

    /**
     * canvasProvide maps item type 1 to 1, type 3 to 2 and type 2 to 0; any other type keeps -1.
     * The method stops early unless the session is in upload mode or slot 0 is in beat mode.
     */
    private void reportPublishStats(String videoId, RecordSession session) {
        String h5source = session.getH5Source();
        BeatEntity beatEntity = session.getBeatEntity();
        VideoCanvasEntity videoCanvasEntity = session.getCanvasEntity();

        String canvasId = "";
        int canvasProvide = -1;

        if (videoCanvasEntity != null) {
            canvasId = videoCanvasEntity.canvasId;
            if (videoCanvasEntity.itemType == 1) {
                canvasProvide = 1;
            } else if (videoCanvasEntity.itemType == 3) {
                canvasProvide = 2;
            } else if (videoCanvasEntity.itemType == 2) {
                canvasProvide = 0;
            }

        }
        if (!session.isUploadMode() && !isBeatMode()) {
            return;
        }
        boolean beatMode = isBeatMode();
        if (beatMode && beatEntity != null && !session.isBeatTemplate()) {
            // 3: only images so far, 2: only videos so far, 1: mixed
            int state = 0;
            // For example, params of [image, video, image] go from 0 to 3, then to 1, and stay at
            // 1; [video, video] ends at 2; an empty list stays at 0.
            for (VideoEditPlayParam param : beatEntity.mEditPlayParamList) {
                switch (state) {
                    case 0:
                        if (param.isImageType) {
                            state = 3;
                        } else {
                            state = 2;
                        }
                        break;
                    case 2:
                        if (param.isImageType) {
                            state = 1;
                        }
                        break;
                    case 3:
                        if (!param.isImageType) {
                            state = 1;
                        }
                        break;
                }
            }
        }
        int twoPart = 0;
        int threePart = 0;
        List<SplitScreenParamNode> splitScreenParamNodeList = session.getSplitScreenParamNode();
        if (splitScreenParamNodeList != null) {
            // Only nodes with 2 or 3 parts are counted; any other part count is skipped.
            for (SplitScreenParamNode nodes1 : splitScreenParamNodeList) {
                if (nodes1.partCount == 2) {
                    twoPart++;
                } else if (nodes1.partCount == 3) {
                    threePart++;
                }
            }
        }
        // Counts image-type dynamic picture nodes; see countPictureDynamicNodes.
        int dongganTupian = countPictureDynamicNodes(session);
        List<SvTranslateParam> translateDataList = session.getTranslateData();
        if (translateDataList != null) {
            int shanhei = 0;//闪黑卡点
            int suofang = 0; //缩放卡点
            int chouchu = 0;//抽出卡点
            for (SvTranslateParam param : translateDataList) {
                if (param.filterType == 3) {
                    shanhei++;
                } else if (param.filterType == 5) {
                    suofang++;
                } else if (param.filterType == 4) {
                    chouchu++;
                }
            }
            // The JSON is built only when the translate list is non-null and at least one count is
            // positive. Each count is stored as a string, so 2 flash cuts become "2".
            if(shanhei>0||suofang>0||chouchu>0||dongganTupian>0){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("shanhei",""+shanhei);
                    jsonObject.put("suofang",""+suofang);
                    jsonObject.put("chouchu",""+chouchu);
                    jsonObject.put("donggantupian",""+dongganTupian);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonObject.toString();
            }
        }
    }

    /**
     * A negative delay is clamped to 0. dismiss posts again itself, so the panel is removed one
     * main-loop turn after the delay has elapsed.
     */
    private void dismissDelayed(int delay) {
        if (delay < 0) {
            delay = 0;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    /**
     * Can be called from any thread, since all the work is posted. After it runs, onUploadStatus
     * drops every callback until show() sets the flag and registers with EventBus2 again.
     */
    @Override
    public void dismiss() {
        Logger.d("IUploadView", "dismissUploadView");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shareAdapter != null) {
                    shareAdapter.release();
                }
                parentLayout.removeView(rootView);
                dismissErrorDialog();
                showing.getAndSet(false);
                if (EventBus2.getDefault().isRegistered(UploadStatusView.this)) {
                    EventBus2.getDefault().unregister(UploadStatusView.this);
                }
            }
        });
    }

    /**
     * Both cancel paths in the error dialog end here, after the caller has already cancelled the
     * upload.
     */
    private void onCancelUpload() {
        dismiss();
    }

    @Override
    public void show() {
        showUploadView();
    }

    /**
     * Saves a draft of session 0 under the current user id every time the panel is shown, before
     * it is attached. The view is removed from any previous parent first, because Android throws
     * when a view that already has a parent is added again.
     */
    private void showUploadView() {
        Logger.d("IUploadView", "showUploadView");
        RecordSession session = RecordManager.getInstance().getSession(0);
        if (session != null) {
            VideoDraft draft = new VideoDraft();
            draft.setSession(session);
            draft.setUserId(UserSession.getUserId());
            DraftManager.getInstance().save(draft);
        }
        ViewParent viewParent = rootView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(rootView);
        }
        showing.getAndSet(true);
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, parentLayout.getId());
        params.addRule(RelativeLayout.BELOW, parentLayout.getId());
        // The top margin equals the status bar height, so the panel sits just below it; the side
        // margins are 10dp each, which is 30px at density 3.0.
        params.topMargin = DensityUtils.getStatusBarHeight(parentLayout.getContext());
        params.leftMargin = DensityUtils.dipToPx(parentLayout.getContext(), 10);
        params.rightMargin = DensityUtils.dipToPx(parentLayout.getContext(), 10);

        parentLayout.addView(rootView, params);
    }

    /**
     * Counts only SvPictureDynamicParamNode entries that are images with a type of 0 or more.
     * Elements of other classes are skipped, and a null session or list gives 0. For example,
     * [image type 2, image type -1, video type 1] gives 1.
     */
    private int countPictureDynamicNodes(RecordSession session) {
        if (session == null) {
            return 0;
        }
        List<?> nodes = session.getPictureDynamicParamNodeList();
        int count = 0;
        if (nodes != null) {
            int totalSize = nodes.size();
            for (int i = 0; i < totalSize; i++) {
                Object obj = nodes.get(i);
                if (obj instanceof SvPictureDynamicParamNode) {
                    SvPictureDynamicParamNode node = (SvPictureDynamicParamNode) obj;
                    if (node.isImageType && node.type >= 0) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * When the flag turns on, any open error dialog is closed. This matches showError, which opens
     * no dialog while the flag is enabled.
     */
    public void onEventMainThread(FlagStateEvent event) {
        if (event.enabled) {
            dismissErrorDialog();
        }
    }
}
