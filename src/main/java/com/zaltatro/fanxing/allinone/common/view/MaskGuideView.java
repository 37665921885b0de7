package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The mask guide as the setting pages build it: a KucyMaskGuideView whose hole grows by the
 * highlight padding on every side, with the guide's view placed at the hole.
 */
public class MaskGuideView extends KucyMaskGuideView {

    /** isFinish: the user tapped through the guide. */
    public interface OnDismissListener extends ClickListener {
    }

    /** Told when the guide ends; guided: the user tapped through it. */
    public interface OnGuideListener {
        void onGuideFinish(boolean guided);
    }

    /** A tap on the mask. */
    public interface OnMaskClickListener {
        void onMaskClick();
    }

    public static class Builder extends KucyMaskGuideView.Builder {
        private final Context context;
        private boolean fullScreen = true;
        private boolean dismissOnClick;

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

        /** false: the mask does not start at the screen's top, so screen rects are moved into it */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /** true: a tap anywhere on the mask closes it */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** How far the highlight's bottom edge is lifted */
        public Builder setOffset(int offset) {
            setBottomOffset(offset);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            setClickListener(listener);
            return this;
        }

        /** The corner radius of the highlight. */
        public Builder setRadius(float radius) {
            return setCornerRadius(radius);
        }

        public Builder setOnGuideListener(final OnGuideListener listener) {
            setClickListener(new ClickListener() {
                @Override
                public void onDismiss(boolean byUser) {
                    listener.onGuideFinish(byUser);
                }
            });
            return this;
        }

        @Override
        public MaskGuideView build() {
            return new MaskGuideView(this);
        }
    }

    private final boolean fullScreen;
    private final boolean dismissOnClick;
    private OnMaskClickListener maskClickListener;

    public MaskGuideView(Builder builder) {
        super(builder);
        fullScreen = builder.fullScreen;
        dismissOnClick = builder.dismissOnClick;
    }

    public void setOnMaskClickListener(OnMaskClickListener listener) {
        maskClickListener = listener;
    }

    /** Highlights a rect given in screen coordinates. */
    public void setHighlightRect(Rect screenRect) {
        RectF rect = new RectF(screenRect);
        if (!fullScreen) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            rect.offset(-location[0], -location[1]);
        }
        highlightRect(rect);
    }

    /** Places the tip view beside the highlight (gravity as in addViewAtLightArea). */
    public void showTip(View tipView, int gravity, int offset) {
        addViewAtLightArea(tipView, gravity, offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dismissOnClick && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
            if (maskClickListener != null) {
                maskClickListener.onMaskClick();
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setHighlightView(View view) {
        highlightView(view);
    }

    public void addGuideView(View view, int gravity) {
        addViewAtLightArea(view, gravity, 0);
    }

    /** Adds the view by the highlighted area (see addViewAtLightArea), moved by offset px. */
    public void addGuideView(View view, int gravity, int offset) {
        addViewAtLightArea(view, gravity, offset);
    }

    public void release() {
        dismiss();
    }
}
