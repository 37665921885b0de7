/*
 * Portrait cover card for the home list that acts as a play-list item. onFinishInflate binds the
 * fixed children, including the tag, real-time icon, category and negative feedback views. The
 * nickname, classify name, spark count and report label come from ViewStubs and are inflated on
 * the first call to their getter. isDisabled uses the cover image's visible rows and a
 * configurable ratio to decide whether the item is playable. The room id stored in a view tag is
 * reported to StreamAgent's room attach listener on window attach and detach, so the tag has to be
 * set before attachment.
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
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class HomePortraitSubView extends RelativeLayout implements PlayListItemView {
    private RelativeLayout imageContent;
    private ImageView userImage;
    /**
     * Filled lazily by getNegativeReport from its stub.
     */
    private TextView negativeReport;
    private View shadow;
    private VideoLayout videoLayout;
    private ImageView leftIcon, rightIcon;
    private TextView roomId;
    /**
     * Filled lazily by getClassifyName; this class binds only the classify name, not the rest of
     * the classify row.
     */
    private TextView classifyName;
    private TextView leftTag;
    private TextView sparkNum;
    private View clickableView;
    /**
     * Share of the cover height tested by isDisabled; 0.5 until setVisibilityRatio changes it.
     */
    private float visibilityRatio = 0.5f;
    /**
     * Created by the first isDisabled call, reused after that, and emptied on detach.
     */
    private Rect visibleRect;
    /**
     * Null until ensureNicknameViews inflates the nickname stub.
     */
    private TextView nickname;
    private View songNameContainer;
    private View songNameBg;
    private TextView songNameText;
    private TextView songNameStatus;
    private ImageView songNameImg;
    private View tagLayout;
    private ImageView realTimeIconLayout, realTimeIconView;
    private View categoryLayout, secondCategoryLayout;
    private ImageView categoryIconView;
    private TextView categoryTextView, secondCategoryTextView;
    private ImageView negativeFeedbackLayout;
    private View negativeReportContainer;

    public HomePortraitSubView(Context context) {
        this(context, null);
    }

    public HomePortraitSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first; every lookup below assumes the layout's children are already inflated.
        super.onFinishInflate();

        this.imageContent = findViewById(R.id.fx_list_image_content);
        this.userImage = findViewById(R.id.live_user_image);
        this.songNameContainer = findViewById(R.id.fx_living_song_name_container);
        this.songNameText = findViewById(R.id.fx_living_song_name_text);
        this.songNameStatus = findViewById(R.id.fx_living_song_name_status);
        this.songNameImg = findViewById(R.id.fx_living_song_name_img);
        this.shadow = findViewById(R.id.living_shadow);
        this.videoLayout = findViewById(R.id.video_layout);
        this.leftTag = findViewById(R.id.fx_live_list_item_left_tag);
        this.rightIcon = findViewById(R.id.fx_live_list_item_right_icon);
        this.leftIcon = findViewById(R.id.fx_live_list_item_left_icon);
        this.roomId = findViewById(R.id.room_id);
        this.clickableView = findViewById(R.id.clickable_view);
        this.songNameBg = findViewById(R.id.fx_living_song_name_bg);
        this.tagLayout = findViewById(R.id.fx_live_list_item_tag_layout);
        this.realTimeIconLayout = findViewById(R.id.fx_live_list_item_real_time_icon_center);
        this.realTimeIconView = findViewById(R.id.fx_live_list_item_real_time_icon_wing);
        this.categoryLayout = findViewById(R.id.fx_live_list_item_category_layout);
        this.categoryIconView = findViewById(R.id.fx_live_list_item_category_icon);
        this.categoryTextView = findViewById(R.id.fx_live_list_item_category_text);
        this.secondCategoryLayout = findViewById(R.id.fx_live_list_item_second_category_layout);
        this.secondCategoryTextView = findViewById(R.id.fx_live_list_item_second_category_text);
        this.negativeFeedbackLayout = findViewById(R.id.fx_live_list_item_negative_feedback);
        // These views are all bound eagerly, so their getters return null when the layout lacks
        // the id.
        this.negativeReportContainer = findViewById(R.id.fx_live_list_item_negative_report_container);
    }

    public View getTagLayout() {
        return tagLayout;
    }

    public ImageView getRealTimeIconLayout() {
        return realTimeIconLayout;
    }

    public ImageView getRealTimeIconView() {
        return realTimeIconView;
    }

    public View getCategoryLayout() {
        return categoryLayout;
    }

    public ImageView getCategoryIconView() {
        return categoryIconView;
    }

    public TextView getCategoryTextView() {
        return categoryTextView;
    }

    public View getSecondCategoryLayout() {
        return secondCategoryLayout;
    }

    public TextView getSecondCategoryTextView() {
        return secondCategoryTextView;
    }

    /** The mask over the cover while the negative feedback shows; sized with the cover. */
    public ImageView getNegativeFeedbackLayout() {
        return negativeFeedbackLayout;
    }

    public View getNegativeReportContainer() {
        return negativeReportContainer;
    }

    public RelativeLayout getImageContent() {
        return imageContent;
    }

    public ImageView getUserImage() {
        return userImage;
    }

    @Override
    public void setCoverAlpha(float alpha) {
        // Guards against a layout with no cover image; only the image fades, not the rest of the
        // card.
        if (userImage != null) {
            userImage.setAlpha(alpha);
        }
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

    public View getShadow() {
        return shadow;
    }

    public TextView getLeftTag() {
        return leftTag;
    }

    public TextView getNickname() {
        // Inflates the nickname stub on first use and returns null if that fails.
        ensureNicknameViews();
        return nickname;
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
        // Once inflated, the stub is no longer in the tree, so a later lookup by the stub id
        // misses and the view id is used. The inflated root is cast to T unchecked, so it has to
        // be the requested view.
        try {
            View viewStubView = findViewById(viewStub);
            if (viewStubView instanceof ViewStub) {
                return (T) ((ViewStub) viewStubView).inflate();
            }
            return findViewById(view);
        } catch (Throwable e) {
            // Every error becomes a printed trace and a null return.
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

    public TextView getClassifyName() {
        // The first call inflates the classify stub; later calls return the cached view.
        ensureClassifyViews();
        return classifyName;
    }

    private void ensureClassifyViews() {
        // Only the name view is checked, so if the inflated layout lacks classify_name_tv, every
        // call repeats the lookup.
        if (classifyName == null) {
            try {
                View stubView = findViewById(R.id.classify_rl_view_stub);
                // After inflation the stub has left the tree, so later passes go straight to
                // binding.
                if (stubView instanceof ViewStub) {
                    ((ViewStub) stubView).inflate();
                }
                // Binding also runs when no stub is found, covering a layout where the name view
                // already exists.
                bindClassifyName();
            } catch (Throwable e) {
                // Errors are only logged, and the field stays null.
                e.printStackTrace();
            }
        }
    }

    private void bindClassifyName() {
        classifyName = (TextView) findViewById(R.id.classify_name_tv);
    }

    private void ensureNicknameViews() {
        // Checks only the nickname; this class binds no singer view.
        if (nickname == null) {
            try {
                View stubView = findViewById(R.id.fx_home_cate_sub_nickname_layout_view_stub);
                if (stubView instanceof ViewStub) {
                    ((ViewStub) stubView).inflate();
                }
                bindNickname();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void bindNickname() {
        nickname = findViewById(R.id.fx_live_list_item_nickname);
    }

    // Returns true when the view is hidden or less than the ratio of the cover image is on screen.
    @Override
    public boolean isDisabled() {
        // A view that is invisible or gone never counts as playable.
        if (getVisibility() != View.VISIBLE) {
            return true;
        }

        int userImageHeight = userImage.getHeight();
        // A height of 0 means the cover is not laid out yet, so the item counts as disabled.
        if (userImageHeight == 0) {
            return true;
        }
        if (visibleRect == null) {
            visibleRect = new Rect();
        }

        // Fills the rect in the image's own coordinates: top is how many rows are cut off above,
        // and bottom is where the visible part ends.
        userImage.getLocalVisibleRect(visibleRect);

        // For height 500 and ratio 0.2, top is 100 and below is 400. The item is disabled when the
        // visible part starts at row 400 or lower, or ends at row 100 or higher, so more than 100
        // pixels must show for it to stay enabled.
        int top = (int) (visibilityRatio * 1f * userImageHeight);
        int below = (int) ((1f - visibilityRatio) * 1f * userImageHeight);
        if (visibleRect.top >= below || visibleRect.bottom <= top) {
            return true;
        }
        return false;
    }

    @Override
    public long getItemId() {
        // Takes the room id from a view tag; anything that is not a Long gives 0.
        Object roomId = getTag(R.id.fa_list_room_id);
        if (roomId instanceof Long) {
            return (Long) roomId;
        }
        return 0;
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Being on screen is judged by having a parent, not by window attachment.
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
        if (visibleRect != null) {
            // Clears the bounds measured before detaching.
            visibleRect.setEmpty();
        }
        Object roomId = getTag(R.id.fa_list_room_id);
        // Uses the same tag key as attach, so the listener gets matching calls only if the tag
        // stays unchanged while attached.
        if (roomId instanceof Long) {
            StreamAgent.getInstance().getRoomAttachListener().onRoomDetached((Long) roomId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object roomId = getTag(R.id.fa_list_room_id);
        // Items without a Long tag are not reported.
        if (roomId instanceof Long) {
            StreamAgent.getInstance().getRoomAttachListener().onRoomAttached((Long) roomId);
        }
    }
}
