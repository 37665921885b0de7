/*
 * Renders one song row in a list, using either a normal or a compact panel, and turns taps on its
 * buttons into calls on listener interfaces or on the AbsSongView playback base. bindSong fills
 * the texts, badges and collect icon from an FxSong and keeps that song as the state every other
 * setter and click handler reads; most of them do nothing until a song is bound. setMode swaps the
 * visible panel and repoints the shared icon fields (pay type, VIP, edit, collect, edit check) at
 * that panel's views, so it should run before the setters that write to those fields. Playback
 * callbacks from the base class are forwarded to a SongChangeListener, and in local mode a
 * selection goes to that listener instead of starting playback.
 */
package com.zaltatro.fanxing.common.playmusic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.event.EntryEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.AbsSongView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import de.greenrobot.event.EventBus;

public class MySongView extends AbsSongView {
    private ImageView playButton;
    private TextView songNameText;
    private ImageView vipIcon;
    private ImageView moreButton;
    private TextView playCountText;
    private TextView extraInfoText;
    private View extraInfoLayout;
    private View editCheckLayout;
    private ImageView editCheckIcon;
    private TextView addButton;
    private ImageView retryButton;
    private TextView uploadStateText;
    private View operationLayout;
    private ImageView typeBadge;
    private ImageView freshBadge;
    private ImageView payTypeIcon;
    private View editLayout;
    private TextView commentCountText;
    private ImageView collectIcon;
    /**
     * Set by bindSong and never cleared, so it is null until the first bind; every click handler
     * and most setters check it before use.
     */
    protected FxSong song;
    /**
     * Display mode: 1 selects the compact panel and any other value the normal panel. It starts at
     * 0, which matches the normal-panel references that initViews stores in the shared fields.
     */
    private int mode;
    private boolean moreVisible;
    private boolean addVisible;
    private boolean payAvailable;
    private boolean editMode;
    /**
     * When true, play taps and item taps go to the change listener through notifySongSelected
     * instead of to the base class player.
     */
    private boolean localMode = false;
    /**
     * Event name reported on play-button and panel taps; the empty default turns reporting off.
     */
    private String statisticsEvent = "";
    private MoreListener moreListener;
    private CheckListener checkListener;
    private AddToListListener addToListListener;
    private RetryListener retryListener;
    private EditListener editListener;
    private DeleteListener deleteListener;
    private VipListener vipListener;
    private SongChangeListener changeListener;
    private ImageView compactIcon;
    private ImageView coverImage;
    private ImageView compactPlayButton;
    private TextView compactSongNameText;
    private TextView compactPlayCountText;
    private ImageView compactVipIcon;
    private ImageView compactPayTypeIcon;
    private View compactEditLayout;
    private TextView compactCommentCountText;
    private ImageView compactCollectIcon;
    private TextView compactTypeBadge;
    private TextView compactFreshBadge;
    private ImageView compactEditCheckIcon;
    private View compactPanel;
    private View normalPanel;
    private View divider;
    /**
     * Toast text shown when an item tap or play tap finds no song, or a song without a hash value;
     * setErrorMessage replaces it.
     */
    private String errorMessage = "数据有误，请刷新列表后重新播放";
    private ExtraListener extraListener;
    private View extraButton;
    private View extraIcon;
    /**
     * Set only by applyTheme; setCollected and updateInfo read it later to pick the highlighted
     * uncollected icon and cover placeholder colour in compact mode.
     */
    boolean highlighted = false;

    public interface AddToListListener {
        void onAddToListSong(FxSong song);
    }

    public interface CheckListener {
        void onCheckSong(FxSong song);
    }

    public interface DeleteListener {
        void onDeleteSong(FxSong song);
    }

    public interface EditListener {
        void onEditSong(FxSong song);
    }

    public interface ExtraListener {
        void onExtraSong(FxSong song);
    }

    public interface MoreListener {
        void onMoreSong(FxSong song);
    }

    public interface RetryListener {
        void onRetrySong(FxSong song);
    }

    /**
     * onSongChanged receives the bound song on a local-mode selection and when playback starts;
     * onChanged carries no song and fires on error, pause and stop.
     */
    public interface SongChangeListener {
        void onSongChanged(FxSong song);

        void onChanged();
    }

    public interface VipListener {
        void onVipSong(FxSong song);
    }

    public MySongView(Context context) {
        super(context);
        this.initViews();
    }

