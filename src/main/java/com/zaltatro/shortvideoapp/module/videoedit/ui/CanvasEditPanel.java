/*
 * Runs the canvas (background) picker of the video editor. It fetches recommended canvases from a
 * config request, downloads their files through a shared download queue, and stores the finished
 * list as JSON in preferences; when the request fails it reloads that stored list instead. When
 * shown, the panel is inflated on first use, keeps a clone of the current canvas so Cancel can
 * undo edits, and builds a blurred thumbnail of the source image or video frame on a background
 * thread before posting list updates back through the panel view. A custom picture comes from the
 * material selector and is rotated or downscaled into a cached file before the presenter applies
 * it. Confirm commits the editor's selected canvas to the edit info, Cancel restores the backed-up
 * canvas and any removed picture, and the info button opens a looping guide video copied once from
 * the assets.
 */
package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.route.ShortVideoModules;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.modul.album.helper.BlurHelper;
import com.zaltatro.fanxing.allinone.base.BaseDialog;
import com.zaltatro.shortvideo.common.base.StoragePaths;
import com.zaltatro.shortvideo.common.executor.ThreadExecutor;
import com.zaltatro.shortvideo.common.mvp.ViewPresenter;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageFileUtils;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.api.TranscodeParams;
import com.zaltatro.shortvideo.media.base.api.TransformUtils;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.shortvideoapp.module.dynamicres.download.SimpleDownloadListener;
import com.zaltatro.shortvideoapp.module.videoedit.adapter.CanvasAdapter;
import com.zaltatro.shortvideoapp.module.videoedit.contract.canvas.CanvasPanelView;
import com.zaltatro.shortvideoapp.module.videoedit.contract.canvas.CanvasPresenter;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.RecommentCanvas;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;
import com.zaltatro.shortvideoapp.module.videoedit.protocol.CanvasConfigProtocol;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.utils.PathUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the view side of the canvas contract. The presenter from setPresenter and the editor
 * from setEditor are used without null checks by showPanel, the click handlers and the download
 * callbacks, so both must be set before any of these run.
 */
public class CanvasEditPanel extends BaseActivityPresenter implements View.OnClickListener, CanvasPanelView {
    private CanvasPresenter presenter;
    private VideoEditDataSource editor;
    /**
     * Clone of the canvas taken each time the panel opens; Cancel copies it back into the entry at
     * selectedIndex with update(), discarding edits made while the panel was open.
     */
    private VideoCanvasEntity backupCanvas;
    /**
     * Canvas most recently applied from the panel; the tap handler compares its itemType with the
     * tapped item to tell a second tap on the picture canvas from a first one.
     */
    private VideoCanvasEntity selectedCanvas;
    private ViewStub canvasStub;
    /**
     * Stops showPanel from running again while the panel is visible; hidePanel clears it.
     */
    private boolean panelShowing;
    private View panelView;
    /**
     * Index used when the editor reports no selected canvas (-1).
     */
    private int defaultIndex = 1;
    /**
     * Source path whose blurred background is already in the adapter, so showPanel can skip
     * rebuilding it for the same source; it is set only after a blur succeeds.
     */
    private String loadedPath;
    private View backgroundLayout;
    private RecyclerView recyclerView;
    private CanvasAdapter canvasAdapter;
    /**
     * Index read from the editor each time the panel opens; taps inside the panel do not change
     * it, so Cancel uses it to find the entry to restore.
     */
    private int selectedIndex;
    private View cancelButton;
    private View confirmButton;
    private View infoButton;
    /**
     * Picture path removed by the delete action, kept so Cancel can put it back when the picture
     * canvas was the one selected on open.
     */
    private String deletedImagePath = null;
    private String guideVideoPath = AppConfig2.FILE_ROOT + "canvas_guide.mp4";
    /**
     * Shared queue for recommended canvas downloads; every task reports to downloadListener.
     */
    private FileDownloadQueueSet downloadQueue;
    /**
     * Canvases from the last non-empty response, in response order; download callbacks fill in
     * their targetPath by matching downloadTag.
     */
    private List<RecommentCanvas> recommendCanvases = new ArrayList<>();
    /**
     * Tags of downloads still outstanding; when the last one is removed the list is handed to the
     * editor and persisted.
     */
    private List<String> pendingTags = new ArrayList();
    /**
     * Folder for processed picture files, resolved on first use from the edit info's root folder.
     */
    private String canvasFolder;

