/*
 * Runs the preparation screen shown before a mobile live broadcast starts. It builds the prepare
 * views, handles taps on the cover, location, mirror, camera, beauty, filter, effect, virtual
 * avatar and optional-tag controls, and turns them into calls on the VideoLivePrepareHost or into
 * numbered messages sent through sendMessage. onViewCreated fixes the setup order: inflate the
 * root, find the views and create the view model, bind listeners and observe the view model, then
 * start network loads for preset songs, rotating tips and optional tags. Cover state is shared
 * between the host's cover URL and the coverUrl, coverBitmap and uploadedCoverUrl fields, and tag
 * changes can clear or restore that cover. Going live must pass checkBeforeLive and the
 * PrepareExtraDelegate checks before host.startLive is called, and onDestroy releases helpers,
 * pending handler work and popups.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.base.MessageHelper;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpExecutors;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtil;
import com.zaltatro.fanxing.allinone.common.tracker.EventTracker;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LivePrepareInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.core.common.helper.LengthInputFilter;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.filemanager.DownloadRecordDao;
import com.zaltatro.fanxing.modul.mobilelive.protocol.LivePrepareApi;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LiveTipsEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarNewLabelEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarConfigEntity;
import com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarHelper;
import com.zaltatro.fanxing.virtualavatar.viewmodel.VideoLivePrepareViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on getActivity, getContext, sendMessage, obtainMessage, findView, containerView and
 * isHostInvalid, none of which are declared here, so they are inherited. The same instance is the
 * click listener for most prepare controls, and onClick tells them apart by view id.
 */
public class VideoLivePrepareDelegate extends AbsLivePanel implements View.OnClickListener {

    /**
     * Passed in the constructor and must be non-null, since checkBeforeLive, onClick and the cover
     * methods call it without a check. It receives the actions that leave this panel and holds the
     * cover URL and location that this class reads and writes.
     */
    private VideoLivePrepareHost host;

    private RoundedImageView coverImage;

    private TextView coverTipText;

    private TextView locationText;

    private EditText titleEditor;

    private Button openButton;

    private View beautyButton;

    private View filterButton;

    private View magicEmojiButton;

    /**
     * Created in initViews for every live type. submitLive, onPause, onDestroy and share events
     * all go through it.
     */
    private LiveShareDelegate shareLayout;

    /**
     * Bitmap of a freshly picked cover, stored by setCoverBitmap. refreshCover shows it in
     * preference to loading the host's URL, and submitLive hands it to the share step.
     */
    private Bitmap coverBitmap;

    /**
     * Set to true by any change of the title text and at the end of most onClick paths. Nothing
     * here resets it to false.
     */
    private boolean titleEdited;

    private PresetSongHelper presetSongHelper;

    /**
     * Copy of the host's cover URL, taken in initViews and refreshCover. refreshOptionalTagLabel
     * and onTagSelected write it back to the host when the chosen tag matches savedTag again.
     */
    private String coverUrl;

    private FxPopupWindow dialogPopup;

    private FxPopupWindow tipPopup;

    private View virtualAvatarButton;

    /**
     * Null in restricted live, because initViews only creates it outside that mode.
     */
    private PrepareExtraDelegate virtualAvatarGuide;

    private ImageView mirrorButton;

    /**
     * Mirror flag last read from or written to the mirror_state preference. That preference stays
     * the source of truth: the mirror click flips the stored value, not this field.
     */
    private boolean mirrorOn;

    private LinearLayout beautyLayout;

    /**
     * Guards only the delayed avatar message in updateVirtualAvatarEntry. Once it is set, later
     * config results do not post that message again.
     */
    private boolean optionalTagsLoaded = false;

    private View cameraButton;

    private FxPopupWindow virtualAvatarPopup;

    /**
     * Bound to the main looper, so tipRotator's text updates run on the UI thread. onDestroy
     * clears every callback on it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Tips sorted by ascending order value. The whole list is replaced on each successful load.
     */
    private List<LiveTipsEntity> liveTips = new ArrayList<>();

    /**
     * Index of the next tip to show. It wraps to 0 inside tipRotator once it reaches the list
     * size, so a shorter new list cannot push it out of range.
     */
    private int tipIndex;

    /**
     * Created once by startTipRotation and then reused, which lets removeCallbacks find and cancel
     * the pending run before reposting.
     */
    private Runnable tipRotator;

    /**
     * Set to the host's cover URL when refreshCover shows coverBitmap. While it is non-empty, tag
     * changes no longer clear or restore the cover.
     */
    private String uploadedCoverUrl;

    /**
     * Tag found selected by the last refreshOptionalTagLabel call, or null when none is selected.
     */
    private StarOptionalTagEntity selectedTag;

    private TextView tipsText;

    /**
     * Tag found selected when the tag list came from the server, that is, refreshOptionalTagLabel
     * called with true. Later selections are compared with it by tagId to decide whether the saved
     * cover still applies.
     */
    private StarOptionalTagEntity savedTag;

    private View optionalTagLayout;

    private TextView optionalTagText;

    private View rootView;

    /**
     * Scoped to the hosting activity through ViewModelProvider and created in initViews.
     * observeLoadStatus and loadConfig need it, so both run only after initViews.
     */
    private VideoLivePrepareViewModel viewModel;

    /**
     * The preset song helper is created and initialised here, before any view exists, so
     * submitLive and onDestroy can use it whatever the view state. onDestroy releases it.
     */
    public VideoLivePrepareDelegate(Activity activity, ViewerHelper viewerHelper, VideoLivePrepareHost prepareHost) {
        super(activity, viewerHelper);
        this.host = prepareHost;
        this.presetSongHelper = new PresetSongHelper(getActivity());
        this.presetSongHelper.init();
    }

