/*
 * Shows one grid cell holding two stacked game-category entries, a top one and a bottom one, from
 * a PlayGameItemSet. bind fills each slot with its logo, name and optional label picture, and
 * gives it a click listener. On click, the listener passes the ClickThrottle check and then calls
 * openGame, which opens the match page and reports a click stat. A slot with no item is reset and
 * hidden, and a null set hides the whole cell. The top and bottom halves run the same steps on
 * separate view fields.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayGameItemSet;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ImageTagLoader;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class GameClassifyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views of the upper entry. Any of them is null if the layout lacks the id, which is why bind
     * checks each one before use.
     */
    protected ImageView topIcon;
    protected TextView topName;
    protected ImageView topLabel;
    protected View topItemView;

    protected ImageView bottomIcon;
    protected TextView bottomName;
    protected ImageView bottomLabel;
    protected View bottomItemView;

    public GameClassifyViewHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        topItemView = itemView.findViewById(R.id.llyt_top);
        topIcon = (ImageView) itemView.findViewById(R.id.iv_top_icon);
        topName = (TextView) itemView.findViewById(R.id.tv_top_label);
        topLabel = (ImageView) itemView.findViewById(R.id.iv_top_link);


        bottomItemView = itemView.findViewById(R.id.llyt_bottom);
        bottomIcon = (ImageView) itemView.findViewById(R.id.iv_bottom_icon);
        bottomName = (TextView) itemView.findViewById(R.id.tv_bottom_label);
        bottomLabel = (ImageView) itemView.findViewById(R.id.iv_bottom_link);
    }


    public static GameClassifyViewHolder create(ViewGroup parent) {
        // Falls back to the application context when there is no parent. Inflating with
        // attachToRoot false leaves it to the RecyclerView to add the view.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.fxmp_playtogether_square_classify, parent, false);
        return new GameClassifyViewHolder(itemView);

    }

    public void bind(final Context context, final PlayGameItemSet itemSet, int posInRow, final String from) {
        if (itemView == null) {
            return;
        }
        // A null set hides the whole cell and skips the sizing at the end of bind.
        if (itemSet == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (itemSet.topGameItem != null) {
            if (topIcon != null) {
                // The loader is given the R.color.fx_color_fffffe resource as its fallback for the
                // logo.
                String iconUrl = itemSet.topGameItem.tabLogo;
                ImageTagLoader.loadImage(topIcon, iconUrl, R.color.fx_color_fffffe);
            }
            if (topName != null) {
                topName.setText(TextUtils.isEmpty(itemSet.topGameItem.tabName) ? "" : itemSet.topGameItem.tabName);
            }
            if (topLabel != null) {
                // The label image is shown only when labelData exists and has a non-empty
                // labelStaticPic; otherwise it is hidden so a recycled cell drops its old label.
                if (itemSet.topGameItem.labelData == null || TextUtils.isEmpty(itemSet.topGameItem.labelData.labelStaticPic)) {
                    topLabel.setVisibility(View.GONE);
                } else {
                    topLabel.setVisibility(View.VISIBLE);
                    ImageTagLoader.loadImage(topLabel, itemSet.topGameItem.labelData.labelStaticPic, R.color.fx_color_ffffff);
                }
            }
            if (topItemView != null) {
                topItemView.setVisibility(View.VISIBLE);
                // Each bind sets a new listener that replaces the previous one, so a reused holder
                // opens the game of the set bound last.
                topItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // itemSet.topGameItem is read when the tap happens, not when bind ran, so
                        // the null check is repeated here.
                        if (itemSet.topGameItem != null) {
                            // When the throttle refuses, the tap is dropped, so rapid taps do not
                            // open the page more than once.
                            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                                return;
                            }
                            // The stat gets the set's topPosition, not the posInRow that was
                            // passed to bind.
                            openGame(context, itemSet.topPosition, itemSet.topGameItem, from);
                        }
                    }
                });
            }
        } else {
            // The empty slot is reset because holders are reused. It gets the placeholder color, a
            // blank name and a hidden label. The row is hidden and its listener removed, so a tap
            // cannot open the game of an earlier binding.
            if (topIcon != null) {
                topIcon.setImageResource(R.color.fx_color_fffffe);
            }
            if (topName != null) {
                topName.setText("");
            }
            if (topLabel != null) {
                topLabel.setVisibility(View.GONE);
            }
            if (topItemView != null) {
                topItemView.setVisibility(View.GONE);
                topItemView.setOnClickListener(null);
            }
        }

        // Mirrors the top slot, using bottomGameItem and bottomPosition.
        if (itemSet.bottomGameItem != null) {
            if (bottomIcon != null) {
                String iconUrl = itemSet.bottomGameItem.tabLogo;
                ImageTagLoader.loadImage(bottomIcon, iconUrl, R.color.fx_color_fffffe);
            }
            if (bottomName != null) {
                bottomName.setText(TextUtils.isEmpty(itemSet.bottomGameItem.tabName) ? "" : itemSet.bottomGameItem.tabName);
            }
            if (bottomLabel != null) {
                if (itemSet.bottomGameItem.labelData == null || TextUtils.isEmpty(itemSet.bottomGameItem.labelData.labelStaticPic)) {
                    bottomLabel.setVisibility(View.GONE);
                } else {
                    bottomLabel.setVisibility(View.VISIBLE);
                    ImageTagLoader.loadImage(bottomLabel, itemSet.bottomGameItem.labelData.labelStaticPic, R.color.fx_color_ffffff);
                }
            }
            if (bottomItemView != null) {
                bottomItemView.setVisibility(View.VISIBLE);
                bottomItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSet.bottomGameItem != null) {
                            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                                return;
                            }
                            openGame(context, itemSet.bottomPosition, itemSet.bottomGameItem, from);
                        }
                    }
                });
            }
        } else {
            if (bottomIcon != null) {
                bottomIcon.setImageResource(R.color.fx_color_fffffe);
            }
            if (bottomName != null) {
                bottomName.setText("");
            }
            if (bottomLabel != null) {
                bottomLabel.setVisibility(View.GONE);
            }
            if (bottomItemView != null) {
                bottomItemView.setVisibility(View.GONE);
                bottomItemView.setOnClickListener(null);
            }
        }

        // Runs for every non-null set and passes posInRow as the width argument with a
        // wrap-content height.
        ViewLayoutHelper.setSize(itemView, posInRow, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * posInRow here receives the set's topPosition or bottomPosition. The method returns without
     * side effects when item or context is null. Otherwise it opens the match page with gameCode,
     * tabName and from, then reports the click with gameCode and that position.
     */
    private void openGame(Context context, int posInRow, MPSquareClassifyItem item, String from) {
        if (item == null || context == null) {
            return;
        }
        FanxingAppFacade.showMPMatchPage(context, item.gameCode, item.tabName, from);
        PlayCenterStatHelper.reportGameRoomClick(item.gameCode, posInRow, 1001, "", "");
    }
}