    /**
     * initDownloader can hand downloadListener to the queue here because instance field
     * initializers, including the listener declared at the end of the class, run before the
     * constructor body.
     */
    public CanvasEditPanel(Activity activity) {
        super(activity);
        initDownloader();
        copyGuideVideo();
    }

    /**
     * Files land in the svcanvas folder under the storage root. Progress callbacks are turned off
     * because only completion and error are handled, and a failing task is retried up to two times
     * before error is reported.
     */
    private void initDownloader() {
        this.downloadQueue = new FileDownloadQueueSet(this.downloadListener);
        String targetFolder = StoragePaths.ROOT + "svcanvas";
        this.downloadQueue.setDirectory(targetFolder);
        this.downloadQueue.disableCallbackProgressTimes();
        this.downloadQueue.setAutoRetryTimes(2);
    }

    /**
     * Drops unusable entries, tags each canvas with a hash of its link and starts all downloads
     * together. A null or empty response changes nothing. If every entry is dropped, both lists
     * are cleared but no download starts, so no callback ever updates the editor.
     */
    @Override
    public void fetchRecommendCanvases() {
        new CanvasConfigProtocol(getContext()).request(new ListResponseCallback<RecommentCanvas>() {
            @Override
            public void onSuccess(List<RecommentCanvas> canvases) {
                // Results arriving after the host starts finishing are ignored, since handling
                // them would touch the editor and views.
                if (!CanvasEditPanel.this.isActivityFinished()) {
                    if (canvases != null && !canvases.isEmpty()) {
                        Iterator<RecommentCanvas> iterator = canvases.iterator();

                        List<BaseDownloadTask> downloadTasks;
                        RecommentCanvas recommentCanvas;
                        // Drop canvases without a link or id
                        while(iterator.hasNext()) {
                            RecommentCanvas canvas = iterator.next();
                            if (TextUtils.isEmpty(canvas.link) || TextUtils.isEmpty(canvas.id)) {
                                iterator.remove();
                            }
                        }

                        // Both lists are reset so tags left over from an earlier request cannot
                        // keep the completion check waiting.
                        CanvasEditPanel.this.recommendCanvases.clear();
                        CanvasEditPanel.this.pendingTags.clear();
                        downloadTasks = new ArrayList<BaseDownloadTask>();

                        for(int i = 0; i < canvases.size(); ++i) {
                            recommentCanvas = canvases.get(i);
                            // The same hash becomes the task tag, which is how the listener maps a
                            // finished task back to its canvas.
                            String downloadTag = FileHashUtils.hash(recommentCanvas.link);
                            recommentCanvas.downloadTag = downloadTag;
                            CanvasEditPanel.this.pendingTags.add(downloadTag);
                            BaseDownloadTask task = FileDownloader.getImpl().create(recommentCanvas.link).setTag(downloadTag);
                            downloadTasks.add(task);
                        }

                        if (downloadTasks.size() > 0) {
                            CanvasEditPanel.this.downloadQueue.downloadTogether(downloadTasks);
                            CanvasEditPanel.this.downloadQueue.start();
                        }

                        // The listener looks finished tasks up in this list by downloadTag to
                        // record their file paths.
                        CanvasEditPanel.this.recommendCanvases.addAll(canvases);
                    }
                }
            }

            // Both failure paths fall back to the list persisted after the last completed round of
            // downloads.
            @Override
            public void onNetworkError() {
                if (!CanvasEditPanel.this.isActivityFinished()) {
                    CanvasEditPanel.this.loadCachedCanvases();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (!CanvasEditPanel.this.isActivityFinished()) {
                    CanvasEditPanel.this.loadCachedCanvases();
                }
            }
        });
    }

    /**
     * Restores the canvas list persisted by the download listener. An empty or missing preference
     * leaves the editor as it is, and the adapter is refreshed only if the panel has already been
     * inflated.
     */
    private void loadCachedCanvases() {
        Context context = this.getContext();
        String key = "pref_canvas_config_paths";
        String recommentCanvasesJson = SpUtils.get(context, key, "");
        if (!TextUtils.isEmpty(recommentCanvasesJson)) {
            Gson gson = new Gson();
            Type listType = (new TypeToken<List<RecommentCanvas>>() {
            }).getType();
            // The TypeToken carries the generic element type, so Gson rebuilds RecommentCanvas
            // objects, including their saved targetPath, rather than plain maps.
            List<RecommentCanvas> recommentCanvasList = (List) gson.fromJson(recommentCanvasesJson, listType);
            this.editor.setRecommendCanvases(recommentCanvasList);
            if (this.canvasAdapter != null) {
                this.canvasAdapter.setData(this.editor.getCanvasList());
            }
        }

    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // Only the stub is looked up here; the panel is inflated on the first showPanel.
        this.canvasStub = (ViewStub) rootView.findViewById(R.id.sv_video_edit_func_canvas);
    }

    @Override
    public void setEditor(VideoEditDataSource editor) {
        this.editor = editor;
    }

    /**
     * Opens the panel once per hide. The editor's selected index picks the starting canvas, with
     * -1 mapped to defaultIndex, and a clone is taken for Cancel before the presenter applies it.
     */
    @Override
    public void showPanel(final VideoEditPlayParam param) {
        if (!this.panelShowing) {
            this.panelShowing = true;
            if (this.panelView == null) {
                this.initPanelView();
            }

            this.panelView.setVisibility(View.VISIBLE);
            this.selectedIndex = this.editor.getSelectedCanvasIndex();
            if (this.selectedIndex == -1) {
                this.selectedIndex = this.defaultIndex;
            }

            // The editor's list must have an entry at this index; with defaultIndex 1 that means
            // at least two canvases when nothing is selected.
            this.selectedCanvas = this.editor.getCanvasList().get(this.selectedIndex);
            if (this.selectedCanvas != null) {
                this.backupCanvas = this.selectedCanvas.clone();
            }

            this.presenter.applyCanvas(this.selectedCanvas);
            final String path = param.originalPath;
            Runnable runnable;
            // Same source as the last successful build: the blurred background is still in the
            // adapter, so only the selection is refreshed.
            if (path.equals(this.loadedPath)) {
                this.backgroundLayout.setVisibility(View.VISIBLE);
                this.canvasAdapter.setSelectedIndex(this.selectedIndex);
                this.canvasAdapter.notifyDataSetChanged();
            } else {
                // Builds the blurred background off the main thread; every view change inside is
                // posted back through panelView.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        if (param.isImageType) {
                            // Image sources are read from the file behind mergePath and decoded by
                            // ImageLoader, whose callback delivers the bitmap.
                            Uri uri = Uri.fromFile(new File(ParamUtils.getFilePath(param.mergePath)));
                            if (uri == null) {
                                return;
                            }

                            ImageLoader.with(CanvasEditPanel.this.getActivity()).load(uri.toString()).callback(new ImageLoadCallback() {
                                @Override
                                public void onResult(Object obj) {
                                    this.applyBitmap((Bitmap) obj);
                                }

                                public void applyBitmap(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The bitmap is scaled with a 33dp value before blurring.
                                        Bitmap finalBitmap = BitmapUtils.scaleBitmap(bitmap, DensityUtils.dp2px(AppActivities.getContext(), 33.0F));
                                        Bitmap blurBitmap = BlurHelper.blur(AppActivities.getContext(), finalBitmap, 10, false);
                                        if (blurBitmap != null) {
                                            CanvasEditPanel.this.canvasAdapter.setBackgroundBitmap(blurBitmap);
                                            // loadedPath is recorded only when the blur succeeded,
                                            // so a failed attempt is tried again on the next
                                            // showPanel.
                                            CanvasEditPanel.this.loadedPath = path;
                                        }

                                        // The list is shown and its selection refreshed even when
                                        // the blur returned null.
                                        CanvasEditPanel.this.panelView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CanvasEditPanel.this.backgroundLayout.setVisibility(View.VISIBLE);
                                                CanvasEditPanel.this.canvasAdapter.setSelectedIndex(CanvasEditPanel.this.selectedIndex);
                                                CanvasEditPanel.this.canvasAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }).request();
                        } else {
                            // Video sources use one frame from the original path, taken at
                            // position 0.
                            bitmap = BitmapUtils.getVideoFrame(path, 3, 0L);
                            final Bitmap blurBitmap = BlurHelper.blur(AppActivities.getContext(), bitmap, 10, false);
                            if (blurBitmap != null) {
                                CanvasEditPanel.this.canvasAdapter.setBackgroundBitmap(blurBitmap);
                                CanvasEditPanel.this.loadedPath = path;
                            }

                            CanvasEditPanel.this.panelView.post(new Runnable() {
                                @Override
                                public void run() {
                                    CanvasEditPanel.this.backgroundLayout.setVisibility(View.VISIBLE);
                                    CanvasEditPanel.this.canvasAdapter.setSelectedIndex(CanvasEditPanel.this.selectedIndex);
                                    CanvasEditPanel.this.canvasAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                };
                ThreadExecutor.ASYNC.execute(runnable);
            }

        }
    }

    /**
     * Builds the guide dialog around a player that starts as soon as it is prepared.
     */
    private void showGuideDialog() {
        View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.sv_video_edit_canvas_guide_dialog_layoug, null);
        final View message = dialogView.findViewById(R.id.videoedit_canvas_guide_message);
        // The message stays hidden until the first video frame is drawn, so it does not appear
        // over an empty player.
        message.setVisibility(View.INVISIBLE);
        final EditPlayerView playerView = (EditPlayerView) dialogView.findViewById(R.id.videoedit_canvas_guide_playerview);
        playerView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(EditPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        playerView.setOnSurfaceTextureUpdatedListener(new OnSurfaceTextureUpdatedListener() {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // The listener removes itself, so the message is revealed only on the first frame.
                playerView.setOnSurfaceTextureUpdatedListener(null);
                message.setVisibility(View.VISIBLE);
            }
        });
        playerView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(EditPlayer mp) {
                // Seeking back to zero and restarting on completion makes the guide loop until the
                // dialog closes.
                mp.seekTo(0);
                mp.start();
            }
        });
        playerView.setDataSource(this.guideVideoPath);
        // onOKClick dismisses the dialog and stops the player, while onCancelClick only stops
        // playback.
        Window window = DialogUtils.showCustomDialog(this.getActivity(), dialogView, R.id.videoedit_canvas_guide_confirm, 0, 0, 0, new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                playerView.stop();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                playerView.stop();
            }
        }).getWindow();
        // The window gets a fixed 270dp width, a 0.4 dim, no window animation and a transparent
        // background drawable.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = DensityUtils.dp2px(this.getActivity(), 270.0F);
        windowLayoutParams.dimAmount = 0.4F;
        window.setWindowAnimations(0);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Inflates the stub and wires buttons, adapter and list; ViewStub.inflate works only once,
     * which is why showPanel calls this only while panelView is null.
     */
    private void initPanelView() {
        this.panelView = this.canvasStub.inflate();
        // Source type 2 gets the template panel height; every other type gets the normal height.
        int panelHeight = editor.getSourceType() == 2 ? (int)getContext().getResources().getDimension(R.dimen.dk_videoedit_pannel_height_template):(int)getContext().getResources().getDimension(R.dimen.dk_videoedit_pannel_height_normal);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panelView.getLayoutParams();
        params.height = panelHeight;
        backgroundLayout = panelView.findViewById(R.id.sv_canvas_background_layout);
        recyclerView = (RecyclerView) panelView.findViewById(R.id.sv_video_canvas_background_recyclerview);
        cancelButton = panelView.findViewById(R.id.sv_video_edit_paint_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = panelView.findViewById(R.id.sv_video_edit_paint_confirm);
        confirmButton.setOnClickListener(this);
        infoButton = panelView.findViewById(R.id.sv_video_canvas_info);
        infoButton.setOnClickListener(this);
        canvasAdapter = new CanvasAdapter();
        canvasAdapter.setData(this.editor.getCanvasList());
        // The picture canvas (itemType 1) is handled in three ways depending on state; every other
        // canvas is applied at once.
        canvasAdapter.setOnCanvasClickListener((CanvasAdapter.OnCanvasClickListener) (canvas) -> {
            // Item type 1 is the custom picture canvas
            if (canvas.itemType == 1) {
                // The tapped picture canvas is already the selected type, so a second tap opens
                // the change/delete sheet instead of applying it again.
                if (this.selectedCanvas.itemType == canvas.itemType) {
                    this.showCanvasPanel();
                } else if (TextUtils.isEmpty(canvas.imagePath)) {
                    if (ShortVideoModules.getInstance().materialSelector == null) {
                        return;
                    }
                    ShortVideoModules.getInstance().materialSelector.selectMaterial(rootView.getContext(), (selected, selectedContext, selectedBundle) -> {
                        if (selected.size() > 0) {
                            // Only the first selected item is used, and it is processed on the
                            // background executor because it may be decoded, rotated or rescaled.
                            ThreadExecutor.ASYNC.execute(() -> {
                                Uri uri = selected.get(0).getContentUri();
                                if (uri != null) {
                                    this.applyMaterialImage(canvas, uri);
                                }
                            });
                        }
                    });
                } else {
                    // The picture canvas already has an image, so it is applied like any other
                    // canvas.
                    this.presenter.applyCanvas(canvas);
                    this.selectedCanvas = canvas;
                    this.canvasAdapter.notifyDataSetChanged();
                }
            } else {
                this.presenter.applyCanvas(canvas);
                this.selectedCanvas = canvas;
                this.canvasAdapter.notifyDataSetChanged();
            }

        });
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext(), 0, false));
        // Adds 8dp left of the first item and right of every item, giving even spacing: three
        // items lay out as 8|a|8|b|8|c|8.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int offset;