    public MySongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public MySongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    /**
     * Switches only compact-panel views to their highlighted resources and does not rebind, so the
     * cover placeholder and collect icon take the theme only on the next updateInfo or
     * setCollected call; calling it before bindSong avoids a stale look.
     */
    public void applyTheme() {
        this.highlighted = true;
        this.compactIcon.setImageResource(ResourceIds.DrawableRes.compact_icon_highlight);
        this.compactVipIcon.setImageResource(ResourceIds.DrawableRes.vip_icon_highlight);
        this.compactCommentCountText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.ColorRes.comment_text_highlight));
        this.compactTypeBadge.setBackgroundResource(ResourceIds.DrawableRes.type_badge_bg_highlight);
        this.compactFreshBadge.setBackgroundResource(ResourceIds.DrawableRes.fresh_badge_bg_highlight);
        this.compactPanel.setBackgroundColor(ContextCompat.getColor(this.getContext(), ResourceIds.ColorRes.compact_panel_bg_highlight));
        this.divider.setBackgroundColor(ContextCompat.getColor(this.getContext(), ResourceIds.ColorRes.divider_highlight));
    }

    /**
     * Looks up the children of both panels once. The normal-panel views are also stored in the
     * shared fields that updateLayout later repoints at the compact views.
     */
    private void initViews() {
        this.playButton = (ImageView) this.findView(ResourceIds.IdRes.play_button);
        this.songNameText = (TextView) this.findView(ResourceIds.IdRes.song_name);
        this.vipIcon = (ImageView) this.findView(ResourceIds.IdRes.vip_icon);
        this.moreButton = (ImageView) this.findView(ResourceIds.IdRes.more_button);
        this.playCountText = (TextView) this.findView(ResourceIds.IdRes.play_count);
        this.extraInfoText = (TextView) this.findView(ResourceIds.IdRes.extra_info);
        this.extraInfoLayout = this.findView(ResourceIds.IdRes.extra_info_layout);
        this.editCheckLayout = this.findView(ResourceIds.IdRes.edit_check_layout);
        this.editCheckIcon = (ImageView) this.findView(ResourceIds.IdRes.edit_check_icon);
        this.addButton = (TextView) this.findView(ResourceIds.IdRes.add_button);
        this.retryButton = (ImageView) this.findView(ResourceIds.IdRes.retry_button);
        this.uploadStateText = (TextView) this.findView(ResourceIds.IdRes.upload_state);
        this.operationLayout = this.findView(ResourceIds.IdRes.operation_layout);
        this.typeBadge = (ImageView) this.findView(ResourceIds.IdRes.type_badge);
        this.freshBadge = (ImageView) this.findView(ResourceIds.IdRes.fresh_badge);
        this.payTypeIcon = (ImageView) this.findView(ResourceIds.IdRes.pay_type_icon);
        this.editLayout = this.findView(ResourceIds.IdRes.edit_layout);
        this.commentCountText = (TextView) this.findView(ResourceIds.IdRes.comment_count);
        this.collectIcon = (ImageView) this.findView(ResourceIds.IdRes.collect_icon);
        this.compactIcon = (ImageView) this.findView(ResourceIds.IdRes.compact_icon);
        this.coverImage = (ImageView) this.findView(ResourceIds.IdRes.cover_image);
        this.compactPlayButton = (ImageView) this.findView(ResourceIds.IdRes.compact_play_button);
        this.compactSongNameText = (TextView) this.findView(ResourceIds.IdRes.compact_song_name);
        this.compactPlayCountText = (TextView) this.findView(ResourceIds.IdRes.compact_play_count);
        this.compactVipIcon = (ImageView) this.findView(ResourceIds.IdRes.compact_vip_icon);
        this.compactPayTypeIcon = (ImageView) this.findView(ResourceIds.IdRes.compact_pay_type_icon);
        this.compactEditLayout = this.findView(ResourceIds.IdRes.compact_edit_layout);
        this.compactCommentCountText = (TextView) this.findView(ResourceIds.IdRes.compact_comment_count);
        this.compactCollectIcon = (ImageView) this.findView(ResourceIds.IdRes.compact_collect_icon);
        this.compactTypeBadge = (TextView) this.findView(ResourceIds.IdRes.compact_type_badge);
        this.compactFreshBadge = (TextView) this.findView(ResourceIds.IdRes.compact_fresh_badge);
        this.compactEditCheckIcon = (ImageView) this.findView(ResourceIds.IdRes.compact_edit_check_icon);
        this.compactPanel = this.findView(ResourceIds.IdRes.compact_panel);
        this.normalPanel = this.findView(ResourceIds.IdRes.normal_panel);
        this.divider = this.findView(ResourceIds.IdRes.divider);
        // Every button of both panels is registered for clicks, so onClick has to tell a compact
        // button from its normal twin by view id alone.
        this.setClickListeners(new View[]{this.compactPlayButton, this.compactVipIcon, this.compactEditLayout, this.compactCollectIcon});
        this.setClickListeners(new View[]{this.playButton, this.moreButton, this.vipIcon, this.editCheckLayout, this.addButton, this.retryButton, this.editLayout, this.collectIcon});
        this.extraButton = this.findView(ResourceIds.IdRes.extra_button);
        this.extraIcon = this.findView(ResourceIds.IdRes.extra_icon);
        this.setClickListeners(new View[]{this.extraButton, this.extraIcon});
    }

    @Override
    public void bindPlayer(MusicPlayerManager manager, int position, int total) {
        super.bindPlayer(manager, position, total);
    }

    @Override
    protected View createContentView() {
        // Inflates with this view as the root, so the layout's children become children of this
        // view and findView can reach them.
        return LayoutInflater.from(this.context).inflate(ResourceIds.LayoutIds.my_song_view, this);
    }

    @Override
    protected int getPanelId() {
        // Returns the id of whichever panel the current mode shows.
        return this.isCompact() ? ResourceIds.IdRes.compact_panel : ResourceIds.IdRes.normal_panel;
    }

    /**
     * Lays out again only when the mode really changes; setting the same mode twice leaves
     * visibility and fields untouched.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            this.updateLayout();
        }
    }

    private boolean isCompact() {
        return this.mode == 1;
    }

    private void updateLayout() {
        View anchorView;
        if (this.isCompact()) {
            // Only one panel is ever shown at a time.
            this.normalPanel.setVisibility(View.GONE);
            this.compactPanel.setVisibility(View.VISIBLE);
            anchorView = this.compactPanel;
            // the shared fields point at the compact views from now on
            this.payTypeIcon = this.compactPayTypeIcon;
            this.vipIcon = this.compactVipIcon;
            this.editLayout = this.compactEditLayout;
            this.collectIcon = this.compactCollectIcon;
            this.editCheckIcon = this.compactEditCheckIcon;
        } else {
            this.normalPanel.setVisibility(View.VISIBLE);
            this.compactPanel.setVisibility(View.GONE);
            anchorView = this.normalPanel;
            // Going back to normal mode fetches the normal-panel views again by id, because the
            // compact branch overwrote the shared fields and no separate normal references were
            // kept.
            this.payTypeIcon = (ImageView) this.findView(ResourceIds.IdRes.pay_type_icon);
            this.vipIcon = (ImageView) this.findView(ResourceIds.IdRes.vip_icon);
            this.editLayout = this.findView(ResourceIds.IdRes.edit_layout);
            this.collectIcon = (ImageView) this.findView(ResourceIds.IdRes.collect_icon);
            this.editCheckIcon = (ImageView) this.findView(ResourceIds.IdRes.edit_check_icon);
        }

        // Re-anchors the divider below the panel now shown. The rule is only added when the
        // divider sits in a RelativeLayout; otherwise it keeps its previous position.
        ViewGroup.LayoutParams params = this.divider.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            lp.addRule(RelativeLayout.BELOW, anchorView.getId());
            this.divider.setLayoutParams(lp);
        }

        // The base class refresh runs last, after the shared fields already point at the new
        // panel's views.
        this.refreshView();
    }

    /**
     * Fills only the compact-panel views and is called from bindSong in compact mode; a null song
     * leaves everything as it was.
     */
    private void updateInfo() {
        FxSong song = this.song;
        if (song != null) {
            this.compactSongNameText.setText(song.songName);
            this.compactPlayCountText.setText(NumberFormatUtils.formatPlayAmount(song.playAmount));
            this.compactCommentCountText.setText(NumberFormatUtils.formatCount(song.comment));
            // A collect value of 1 means collected; any other value shows the uncollected icon.
            boolean collect = song.collect == 1;
            this.setCollected(collect);
            String coverUrl = this.buildCoverUrl(song.albumCoverPath);
            // The placeholder colour follows highlighted, so applyTheme must run before this to
            // get the highlighted placeholder.
            RoomLayoutHelper.loadImageOrPlaceholder(this.coverImage, coverUrl, this.highlighted ? ResourceIds.ColorRes.cover_placeholder_highlight : ResourceIds.ColorRes.cover_placeholder);
            int badgeCount = 0;
            if (song.type == 1) {
                this.compactTypeBadge.setVisibility(View.VISIBLE);
                ++badgeCount;
            } else {
                this.compactTypeBadge.setVisibility(View.GONE);
            }

            if (song.fresh) {
                this.compactFreshBadge.setVisibility(View.VISIBLE);
                ++badgeCount;
            } else {
                this.compactFreshBadge.setVisibility(View.GONE);
            }

            // Each visible badge takes 30dp from a 150dp cap on the title width: with type 1 and
            // fresh both set, badgeCount is 2 and the cap is 150 - 60 = 90dp; with neither it
            // stays 150dp.
            this.compactSongNameText.setMaxWidth(DisplayUtils.dip2px(this.getContext(), 150 - badgeCount * 30));
        }

    }

    /**
     * Returns "" for null or empty input. A path not starting with "http" (which also covers
     * "https") gets a leading slash if it lacks one and then the fixed image host prefix. Every
     * "{size}" then becomes 240, so "cover/{size}.jpg" ends as the host followed by
     * "/cover/240.jpg".
     */
    private String buildCoverUrl(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        } else {
            if (!raw.startsWith("http")) {
                if (!raw.startsWith("/")) {
                    raw = "/" + raw;
                }

                raw = "http://images.example" + raw;
            }

            raw = raw.replace("{size}", "240");
            return raw;
        }
    }

    /**
     * A null song is ignored and the previous one stays bound. The song is stored and its data
     * source, hash and source are passed to the base class before the current mode's panel is
     * filled, so setMode should come first.
     */
    public void bindSong(FxSong song) {
        if (song != null) {
            this.song = song;
            this.setPlayData(song.dataSource, song.hashValue, song.source);
            if (this.isCompact()) {
                this.updateInfo();
            } else {
                this.songNameText.setText(song.songName);
                // The play count is the formatted playAmount, cast to int, wrapped in fixed
                // leading and trailing text.
                this.playCountText.setText("播放" + NumberFormatUtils.formatNumber((int) song.playAmount) + "次");
                int badgeCount = 0;
                if (song.type == 1) {
                    this.typeBadge.setVisibility(View.VISIBLE);
                    ++badgeCount;
                } else {
                    this.typeBadge.setVisibility(View.GONE);
                }

                if (song.fresh) {
                    ++badgeCount;
                    this.freshBadge.setVisibility(View.VISIBLE);
                } else {
                    this.freshBadge.setVisibility(View.GONE);
                }

                // The same badge rule from a 180dp cap: one badge gives 150dp, two give 120dp.
                this.songNameText.setMaxWidth(DisplayUtils.dip2px(this.getContext(), 180 - badgeCount * 30));
                // Rebinding hides the extra info, retry button and upload state, so setExtraInfo
                // and setUploadState have to be called after bindSong for their changes to stay.
                this.extraInfoLayout.setVisibility(View.GONE);
                this.extraInfoText.setVisibility(View.GONE);
                this.retryButton.setVisibility(View.GONE);
                this.uploadStateText.setVisibility(View.GONE);
                this.commentCountText.setText(NumberFormatUtils.formatCount(song.comment));
                boolean collect = song.collect == 1;
                this.setCollected(collect);
            }
        }
    }

    /**
     * Writes through collectIcon, which updateLayout repoints, so it always targets the icon of
     * the panel the current mode shows; only the compact uncollected state has a highlighted
     * variant.
     */
    public void setCollected(boolean collect) {
        int resId;
        if (this.isCompact()) {
            if (collect) {
                resId = ResourceIds.DrawableRes.compact_collected;
            } else if (this.highlighted) {
                resId = ResourceIds.DrawableRes.compact_uncollected_highlight;
            } else {
                resId = ResourceIds.DrawableRes.compact_uncollected;
            }
        } else if (collect) {
            resId = ResourceIds.DrawableRes.collected;
        } else {
            resId = ResourceIds.DrawableRes.uncollected;
        }

        this.collectIcon.setImageResource(resId);
    }

    /**
     * Null or empty text is ignored and the current count stays.
     */
    public void setPlayCountText(String text) {
        if (this.playCountText != null && !TextUtils.isEmpty(text)) {
            this.playCountText.setText(text);
        }
    }

    /**
     * Only ever shows the extra info; empty text does not hide it, and only bindSong hides it
     * again.
     */
    public void setExtraInfo(String text) {
        if (!TextUtils.isEmpty(text) && this.extraInfoLayout != null && this.extraInfoText != null) {
            this.extraInfoLayout.setVisibility(View.VISIBLE);
            this.extraInfoText.setVisibility(View.VISIBLE);
            this.extraInfoText.setText(text);
        }
    }

    public void setMoreVisible(boolean visible) {
        this.moreVisible = visible;
        if (visible) {
            this.moreButton.setVisibility(View.VISIBLE);
        } else {
            this.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored, but the button changes only when a song is bound. An already-added song
     * gets a selected, non-clickable button. A song without a hash value gets a half-transparent
     * button that is still clickable, and onAddClick then shows a toast instead of calling the
     * listener.
     */
    public void setAddVisible(boolean visible) {
        this.addVisible = visible;
        if (this.song != null) {
            if (visible) {
                this.addButton.setVisibility(View.VISIBLE);
                if (this.song.isAdd) {
                    this.addButton.setText("已添加");
                    this.addButton.setSelected(true);
                    this.addButton.setClickable(false);
                } else {
                    if (TextUtils.isEmpty(this.song.hashValue)) {
                        this.addButton.setAlpha(0.5F);
                    } else {
                        this.addButton.setAlpha(1.0F);
                    }

                    this.addButton.setText("添加");
                    this.addButton.setSelected(false);
                    this.addButton.setClickable(true);
                }
            } else {
                this.addButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Needs a bound song. VIP and pay-type icons show only when visible is true and song pay is
     * enabled in AppConstants. newPayType 2 and 3 show their own pay-type icon, 0 and 1 hide it,
     * and any other value leaves the icon as it was.
     */
    public void setPayVisible(boolean visible) {
        this.payAvailable = visible;
        if (this.song != null) {
            if (!visible || !AppConstants.isSongPayEnabled()) {
                this.vipIcon.setVisibility(View.GONE);
                this.payTypeIcon.setVisibility(View.GONE);
            } else {
                this.vipIcon.setVisibility(View.VISIBLE);
                if (this.song.newPayType == 2) {
                    this.payTypeIcon.setVisibility(View.VISIBLE);
                    this.payTypeIcon.setImageResource(ResourceIds.DrawableRes.pay_type_two);
                } else if (this.song.newPayType == 1) {
                    this.payTypeIcon.setVisibility(View.GONE);
                } else if (this.song.newPayType == 3) {
                    this.payTypeIcon.setVisibility(View.VISIBLE);
                    this.payTypeIcon.setImageResource(ResourceIds.DrawableRes.pay_type_three);
                } else if (this.song.newPayType == 0) {
                    this.payTypeIcon.setVisibility(View.GONE);
                }
            }

            // The edit layout follows the passed flag and FxConfig's common switch, not the pay
            // switch: visible true with common enabled shows it even when song pay is off.
            this.editLayout.setVisibility(!this.payAvailable || !FxConfig.isSongCommonEnabled() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Writes the shared collectIcon, so it affects the icon of the current mode's panel.
     */
    public void setCollectVisible(boolean visible) {
        this.collectIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    /**
     * Compact-mode form of the normal branch in setEditing; it reads song.isEnableDel, so its
     * caller checks for a bound song first. In edit mode a deletable song shows a check icon that
     * follows isEditSelected, and a non-deletable one is dimmed to 0.5 alpha; leaving edit mode
     * restores full alpha.
     */
    private void updateEditState() {
        if (this.editMode) {
            if (this.song.isEnableDel) {
                this.editCheckIcon.setVisibility(View.VISIBLE);
                this.editCheckIcon.setImageResource(this.song.isEditSelected ? ResourceIds.DrawableRes.edit_checked : ResourceIds.DrawableRes.edit_unchecked);
                this.compactSongNameText.setAlpha(1.0F);
                this.compactTypeBadge.setAlpha(1.0F);
                this.compactFreshBadge.setAlpha(1.0F);
                this.compactPlayCountText.setAlpha(1.0F);
            } else {
                this.editCheckIcon.setVisibility(View.GONE);
                this.compactSongNameText.setAlpha(0.5F);
                this.compactTypeBadge.setAlpha(0.5F);
                this.compactFreshBadge.setAlpha(0.5F);
                this.compactPlayCountText.setAlpha(0.5F);
            }

            // INVISIBLE rather than GONE keeps the play button's space in the layout while the
            // check layout is shown.
            this.playButton.setVisibility(View.INVISIBLE);
            this.editCheckLayout.setVisibility(View.VISIBLE);
            this.playButton.setClickable(false);
        } else {
            this.editCheckIcon.setVisibility(View.GONE);
            this.playButton.setVisibility(View.VISIBLE);
            this.editCheckLayout.setVisibility(View.GONE);
            this.playButton.setClickable(true);
            this.compactSongNameText.setAlpha(1.0F);
            this.compactTypeBadge.setAlpha(1.0F);
            this.compactFreshBadge.setAlpha(1.0F);
            this.compactPlayCountText.setAlpha(1.0F);
        }

    }

    /**
     * The flag is stored even without a song, but views change only when one is bound, so a call
     * made before bindSong has to be repeated afterwards.
     */
    public void setEditing(boolean editing) {
        this.editMode = editing;
        if (this.song != null) {
            ViewGroup.LayoutParams params;
            if (this.isCompact()) {
                this.updateEditState();
                if (this.editMode) {
                    this.compactPlayButton.setVisibility(View.GONE);
                } else {
                    this.compactPlayButton.setVisibility(View.VISIBLE);
                }

                // In compact mode the cover's start margin shifts: 0 for a deletable song in edit
                // mode, 42dp for a non-deletable one, and 15dp outside edit mode; this applies
                // only when the cover sits in a RelativeLayout.
                params = this.coverImage.getLayoutParams();
                if (this.editMode) {
                    if (this.song.isEnableDel) {
                        if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).setMarginStart(0);
                            this.coverImage.setLayoutParams(params);
                        }
                    } else if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).setMarginStart(DisplayUtils.dip2px(this.getContext(), 42.0F));
                        this.coverImage.setLayoutParams(params);
                    }
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).setMarginStart(DisplayUtils.dip2px(this.getContext(), 15.0F));
                    this.coverImage.setLayoutParams(params);
                }
            } else {
                if (this.editMode) {
                    if (this.song.isEnableDel) {
                        this.editCheckIcon.setVisibility(View.VISIBLE);
                        this.editCheckIcon.setImageResource(this.song.isEditSelected ? ResourceIds.DrawableRes.edit_checked : ResourceIds.DrawableRes.edit_unchecked);
                        this.songNameText.setAlpha(1.0F);
                        this.typeBadge.setAlpha(1.0F);
                        this.freshBadge.setAlpha(1.0F);
                        this.playCountText.setAlpha(1.0F);
                    } else {
                        this.editCheckIcon.setVisibility(View.GONE);
                        this.songNameText.setAlpha(0.5F);
                        this.typeBadge.setAlpha(0.5F);
                        this.freshBadge.setAlpha(0.5F);
                        this.playCountText.setAlpha(0.5F);
                    }

                    this.playButton.setVisibility(View.INVISIBLE);
                    this.editCheckLayout.setVisibility(View.VISIBLE);
                    this.playButton.setClickable(false);
                } else {
                    this.editCheckIcon.setVisibility(View.GONE);
                    this.playButton.setVisibility(View.VISIBLE);
                    this.editCheckLayout.setVisibility(View.GONE);
                    this.playButton.setClickable(true);
                    this.songNameText.setAlpha(1.0F);
                    this.typeBadge.setAlpha(1.0F);
                    this.freshBadge.setAlpha(1.0F);
                    this.playCountText.setAlpha(1.0F);
                }
            }

        }
    }

    /**
     * Writes only the normal-panel name, and the next bindSong overwrites it.
     */
    public void setTitle(String title) {
        this.songNameText.setText(title);
    }

    /**
     * State 0 shows the operation layout and changes nothing else. Any other state hides the more
     * button, the pay icons (when a song is bound) and the operation layout, and shows the state
     * text. State 4 adds the retry button and failure text, 1 shows the message or a default text,
     * and 3 shows uploading text; other non-zero values show the text view with whatever it last
     * held.
     */
    public void setUploadState(int state, String message) {
        if (state == 0) {
            this.operationLayout.setVisibility(View.VISIBLE);
        } else {
            this.setMoreVisible(false);
            this.setPayVisible(false);
            this.operationLayout.setVisibility(View.GONE);
            this.uploadStateText.setVisibility(View.VISIBLE);
            if (state == 4) {
                this.retryButton.setVisibility(View.VISIBLE);
                this.uploadStateText.setText("上传失败");
                this.uploadStateText.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.upload_failed_text));
            } else if (state == 1) {
                this.uploadStateText.setText(TextUtils.isEmpty(message) ? "未审核" : message);
                this.uploadStateText.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.upload_failed_text));
            } else if (state == 3) {
                this.uploadStateText.setText("上传中...");
                this.uploadStateText.setTextColor(this.getResources().getColor(ResourceIds.ColorRes.uploading_text));
            }
        }

    }

    /**
     * Only toggles the operation layout and leaves the state text and retry button alone.
     */
    public void setUploadingVisible(boolean visible) {
        this.operationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignored outside edit mode; it writes to the check icon of the current mode's panel.
     */
    public void setDeleteSelected(boolean selected) {
        if (this.editMode) {
            this.editCheckIcon.setImageResource(selected ? ResourceIds.DrawableRes.edit_checked : ResourceIds.DrawableRes.edit_unchecked);
        }

    }

    /**
     * After the base class updates, the normal play button shows the playing drawable, or the icon
     * from getPlayIconRes when stopped, and the compact button mirrors the state through
     * setSelected. The normal name and count dim to 0.5 only while not playing and only for a
     * bound song without a hash value.
     */
    @Override
    protected void setPlaying(boolean selected) {
        super.setPlaying(selected);
        this.playButton.setImageResource(selected ? ResourceIds.DrawableRes.play_playing : this.getPlayIconRes());
        this.compactPlayButton.setSelected(selected);
        if (!selected && this.song != null && TextUtils.isEmpty(this.song.hashValue)) {
            this.songNameText.setAlpha(0.5F);
            this.playCountText.setAlpha(0.5F);
        } else {
            this.songNameText.setAlpha(1.0F);
            this.playCountText.setAlpha(1.0F);
        }

    }

    /**
     * The disabled icon is used only for a bound song with an empty hash value; with no song bound
     * the normal icon is used.
     */
    private int getPlayIconRes() {
        return this.song != null && TextUtils.isEmpty(this.song.hashValue) ? ResourceIds.DrawableRes.play_disabled : ResourceIds.DrawableRes.play_normal;
    }

    private void onVipClick() {
        if (this.song != null) {
            if (this.vipListener != null) {
                this.vipListener.onVipSong(this.song);
            }

        }
    }

    private void onMoreClick() {
        if (this.song != null) {
            if (this.moreListener != null) {
                this.moreListener.onMoreSong(this.song);
            }

        }
    }

    private void onCheckClick() {
        if (this.song != null) {
            if (this.checkListener != null) {
                this.checkListener.onCheckSong(this.song);
            }

        }
    }

    /**
     * Needs both a bound song and a listener. A song without a hash value gets a toast, and the
     * listener is not called.
     */
    private void onAddClick() {
        if (this.song != null && this.addToListListener != null) {
            if (TextUtils.isEmpty(this.song.hashValue)) {
                FxToast.show(this.context, this.context.getString(ResourceIds.StringRes.song_add_unavailable));
                return;
            }

            this.addToListListener.onAddToListSong(this.song);
        }

    }

    /**
     * The base class sees every click first; the dispatch below runs only when
     * ClickThrottle.tryAcquireEvery500ms returns true, so other taps are dropped here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickThrottle.tryAcquireEvery500ms()) {
            int id = view.getId();
            // A tap on either panel itself only reports the statistics event here; any item
            // behaviour is left to super.onClick.
            if (id != ResourceIds.IdRes.normal_panel && id != ResourceIds.IdRes.compact_panel) {
                // Play taps on either panel report the statistics event before the play checks
                // run, so a tap refused for a missing hash value is still reported.
                if (id == ResourceIds.IdRes.play_button || id == ResourceIds.IdRes.compact_play_button) {
                    if (!TextUtils.isEmpty(this.statisticsEvent)) {
                        StatisticsReporter.onEvent(this.getContext(), this.statisticsEvent);
                    }

                    this.onPlayButtonClick();
                    return;
                }

                if (id == ResourceIds.IdRes.more_button) {
                    this.onMoreClick();
                    return;
                }

                if (id != ResourceIds.IdRes.vip_icon && id != ResourceIds.IdRes.compact_vip_icon) {
                    // The edit check layout id matches no branch below, so its tap does nothing
                    // here beyond super.onClick.
                    if (id != ResourceIds.IdRes.edit_check_layout) {
                        if (id == ResourceIds.IdRes.add_button) {
                            this.onAddClick();
                            return;
                        }

                        if (id == ResourceIds.IdRes.retry_button) {
                            this.onRetryClick();
                            return;
                        }

                        if (id != ResourceIds.IdRes.edit_layout && id != ResourceIds.IdRes.compact_edit_layout) {
                            // Collect-icon taps from either panel go to the delete listener, not
                            // to a collect handler.
                            if (id != ResourceIds.IdRes.collect_icon && id != ResourceIds.IdRes.compact_collect_icon) {
                                if (id == ResourceIds.IdRes.extra_button || id == ResourceIds.IdRes.extra_icon) {
                                    this.onExtraClick();
                                    return;
                                }
                            } else {
                                this.onDeleteClick();
                                return;
                            }
                        } else {
                            this.onEditClick();
                        }

                        return;
                    }
                } else {
                    this.onVipClick();
                }

            } else {
                if (!TextUtils.isEmpty(this.statisticsEvent)) {
                    StatisticsReporter.onEvent(this.getContext(), this.statisticsEvent);
                }

            }
        }
    }

    private void onEditClick() {
        if (this.song != null) {
            if (this.editListener != null) {
                this.editListener.onEditSong(this.song);
            }

        }
    }

    private void onDeleteClick() {
        if (this.song != null) {
            if (this.deleteListener != null) {
                this.deleteListener.onDeleteSong(this.song);
            }

        }
    }

    private void onRetryClick() {
        if (this.song != null) {
            if (this.retryListener != null) {
                this.retryListener.onRetrySong(this.song);
            }

        }
    }

    /**
     * When fromEntry, which comes from the base class, is set, the shared player is reset and an
     * EntryEvent is posted first, in every mode. After that, edit mode goes to the check listener.
     * A song with a hash value then either notifies the change listener in local mode or is handed
     * to the base class; anything else shows errorMessage.
     */
    @Override
    protected void onItemClick() {
        if (this.fromEntry) {
            MusicPlayerManager.getInstance().reset();
            EventBus.getDefault().post(new EntryEvent());
        }

        if (this.editMode) {
            this.onCheckClick();
        } else if (this.song != null && !TextUtils.isEmpty(this.song.hashValue)) {
            if (this.localMode) {
                this.notifySongSelected();
            } else {
                super.onItemClick();
            }
        } else {
            FxToast.show(this.context, this.errorMessage);
        }

    }

    /**
     * Same song and hash checks as onItemClick, but without the entry reset or the edit-mode
     * branch.
     */
    @Override
    protected void onPlayButtonClick() {
        if (this.song != null && !TextUtils.isEmpty(this.song.hashValue)) {
            if (this.localMode) {
                this.notifySongSelected();
            } else {
                super.onPlayButtonClick();
            }

        } else {
            FxToast.show(this.context, this.errorMessage);
        }
    }

    /**
     * Its callers in this view reach it only with a bound song that has a hash value.
     */
    protected void notifySongSelected() {
        if (this.changeListener != null) {
            this.changeListener.onSongChanged(this.song);
        }

    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    /**
     * After the base class handles it, the change listener is told only that something changed,
     * without the song; onPause and onStop below do the same.
     */
    @Override
    public void onError(String name) {
        super.onError(name);
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }

    }

    @Override
    public void onPause(String name) {
        super.onPause(name);
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }

    }

    @Override
    public void onStop(String name) {
        super.onStop(name);
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }

    }

    /**
     * Marks the shared player as playing, then reports the bound song through onSongChanged, the
     * same call that a local-mode selection makes.
     */
    @Override
    public void onPlay(String name) {
        super.onPlay(name);
        MusicPlayerManager.getInstance().markPlaying();
        if (this.changeListener != null) {
            this.changeListener.onSongChanged(this.song);
        }

    }

    /**
     * A null or empty value turns reporting off, because both report sites check
     * TextUtils.isEmpty.
     */
    public void setStatisticsEvent(String event) {
        this.statisticsEvent = event;
    }

    public void setMoreListener(MoreListener listener) {
        this.moreListener = listener;
    }

    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    public void setAddToListListener(AddToListListener listener) {
        this.addToListListener = listener;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setEditListener(EditListener listener) {
        this.editListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setVipListener(VipListener listener) {
        this.vipListener = listener;
    }

    public void setChangeListener(SongChangeListener listener) {
        this.changeListener = listener;
    }


    private void onExtraClick() {
        if (this.song != null) {
            if (this.extraListener != null) {
                this.extraListener.onExtraSong(this.song);
            }

        }
    }

    /**
     * A non-null listener reveals the extra button and icon. Passing null clears the listener but
     * leaves them visible, and taps on them then do nothing.
     */
    public void setExtraListener(ExtraListener listener) {
        this.extraListener = listener;
        if (listener != null) {
            if (this.extraButton != null) {
                this.extraButton.setVisibility(View.VISIBLE);
            }

            if (this.extraIcon != null) {
                this.extraIcon.setVisibility(View.VISIBLE);
            }
        }

    }
}
