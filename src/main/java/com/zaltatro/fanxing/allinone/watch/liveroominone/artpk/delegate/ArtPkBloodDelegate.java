/*
 * Adds two things to the simple PK style: a blood progress bar showing the left side's share of
 * the votes, and a separate cross-platform layout whose visibility follows the PK's. Both
 * overrides run after the parent's work, so the vote texts and the PK view are updated first.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.NewArtPKBloodProgressView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 才艺PK的血条样式：简易样式之外，血条画出两边票数的比例（没有票时各占一半）；跨平台PK时还显示四方的布局。
 */
public class ArtPkBloodDelegate extends ArtPkSimpleDelegate {

    private NewArtPKBloodProgressView progressView;
    private View crossPkView;

    public ArtPkBloodDelegate(Activity activity, View root, MediaContext mediaContext, boolean isAnchor) {
        super(activity, root, mediaContext, isAnchor);
    }

    @Override
    public void attachView(View view) {
        // The parent inflates a stub and sets pkView, where the bar is looked up, so the parent
        // call must come first.
        super.attachView(view);
        if (pkView != null) {
            progressView = (NewArtPKBloodProgressView) pkView.findViewById(ResourceIds.IdRes.pk_progress);
        }
    }

    /** 跨平台PK的布局 */
    @Override
    public void bindView(View view) {
        // Only stored here. The layout is shown or hidden the next time updateVisibility runs.
        crossPkView = view;
    }

    @Override
    protected void showVotes() {
        super.showVotes();
        if (progressView != null) {
            long total = leftVotes + rightVotes;
            progressView.setPkMode(true);
            // Left share of all votes: 30 left and 10 right give 0.75. With no votes yet, the bar
            // sits at 0.5.
            progressView.updateRatio(total > 0 ? (float) leftVotes / total : 0.5f);
        }
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();
        if (crossPkView != null) {
            // Follows the PK's showing state only, not the keyboard state that also hides pkView.
            crossPkView.setVisibility(isShowing() ? View.VISIBLE : View.GONE);
        }
    }
}
