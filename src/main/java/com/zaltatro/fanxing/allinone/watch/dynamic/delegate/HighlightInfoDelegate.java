/*
 * Fills a header on a player page with a star's avatar (drawn as a circle), nickname, and one
 * title line that joins the highlight's title and time. A tap on the avatar opens the star's home
 * page. attachView must run first, because it finds the views and wires the tap. bind then draws
 * the item and keeps it for onClick, so a tap before any bind, or after a bind with null, does
 * nothing.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.NavigationHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The star of a highlight on its player page: the star's picture and name, and the highlight's
 * title and time; a tap on the picture opens the star's page.
 */
public class HighlightInfoDelegate extends MessageFactory implements View.OnClickListener {

    private ImageView starLogo;
    private TextView starName;
    private TextView highlightTitle;
    private DynamicsDetailEntity.DynamicsItem item;

    public HighlightInfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view == null) {
            return;
        }
        // Any of these lookups can return null if the layout lacks that id, so each later use
        // checks its own view.
        starLogo = view.findViewById(R.id.fa_mv_play_star_logo);
        starName = view.findViewById(R.id.fa_highlight_star_name);
        highlightTitle = view.findViewById(R.id.fa_highlight_title);
        if (starLogo != null) {
            starLogo.setOnClickListener(this);
        }
    }

    public void bind(DynamicsDetailEntity.DynamicsItem item) {
        // The item is stored before the null checks, so a tap uses the latest item even when bind
        // draws nothing because the view is not attached yet.
        this.item = item;
        if (item == null || rootView == null) {
            return;
        }
        DynamicsDetailEntity.StarInfo star = item.starInfo;
        if (starName != null) {
            // A missing star or nickname writes an empty string, so the name of a previously bound
            // star does not stay on screen.
            starName.setText(star != null && star.nickName != null ? star.nickName : "");
        }
        // The picture loads only when there is a star with a non-empty logo URL; otherwise the
        // view keeps whatever image it already had.
        if (starLogo != null && star != null && !TextUtils.isEmpty(star.userLogo)) {
            ImageLoader.with(getActivity()).load(star.userLogo).circle().into(starLogo);
        }
        if (highlightTitle != null) {
            String title = item.highDetail != null ? item.highDetail.vlogTitle : null;
            String time = item.highDetail != null ? item.highDetail.vlogTime : null;
            // Two spaces separate title and time. For title "Encore" and time "21:00" the line is
            // "Encore  21:00". An empty time gives "Encore". A null title with time "21:00" gives
            // "  21:00".
            highlightTitle.setText((title == null ? "" : title) + (TextUtils.isEmpty(time) ? "" : "  " + time));
        }
    }

    @Override
    public void onClick(View v) {
        // The star's page opens only for a bound item with star info and while isHostInvalid
        // reports the host as usable.
        if (item != null && item.starInfo != null && !isHostInvalid()) {
            NavigationHelper.openUserHomePage(getActivity(), item.starInfo.userId, 2);
        }
    }
}
