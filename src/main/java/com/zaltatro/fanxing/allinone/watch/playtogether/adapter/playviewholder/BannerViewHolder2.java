/*
 * Drives an auto-playing banner gallery and its dot indicator inside one RecyclerView row. The
 * constructor sets up the gallery's click and selection listeners and styles the indicator. Each
 * selection change calls refreshIndicator, which asks the BannerPageCallback for the page index
 * and page count. Play control runs on two paths. bind, startAutoPlay and stopAutoPlay only
 * forward to the callback's onResume or onPause. setAutoPlay starts or stops the gallery itself
 * and records the state in autoPlaying.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.widget.BannerGallery;
import com.zaltatro.fanxing.allinone.common.widget.CircleIndicator;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.RewardSongAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;

public class BannerViewHolder2 extends RecyclerView.ViewHolder {

    private BannerGallery banner;
    private CircleIndicator indicator;
    private AdapterView.OnItemClickListener itemClickListener;
    private BannerPageCallback callback;
    /**
     * Last state handed to the gallery by setAutoPlay; starting at false means a first
     * setAutoPlay(false) does nothing and a first setAutoPlay(true) starts the gallery.
     */
    private boolean autoPlaying = false;

    public BannerViewHolder2(View convertView, AdapterView.OnItemClickListener itemClickListener, BannerPageCallback callback) {
        super(convertView);
        this.callback = callback;
        this.itemClickListener = itemClickListener;
        this.banner = (BannerGallery) convertView.findViewById(R.id.gallery);
        banner.setLongClickable(false);
        banner.setUnselectedAlpha(1.0f);
        banner.setOnItemClickListener(itemClickListener);
        // Once started, the gallery advances every 3000 ms.
        banner.setAutoPlayInterval(3000);
        banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on each selection change, whether from a swipe or from setSelection, so the
                // dots follow every move of the gallery.
                refreshIndicator();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        this.indicator = (CircleIndicator) convertView.findViewById(R.id.circle_indicator);
        // Dots are semi-transparent white when unselected and opaque white when selected, with
        // radius 2.
        indicator.setNormalColor(Color.parseColor("#66ffffff"));
        indicator.setSelectedColor(Color.parseColor("#ffffffff"));
        indicator.setRadius(2);
    }

    public void refreshIndicator() {
        if (callback != null) {
            // The holder does no position arithmetic itself; the callback maps the raw gallery
            // position to a page index.
            int cursor = callback.getPageIndex(banner.getSelectedItemPosition());
            int total = callback.getPageCount();
            // With one page or none the indicator is hidden, but update still receives the total
            // and cursor.
            if (total > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            indicator.update(total, cursor);
        }
    }

    public void setAdapter(RewardSongAdapter adapter) {
        if (banner != null) {
            banner.setAdapter(adapter);
        }
    }

    public void attachTo(ViewGroup vpMain) {
        if (banner != null) {
            banner.setParentView(vpMain);
        }
    }

    /**
     * item and position are not read; binding only resumes the callback, exactly as startAutoPlay
     * does.
     */
    public void bind(PtTabListUiEntity item, int position) {
        if (callback != null){
            callback.onResume();
        }
    }

    public void startAutoPlay(){
        if (callback != null){
            callback.onResume();
        }
    }

    public void stopAutoPlay(){
        if (callback != null){
            callback.onPause();
        }
    }

    public void scrollTo(int count, int index) {
        // Repositions only while the selection is at or before the first item, so a banner already
        // moved keeps its place. Example: count 5000 and index 2 select position 2000, while count
        // 1000 or index 0 select 0.
        if (banner != null && banner.getSelectedItemPosition() <= 0) {
            if (count > 1000 && index > 0) {
                banner.setSelection(index * 1000);
            } else {
                banner.setSelection(0);
            }
        }
    }

    public void setAutoPlay(boolean bubbling) {
        if (banner == null) {
            return;
        }
        // The gallery is called only when the requested state differs from autoPlaying, so
        // repeated calls with the same value do not restart or re-stop it.
        if (bubbling != autoPlaying) {
            if (bubbling) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
            autoPlaying = bubbling;
        }
    }

    /**
     * Implemented by the holder's owner: it supplies page math for the indicator and the pause and
     * resume hooks. Nothing in this class calls onPageChanged.
     */
    public interface BannerPageCallback {

        void onPause();

        void onResume();

        void onPageChanged();

        int getPageIndex(int position);

        int getPageCount();
    }
}