    /**
     * Order matters here. initViews must run before bindListeners, which sets listeners on the
     * views found there and observes the view model created there; loadConfig needs that view
     * model too. A root still held as a ViewStub is inflated, and an already inflated root is used
     * as is. When the virtual avatar entry is off, loadConfig is skipped and the avatar button is
     * hidden at once.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        View findViewById = view.findViewById(R.id.fx_video_prepare_live_root);
        if (findViewById instanceof ViewStub) {
            this.rootView = ((ViewStub) findViewById).inflate();
        } else {
            this.rootView = findViewById;
        }
        initViews();
        bindListeners();
        if (VirtualAvatarHelper.isEntryEnabled()) {
            this.viewModel.loadConfig();
        } else {
            this.virtualAvatarButton.setVisibility(View.GONE);
        }
        loadPresetSongs();
        loadLiveTips();
        loadOptionalTags();
    }

    public void loadPresetSongs() {
        // Sends the prepare-info request with a null argument. Its result is not handled here.
        new LivePrepareInfoProtocol(this.getActivity()).request(null);
        // Asks for page 1, up to 20 preset songs, for the current user. Failures and network
        // errors are ignored, so the prepare screen works without presets.
        SongPresetRequest.requestPresetList(true, UserSession.getKugouId(), 1, 20, new SongPresetProtocol.PresetCallback<PresetSongInfo>() {

            @Override
            public void onSuccess(int i2, int i3, List<PresetSongInfo> list) {
                FxLog.debug("dev", "VideoLivePrepareDelegate: getPreSetList: onSuccess: ");
                // Caching starts only when a network is available. It runs on the HttpExecutors
                // cache executor, off the calling thread, because it queries the download database
                // and starts downloads.
                if (NetworkUtils.isNetworkAvailable(VideoLivePrepareDelegate.this.getActivity())) {
                    HttpExecutors.sCacheExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            VideoLivePrepareDelegate.this.cachePresetSongs(VideoLivePrepareDelegate.this.getActivity().getApplicationContext(), list);
                        }
                    });
                }
            }

            @Override
            public void onFail(Integer num, String str) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Starts a download only for songs whose hash has no download record, so a song recorded in an
     * earlier session is skipped. For example, if one of three presets is already recorded, two
     * downloads start. The DAO is opened per call and closed after the loop.
     */
    private void cachePresetSongs(Context context, List<PresetSongInfo> list) {
        DownloadRecordDao recordDao = new DownloadRecordDao(context.getApplicationContext());
        for (PresetSongInfo next : list) {
            if (recordDao.queryByHash(next.hash).size() == 0) {
                downloadPresetSong(context, next);
            }
        }
        recordDao.close();
    }

    private void downloadPresetSong(Context context, PresetSongInfo presetSongInfo) {
        // The song id is narrowed to int by the cast. The last argument is true exactly when the
        // song hash is empty.
        DownloadManager2.getInstance(context).download(presetSongInfo.getSongHash(), presetSongInfo.getSingerName(), presetSongInfo.getSongName(), (int) presetSongInfo.getSongId(), TextUtils.isEmpty(presetSongInfo.getSongHash()));
    }

