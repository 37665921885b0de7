/*
 * Renders the status cell of the play square list, showing one of three mutually exclusive panels:
 * a shimmer loading grid, an empty message or an error view. bind chooses the panel from
 * entity.state, where 0 is loading, 1 is empty, 2 is error, and any other value hides the cell. It
 * then attaches a click listener that passes that state to the adapter's listener. The shimmer
 * grid is built lazily on the first loading display and reused afterwards. showEmpty and showError
 * call hideLoading before switching panels.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.shapeloading.ShapeLoadingLayout;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPErrorViewHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ShimmerStateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.FACommonErrorViewStyle1;

public class ShimmerStateViewHolder extends RecyclerView.ViewHolder {
    private FACommonErrorViewStyle1 errorView;
    private ShapeLoadingLayout shimmerLayout;
    private TextView emptyText;
    private View emptyView;
    private View loadingView;

    public ShimmerStateViewHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        loadingView = itemView.findViewById(R.id.viewShimmerLoading);
        emptyView = itemView.findViewById(R.id.emptyView);
        // The empty panel's built-in button is hidden once, at construction, so that panel shows
        // only text.
        View emptyBtn = emptyView.findViewById(R.id.fx_status_general_empty_btn);
        if (emptyBtn != null) {
            emptyBtn.setVisibility(View.GONE);
        }
        emptyText = (TextView) emptyView.findViewById(R.id.fx_status_general_empty_text);
        errorView = (FACommonErrorViewStyle1) itemView.findViewById(R.id.error_view);
        if (errorView != null) {
            // The error text's top and bottom margins are set to zero. The view is found by the id
            // from MPErrorViewHelper.getErrorTextId.
            View errorTextView = errorView.findViewById(MPErrorViewHelper.getErrorTextId());
            if (errorTextView != null) {
                ViewGroup.MarginLayoutParams errorTextViewLp = (ViewGroup.MarginLayoutParams) errorTextView.getLayoutParams();
                if (errorTextViewLp != null) {
                    errorTextViewLp.topMargin = 0;
                    errorTextViewLp.bottomMargin = 0;
                    errorTextView.setLayoutParams(errorTextViewLp);
                }
            }
        }
    }


    public static ShimmerStateViewHolder create(ViewGroup parent) {
        // Falls back to the application context when there is no parent, and inflates without
        // attaching so the RecyclerView can add the view.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.fxmp_playtogether_shimmer_state, parent, false);
        return new ShimmerStateViewHolder(itemView);
    }


    public void bind(final ShimmerStateEntity entity, final PlayTogetherAdapter3.ItemClickListener listener) {
        if (this.itemView == null) {
            return;
        }
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Each branch sets all three panels' visibility itself, so switching state on a recycled
        // holder leaves only one panel visible.
        if (entity.state == 0) {
            showLoading(entity.loadingHeight);
        } else if (entity.state == 1) {
            showEmpty(entity.text, entity.emptyHeight);
        } else if (entity.state == 2) {
            showError(entity.failHeight);
        } else {
            itemView.setVisibility(View.GONE);
        }
        // The listener is set for every state, including the hidden one, and reports entity.state
        // so the caller can respond differently to loading, empty and error taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClick(entity.state);
                }
            }
        });
    }


    private void showLoading(int height) {
        if (loadingView == null) {
            return;
        }
        // The shimmer is created on the first loading display and kept in shimmerLayout for later
        // ones.
        if (shimmerLayout == null) {
            ensureShimmerLayout();
        }
        if (shimmerLayout != null) {
            shimmerLayout.show();
        }
        Logger.debug("zsg-test", "MPLoadingDelegate.showShimmerLayout");
        loadingView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        int sw = DisplayUtils.getScreenWidth(itemView.getContext());
        // The cell height comes from PlayMPSquareHelper.calcTotalWidth with 3, the same count as
        // the shimmer grid's rows built in ensureShimmerLayout. The width is the full screen
        // width.
        final int itemHeight = PlayMPSquareHelper.calcTotalWidth(itemView.getContext(), 3);
        ViewLayoutHelper.setSize(itemView, sw, itemHeight);
    }


    private void showEmpty(String text, int height) {
        // The shimmer is hidden before its container is hidden, so leaving the loading state
        // always goes through shimmerLayout.hide.
        hideLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // When text is empty, the TextView keeps whatever it showed before.
            if (emptyText != null && !TextUtils.isEmpty(text)) {
                emptyText.setText(text);
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        int sw = DisplayUtils.getScreenWidth(itemView.getContext());
        // Empty and error cells take their height from the entity and span the full screen width.
        ViewLayoutHelper.setSize(itemView, sw, height);
    }

    private void showError(int height) {
        hideLoading();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        int sw = DisplayUtils.getScreenWidth(itemView.getContext());
        ViewLayoutHelper.setSize(itemView, sw, height);
    }

    /**
     * Does nothing until the shimmer has been built.
     */
    private void hideLoading() {
        if (shimmerLayout != null) {
            Logger.debug("zsg-test", "MPLoadingDelegate.hideShimmerLayout");
            shimmerLayout.hide();
        }
    }

    /**
     * Returns early if the shimmer already exists or there is no loadingView to host it, so
     * repeated calls build it at most once.
     */
    private void ensureShimmerLayout() {
        if (shimmerLayout != null) {
            return;
        }
        if (loadingView == null) {
            return;
        }
        ShapeLoadingLayout.Builder builder = new ShapeLoadingLayout.Builder(loadingView);
        // Six placeholder items in 2 columns and 3 rows, which gives 2 × 3 = 6 cells.
        builder.setItemLayout(R.layout.fxmp_playtogether_shimmer_item2)
                .setItemCount(6)
                .setSpanCount(2)
                .setOnItemBindListener(new ShapeLoadingLayout.OnItemBindListener() {
                    @Override
                    public void onBindItem(View viewItem, int position) {
                        if (viewItem != null) {
                            final View imageV = viewItem.findViewById(R.id.iv_pic);
                            final View textV = viewItem.findViewById(R.id.tv_name);
                            // Even positions pass true and odd ones false, the same parity rule
                            // GameRoomViewHolder applies to posInRow, so placeholders are laid out
                            // like real room cards.
                            PlayMPSquareHelper.layoutItem(imageV.getContext(), imageV, textV, position % 2 == 0);
                        }
                    }
                })
                .setRowCount(3);
        shimmerLayout = builder.build();

    }
}
