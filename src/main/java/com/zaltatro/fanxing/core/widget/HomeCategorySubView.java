/*
 * Cover card for a home category list that also serves as a play-list item and as a tab item view.
 * onFinishInflate binds the always-present children once. Optional parts such as the nickname row,
 * the classify row, the spark count, the report label and the game label come from ViewStubs and
 * are inflated the first time their getter runs. As a PlayListItemView it decides whether enough
 * of the cover is on screen to count as playable. It reports the room id stored in a view tag to
 * StreamAgent's room attach listener when the view is attached to or detached from a window, so
 * that tag has to be set before attachment to be reported.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.modul.mainframe.ui.TabItemViews;
import com.zaltatro.fanxing.modul.mainframe.widget.LabelLaytouView;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class HomeCategorySubView extends RelativeLayout implements TabItemViews, PlayListItemView {
    private RelativeLayout imageContent;
    private ImageView userImage;
    private View shadow;
    private VideoLayout videoLayout;
    private ImageView leftIcon, rightIcon;
    private TextView roomId;
    private View labelLayout;
    /**
     * classifyRl, classifyName and moreIcon, together with the three videoTag fields below, stay
     * null until a TabItemViews getter runs ensureClassifyViews.
     */
    private View classifyRl;
    private TextView classifyName;
    private ImageView moreIcon;
    private TextView roomLabel;
    private TextView leftTag;
    private TextView rightTag;
    private TransparentHoleLayout holeLayout;
    private View clickableView;
    private TextView sparkNum;
    /**
     * Share of the cover height that isDisabled tests against; 0.5 until setVisibilityRatio
     * changes it.
     */
    private float visibilityRatio = 0.5f;
    /**
     * Created by the first isDisabled call and reused by later ones; emptied on detach.
     */
    private Rect visibleRect;
    /**
     * nickname and singer stay null until ensureNicknameViews inflates their stub; read them
     * through getNickname and getSinger.
     */
    private TextView nickname;
    private TextView singer;
    private LabelLaytouView gameLabel;
    private View songNameContainer;
    private View songNameBg;
    private TextView songNameText;
    private TextView songNameStatus;
    private ImageView songNameImg;

    private View videoTagContainer;
    private TextView videoTagName;
    private ImageView videoTagArrow;

    /**
     * Filled lazily by getNegativeReport.
     */
    private TextView negativeReport;

    public HomeCategorySubView(Context context) {
        this(context, null);
    }

    public HomeCategorySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first; the children can be looked up here because inflation of this view's
        // own layout is complete.
        super.onFinishInflate();

        this.imageContent = findViewById(R.id.fx_list_image_content);
        this.userImage = findViewById(R.id.live_user_image);
        this.songNameContainer = findViewById(R.id.fx_living_song_name_container);
        this.songNameText = findViewById(R.id.fx_living_song_name_text);
        this.songNameStatus = findViewById(R.id.fx_living_song_name_status);
        this.songNameImg = findViewById(R.id.fx_living_song_name_img);
        this.labelLayout = findViewById(R.id.fx_live_list_item_label_layout);
        this.roomLabel = findViewById(R.id.fx_live_list_item_room_label);
        this.shadow = findViewById(R.id.living_shadow);
        this.videoLayout = findViewById(R.id.video_layout);
        this.leftTag = findViewById(R.id.fx_live_list_item_left_tag);
        this.rightTag = findViewById(R.id.fx_live_list_item_right_tag);
        this.rightIcon = findViewById(R.id.fx_live_list_item_right_icon);
        this.leftIcon = findViewById(R.id.fx_live_list_item_left_icon);
        this.roomId = findViewById(R.id.room_id);
        this.clickableView = findViewById(R.id.clickable_view);
        this.holeLayout = findViewById(R.id.fx_live_list_hole_view);
        this.songNameBg = findViewById(R.id.fx_living_song_name_bg);
        // This is null while the label is still inside its stub; getGameLabel inflates it on
        // demand.
        this.gameLabel = findViewById(R.id.fx_game_label_ll);

    }

    public RelativeLayout getImageContent() {
        return imageContent;
    }

    public ImageView getUserImage() {
        return userImage;
    }

    public View getSongNameContainer() {
        return songNameContainer;
    }

    public TextView getSongNameText() {
        return songNameText;
    }

    public TextView getSongNameStatus() {
        return songNameStatus;
    }

    public ImageView getSongNameImage(){
        return songNameImg;
    }

    public TextView getRoomLabel() {
        return roomLabel;
    }

    public View getShadow() {
        return shadow;
    }

    public TextView getLeftTag() {
        return leftTag;
    }

    public TextView getRightTag() {
        return rightTag;
    }

    public TextView getNickname() {
        // Inflates the nickname stub on first use and returns null if inflation or lookup failed.
        ensureNicknameViews();
        return nickname;
    }

    public TransparentHoleLayout getHoleLayout() {
        return holeLayout;
    }

    public TextView getSinger() {
        ensureNicknameViews();
        return singer;
    }

    public View getSongNameBg() {
        return songNameBg;
    }

    @Override
    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    @Override
    public TextView getTextView() {
        // Returns the same view as getRoomIdText, under the name the play-list interface uses.
        return roomId;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getRoomIdText() {
        return roomId;
    }

    public TextView getNegativeReport() {
        // The result is cached once it is non-null; a null result is looked up again on the next
        // call.
        if (negativeReport == null) {
            negativeReport = findOrInflate(R.id.tv_negative_report_view_stub, R.id.tv_negative_report);
        }
        return negativeReport;
    }

    // Inflates the stub if it is still present, otherwise looks up the already inflated view.
    private <T extends View> T findOrInflate(int viewStub, int view) {
        // A ViewStub takes itself out of the tree when it inflates, so a later lookup of the stub
        // id finds nothing and the method falls back to the view id. The inflated root is cast to
        // T unchecked, so the stub's layout root has to be the wanted view.
        try {
            View viewStubView = findViewById(viewStub);
            if (viewStubView instanceof ViewStub) {
                return (T) ((ViewStub) viewStubView).inflate();
            }
            return findViewById(view);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public View getClickableView() {
        return clickableView;
    }

    public TextView getSparkNum() {
        if (sparkNum == null) {
            // Same lazy pattern as getNegativeReport, for the spark count text.
            sparkNum = findOrInflate(R.id.fx_kucy_spark_num_tv_view_stub, R.id.fx_kucy_spark_num_tv);
        }
        return sparkNum;
    }

    @Override
    public View getContainerView() {
        // The first call inflates the classify stub; the later getters reuse the bound fields.
        ensureClassifyViews();
        return classifyRl;
    }

    @Override
    public TextView getTitleView() {
        ensureClassifyViews();
        return classifyName;
    }

    @Override
    public ImageView getIconView() {
        ensureClassifyViews();
        return moreIcon;
    }

    @Override
    public View getIndicatorView() {
        ensureClassifyViews();
        // The indicator is the video tag container, not the classify row.
        return videoTagContainer;
    }

    public LabelLaytouView getGameLabel() {
        if (gameLabel == null) {
            // This branch runs only when onFinishInflate found no label already in the tree.
            gameLabel = findOrInflate(R.id.fx_game_label_ll_view_stub, R.id.fx_game_label_ll);
        }
        return gameLabel;
    }

    private void ensureClassifyViews() {
        // A null in any of the six fields re-runs inflation and binding. If the inflated layout
        // lacks one of these ids, every call repeats the lookups.
        if (classifyRl == null || classifyName == null || moreIcon == null || videoTagContainer == null
                || videoTagName == null || videoTagArrow == null) {
            try {
                View stubView = findViewById(R.id.classify_rl_view_stub);
                // After the first inflate the stub is gone, so later passes go straight to
                // binding.
                if (stubView instanceof ViewStub) {
                    ((ViewStub) stubView).inflate();
                }
                // Binding also runs when no stub is found, which covers a layout where these views
                // are present from the start.
                bindClassifyViews();
            } catch (Throwable e) {
                // Failures are only logged; fields that stay null make the getters return null.
                e.printStackTrace();
            }
        }
    }

    private void bindClassifyViews() {
        classifyRl = findViewById(R.id.classify_rl);
        classifyName = (TextView) findViewById(R.id.classify_name_tv);
        moreIcon = (ImageView) findViewById(R.id.more_iv);
        videoTagContainer = findViewById(R.id.video_tag_container);
        videoTagName = (TextView) findViewById(R.id.video_tag_name_tv);
        videoTagArrow = (ImageView) findViewById(R.id.video_tag_arrow_iv);
    }

    private void ensureNicknameViews() {
        // Re-runs whenever either field is still null, following the same pattern as
        // ensureClassifyViews.
        if (nickname == null || singer == null) {
            try {
                View stubView = findViewById(R.id.fx_home_cate_sub_nickname_layout_view_stub);
                if (stubView instanceof ViewStub) {
                    ((ViewStub) stubView).inflate();
                }
                bindNicknameViews();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void bindNicknameViews() {
        nickname = (TextView) findViewById(R.id.fx_live_list_item_nickname);
        singer = (TextView) findViewById(R.id.fx_home_room_cover_singer);
    }

    // Returns true when the view is hidden or less than the ratio of the cover image is on screen.
    @Override
    public boolean isDisabled() {
        // A view that is invisible or gone never counts as playable.
        if (getVisibility() != View.VISIBLE) {
            return true;
        }

        int userImageHeight = userImage.getHeight();
        // A height of 0 means the cover has not been laid out yet, so the item counts as disabled.
        if (userImageHeight == 0) {
            return true;
        }
        if (visibleRect == null) {
            visibleRect = new Rect();
        }

        // Fills the rect in the image's own coordinates: top is how many rows are clipped off the
        // top, and bottom is where the visible part ends.
        userImage.getLocalVisibleRect(visibleRect);

        // With height 400 and ratio 0.3, top is 120 and below is 280. The item is disabled when
        // the visible part starts at row 280 or lower, or ends at row 120 or higher, that is, when
        // at most 120 pixels show at either edge. At the default 0.5 both limits are 200.
        int top = (int) (visibilityRatio * 1f * userImageHeight);
        int below = (int) ((1f - visibilityRatio) * 1f * userImageHeight);
        if (visibleRect.top >= below || visibleRect.bottom <= top) {
            return true;
        }
        return false;
    }

    @Override
    public long getItemId() {
        // The room id is read from a view tag; a missing tag or any type other than Long gives 0.
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId instanceof Long) {
            return (Long) roomId;
        }
        return 0;
    }

    @Override
    public boolean isVisibleOnScreen() {
        // On screen is judged by having a parent, not by window attachment.
        return getParent() != null;
    }

    @Override
    public boolean isShowingVideo() {
        // Every item of this type reports that it shows video.
        return true;
    }

    @Override
    public void setVisibilityRatio(float ratio) {
        visibilityRatio = ratio;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the bounds measured while attached, so the cached rect holds no stale values.
        if (visibleRect != null) {
            visibleRect.setEmpty();
        }
        // Detach reads the same tag key as attach, so the listener gets matching pairs only if the
        // tag stays unchanged while attached.
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId instanceof Long) {
            StreamAgent.getInstance().getRoomAttachListener().onRoomDetached((Long) roomId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items without a Long tag are not reported to the listener.
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId instanceof Long) {
            StreamAgent.getInstance().getRoomAttachListener().onRoomAttached((Long) roomId);
        }
    }
}