            {
                offset = DensityUtils.dp2px(AppActivities.getContext(), 8.0F);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = offset;
                }

                outRect.right = offset;
            }
        });
        recyclerView.setAdapter(canvasAdapter);
    }

    /**
     * Turns a picked image into the picture canvas's file and applies it. Nothing happens when the
     * URI cannot be resolved to an existing file or when the resulting file is already the
     * canvas's imagePath; the apply step is posted through panelView.
     */
    private void applyMaterialImage(final VideoCanvasEntity canvas, final Uri uri) {
        String selectedImagePath = PathUtils.getPath(this.rootView.getContext(), uri);
        if (!TextUtils.isEmpty(selectedImagePath) && FileUtils.exists(selectedImagePath)) {
            // The cache name is a hash of the URI string, so picking the same image again reuses
            // the processed copy from before.
            String downloadTag = FileHashUtils.hash(uri.toString());
            if (TextUtils.isEmpty(this.canvasFolder)) {
                this.canvasFolder = this.editor.getEditInfo().getRootFolder() + "videocanvas/";
            }

            final String cachePath = this.canvasFolder + downloadTag + ".jpg";
            String imagePath = selectedImagePath;
            // An existing processed copy is preferred over the original file.
            if (FileUtils.exists(cachePath)) {
                imagePath = cachePath;
            }

            if (!imagePath.equals(canvas.imagePath)) {
                int[] imageSize = ImageFileUtils.getImageSize(imagePath);
                int width = imageSize[0];
                int height = imageSize[1];
                double degrees = ImageFileUtils.getRotationDegree(imagePath);
                boolean rotated;
                // Swap dimensions for images rotated by 90 or 270 degrees
                if (degrees != 90.0D && degrees != 270.0D) {
                    rotated = false;
                } else {
                    rotated = true;
                    int temp = width;
                    width = height;
                    height = temp;
                }

                // Compares the displayed size against 720x1280. Example: a file stored as 1280x720
                // with rotation 90 is swapped to 720x1280, fits, and is rotated and saved to the
                // cache path at quality 60 rather than rescaled.
                if (width <= 720 && height <= 1280) {
                    if (rotated) {
                        ImageFileUtils.rotateAndSave(imagePath, cachePath, 60);
                        canvas.imagePath = cachePath;
                    } else {
                        // An unrotated image within the limits is used in place, without a copy.
                        canvas.imagePath = imagePath;
                    }

                    // The presenter and adapter touch views, so applying is posted to the panel
                    // view's thread.
                    this.panelView.post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.applyCanvas(canvas);
                            canvasAdapter.notifyDataSetChanged();
                            selectedCanvas = canvas;
                        }
                    });
                } else {
                    // Images larger than 720x1280 are scaled down before being cached
                    TranscodeParams transcodeParams = TransformUtils.computerParamsRatio(width, height, 720, 1280);
                    // Decodes the original selection, not the cached copy, at the size fitted by
                    // computerParamsRatio; a null bitmap, for example after running out of memory,
                    // leaves the canvas unchanged.
                    Bitmap bitmap = decodeScaledBitmap(selectedImagePath, transcodeParams.totalWidth, transcodeParams.totalHeight);
                    if (bitmap != null) {
                        ImageFileUtils.saveBitmap(bitmap, cachePath, Bitmap.CompressFormat.JPEG, 60);
                        canvas.imagePath = cachePath;
                        this.panelView.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.applyCanvas(canvas);
                                canvasAdapter.notifyDataSetChanged();
                                selectedCanvas = canvas;
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Decodes in two passes, bounds first and then a sampled decode, and then turns the result by
     * the rotation that ImageFileUtils reports; returns null if decoding runs out of memory.
     */
    private Bitmap decodeScaledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        try {
            Bitmap result = BitmapFactory.decodeFile(filePath, options);
            int degrees = ImageFileUtils.getRotationDegree(filePath);
            // Only 90 and 270 degree rotations are applied; any other value leaves the bitmap as
            // decoded.
            if (degrees == 90 || degrees == 270) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float)degrees);
                result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            }

            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the sample size while both halved sides still exceed the request. Example: a
     * 3024x4032 source for a 720x1280 request gives halves 1512x2016; at 1 both exceed, so it
     * becomes 2; at 2, 1008 is not above 1280, so 2 is returned and the decode is 1512x2016.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > height || outWidth > width) {
            int halfHeight = outHeight / 2;

            for(int halfWidth = outWidth / 2; halfHeight / inSampleSize > height && halfWidth / inSampleSize > width; inSampleSize *= 2) {
            }
        }

        return inSampleSize;
    }

    /**
     * Bottom sheet with change, delete and cancel actions for the picture canvas, created on first
     * use and reused afterwards.
     */
    private BaseDialog panelDialog;

    private void showCanvasPanel() {
        if (this.panelDialog == null) {
            this.createCanvasPanelDialog();
        }

        this.panelDialog.show();
    }

    private void createCanvasPanelDialog() {
        View dialogView = View.inflate(this.getContext(), R.layout.sv_video_edit_canvas_panel_layout, null);
        dialogView.findViewById(R.id.sv_video_edit_canvas_change_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShortVideoModules.getInstance().materialSelector == null) {
                    return;
                }
                ShortVideoModules.getInstance().materialSelector.selectMaterial(rootView.getContext(), (selected, selectedContext, selectedBundle) -> {
                    if (selected.size() > 0) {
                        // The new picture always goes to entry 0, the picture canvas; the sheet is
                        // dismissed right after the selector opens, without waiting for a choice.
                        VideoCanvasEntity canvas = editor.getCanvasList().get(0);
                        Uri uri = selected.get(0).getContentUri();
                        applyMaterialImage(canvas, uri);
                    }
                });
                panelDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sv_video_edit_canvas_del_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removed path is kept for Cancel, the picture is cleared and entry 1 becomes
                // the applied and highlighted canvas.
                VideoCanvasEntity canvas = editor.getCanvasList().get(0);
                deletedImagePath = canvas.imagePath;
                canvas.imagePath = "";
                selectedCanvas = editor.getCanvasList().get(1);
                presenter.applyCanvas(selectedCanvas);
                canvasAdapter.setSelectedIndex(1);
                canvasAdapter.notifyDataSetChanged();
                panelDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sv_video_edit_canvas_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelDialog.dismiss();
            }
        });
        // The sheet spans the full screen width at the bottom with wrap-content height and a 0.4
        // dim, with decor padding removed and closing on an outside touch.
        int width = DensityUtils.getScreenWidth(AppActivities.getContext());
        this.panelDialog = new BaseDialog(this.getContext(), R.style.Fx_Sv_Sense_Ar_Dialog);
        this.panelDialog.setCanceledOnTouchOutside(true);
        Window window = this.panelDialog.getWindow();
        if (window != null) {
            window.addFlags(2);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 80;
            attributes.width = width;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.4F;
            window.setAttributes(attributes);
        }

        this.panelDialog.setContentView(dialogView);
    }

    /**
     * Only hides the view, so the next showPanel reuses it; panelView must already be inflated.
     */
    public void hidePanel() {
        this.panelShowing = false;
        this.panelView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean isActivityFinished() {
        return this.isHostFinishing();
    }

    @Override
    public void setPresenter(ViewPresenter presenter) {
        this.presenter = (CanvasPresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm hides the panel, tidies the picture canvas and commits the selection through the
        // presenter.
        if (id == R.id.sv_video_edit_paint_confirm) {
            this.hidePanel();
            // When anything other than entry 0 is selected, the picture canvas is emptied so an
            // unused picture is not carried along.
            if (this.editor.getSelectedCanvasIndex() != 0) {
                VideoCanvasEntity defaultCanvas = this.editor.getCanvasList().get(0);
                defaultCanvas.imagePath = "";
            }

            // Commits the entry at the editor's selected index, not the panel's selectedIndex.
            this.editor.getEditInfo().setCanvasEntity(this.editor.getCanvasList().get(this.editor.getSelectedCanvasIndex()));
            this.presenter.confirm();
        } else if (id == R.id.sv_video_edit_paint_cancel) {
            // Cancel returns the entry chosen when the panel opened to its earlier state and
            // redraws the preview.
            this.hidePanel();
            VideoCanvasEntity selected = this.editor.getCanvasList().get(this.selectedIndex);
            // If the picture canvas was selected on open, a path deleted during this session is
            // put back; otherwise any picture picked during the session is cleared.
            if (this.selectedIndex == 0) {
                if (!TextUtils.isEmpty(this.deletedImagePath)) {
                    selected.imagePath = this.deletedImagePath;
                }
            } else {
                VideoCanvasEntity origin = this.editor.getCanvasList().get(0);
                origin.imagePath = "";
            }

            if (this.backupCanvas != null) {
                // Overwrites the entry's fields with the clone taken when the panel opened.
                selected.update(this.backupCanvas);
            }

            this.presenter.applyCanvas(selected);
            this.presenter.cancel();
            this.editor.refreshPreview();
        } else if (id == R.id.sv_video_canvas_info) {
            this.showGuideDialog();
        }

    }

    // Copies the guide video out of the assets if it is not on disk yet
    public void copyGuideVideo() {
        try {
            if (!FileUtils.exists(this.guideVideoPath)) {
                // The empty file is created first; any failure during the copy deletes it, so the
                // next construction tries again instead of treating a partial video as present.
                FileUtils.createFile(this.guideVideoPath, 0);
                InputStream inputStream = this.getContext().getAssets().open("canvas_guide.mp4");
                FileOutputStream fileOutputStream = new FileOutputStream(new File(this.guideVideoPath));
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                byte[] byteArr = new byte[1024];
                int read;
                while ((read = inputStream.read(byteArr)) != -1) {
                    fileOutputStream.write(byteArr, 0, read);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(this.guideVideoPath).delete();
        }

    }

    /**
     * Preference key for the persisted canvas list; loadCachedCanvases and completed use the same
     * string literally.
     */
    private final String canvasConfigPrefKey = "pref_canvas_config_paths";
    private FileDownloadListener downloadListener = new SimpleDownloadListener() {
        // Records the downloaded file of a canvas; once every download is done the list is applied and cached
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            Iterator recommentCanvasIterator = recommendCanvases.iterator();

            while(recommentCanvasIterator.hasNext()) {
                RecommentCanvas canvas = (RecommentCanvas)recommentCanvasIterator.next();
                // The first canvas whose tag equals the task's tag gets the downloaded file path.
                if (canvas.downloadTag.equals(task.getTag())) {
                    canvas.targetPath = task.getTargetFilePath();
                    break;
                }
            }

            // The tag is removed whether or not a canvas matched; the removal that empties the
            // list publishes and persists it.
            pendingTags.remove(task.getTag());
            if (pendingTags.isEmpty()) {
                CanvasEditPanel.this.editor.setRecommendCanvases(CanvasEditPanel.this.recommendCanvases);
                if (CanvasEditPanel.this.canvasAdapter != null) {
                    CanvasEditPanel.this.canvasAdapter.setData(CanvasEditPanel.this.editor.getCanvasList());
                }

                Gson gson = new Gson();
                String recommentCanvasesJson = gson.toJson(CanvasEditPanel.this.recommendCanvases);
                Context context = CanvasEditPanel.this.getContext();
                String key = "pref_canvas_config_paths";
                SpUtils.put(context, key, recommentCanvasesJson);
            }
        }

        // A failed download also counts as finished: its canvas stays in the list without a
        // targetPath, and whichever callback removes the last tag publishes and persists the list.
        @Override
        protected void error(BaseDownloadTask task, Throwable ex) {
            super.error(task, ex);
            pendingTags.remove(task.getTag());
            if (pendingTags.isEmpty()) {
                CanvasEditPanel.this.editor.setRecommendCanvases(CanvasEditPanel.this.recommendCanvases);
                if (CanvasEditPanel.this.canvasAdapter != null) {
                    CanvasEditPanel.this.canvasAdapter.setData(CanvasEditPanel.this.editor.getCanvasList());
                }

                SpUtils.put(CanvasEditPanel.this.getContext(), canvasConfigPrefKey, new Gson().toJson(CanvasEditPanel.this.recommendCanvases));
            }
        }
    };
}
