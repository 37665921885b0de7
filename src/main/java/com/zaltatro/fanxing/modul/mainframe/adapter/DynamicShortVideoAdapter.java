/*
 * Adapter that shows a list of DynamicsItem entries as short-video cards in a two-column staggered
 * grid. Each card's cover is sized at creation, and binding loads an avatar and a cover image,
 * keeping the last loaded URL in the view's R.id.bd tag so that rebinding the same data does not
 * reload it. Clicks and long presses go to an optional ItemEventListener and to
 * NegativeReportHelper. The shared field selectedPosition marks the one card whose negative-report
 * panel is open; showNegativeReport and hideNegativeReport change it and then rebind the affected
 * rows. Data indices plus getHeaderCount() give adapter positions throughout.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.recycle.ImageRecycler;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;
import com.zaltatro.fanxing.modul.mainframe.entity.SvNegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SvNegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.HotDynamicShortVideoItemView;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.resource.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicShortVideoAdapter extends BaseDynamicAdapter<DynamicsDetailEntity.DynamicsItem, RecyclerView.ViewHolder> implements CategoryActionListener {
    /**
     * Pixel size of 1 dp, computed once by dip2px(1.0f) and used as a multiplier in the cover
     * width formula.
     */
    private int density;
    /**
     * Controls GIF covers and drawable recycling: while false, the detach and recycle hooks return
     * early and the sized static cover URL is always loaded.
     */
    private boolean gifEnabled = false;
    private ItemEventListener itemListener;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Long-press switch, read when the click happens, so changing it also affects rows that are
     * already bound; when false, onLongClick returns false and the report panel is not opened.
     */
    private boolean m长按开关 = true;
    /**
     * Data index of the card whose negative-report panel is shown, or -1 when none is shown;
     * bindItem compares it with each row's position.
     */
    private int selectedPosition = -1;
    private int screenWidth;
    private int pendingPosition = -1;
    /**
     * Last cover width and height computed by adjustItemSize; they are left unchanged when the
     * inflated view has no cover.
     */
    private int itemW = 0;
    private int itemH = 0;

    /**
     * Holds the inflated card; position is the data index written on every bind and is used later
     * as the ImageRecycler key when the view is recycled.
     */
    public static class ShortVideoViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public HotDynamicShortVideoItemView videoItemView;

        public ShortVideoViewHolder(View itemView) {
            super(itemView);
            // The cast requires the inflated root view to be a HotDynamicShortVideoItemView,
            // otherwise construction throws ClassCastException.
            this.videoItemView = (HotDynamicShortVideoItemView) itemView;
        }
    }

    /**
     * Callbacks for card interactions; every call site checks that the listener is non-null first,
     * so leaving it unset only disables these events.
     */
    public interface ItemEventListener {
        void onCoverClick(DynamicsDetailEntity.DynamicsItem item);

        void onItemClick(ArrayList<DynamicsDetailEntity.DynamicsItem> items, DynamicsDetailEntity.DynamicsItem item, int position);

        void onItemPlay(DynamicsDetailEntity.DynamicsItem item, int position);

        void onNegativeReportClick();

        void onSelectionCleared();
    }

    /**
     * Screen width and dp density are read once here, so the cover sizes are based on the screen
     * size at construction time.
     */
    public DynamicShortVideoAdapter(Activity context) {
        this.mActivity = context;
        this.mInflater = LayoutInflater.from(context);
        this.screenWidth = DisplayUtils.getScreenWidth((Context) context);
        this.density = DisplayUtils.dip2px(context, 1.0f);
        this.gifEnabled = false;
    }

    public void setLongPressEnabled(boolean enabled) {
        this.m长按开关 = enabled;
    }

    public void setItemListener(ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void addItems(List<DynamicsDetailEntity.DynamicsItem> list) {
        // The old size is read before addAll so that it marks where the new rows begin.
        int size = this.items.size();
        // A null or empty list adds nothing and triggers no notification.
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
            int start = size + getHeaderCount();
            // Insertion starts right after the existing header and item rows
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * viewType is ignored, so both column types get the same size. Example with a 1080 px screen,
     * no padding and density 3: (1080 - 78) / 2 + 0.5 gives 501 px wide, and 501 * 4 / 3 + 0.5 =
     * 668.5 truncates to 668 px high.
     */
    protected void adjustItemSize(ViewGroup parent, int viewType, HotDynamicShortVideoItemView videoItemView) {
        // Two columns with a fixed gap; covers keep a 3:4 aspect ratio
        int vw = (int) ((((this.screenWidth - parent.getPaddingLeft()) - parent.getPaddingRight()) - (this.density * 26)) / 2.0f + 0.5f);
        ImageView cover = videoItemView.getCover();
        if (cover != null) {
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            this.itemW = vw;
            this.itemH = (int) ((vw * 4.0f / 3.0f) + 0.5f);
            lp.height = this.itemH;
            lp.width = this.itemW;
            cover.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!this.gifEnabled) {
            return;
        }
        ImageRecycler.recycleDrawable(getHolderDrawable(holder));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!this.gifEnabled) {
            return;
        }
        try {
            if (holder != null && (holder instanceof ShortVideoViewHolder)) {
                ShortVideoViewHolder h = (ShortVideoViewHolder) holder;
                if (h.videoItemView != null && h.videoItemView.getCover() != null) {
                    ImageRecycler.recycleView(h.position, R.id.bd, h.videoItemView.getCover());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cover's current drawable, or null for a holder of another type, a missing cover
     * or any exception.
     */
    public Drawable getHolderDrawable(RecyclerView.ViewHolder holder) {
        try {
            if (holder == null || !(holder instanceof ShortVideoViewHolder)) {
                return null;
            }
            ShortVideoViewHolder h = (ShortVideoViewHolder) holder;
            if (h.videoItemView == null || h.videoItemView.getCover() == null) {
                return null;
            }
            return h.videoItemView.getCover().getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * position is a data index into items; a null entry leaves the row showing whatever it
     * displayed before.
     */
    private void bindItem(ShortVideoViewHolder holder, final int position) {
        final DynamicsDetailEntity.DynamicsItem item = this.items.get(position);
        if (item == null) {
            return;
        }
        holder.position = position;
        final CategoryConfig categoryConfig = new CategoryConfig();
        // The report menu is enabled only when the helper is enabled, a user is logged in and the
        // item id parses to a number greater than zero.
        categoryConfig.setEnableNegativeReport(NegativeReportHelper.isEnabled() && UserSession.isLoggedIn() && Long.parseLong(item.id) > 0);
        // Only the selected row shows the panel, so rebinding a row after selectedPosition changes
        // opens or closes its panel.
        categoryConfig.setShowNegativeReport(this.selectedPosition == position);
        bindClickListeners(this, holder, position, item);
        TextStyleHelper textStyleHelper = TextStyleHelper.getInstance(this.mActivity);
        textStyleHelper.applyStyle(textStyleHelper.getStyle(), new TextView[]{holder.videoItemView.getNameText()});
        bindVideoItem(position, holder.videoItemView, item, getCoverSize(), categoryConfig);
    }

    /**
     * The listeners are set again on every bind, capturing the current item and position, so a row
     * always reports the data it was last bound to. When item is null, all three ids become empty
     * strings.
     */
    private void bindClickListeners(final CategoryActionListener actionListener, ShortVideoViewHolder holder, final int position, final DynamicsDetailEntity.DynamicsItem item) {
        String starId;
        String shortVideoId;
        String dynamicId = "";
        if (item != null) {
            String dynamicId2 = item.id;
            String starId2 = String.valueOf(item.kugouId);
            if (item.shortVideoEntity != null) {
                shortVideoId = item.shortVideoEntity.id;
                starId = starId2;
                dynamicId = dynamicId2;
            } else {
                starId = starId2;
                dynamicId = dynamicId2;
                shortVideoId = "";
            }
        } else {
            starId = "";
            shortVideoId = "";
        }
        final SvNegativeReportBiEntity biEntity = new SvNegativeReportBiEntity("2", dynamicId, shortVideoId, starId);
        final SvNegativeReportConfigEntity configEntity = new SvNegativeReportConfigEntity(this, holder.videoItemView.getTagText(), position, shortVideoId);
        // The tag text runs onItemPlay and then forwards the report event built from the item's
        // ids.
        holder.videoItemView.getTagText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DynamicShortVideoAdapter.this.itemListener != null) {
                    DynamicShortVideoAdapter.this.itemListener.onItemPlay(item, position);
                }
                NegativeReportHelper.onReportButtonClick(DynamicShortVideoAdapter.this.mActivity, biEntity);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPosition is read when the click happens; if the helper intercepts the
                // click, for example while a panel is open, the listener gets
                // onNegativeReportClick instead of onItemClick.
                if (NegativeReportHelper.interceptClick(actionListener, DynamicShortVideoAdapter.this.selectedPosition, position)) {
                    if (DynamicShortVideoAdapter.this.itemListener != null) {
                        DynamicShortVideoAdapter.this.itemListener.onNegativeReportClick();
                    }
                } else if (DynamicShortVideoAdapter.this.itemListener != null) {
                    DynamicShortVideoAdapter.this.itemListener.onItemClick(DynamicShortVideoAdapter.this.items, item, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when the switch is on and the helper actually
                // shows the report panel.
                return DynamicShortVideoAdapter.this.m长按开关 && NegativeReportHelper.showNegativeReport(DynamicShortVideoAdapter.this.mActivity, configEntity, biEntity);
            }
        });
        // The play icon and the title, further below, both lead to onCoverClick for the same item.
        holder.videoItemView.getPlayIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DynamicShortVideoAdapter.this.itemListener != null) {
                    DynamicShortVideoAdapter.this.itemListener.onCoverClick(item);
                }
            }
        });
        holder.videoItemView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DynamicShortVideoAdapter.this.itemListener != null) {
                    DynamicShortVideoAdapter.this.itemListener.onCoverClick(item);
                }
            }
        });
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal, for example 12345
     * becomes "1.2W". Exactly 10000 is not above the limit and stays "10000". String.format uses
     * the default locale, so the decimal separator can vary.
     */
    private static String formatPlayCount(long playCount) {
        if (playCount > 10000) {
            return String.format("%.1f", Double.valueOf(playCount / 10000.0d)) + "W";
        }
        return "" + playCount;
    }

    /**
     * Binding sets visibility and text first, then the avatar and the cover. Each image is loaded
     * only when its URL differs from the one stored in the view's R.id.bd tag. The negative-report
     * state is applied last.
     */
    private void bindVideoItem(final int position, HotDynamicShortVideoItemView videoItem, final DynamicsDetailEntity.DynamicsItem entity, final String coverSize, CategoryConfig config) {
        String url;
        if (entity == null) {
            return;
        }
        if (videoItem == null) {
            return;
        }
        videoItem.getPlayIcon().setVisibility(View.VISIBLE);
        videoItem.getTitle().setVisibility(View.VISIBLE);
        if (entity.shortVideoEntity != null) {
            videoItem.getNameText().setVisibility(View.VISIBLE);
            videoItem.getNameText().setText(formatPlayCount(entity.shortVideoEntity.playCnt));
        } else {
            videoItem.getNameText().setVisibility(View.GONE);
        }
        // The time text view is shown only when isOfficialRecommend equals 1.
        if (entity.isOfficialRecommend == 1) {
            videoItem.getTimeText().setVisibility(View.VISIBLE);
        } else {
            videoItem.getTimeText().setVisibility(View.GONE);
        }
        videoItem.getSubtitle().setText(entity.contentTitle);
        if (entity.starInfo != null) {
            videoItem.getTitle().setText(!TextUtils.isEmpty(entity.starInfo.nickName) ? entity.starInfo.nickName : "");
            // The tag holds the avatar URL that last loaded successfully into this view, so a
            // recycled view bound to the same star skips the network load.
            final String oldUrl = (String) videoItem.getPlayIcon().getTag(R.id.bd);
            final String nickUrl = ImageUrlUtils.getFullUrl(videoItem.getPlayIcon().getContext(), !TextUtils.isEmpty(entity.starInfo.userLogo) ? entity.starInfo.userLogo : "");
            videoItem.getIcon().setVisibility(entity.starInfo.liveStatus == 0 ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(nickUrl)) {
                final String newUrl = ImageUrlHelper.getSizedUrl(nickUrl, "200x200");
                // A missing tag or a different URL starts a load of the 200x200 sized URL as a
                // circle, with a placeholder shown until it arrives.
                if (TextUtils.isEmpty(oldUrl) || !newUrl.equals(oldUrl)) {
                    final ImageView img = videoItem.getPlayIcon();
                    ImageLoader.with(videoItem.getContext()).load(newUrl).placeholder(R.drawable.v).asCircle().callback(new FaImageCallback() {
                        @Override
                        public void onResult(Object o) {
                            onDrawable((Drawable) o);
                        }

                        public void onDrawable(Drawable drawable) {
                            // The tag is written only on success, and onError clears it, so a
                            // failed load is retried on the next bind.
                            img.setTag(R.id.bd, newUrl);
                        }

                        @Override
                        public void onError(boolean needRetry) {
                            super.onError(needRetry);
                            img.setTag(R.id.bd, null);
                        }
                    }).into(img);
                }
            } else {
                // With no logo, the default drawable is shown and the tag is cleared, so a later
                // bind that does have a logo will load it.
                videoItem.getPlayIcon().setImageResource(R.drawable.v);
                videoItem.getPlayIcon().setTag(R.id.bd, null);
            }
        } else {
            videoItem.getPlayIcon().setImageResource(R.drawable.v);
            videoItem.getPlayIcon().setTag(R.id.bd, null);
            videoItem.getIcon().setVisibility(View.GONE);
        }
        final String oldUrl2 = (String) videoItem.getCover().getTag(R.id.bd);
        if (entity.shortVideoEntity != null && !TextUtils.isEmpty(entity.shortVideoEntity.list_cover)) {
            url = entity.shortVideoEntity.list_cover;
        } else {
            url = "";
        }
        final String newUrl2 = ImageUrlHelper.getSizedUrl(url, coverSize);
        // The GIF cover is used only when GIFs are enabled and gif_cover is non-empty; otherwise
        // the list_cover sized by getCoverSize is used.
        final String loadUrl = (!this.gifEnabled || entity.shortVideoEntity == null || TextUtils.isEmpty(entity.shortVideoEntity.gif_cover)) ? newUrl2 : entity.shortVideoEntity.gif_cover;
        if (!TextUtils.isEmpty(loadUrl)) {
            if (TextUtils.isEmpty(oldUrl2) || !loadUrl.equals(oldUrl2)) {
                final ImageView img2 = videoItem.getCover();
                ImageLoader.with(videoItem.getContext()).load(loadUrl).placeholder(R.color.ak).callback(new FaImageCallback() {
                    @Override
                    public void onResult(Object o) {
                        onDrawable((Drawable) o);
                    }

                    public void onDrawable(Drawable drawable) {
                        img2.setTag(R.id.bd, loadUrl);
                        // The loaded drawable is also registered with ImageRecycler under this
                        // data index, which pairs with the recycle in onViewRecycled.
                        ImageRecycler.holdDrawable(position, drawable);
                    }

                    @Override
                    public void onError(boolean needRetry) {
                        super.onError(needRetry);
                        img2.setTag(R.id.bd, null);
                    }
                }).into(img2);
            }
        } else {
            // An empty URL shows the placeholder color and clears the tag, so a later non-empty
            // URL will load.
            videoItem.getCover().setImageResource(R.color.ak);
            videoItem.getCover().setTag(R.id.bd, null);
        }
        bindNegativeReport(videoItem, config);
    }

    /**
     * There are three states: report disabled hides the tag; enabled and selected shows the tag,
     * hides the divider and fades the bottom view in; enabled but not selected hides the tag and
     * fades the bottom view out.
     */
    private void bindNegativeReport(final HotDynamicShortVideoItemView videoItem, CategoryConfig config) {
        if (config == null) {
            return;
        }
        if (config.isEnableNegativeReport()) {
            if (config.isShowNegativeReport()) {
                videoItem.getTagText().setVisibility(View.VISIBLE);
                videoItem.getDivider().setVisibility(View.GONE);
                animateVisibility(videoItem.getBottomView(), true);
                return;
            }
            videoItem.getTagText().setVisibility(View.GONE);
            // The divider comes back 500 ms later, after the 300 ms fade-out has finished.
            videoItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoItem.getDivider().setVisibility(View.VISIBLE);
                }
            }, 500L);
            animateVisibility(videoItem.getBottomView(), false);
            return;
        }
        videoItem.getTagText().setVisibility(View.GONE);
    }

    /**
     * Does nothing if the view is already in the target state, so rebinding does not replay the
     * animation. The visibility is set before each 300 ms alpha animation starts, and the
     * background is set on show and cleared on hide.
     */
    private void animateVisibility(View view, boolean show) {
        if (show) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            view.setBackgroundResource(R.color.f);
            animation.setDuration(300L);
            view.startAnimation(animation);
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
            view.setBackgroundResource(0);
            animation2.setDuration(300L);
            view.startAnimation(animation2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHeader) {
        HotDynamicShortVideoItemView videoView = (HotDynamicShortVideoItemView) this.mInflater.inflate(R.layout.bt, parent, false);
        adjustItemSize(parent, viewType, videoView);
        return new ShortVideoViewHolder(videoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isHeader) {
        // The cast requires every holder to be a ShortVideoViewHolder, which holds because
        // onCreateViewHolder creates only that type.
        bindItem((ShortVideoViewHolder) holder, position);
    }

    @Override
    public int getDataViewType(int position) {
        return position % 2 == 0 ? 1 : 2;
    }

    @Override
    public int getDataCount() {
        if (this.items == null) {
            return 0;
        }
        int count = this.items.size();
        return count;
    }

    /**
     * Negative entries after the first are skipped, but a negative first entry stays the minimum:
     * [5, 3] gives 3, while [-1, 4] gives -1, which the caller then clamps to 0.
     */
    private int minPosition(int[] positions) {
        int min = positions[0];
        for (int value : positions) {
            if (value < min && value >= 0) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Takes the largest entry, so [4, -1] gives 4; if every span reports -1, the result is -1 and
     * the caller returns null.
     */
    private int maxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    // Collects the visible short video items that can be played in the list
    public List<SelectedItem> collectVisiblePlayItems(RecyclerView rv, ListVideoPlayController controller) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; it returns null
        // when no layout manager is set.
        StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) rv.getLayoutManager();
        if (slm == null) {
            return null;
        }
        // Each span reports its own first and last visible position; the range used runs from the
        // smallest first to the largest last.
        int[] itemPositions = new int[slm.getSpanCount()];
        slm.findFirstVisibleItemPositions(itemPositions);
        int lf = minPosition(itemPositions);
        int[] itemPositions2 = new int[slm.getSpanCount()];
        slm.findLastVisibleItemPositions(itemPositions2);
        int rf = maxPosition(itemPositions2);
        if (rf < 0) {
            return null;
        }
        int lf2 = lf >= 0 ? lf : 0;
        // Returns null when nothing is visible or there is no data; otherwise it returns a list,
        // which may be empty.
        List<SelectedItem> collectedItems = new ArrayList<>(6);
        int count = getItems() == null ? 0 : getItems().size();
        if (count <= 0) {
            return null;
        }
        for (int i = lf2; i <= rf; i++) {
            if (i >= 0) {
                // Stops at the end of the data and returns what has been collected so far.
                if (i >= count) {
                    return collectedItems;
                }
                try {
                    DynamicsDetailEntity.DynamicsItem item = getItems().get(i);
                    if (item.shortVideoEntity != null) {
                        SelectedItem selectedItem = new SelectedItem();
                        selectedItem.videoId = item.shortVideoEntity.id;
                        // The loop index is used as a data index and shifted by getHeaderCount()
                        // to find the laid-out view; items with no bound card view are skipped.
                        View currentView = slm.findViewByPosition(i + getHeaderCount());
                        if (currentView != null && (currentView instanceof HotDynamicShortVideoItemView)) {
                            selectedItem.itemView = (HotDynamicShortVideoItemView) slm.findViewByPosition(i + getHeaderCount());
                            selectedItem.position = i;
                            if (item.shortVideoEntity != null && item.shortVideoEntity.id != null) {
                                // roomId is derived from the hash of the video id string, and
                                // every collected item starts as not playable.
                                selectedItem.roomId = item.shortVideoEntity.id.hashCode();
                            }
                            selectedItem.playable = false;
                            selectedItem.setVideoCover(item.shortVideoEntity.b_link, item.shortVideoEntity.ori_size_link);
                            collectedItems.add(selectedItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return collectedItems;
    }

    /**
     * The open report panel is hidden first. The removal happens only for an index within the
     * data. The rows after it are then rebound because their click listeners and holder positions
     * captured the old indices.
     */
    public void removeItem(final int position) {
        hideNegativeReport();
        if (getDataCount() > position) {
            getItems().remove(position);
            notifyItemRemoved(getHeaderCount() + position);
        }
        if (position != getDataCount()) {
            // Example: removing index 2 from 5 items leaves 4, and 2 differs from 4, so the rows
            // from index 2 onward are refreshed. Removing the last item skips this step.
            notifyItemRangeChanged(position + getHeaderCount(), getDataCount());
        }
    }

    @Override
    public void showNegativeReport(int position) {
        if (NegativeReportHelper.canShowReport(this.mActivity, this.selectedPosition, position, getDataCount())) {
            if (this.itemListener != null) {
                this.itemListener.onSelectionCleared();
            }
            hideNegativeReport();
            this.selectedPosition = position;
            notifyItemChanged(position + getHeaderCount());
        }
    }

    @Override
    public void hideNegativeReport() {
        int old = this.selectedPosition;
        this.selectedPosition = -1;
        if (NegativeReportHelper.canHideReport(this.mActivity, old)) {
            notifyItemChanged(old + getHeaderCount());
        }
    }

    /**
     * Fixed size string passed to getSizedUrl for every static cover URL.
     */
    private String getCoverSize() {
        return "373x497";
    }
}
