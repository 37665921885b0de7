package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.view.View;

/**
 * The mask guide as the setting pages build it: a KucyMaskGuideView whose hole grows by the
 * highlight padding on every side, with the guide's view placed at the hole.
 */
public class MaskGuideView extends KucyMaskGuideView {

    /** isFinish: the user tapped through the guide. */
    public interface OnDismissListener extends ClickListener {
    }

    public static class Builder extends KucyMaskGuideView.Builder {
        private final Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setShape(int shape) {
            super.setShape(shape);
            return this;
        }

        @Override
        public Builder setCornerRadius(float cornerRadius) {
            super.setCornerRadius(cornerRadius);
            return this;
        }

        public Builder setHighlightPadding(int padding) {
            setHorizontalMargin(-padding);
            setVerticalMargin(padding);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            setClickListener(listener);
            return this;
        }

        @Override
        public MaskGuideView build() {
            return new MaskGuideView(this);
        }
    }

    public MaskGuideView(Builder builder) {
        super(builder);
    }

    public void setHighlightView(View view) {
        highlightView(view);
    }

    public void addGuideView(View view, int gravity) {
        addViewAtLightArea(view, gravity, 0);
    }

    public void release() {
        dismiss();
    }
}