    /**
     * Finds every view used later, so it must run before bindListeners. It also resets mirroring
     * for this session and creates the share delegate, the extra-prepare delegate and the view
     * model.
     */
    private void initViews() {
        this.coverImage = (RoundedImageView) this.rootView.findViewById(R.id.fx_live_cover);
        this.openButton = (Button) this.rootView.findViewById(R.id.fx_live_open);
        this.beautyButton = this.rootView.findViewById(R.id.fx_live_prepare_beauty);
        this.filterButton = this.rootView.findViewById(R.id.fx_live_prepare_filter);
        this.magicEmojiButton = this.rootView.findViewById(R.id.fx_live_prepare_magic_emoji);
        this.virtualAvatarButton = this.rootView.findViewById(R.id.fx_live_prepare_virtual_avatar);
        this.cameraButton = this.rootView.findViewById(R.id.fx_live_prepare_camera);
        this.mirrorButton = (ImageView) this.rootView.findViewById(R.id.fx_live_mirror);
        // The beauty layout is looked up in containerView, not in rootView like the other
        // controls.
        this.beautyLayout = (LinearLayout) findView(this.containerView, R.id.fa_cover_live_star_beauty_layout);
        // Each time the views are built, the stored mirror state is forced to false and message
        // 5221 is sent with false. A new prepare screen therefore starts unmirrored, whatever the
        // previous session left.
        SpUtils.put(getActivity(), "mirror_state", (Object) false);
        sendMessage(obtainMessage(5221, false));
        this.beautyLayout.setVisibility(shouldShowBeauty() ? View.VISIBLE : View.GONE);
        this.locationText = (TextView) this.rootView.findViewById(R.id.fx_live_location);
        // In voice live the camera and mirror buttons are hidden. The location
        // margins are set in raw pixels, not dp.
        if (MobileLiveStaticCache.isVoiceLive()) {
            this.cameraButton.setVisibility(View.GONE);
            this.mirrorButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.locationText.getLayoutParams();
            marginLayoutParams.setMargins(0, 5, 20, 0);
            this.locationText.setLayoutParams(marginLayoutParams);
        }
        // Selected means location is on, and the click handler toggles this flag. The panel
        // therefore starts with location enabled and shows the waiting text until setLocationText
        // is called with a city.
        this.locationText.setSelected(true);
        setLocationText("定位中...");
        this.coverTipText = (TextView) this.rootView.findViewById(R.id.fx_live_prepare_cover_tip);
        this.coverTipText.setOnClickListener(this);
        this.tipsText = (TextView) this.rootView.findViewById(R.id.fx_prepare_live_tips);
        this.titleEditor = (EditText) this.rootView.findViewById(R.id.fx_live_title);
        this.rootView.findViewById(R.id.fx_live_prepare_close).setOnClickListener(this);
        // When the host already has a cover URL, a 234x234 sized version is loaded with the
        // default square placeholder and the tip text becomes 更换封面. Without one, the tip reads
        // 添加封面 and coverUrl stays null.
        if (!TextUtils.isEmpty(this.host.getCoverUrl())) {
            this.coverUrl = this.host.getCoverUrl();
            ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.host.getCoverUrl(), "234x234")).placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
            this.coverTipText.setText("更换封面");
        } else {
            this.coverTipText.setText("添加封面");
        }
        this.optionalTagLayout = this.rootView.findViewById(R.id.fx_prepare_live_optional_tag_layout);
        // When the virtual avatar is required, the optional tag row is hidden here.
        // showOptionalTagTip hides it again after making it visible.
        if (AdapterConfig.isVirtualAvatarRequired()) {
            this.optionalTagLayout.setVisibility(View.GONE);
        }
        this.optionalTagText = (TextView) this.rootView.findViewById(R.id.fx_prepare_live_optional_tag_tv);
        this.shareLayout = new LiveShareDelegate(this.getActivity(), this.viewerHelper);
        this.shareLayout.onViewCreated(this.rootView.findViewById(R.id.fx_share_layout));
        // The extra-prepare delegate exists only outside restricted live, and the code that uses
        // it either stays on non-restricted paths or null-checks it. The sale_live intent extra,
        // which defaults to false, turns on its sale mode.
        if (!MobileLiveStaticCache.isRestrictedLive()) {
            this.virtualAvatarGuide = new PrepareExtraDelegate(this.activity, getViewerHelper());
            this.virtualAvatarGuide.onViewCreated(this.rootView);
            if (this.activity != null && this.activity.getIntent() != null && this.activity.getIntent().getBooleanExtra("sale_live", false)) {
                this.virtualAvatarGuide.enableSaleLive();
            }
        }
        // The cast requires the hosting activity to be a FragmentActivity; any other activity type
        // throws ClassCastException here.
        this.viewModel = new ViewModelProvider((FragmentActivity) this.getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(this.getActivity().getApplication())).get(VideoLivePrepareViewModel.class);
    }

    protected void onTitleChanged(String str) {
    }

    /**
     * The margin goes through DisplayUtils.dip2px before it is set. Views whose layout params are
     * not LinearLayout.LayoutParams are left unchanged.
     */
    private void setLeftMargin(View view, float margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            layoutParams2.leftMargin = DisplayUtils.dip2px(view.getContext(), margin);
            view.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Must follow initViews, because it dereferences the found views and, through
     * observeLoadStatus, the view model.
     */
    private void bindListeners() {
        this.coverImage.setOnClickListener(this);
        this.openButton.setOnClickListener(this);
        this.beautyButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.magicEmojiButton.setOnClickListener(this);
        this.virtualAvatarButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.mirrorButton.setOnClickListener(this);
        this.locationText.setOnClickListener(this);
        this.optionalTagLayout.setOnClickListener(this);
        // The title passes through a LengthInputFilter with a limit of 18 and is kept to one line.
        this.titleEditor.setFilters(new InputFilter[]{new LengthInputFilter(18)});
        this.titleEditor.setMaxLines(1);
        this.titleEditor.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including programmatic ones such as fillSlogan. It marks the
            // title as edited and dims the field to half opacity while it is empty.
            public void afterTextChanged(Editable editable) {
                VideoLivePrepareDelegate.this.titleEdited = true;
                if (TextUtils.isEmpty(editable.toString())) {
                    VideoLivePrepareDelegate.this.titleEditor.setAlpha(0.5f);
                    return;
                }
                VideoLivePrepareDelegate.this.titleEditor.setAlpha(1.0f);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.titleEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return VideoLivePrepareDelegate.this.onTitleEditorAction(textView, i, keyEvent);
            }
        });
        this.titleEditor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoLivePrepareDelegate.this.onThemeClick(view);
            }
        });
        observeLoadStatus();
    }

    /**
     * Consumes both the press and the release of the Enter key (key code 66) and hides the soft
     * keyboard only on the release (action 1). A null key event or any other key returns false, so
     * the editor's default handling applies.
     */
    private boolean onTitleEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || 66 != keyEvent.getKeyCode()) {
            return false;
        }
        if (keyEvent.getAction() != 1) {
            return true;
        }
        DisplayUtils.hideSoftInput(getActivity(), this.titleEditor);
        return true;
    }

    /**
     * Only records a statistics event with the shared event parameters.
     */
    private void onThemeClick(View view) {
        StatisticsUtil.onEvent(getContext(), "fx_star_live_prepare_theme_btn_click", KumaoHelper.getEventParam());
    }

    private void observeLoadStatus() {
        // Registers with this panel as the lifecycle owner, so delivery follows the panel's
        // lifecycle.
        this.viewModel.configStatus.observe(this, new Observer() {
            public void onChanged(Object obj) {
                updateStatus((LoadStatus<VirtualAvatarConfigEntity>) (LoadStatus) obj);
            }

            // Status 2 passes the loaded config to updateVirtualAvatarEntry, and status 3 passes
            // null. Status -100000000 shows a network error toast only when errorCode is also
            // -100000000, then passes null. A null status or any other value changes nothing.
            public void updateStatus(LoadStatus<VirtualAvatarConfigEntity> loadStatus) {
                if (loadStatus != null) {
                    int i = loadStatus.status;
                    if (i != -100000000) {
                        if (i == 2) {
                            VideoLivePrepareDelegate.this.updateVirtualAvatarEntry(loadStatus.data);
                            return;
                        } else if (i != 3) {
                            return;
                        }
                    } else if (loadStatus.errorCode == -100000000) {
                        FxToast.showRes(VideoLivePrepareDelegate.this.getActivity(), R.string.fa_common_loading_net_error, 0);
                    }
                    VideoLivePrepareDelegate.this.updateVirtualAvatarEntry((VirtualAvatarConfigEntity) null);
                }
            }
        });
    }

    /**
     * Handles three cases. With the entry switched off, the button is hidden and any avatar popup
     * is dismissed. With no config, or a config that hides the entry, the button is hidden and the
     * filter, effect and avatar buttons get 60 dp left margins. Otherwise the button is shown and
     * all three buttons use 43 dp.
     */
    private void updateVirtualAvatarEntry(VirtualAvatarConfigEntity virtualAvatarConfigEntity) {
        if (!VirtualAvatarHelper.isEntryEnabled()) {
            this.virtualAvatarButton.setVisibility(View.GONE);
            if (this.virtualAvatarPopup != null) {
                this.virtualAvatarPopup.dismiss();
            }
        } else if (virtualAvatarConfigEntity == null || !virtualAvatarConfigEntity.isShowVirtualAvatarEnter()) {
            this.virtualAvatarButton.setVisibility(View.GONE);
            setLeftMargin(this.filterButton, 60.0f);
            setLeftMargin(this.magicEmojiButton, 60.0f);
            setLeftMargin(this.virtualAvatarButton, 60.0f);
        } else {
            this.virtualAvatarButton.setVisibility(View.VISIBLE);
            setLeftMargin(this.filterButton, 43.0f);
            setLeftMargin(this.magicEmojiButton, 43.0f);
            setLeftMargin(this.virtualAvatarButton, 43.0f);
            boolean booleanValue = SpUtils.get(getContext(), "FX_SHOW_VIRTUAL_AVATAR_GUIDE", false).booleanValue();
            boolean isShowTips = virtualAvatarConfigEntity.isShowTips;
            // When the avatar is required outside voice live, the avatar info is sent as message
            // 122238 after a 200 ms delay posted on the avatar button. This happens at most once
            // per panel, because the flag is set before posting.
            if (AdapterConfig.isVirtualAvatarRequired() && !MobileLiveStaticCache.isVoiceLive()) {
                if (this.optionalTagsLoaded) {
                    return;
                }
                this.optionalTagsLoaded = true;
                this.virtualAvatarButton.postDelayed(new Runnable() {
                    public void run() {
                        VideoLivePrepareDelegate.this.sendMessage(MessageHelper.obtainMessage(122238, 1, 0, VirtualAvatarHelper.getAvatarInfo()));
                    }
                }, 200);
            }
        }
    }

    /**
     * Safe to call before initViews, while locationText is still null. A null or empty value is
     * replaced by the same placeholder that the location toggle shows when switched off.
     */
    protected void setLocationText(String str) {
        TextView textView = this.locationText;
        if (textView != null) {
            if (TextUtils.isEmpty(str)) {
                str = "示例星人";
            }
            textView.setText(str);
        }
    }

    @Override
    public void onClick(View view) {
        String str;
        boolean frontCamera = false;
        // Dispatches through three nested switches on the view id. Ids matched at no level fall
        // through to the final line, which still marks the title as edited, while the early
        // returns in the go-live checks skip it.
        switch (view.getId()) {
            case R.id.fx_live_cover:
            case R.id.fx_live_prepare_cover_tip:
                DisplayUtils.hideSoftInput(getActivity(), this.titleEditor);
                // In voice live, a cover is requested with message 910. When the cover pick page
                // is enabled by config or the static cache, message 12226 is sent instead.
                // Otherwise the image picker starts with a 640x640 crop and 2 as its second
                // argument.
                if (MobileLiveStaticCache.isVoiceLive()) {
                    sendMessage(obtainMessage(910, 1, 0));
                } else if (FxConfig.isCoverPickPageEnabled() || MobileLiveStaticCache.useCoverSelectPage()) {
                    sendMessage(obtainMessage(12226, 1, 0));
                } else {
                    TakingUserImageUtil.CropOptions cropOptions = TakingUserImageUtil.getCropOptions(getActivity());
                    cropOptions.outputX = 640;
                    cropOptions.outputY = 640;
                    LoginNavigator.startTakeImage(getActivity(), 2, false, cropOptions);
                }
                EventTracker.onEvent("fx3_star_live_prepare_cover_setting_click", KumaoHelper.getEventParam(), UserSession.getUserId());
                break;
            // Toggles location. Switching off dims the text to half opacity and shows the
            // placeholder. Switching on restores full opacity and shows the host's cached city, or
            // the waiting text plus a new location request when the host has none yet.
            case R.id.fx_live_location:
                if (view.isSelected()) {
                    view.setAlpha(0.5f);
                    view.setSelected(false);
                    setLocationText("示例星人");
                    EventTracker.onEvent("fx3_star_live_prepare_location_close", KumaoHelper.getEventParam(), UserSession.getUserId());
                } else {
                    view.setAlpha(1.0f);
                    view.setSelected(true);
                    LocationTask.LocationInfo locationInfo = this.host.getLocationInfo();
                    if (locationInfo == null) {
                        setLocationText("定位中...");
                        this.host.requestLocation();
                    } else {
                        setLocationText(locationInfo.city);
                    }
                    EventTracker.onEvent("fx_star_live_prepare_location_open", KumaoHelper.getEventParam(), UserSession.getUserId());
                }
                break;
            // Only a logged-in user triggers the statistic, and the toggle happens only with the
            // front camera. It flips the stored mirror_state rather than mirrorOn, updates the
            // icon, shows a toast and sends message 5221 with the new Boolean. With the back
            // camera the tap does nothing further.
            case R.id.fx_live_mirror:
                if (LoginHelper.isLoggedIn()) {
                    StatisticsUtil.onEvent(getActivity(), "fx3_star_live_prepare_mirror_btn_click", KumaoHelper.getEventParam());
                    if (isMirrorEnabled()) {
                        boolean newMirrorState = !SpUtils.get(getActivity(), "mirror_state", false).booleanValue();
                        this.mirrorOn = newMirrorState;
                        Object valueOf = Boolean.valueOf(newMirrorState);
                        SpUtils.put(getActivity(), "mirror_state", valueOf);
                        String string = getContext().getString(R.string.fx_mobile_live_room_star_mirror_off);
                        if (this.mirrorOn) {
                            str = getContext().getString(R.string.fx_mobile_live_room_star_mirror_on);
                            this.mirrorButton.setImageResource(R.drawable.fa_mobile_live_mirror_on_img);
                        } else {
                            str = string;
                            this.mirrorButton.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
                        }
                        FxToast.show((Context) getActivity(), (CharSequence) str, 1);
                        sendMessage(obtainMessage(5221, valueOf));
                        break;
                    }
                }
                break;
            // An avatar in use blocks tag choice with a one-button dialog; otherwise message 12240
            // is sent.
            case R.id.fx_prepare_live_optional_tag_layout:
                if (VirtualAvatarHelper.isUsing()) {
                    showTagConflictDialog();
                } else {
                    sendMessage(obtainMessage(12240));
                }
                break;
            default:
                switch (view.getId()) {
                    // Go-live order is checkBeforeLive first. Sale live then needs the extra
                    // delegate's sale check. Other non-restricted live clears the sale flag, runs
                    // the normal check and stores whether sale was enabled there. Restricted live
                    // skips both checks. A failed check returns before startLive and before the
                    // title flag is set.
                    case R.id.fx_live_open:
                        if (checkBeforeLive()) {
                            if (MobileLiveStaticCache.isSaleLive()) {
                                PrepareExtraDelegate extraDelegate = this.virtualAvatarGuide;
                                if (extraDelegate != null && !extraDelegate.checkBeforeSaleStart()) {
                                    return;
                                }
                            } else if (!MobileLiveStaticCache.isRestrictedLive()) {
                                MobileLiveStaticCache.setSaleSelected(false);
                                PrepareExtraDelegate extraDelegate = this.virtualAvatarGuide;
                                if (extraDelegate != null && !extraDelegate.checkBeforeStart()) {
                                    return;
                                }
                                MobileLiveStaticCache.setSaleSelected(this.virtualAvatarGuide.isSaleEnabled());
                            }
                            if (VirtualAvatarHelper.isUsing()) {
                                StatisticsUtil.onEvent(getContext(), "fx_virtual_live_go_live_click");
                            }
                            this.host.startLive();
                        }
                        break;
                    // Beauty and filter both hide the prepare panel through the host, then send
                    // their message (900 or 912) with arg1 set to 1.
                    case R.id.fx_live_prepare_beauty:
                        this.host.setPrepareVisible(false);
                        Message beautyMessage = obtainMessage(900);
                        beautyMessage.arg1 = 1;
                        sendMessage(beautyMessage);
                        EventTracker.onEvent("fx_star_live_prepare_beauty_btn_click", KumaoHelper.getEventParam(), UserSession.getUserId());
                        break;
                    // The front-camera state is read before message 21 is sent. If it is true, the
                    // mirror button is dimmed and shows its off icon; if false, full opacity
                    // returns with the icon stored in mirror_state.
                    case R.id.fx_live_prepare_camera:
                        if (isMirrorEnabled()) {
                            frontCamera = true;
                        }
                        setMirror(frontCamera);
                        sendMessage(obtainMessage(21, "fx3_star_live_prepare_camera_switch"));
                        break;
                    case R.id.fx_live_prepare_close:
                        this.host.closePrepare();
                        break;
                    case R.id.fx_live_prepare_filter:
                        this.host.setPrepareVisible(false);
                        Message filterMessage = obtainMessage(912);
                        filterMessage.arg1 = 1;
                        sendMessage(filterMessage);
                        EventTracker.onEvent("fx_star_live_prepare_filter_btn_click", KumaoHelper.getEventParam(), UserSession.getUserId());
                        break;
                    default:
                        switch (view.getId()) {
                            case R.id.fx_live_prepare_magic_emoji:
                                EventTracker.onEvent("fx_star_live_prepare_spe_effect_btn_click", KumaoHelper.getEventParam(), UserSession.getUserId());
                                sendMessage(obtainMessage(5224));
                                break;
                            case R.id.fx_live_prepare_virtual_avatar:
                                onVirtualAvatarClick();
                                break;
                        }
                }
        }
        this.titleEdited = true;
    }

    /**
     * Does nothing unless the avatar is available. With a star tag selected, the user must accept
     * a confirm dialog naming that tag before the avatar info is sent as message 122238; cancel
     * only closes the dialog. Without a selected tag, the message goes out at once.
     */
    private void onVirtualAvatarClick() {
        if (VirtualAvatarHelper.isAvailable()) {
            StatisticsUtil.onEvent(getContext(), "fx_virtual_live_image_click");
            if (StarTagManager.hasSelectedTag()) {
                ConfirmDialogs.show(getActivity(), (String) null, String.format("使用萌脸，将取消你当前所选的%s标签，是否确认使用", new Object[]{StarTagManager.getSelectedTagName()}), "使用萌脸", "暂不使用", (ConfirmDialogs.DialogClickListener) new ConfirmDialogs.DialogClickListener() {
                    public void onOKClick(DialogInterface dialogInterface) {
                        // Dismissing is skipped while the activity is finishing, but the message
                        // is still sent.
                        if (!(VideoLivePrepareDelegate.this.getActivity() == null || VideoLivePrepareDelegate.this.getActivity().isFinishing())) {
                            dialogInterface.dismiss();
                        }
                        VideoLivePrepareDelegate.this.sendMessage(MessageHelper.obtainMessage(122238, 1, 0, VirtualAvatarHelper.getAvatarInfo()));
                    }

                    public void onCancelClick(DialogInterface dialogInterface) {
                        if (!(VideoLivePrepareDelegate.this.getActivity() == null || VideoLivePrepareDelegate.this.getActivity().isFinishing())) {
                            dialogInterface.dismiss();
                        }
                    }
                });
                return;
            }
            sendMessage(obtainMessage(122238, 1, 0, VirtualAvatarHelper.getAvatarInfo()));
        }
    }

    /**
     * Returns silently when there is no activity. Otherwise it shows a dialog with only a confirm
     * button; that click, like cancel, just dismisses the dialog while the activity is alive.
     */
    private void showTagConflictDialog() {
        if (getActivity() == null) {
            return;
        }
        ConfirmDialogs.show(getActivity(), (String) null, "您正在使用萌脸，无法同时使用自选标签功能", getActivity().getString(R.string.fx_external_report_rules_ok), (String) null, (ConfirmDialogs.DialogClickListener) new ConfirmDialogs.DialogClickListener() {
            public void onOKClick(DialogInterface dialogInterface) {
                if (!(VideoLivePrepareDelegate.this.getActivity() == null || VideoLivePrepareDelegate.this.getActivity().isFinishing())) {
                    dialogInterface.dismiss();
                }
            }

            public void onCancelClick(DialogInterface dialogInterface) {
                if (!(VideoLivePrepareDelegate.this.getActivity() == null || VideoLivePrepareDelegate.this.getActivity().isFinishing())) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    /**
     * Passing true dims the button to 30% opacity with the off icon, whatever the stored state.
     * Passing false restores full opacity and reloads mirrorOn from mirror_state, so the icon
     * matches whatever was last stored.
     */
    public void setMirror(boolean z) {
        if (z) {
            this.mirrorButton.setAlpha(0.3f);
            this.mirrorButton.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
            return;
        }
        this.mirrorButton.setAlpha(1.0f);
        this.mirrorOn = SpUtils.get(getActivity(), "mirror_state", false).booleanValue();
        if (this.mirrorOn) {
            this.mirrorButton.setImageResource(R.drawable.fa_mobile_live_mirror_on_img);
        } else {
            this.mirrorButton.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
        }
    }

    /**
     * Only stores the bitmap; refreshCover must be called to show it.
     */
    protected void setCoverBitmap(Bitmap bitmap) {
        this.coverBitmap = bitmap;
    }

    /**
     * Shares only while the share layout has not shared yet, and first tells the preset song
     * helper that the live is starting. The title is taken untrimmed, unlike getTitleText.
     */
    protected void submitLive() {
        LiveShareDelegate shareDelegate = this.shareLayout;
        if (shareDelegate != null && !shareDelegate.hasShared()) {
            PresetSongHelper songHelper = this.presetSongHelper;
            if (songHelper != null) {
                songHelper.setLiveStarting(true);
            }
            String obj = this.titleEditor.getText().toString();
            this.shareLayout.share(obj, this.coverBitmap, this.host.getCoverUrl(), this.host.getLocationInfo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveShareDelegate shareDelegate = this.shareLayout;
        if (shareDelegate != null) {
            shareDelegate.onPause();
        }
    }

    /**
     * Forwards pause to the extra-prepare delegate only, which is null in restricted live.
     */
    public void pauseCoverCrop() {
        PrepareExtraDelegate extraDelegate = this.virtualAvatarGuide;
        if (extraDelegate != null) {
            extraDelegate.onPause();
        }
    }

    /**
     * Removing all callbacks and messages from uiHandler stops tip rotation, which would otherwise
     * keep reposting itself every 5 seconds. Popups are dismissed only when showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveShareDelegate shareDelegate = this.shareLayout;
        if (shareDelegate != null) {
            shareDelegate.onDestroy();
        }
        PresetSongHelper songHelper = this.presetSongHelper;
        if (songHelper != null) {
            songHelper.release();
        }
        PrepareExtraDelegate extraDelegate = this.virtualAvatarGuide;
        if (extraDelegate != null) {
            extraDelegate.onDestroy();
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages((Object) null);
        }
        FxPopupWindow fxPopupWindow = this.tipPopup;
        if (fxPopupWindow != null && fxPopupWindow.isShowing()) {
            this.tipPopup.dismiss();
        }
        FxPopupWindow fxPopupWindow2 = this.dialogPopup;
        if (fxPopupWindow2 != null && fxPopupWindow2.isShowing()) {
            this.dialogPopup.dismiss();
        }
        FxPopupWindow fxPopupWindow3 = this.virtualAvatarPopup;
        if (fxPopupWindow3 != null && fxPopupWindow3.isShowing()) {
            this.virtualAvatarPopup.dismiss();
        }
    }

    /**
     * Share results are forwarded only while the prepare panel is showing, so events that arrive
     * after it is hidden are dropped here.
     */
    public void onEventMainThread(ShareEvent shareEvent) {
        if (shareEvent != null && this.host.isPrepareShowing()) {
            LiveShareDelegate shareDelegate = this.shareLayout;
            if (shareDelegate != null) {
                shareDelegate.onShareEvent(shareEvent);
            }
        }
    }

    /**
     * Returns if called before initViews. With the avatar available, a non-empty host URL shows
     * coverBitmap when it exists and is not recycled (marking it as uploaded), and otherwise loads
     * the 234x234 URL; an empty URL resets the image to the placeholder and the tip to 添加封面.
     * Without the avatar, coverBitmap wins, then a non-empty URL; an empty URL with no bitmap
     * leaves the image unchanged.
     */
    protected void refreshCover() {
        if (this.coverImage == null) {
            return;
        }
        if (VirtualAvatarHelper.isAvailable()) {
            VideoLivePrepareHost prepareHost = this.host;
            if (prepareHost != null) {
                this.coverUrl = prepareHost.getCoverUrl();
                if (!TextUtils.isEmpty(this.host.getCoverUrl())) {
                    if (this.coverBitmap == null || this.coverBitmap.isRecycled()) {
                        ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.host.getCoverUrl(), "234x234")).placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
                    } else {
                        this.uploadedCoverUrl = this.host.getCoverUrl();
                        this.coverImage.setImageBitmap(this.coverBitmap);
                    }
                    this.coverTipText.setText("更换封面");
                } else {
                    ImageLoader.with(getContext()).load("").placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
                    this.coverTipText.setText("添加封面");
                    this.host.setCoverUrl("");
                }
            }
        } else if (this.coverBitmap != null) {
            this.uploadedCoverUrl = this.host.getCoverUrl();
            this.coverImage.setImageBitmap(this.coverBitmap);
        } else if (this.host != null && !TextUtils.isEmpty(this.host.getCoverUrl())) {
            this.coverUrl = this.host.getCoverUrl();
            ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.host.getCoverUrl(), "234x234")).placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
        }
    }

    /**
     * A null entity or an empty slogan leaves the title alone. Otherwise the slogan replaces the
     * title with the cursor at its end, which also fires the title watcher.
     */
    protected void fillSlogan(StarNewLabelEntity starNewLabelEntity) {
        if (starNewLabelEntity != null && !TextUtils.isEmpty(starNewLabelEntity.slogan)) {
            this.titleEditor.setText(starNewLabelEntity.slogan);
            this.titleEditor.setSelection(starNewLabelEntity.slogan.length());
        }
    }

    /**
     * Checks in order and stops at the first failure: a missing cover (statistic value 1 and a
     * toast), then an empty title (value 0 and a toast). Last, when the avatar is required outside
     * voice live and is not in use, it sends avatar message 122238 instead of going live. The
     * title test uses untrimmed text, so a title of spaces passes.
     */
    private boolean checkBeforeLive() {
        if (TextUtils.isEmpty(this.host.getCoverUrl())) {
            StatisticsUtil.onEvent(getActivity(), "fx_livestart_button_click", "1", KumaoHelper.getEventParam());
            FxToast.showRes(getActivity(), R.string.fx_mobile_set_cover, 1);
            return false;
        } else if (TextUtils.isEmpty(this.titleEditor.getText().toString())) {
            StatisticsUtil.onEvent(getActivity(), "fx_livestart_button_click", "0", KumaoHelper.getEventParam());
            FxToast.showRes(getActivity(), R.string.fx_mobile_set_title, 1);
            return false;
        } else if (!AdapterConfig.isVirtualAvatarRequired() || MobileLiveStaticCache.isVoiceLive() || VirtualAvatarHelper.isUsing()) {
            return true;
        } else {
            sendMessage(obtainMessage(122238, 1, 0, VirtualAvatarHelper.getAvatarInfo()));
            return false;
        }
    }

    /**
     * Trimmed, so a title of only spaces comes back empty.
     */
    protected String getTitleText() {
        return this.titleEditor.getText().toString().trim();
    }

    protected EditText getTitleEditor() {
        return this.titleEditor;
    }

    /**
     * False when there is no host; otherwise mirroring is tied to the front camera.
     */
    public boolean isMirrorEnabled() {
        VideoLivePrepareHost prepareHost = this.host;
        return prepareHost != null && prepareHost.isFrontCamera();
    }

    /**
     * Makes two requests in a row: first whether optional tags are enabled, then page 1 of the tag
     * list, which goes to applyOptionalTags when ret is 0. The tip is shown as soon as the list
     * request is sent, without waiting for the answer. The callbacks that touch views check
     * isHostInvalid first.
     */
    private void loadOptionalTags() {
        if (!canShowOptionalTags()) {
            return;
        }
        LivePrepareApi.checkOptionalTagEnabled(new LivePrepareApi.SimpleCallback() {
            public void onFail(String str) {
            }

            public void onSuccess() {
                if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                    LivePrepareApi.requestOptionalTags(1, new NetCallback<PhpRetEntity<List<StarOptionalTagEntity>>>() {
                        public void onSuccess(NetResponse<PhpRetEntity<List<StarOptionalTagEntity>>> response) {
                            if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                                if (response == null || response.body == null) {
                                    showError("数据异常");
                                } else if (response.body.ret == 0) {
                                    List<StarOptionalTagEntity> list = (List) response.body.data;
                                    VideoLivePrepareDelegate.this.applyOptionalTags(list);
                                } else {
                                    showError(response.body.msg);
                                }
                            }
                        }

                        public void onFailure(NetResponse<PhpRetEntity<List<StarOptionalTagEntity>>> response) {
                            if (response.error instanceof FxNetErrorException) {
                                showError("当前没有网络,请检查网络设置");
                            } else {
                                showError("服务器响应异常");
                            }
                        }

                        public void showError(String str) {
                            if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                            }
                        }
                    });
                    VideoLivePrepareDelegate.this.showOptionalTagTip();
                }
            }
        });
    }

    /**
     * Sale live hides the row. Otherwise the row is shown, but a required avatar hides it again.
     * The tip is posted to the view's queue and shown only when the static cache asks for it.
     * Because the preference flag is written before the popup is built, the tip appears at most
     * once while that preference keeps its value.
     */
    private void showOptionalTagTip() {
        View view = this.optionalTagLayout;
        if (view != null) {
            if (!MobileLiveStaticCache.isSaleLive()) {
                view.setVisibility(View.VISIBLE);
                if (AdapterConfig.isVirtualAvatarRequired()) {
                    this.optionalTagLayout.setVisibility(View.GONE);
                    return;
                } else {
                    this.optionalTagLayout.post(new Runnable() {
                        public void run() {
                            if (!SpUtils.get(VideoLivePrepareDelegate.this.getContext(), "FX_VIDEO_LIVE_PREPARE_SHOW_OPTIONAL_TAG", false).booleanValue() && MobileLiveStaticCache.needShowOptionalTagTip()) {
                                SpUtils.put(VideoLivePrepareDelegate.this.getContext(), "FX_VIDEO_LIVE_PREPARE_SHOW_OPTIONAL_TAG", (Object) true);
                                // Any earlier tip popup is dismissed before a new one replaces the
                                // field.
                                if (VideoLivePrepareDelegate.this.tipPopup != null) {
                                    VideoLivePrepareDelegate.this.tipPopup.dismiss();
                                }
                                VideoLivePrepareDelegate.this.tipPopup = FxPopupWindow.builder().setContentView(VideoLivePrepareDelegate.this.getActivity(), R.layout.fa_star_task_entrance_notice_pop).setOutsideTouchable(true).setFocusable(true).setClippingEnabled(false).build();
                                TextView textView = (TextView) VideoLivePrepareDelegate.this.tipPopup.findViewById(R.id.fa_tips_tv);
                                // The anchor offset is measured from this text after it is set.
                                // For example, text 120 px wide gives an x offset of -60.
                                textView.setText("可以选择开播标签啦");
                                // centers the tip over the tag label
                                VideoLivePrepareDelegate.this.tipPopup.showAtAnchor(VideoLivePrepareDelegate.this.optionalTagText, (int) (-(textView.getPaint().measureText(textView.getText().toString()) / 2.0f)), 0);
                            }
                        }
                    });
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failures are ignored and keep any old tips, and a null or empty list also changes nothing.
     * Tips are sorted by ascending order, so orders 3, 1, 2 are shown as 1, 2, 3, and then
     * rotation is restarted.
     */
    private void loadLiveTips() {
        LivePrepareApi.requestLiveTips(new ListResponseCallback<LiveTipsEntity>() {
            public void onSuccess(List<LiveTipsEntity> list) {
                if (!VideoLivePrepareDelegate.this.isHostInvalid() && list != null && !list.isEmpty()) {
                    Collections.sort(list, new Comparator<LiveTipsEntity>() {
                        public int compare(LiveTipsEntity liveTipsEntity, LiveTipsEntity liveTipsEntity2) {
                            return liveTipsEntity.order - liveTipsEntity2.order;
                        }
                    });
                    VideoLivePrepareDelegate.this.liveTips.clear();
                    VideoLivePrepareDelegate.this.liveTips.addAll(list);
                    VideoLivePrepareDelegate.this.startTipRotation();
                }
            }

            public void onFail(Integer num, String str) {
            }

            public void onNetworkError() {
            }
        });
    }

    /**
     * Does nothing without tips or before tipsText exists. Cancelling the pending run before
     * posting keeps a reload from starting a second loop.
     */
    private void startTipRotation() {
        if (!this.liveTips.isEmpty() && this.tipsText != null) {
            if (this.tipRotator == null) {
                this.tipRotator = new Runnable() {
                    public void run() {
                        // The loop ends without rescheduling once the host is invalid or the panel
                        // is hidden; only another startTipRotation call resumes it. With three
                        // tips, the index goes 0, 1, 2, then 3 wraps to 0, one step every 5000 ms.
                        // A tip with empty text keeps the previous text but still advances the
                        // index.
                        if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                            if (VideoLivePrepareDelegate.this.host == null || VideoLivePrepareDelegate.this.host.isPrepareShowing()) {
                                if (VideoLivePrepareDelegate.this.tipIndex >= VideoLivePrepareDelegate.this.liveTips.size()) {
                                    VideoLivePrepareDelegate.this.tipIndex = 0;
                                }
                                LiveTipsEntity liveTipsEntity = VideoLivePrepareDelegate.this.liveTips.get(VideoLivePrepareDelegate.this.tipIndex);
                                if (liveTipsEntity != null && !TextUtils.isEmpty(liveTipsEntity.tip)) {
                                    VideoLivePrepareDelegate.this.tipsText.setText(liveTipsEntity.tip);
                                }
                                VideoLivePrepareDelegate.this.tipIndex++;
                                VideoLivePrepareDelegate.this.uiHandler.postDelayed(this, 5000);
                            }
                        }
                    }
                };
            }
            this.uiHandler.removeCallbacks(this.tipRotator);
            this.uiHandler.post(this.tipRotator);
        }
    }

    private boolean shouldShowBeauty() {
        return !MobileLiveStaticCache.isVoiceLive();
    }

    /**
     * Runs only while the host is valid and the panel is showing. The label is built from the
     * cached tags: a top-level tag without children counts when its type is 1, and a parent with
     * children contributes parent-child for its first child of type 1. A matching leaf ends the
     * scan, but a match among children ends only that parent's inner loop and the scan goes on, so
     * the tag kept is the last match found. No match shows 未选.
     */
    public void refreshOptionalTagLabel(boolean z) {
        if (!isHostInvalid() && this.host.isPrepareShowing()) {
            List<StarOptionalTagEntity> optionalTags = MobileLiveStaticCache.getOptionalTags();
            StringBuilder sb = new StringBuilder();
            StarOptionalTagEntity starOptionalTagEntity = null;
            if (this.optionalTagText != null && optionalTags != null && !optionalTags.isEmpty()) {
                Iterator<StarOptionalTagEntity> it = optionalTags.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    StarOptionalTagEntity next = it.next();
                    if (next.childrenList == null || next.childrenList.size() == 0) {
                        if (next != null && next.type == 1) {
                            sb.append(next.tagName);
                            starOptionalTagEntity = next;
                            break;
                        }
                    } else {
                        int i = 0;
                        while (true) {
                            if (i >= next.childrenList.size()) {
                                break;
                            }
                            StarOptionalTagEntity starOptionalTagEntity2 = next.childrenList.get(i);
                            if (starOptionalTagEntity2 != null && starOptionalTagEntity2.type == 1) {
                                sb.append(next.tagName);
                                sb.append("-");
                                sb.append(starOptionalTagEntity2.tagName);
                                starOptionalTagEntity = starOptionalTagEntity2;
                                break;
                            }
                            i++;
                        }
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    this.optionalTagText.setText(sb);
                } else {
                    this.optionalTagText.setText("未选");
                }
            }
            // With true, the found tag becomes savedTag, the baseline from a server load. With
            // false, and only while no bitmap cover has been uploaded, finding the saved tag again
            // (same tagId), or having neither, restores coverUrl on the host and reloads it. Any
            // other change clears the host cover, so checkBeforeLive will then require a new one.
            if (!z) {
                if (TextUtils.isEmpty(this.uploadedCoverUrl)) {
                    StarOptionalTagEntity starOptionalTagEntity3 = this.savedTag;
                    if ((starOptionalTagEntity3 != null && starOptionalTagEntity != null && isSameTag(starOptionalTagEntity3, String.valueOf(starOptionalTagEntity.tagId))) || (this.savedTag == null && starOptionalTagEntity == null)) {
                        this.host.setCoverUrl(this.coverUrl);
                        ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.host.getCoverUrl(), "234x234")).placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
                        this.selectedTag = null;
                        this.coverTipText.setText("更换封面");
                    } else {
                        ImageLoader.with(getContext()).load("").placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
                        this.coverTipText.setText("添加封面");
                        this.host.setCoverUrl("");
                    }
                }
            } else {
                this.savedTag = starOptionalTagEntity;
            }
            this.selectedTag = starOptionalTagEntity;
        }
    }

    /**
     * Applies the same cover rule as refreshOptionalTagLabel with false, but to the tag passed in,
     * which must be a StarOptionalTagEntity or null. It does not update selectedTag or the label.
     */
    public void onTagSelected(Object obj) {
        StarOptionalTagEntity starOptionalTagEntity = (StarOptionalTagEntity) obj;
        if (TextUtils.isEmpty(this.uploadedCoverUrl)) {
            StarOptionalTagEntity starOptionalTagEntity2 = this.savedTag;
            if ((starOptionalTagEntity2 != null && starOptionalTagEntity != null && isSameTag(starOptionalTagEntity2, String.valueOf(starOptionalTagEntity.tagId))) || (this.savedTag == null && starOptionalTagEntity == null)) {
                this.host.setCoverUrl(this.coverUrl);
                ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.host.getCoverUrl(), "234x234")).placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
                this.coverTipText.setText("更换封面");
                return;
            }
            ImageLoader.with(getContext()).load("").placeholder(R.drawable.fa_default_user_square).into((ImageView) this.coverImage);
            this.coverTipText.setText("添加封面");
            this.host.setCoverUrl("");
        }
    }

    /**
     * All four conditions must hold: tags are enabled, and the live is not voice, restricted or
     * sale.
     */
    private boolean canShowOptionalTags() {
        return MobileLiveStaticCache.isOptionalTagEnabled() && !MobileLiveStaticCache.isVoiceLive() && !MobileLiveStaticCache.isRestrictedLive() && !MobileLiveStaticCache.isSaleLive();
    }

    /**
     * Null or empty lists do nothing. For example, a parent P of type 1 with children c1 of type 0
     * and c2 of type 1 sets needReset at c1, then c2 restarts the outer loop with needReset false,
     * so no reset happens. If P has only a type-0 child, needReset stays true.
     */
    private void applyOptionalTags(List<StarOptionalTagEntity> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<StarOptionalTagEntity> it = list.iterator();
            boolean needReset;
            outer:
            while (true) {
                needReset = false;
                while (it.hasNext()) {
                    StarOptionalTagEntity next = it.next();
                    if (next != null && next.type == 1 && next.childrenList != null && next.childrenList.size() > 0) {
                        for (StarOptionalTagEntity child : next.childrenList) {
                            // a selected child restarts the check with the remaining tags
                            if (child != null && child.type == 1) {
                                continue outer;
                            }
                            needReset = true;
                        }
                    }
                }
                break;
            }
            // On reset, the server selection is cleared by submitting an empty tag. Success shows
            // a toast and reloads the tags, so the check runs again on fresh data; failure shows
            // the returned message or a default text.
            if (needReset) {
                LivePrepareApi.submitOptionalTag("", new LivePrepareApi.SimpleCallback() {
                    public void onFail(String str) {
                        if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                            if (TextUtils.isEmpty(str)) {
                                str = "请求失败";
                            }
                            FxToast.show(VideoLivePrepareDelegate.this.getContext(), (CharSequence) str, 1);
                        }
                    }

                    public void onSuccess() {
                        if (!VideoLivePrepareDelegate.this.isHostInvalid()) {
                            FxToast.show(VideoLivePrepareDelegate.this.getContext(), (CharSequence) "标签列表内容更新，请重新选择标签。", 1);
                            VideoLivePrepareDelegate.this.loadOptionalTags();
                        }
                    }
                });
                return;
            }
            // Only a list that needs no reset is cached, and its selected tag is recorded as the
            // baseline through refreshOptionalTagLabel with true.
            MobileLiveStaticCache.setOptionalTags(list);
            refreshOptionalTagLabel(true);
        }
    }

    /**
     * Matches by the string form of tagId. An empty id string or a null entity never matches.
     */
    private boolean isSameTag(StarOptionalTagEntity starOptionalTagEntity, String str) {
        if (TextUtils.isEmpty(str) || starOptionalTagEntity == null || !TextUtils.equals(str, String.valueOf(starOptionalTagEntity.tagId))) {
            return false;
        }
        return true;
    }
}
