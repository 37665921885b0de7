/*
 * Shows the star-task entry: a frame holding a name label and a RatingGridView, which bindEntity
 * fills from a task entity and applyTheme recolours. When highlighted, it draws a rounded gradient
 * border in onDraw. The two children are looked up in onFinishInflate, so binding and theming
 * depend on an inflated layout that contains both ids.
 */
package com.zaltatro.fanxing.allinone.watch.startask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.startask.entity.NewStarTaskEntity;

public class StarTaskEnterFrameLayout extends FrameLayout {

    private TextView nameText;
    private RatingGridView ratingView;
    private RectF borderRect;
    private final Paint borderPaint;
    private final LinearGradient borderGradient;
    private boolean highlighted;
    private int borderInset;
    private int cornerRadius;

    public StarTaskEnterFrameLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public StarTaskEnterFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarTaskEnterFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.borderRect = new RectF();
        // Flags 5 are ANTI_ALIAS_FLAG plus DITHER_FLAG.
        this.borderPaint = new Paint(5);
        this.borderPaint.setColor(Color.parseColor("#FFAA00"));
        this.borderPaint.setStrokeWidth((float) DisplayUtils.dpToPx(context, 0.5f));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Equal x at both ends makes the gradient vertical, running from the first colour at the
        // top to the second 20 dp down; CLAMP keeps the end colour below that.
        this.borderGradient = new LinearGradient(30.0f, 0.0f, 30.0f, (float) DisplayUtils.dpToPx(context, 20.0f), Color.parseColor("#FFDE26"), Color.parseColor("#FFAA00"), Shader.TileMode.CLAMP);
        this.borderPaint.setShader(this.borderGradient);
        // Half the 0.5 dp stroke width, so a stroke centred on borderRect stays inside the view.
        this.borderInset = DisplayUtils.dpToPx(context, 0.25f);
        this.cornerRadius = DisplayUtils.dpToPx(context, 50.0f);
        // A ViewGroup skips onDraw by default, and the border would never be drawn without this.
        setWillNotDraw(false);
    }

    public void setHighlighted(boolean enable) {
        // Only stores the flag; the border changes at this view's next draw.
        this.highlighted = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the background and before the children are dispatched.
        super.onDraw(canvas);
        // Gradient rounded border around the entry when highlighted
        if (this.highlighted) {
            this.borderRect.set((float) this.borderInset, (float) this.borderInset, (float) (getWidth() - this.borderInset), (float) (getHeight() - this.borderInset));
            canvas.drawRoundRect(this.borderRect, (float) this.cornerRadius, (float) this.cornerRadius, this.borderPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.nameText = (TextView) findViewById(ResourceIds.IdRes.star_task_name);
        this.ratingView = (RatingGridView) findViewById(ResourceIds.IdRes.star_task_rating);
    }

    public void bindEntity(NewStarTaskEntity entity) {
        // Returns with no change, leaving visibility as it is, when the entity or either child is
        // missing or when LiveRoomConfig.isStarTaskEntryDisabled() returns true.
        if (entity != null && this.nameText != null && this.ratingView != null && !LiveRoomConfig.isStarTaskEntryDisabled()) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            boolean highlighted = false;
            // A sun above entity level 7 is a stored level above 6 in RatingGridView, so the
            // border appears exactly when the rating switches to badge mode.
            if (entity.level > 7 && entity.type == 2) {
                highlighted = true;
            }
            setHighlighted(highlighted);
            this.ratingView.setEntity(entity);
            // The labels read moon, sun and star, matching the icon set RatingGridView.setEntity
            // picks for each type.
            if (entity.type == 1) {
                this.nameText.setText("月亮");
            } else if (entity.type == 2) {
                this.nameText.setText("太阳");
            } else {
                this.nameText.setText("星星");
            }
        }
    }

    /**
     * Requires onFinishInflate to have found both children; setThemeMode also reloads the rating
     * icons for the new theme.
     */
    public void applyTheme(boolean isLightMode) {
        int color;
        if (isLightMode) {
            setBackgroundResource(ResourceIds.DrawableRes.star_task_enter_bg);
            color = getContext().getResources().getColor(ResourceIds.ColorRes.star_task_text_light);
        } else {
            setBackgroundResource(ResourceIds.DrawableRes.star_task_enter_bg_dark);
            color = getContext().getResources().getColor(ResourceIds.ColorRes.star_task_text_dark);
        }
        this.nameText.setTextColor(color);
        this.ratingView.setThemeMode(isLightMode);
        invalidate();
    }
}
