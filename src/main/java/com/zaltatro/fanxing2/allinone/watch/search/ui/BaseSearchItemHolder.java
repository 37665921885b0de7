/*
 * Provides the base view holder for two-column search result cards. The constructor binds the
 * views, attaches the subclass's click listener and sizes the card for its column, and subclasses
 * then fill the views through loadCover and loadImage. Cover urls on the room-cover, mobile-cover
 * and user-logo paths have their size suffix forced to 480x480 before loading. Each loaded image
 * records its url as the ImageView tag, which loadImage checks so that a rebound holder skips
 * reloading the same url. Subclasses supply the search context (keyword, tab, index, label, total)
 * and the page listener used for clicks and statistics.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSearchItemHolder extends RecyclerView.ViewHolder {
    private String coverSizeSuffix = "_480x480";
    protected int coverWidth = 4;
    protected int coverHeight = 25;

    protected TextView coverTipView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView songNameView;
    protected TextView singerNameView;
    protected TextView tagView;
    protected View playIconView;
    protected View badgeView;
    protected TextView countView;
    protected ImageView coverView;

    protected int roomId;
    protected int position;
    protected String nickName;

    private Pattern coverSizePattern = Pattern.compile("_([1-9]\\d*)x([1-9]\\d*)\\.(png|jpg|jpeg)$");

    protected abstract String getKeyword();

    protected abstract int getSourceTab();

    protected abstract int getSourceIndex();

    protected abstract String getSourceLabel();

    protected abstract int getTotalCount();

    protected abstract SearchResultDelegate.SearchPageListener getItemClickListener();

    protected abstract View.OnClickListener createClickListener();

    /**
     * Order matters here. bindViews must run before layoutItem, which sizes coverView, and
     * coverView is null until bound. createClickListener is called from this constructor, so a
     * subclass's own field initialisers have not run yet when it executes.
     */
    public BaseSearchItemHolder(View itemView, boolean left) {
        super(itemView);
        bindViews(itemView);
        itemView.setOnClickListener(createClickListener());
        layoutItem(this.itemView, coverView, left);
    }

    /**
     * Subclasses may override this to bind other ids. A view whose id is missing from the layout
     * stays null.
     */
    protected void bindViews(View view) {
        coverView = view.findViewById(R.id.fa_search_music_item_cover);
        titleView = view.findViewById(R.id.fa_search_music_item_title);
        subtitleView = view.findViewById(R.id.fa_search_item_mv_tag);
        songNameView = view.findViewById(R.id.fa_search_item_song_name);
        singerNameView = view.findViewById(R.id.fa_search_item_mv_name);
        tagView = view.findViewById(R.id.fa_search_item_mv_icon);
        playIconView = view.findViewById(R.id.fa_search_play_end_icon);
        badgeView = view.findViewById(R.id.fa_search_mv_container);
        countView = view.findViewById(R.id.fa_search_item_mv_member_count);
    }

    /**
     * Splits the screen width into two equal columns, with 10dp outer margins on both sides and an
     * 8dp gutter, half of it on each card's inner side. For example, at 1080px wide and density 3,
     * marginHori is 30 and margin is 24, so avatarWidth is (1080-30-24-30)/2 = 498. A left card
     * gets margins 30,0,12,0 and a right card gets 12,0,30,0.
     */
    private void layoutItem(View itemView, View coverView, boolean left) {
        int marginHori = DisplayUtils.dip2px(AppContext.getContext(), 10f);
        int margin = DisplayUtils.dip2px(AppContext.getContext(), 8f);
        int avatarWidth = (DisplayUtils.getScreenWidth(itemView.getContext()) - marginHori - margin - marginHori) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (left) {
            layoutParams.setMargins(marginHori, 0, margin / 2, 0);
        } else {
            layoutParams.setMargins(margin / 2, 0, marginHori, 0);
        }
        itemView.setLayoutParams(layoutParams);
        // The cover's height is set to the column width, and its width is left as the layout
        // defines it. coverView must already have layout params from its parent layout.
        if (coverView != null) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = avatarWidth;
            coverView.setLayoutParams(params);
        }
    }

    /**
     * Only urls on the three cover and logo paths are resized. Other urls, including null or empty
     * ones, reach loadImage unchanged, where an empty url shows the placeholder colour.
     */
    protected void loadCover(String url) {
        String adjustedUrl = url;
        if (!TextUtils.isEmpty(url) && (url.contains("/v2/fxroomcover/") || url.contains("/v2/fxmobilecover/") || url.contains("/v2/fxuserlogo/"))) {
            adjustedUrl = appendCoverSize(url);
        }
        loadImage(coverView, adjustedUrl, R.color.fa_search_cover_placeholder);
    }

    // Replaces an existing size suffix with the cover size, or appends it when none is present.
    private String appendCoverSize(String url) {
        // Example trace: for "x_100x100.jpg" the pattern matches, and "_100x100.jpg" becomes
        // "_480x480.jpg". For "x.png" there is no match, so "_480x480.png" is added after the
        // whole url. The pattern needs dimensions without leading zeros and one of the three
        // extensions at the very end.
        if (TextUtils.isEmpty(url)) return url;
        Matcher matcher = coverSizePattern.matcher(url);
        if (matcher.find()) {
            return matcher.replaceAll(coverSizeSuffix + imageExtension(url));
        }
        return url + coverSizeSuffix + imageExtension(url);
    }

    /**
     * Chooses the extension from the url's ending and defaults to ".jpg" when the url ends in none
     * of the three. A suffix appended to such a url therefore ends in ".jpg".
     */
    private String imageExtension(String url) {
        String ext = ".jpg";
        if (url != null && url.endsWith(".png")) {
            ext = ".png";
        } else if (url != null && url.endsWith(".jpg")) {
            ext = ".jpg";
        } else if (url != null && url.endsWith(".jpeg")) {
            ext = ".jpeg";
        }
        return ext;
    }

    /**
     * The view's tag holds the url of the last image that finished loading into it.
     */
    protected void loadImage(final ImageView view, final String url, int defaultRes) {
        String tag = (String) view.getTag();
        if (!TextUtils.isEmpty(url)) {
            // Skip reloading when the view already shows this url
            if (TextUtils.isEmpty(tag) || !url.equals(tag)) {
                // Clears the tag before the request, so the view is not taken to show the old url
                // while the new one loads, and a failed load leaves no tag.
                view.setTag(null);
                ImageLoader.with(view.getContext()).load(url).placeholder(defaultRes).listener(new ImageLoadCallback2() {
                    @Override
                    public void onResult(Object o) {
                        onDrawable((Drawable) o);
                    }

                    public void onDrawable(Drawable drawable) {
                        // The tag is set only on success, so a url that failed to load is
                        // requested again on the next bind.
                        view.setTag(url);
                    }
                }).into(view);
            }
        } else {
            // For an empty url, shows the placeholder directly and clears the tag so that any
            // later non-empty url will load.
            view.setImageResource(defaultRes);
            view.setTag(null);
        }
    }
}
