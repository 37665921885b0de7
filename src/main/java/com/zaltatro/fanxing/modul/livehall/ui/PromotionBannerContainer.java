/*
 * Shows a list of pages, usually PromotionEntity, in a BannerGallery found in the layout or built
 * here, turning one page per interval through the self-rescheduling nextPage runnable and scaling
 * its own height from the measured width. setData, setAutoScrollInterval and each turn all go
 * through scheduleNext, which cancels any pending turn before posting a new one, so at most one
 * turn is queued at a time. Selection changes are copied into an optional BannerPositionHelper,
 * which setData also gives the page count, and taps are forwarded with the tapped page's data.
 */
package com.zaltatro.fanxing.modul.livehall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionEntity;
import com.zaltatro.fanxing.modul.livehall.helper.BannerPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion banner of a game category: a gallery of banner images that turns to the next
 * page every interval, with a fixed width to height ratio.
 */
public class PromotionBannerContainer extends FrameLayout {

    /** Told of a tap on a banner page: its position and its data. */
    public interface OnBannerClickListener {
        void onBannerClick(int position, Object obj);
    }

    /**
     * The page data shared by the adapter, the auto turn and the click handler; setData replaces
     * it as a whole.
     */
    private final List<Object> pages = new ArrayList<>();
    private BannerGallery gallery;
    private BannerPositionHelper positionHelper;
    private OnBannerClickListener clickListener;
    private float aspectRatio;
    private int interval;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns; past the last page the selection goes back to
            // 0, e.g. with 3 pages, position 2 turns to 0.
            if (gallery != null && pages.size() > 1) {
                int next = gallery.getSelectedItemPosition() + 1;
                gallery.setSelection(next >= pages.size() ? 0 : next, true);
            }
            // Rescheduling here keeps turning going; scheduleNext stops it when the interval is 0
            // or the pages drop below two.
            scheduleNext();
        }
    };

    public PromotionBannerContainer(Context context) {
        this(context, null);
    }

    public PromotionBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A gallery from the layout is reused; otherwise one is created filling this container, so
        // the container also works without child views.
        gallery = findViewById(R.id.fx_banner_gallery);
        if (gallery == null) {
            gallery = new BannerGallery(getContext());
            gallery.setId(R.id.fx_banner_gallery);
            addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        gallery.setAdapter(new PageAdapter());
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (positionHelper != null) {
                    positionHelper.setPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check keeps a stale position, from a tap after setData shrank the
                // list, from reaching pages.get.
                if (clickListener != null && position >= 0 && position < pages.size()) {
                    clickListener.onBannerClick(position, pages.get(position));
                }
            }
        });
    }

    public void setPositionHelper(BannerPositionHelper positionHelper) {
        this.positionHelper = positionHelper;
    }

    /** Turns the page every intervalMs; 0 stops turning. */
    public void setAutoScrollInterval(int intervalMs) {
        this.interval = intervalMs;
        scheduleNext();
    }

    public void setData(List<?> data) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        // The helper can only map positions to pages once it knows the new page count.
        if (positionHelper != null) {
            positionHelper.setPageCount(pages.size());
        }
        if (gallery != null) {
            ((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
        }
        scheduleNext();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /** Width divided by height; the height follows the measured width. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width divided by ratio, e.g. width 1080 and ratio 3.0 give an exact
        // 360; with no ratio or an unspecified width the parent's spec is kept.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending turns are dropped on detach; turning starts again only on a later setData or
        // setAutoScrollInterval call.
        removeCallbacks(nextPage);
    }

    private void scheduleNext() {
        removeCallbacks(nextPage);
        if (interval > 0 && pages.size() > 1) {
            postDelayed(nextPage, interval);
        }
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled ImageViews are reused; pages that are not PromotionEntity get no image
            // load.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            Object page = pages.get(position);
            if (page instanceof PromotionEntity) {
                ImageLoader.with(imageView.getContext()).load(((PromotionEntity) page).imgUrl).into(imageView);
            }
            return imageView;
        }
    }
}
