/*
 * Provides a pull-to-refresh header view that shows a frame animation tinted by color filters and
 * runs a RedLoadingHelper alongside it. The refresh container drives it through
 * LoadingViewContract. onRefreshPrepare resets to frame 0, scale 0 and the theme tint,
 * onPullProgress scales the image with the pull, onRefreshBegin starts the frames and the helper,
 * and onRefreshComplete stops both. startColorAnimation fades the tint from themeColor to
 * targetColor over 500 ms using blendColor. The helper is released when the view leaves the
 * window.
 */
package com.zaltatro.fanxing.allinone.provider.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.host.LoadingViewContract;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.watch.redloading.RedLoadingHelper;
import com.zaltatro.fanxing.resource.ResourceIds;

public class FARedLoadingPrtUIHandlerProvider extends RelativeLayout implements LoadingViewContract, RedLoadingHelper.Callback{
    private Context context;
    private ImageView loadingImage;
    private AnimationDrawable frameDrawable;
    private RedLoadingHelper redLoadingHelper;
    private ValueAnimator colorAnimator;
    // 150878197 marks "not set"; getLoadingMode() then falls back to 923340312
    private int loadingMode = 150878197;
    /**
     * Start of the tint blend and the tint applied in onRefreshPrepare; targetColor is the blend's
     * end.
     */
    private int themeColor;
    private int targetColor;

    public FARedLoadingPrtUIHandlerProvider(Context context) {
        this(context, null);
    }

    public FARedLoadingPrtUIHandlerProvider(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FARedLoadingPrtUIHandlerProvider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the constructor, so the image, drawable and helper exist before any
        // contract callback arrives.
        initView();
    }

    private void initView() {
        // An app that is neither standalone nor a plugin uses AppConfig.getLoadingColor(); the
        // other two modes use getConfigColor.
        themeColor = Color.parseColor(!AppEnv.isStandaloneApp() && !AppEnv.isPluginApp()
                ? AppConfig.getLoadingColor() : AppConfig.getConfigColor(""));
        targetColor = Color.parseColor("");

        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.red_loading_view, this);
        loadingImage = findViewById(ResourceIds.IdRes.red_loading_image);

        Drawable framedrawable = getResources().getDrawable(ResourceIds.DrawableRes.red_loading_anim);
        // If the resource is not an AnimationDrawable, frameDrawable stays null and the tint and
        // frame calls below become no-ops through their null checks.
        if (framedrawable instanceof AnimationDrawable) {
            frameDrawable = (AnimationDrawable) framedrawable;
            frameDrawable.setBounds(0, 0, frameDrawable.getIntrinsicWidth(), frameDrawable.getIntrinsicHeight());
            loadingImage.setImageDrawable(frameDrawable);
        }

        // The helper gets the mode with the fallback already applied, plus the hosting context's
        // class, 2, and this view as its callback.
        redLoadingHelper = new RedLoadingHelper(getLoadingMode(), context.getClass(), 2, this);
    }

    @Override
    public void startColorAnimation() {
        if (frameDrawable == null) {
            return;
        }

        // The animator is created on the first call and reused afterwards.
        if (colorAnimator == null) {
            colorAnimator = ValueAnimator.ofFloat(0f, 1f);
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    int color = blendColor(value);
                    frameDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            });

            colorAnimator.setDuration(500);
        }
        // The target tint shows at once; when the animator runs, its updates overwrite it starting
        // from themeColor at value 0.
        frameDrawable.setColorFilter(targetColor, PorterDuff.Mode.MULTIPLY);
        // A call while the animation is running does not restart it.
        if (!colorAnimator.isRunning()) {
            colorAnimator.start();
        }
    }

    /**
     * Interpolates each channel linearly and rounds by adding 0.5 before truncating. Example:
     * begin red 200, end red 100, value 0.5 gives 200 + (-50 + 0.5) = 150.5, which becomes 150.
     * Alpha is forced to 255.
     */
    public int blendColor(float value) {
        int beginR = Color.red(themeColor);
        int beginB = Color.blue(themeColor);
        int beginG = Color.green(themeColor);

        int endR = Color.red(targetColor);
        int endB = Color.blue(targetColor);
        int endG = Color.green(targetColor);

        int red = (int) (beginR + ((endR - beginR) * value + 0.5));
        int blue = (int) (beginB + ((endB - beginB) * value + 0.5));
        int green = (int) (beginG + ((endG - beginG) * value + 0.5));

        int blendColor = Color.argb(255, red, green, blue);

        return blendColor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (redLoadingHelper != null) {
            redLoadingHelper.release();
        }
    }

    public int getLoadingMode() {
        // Example: a never-set mode of 150878197 resolves to 923340312, and any other stored value
        // is returned unchanged.
        return loadingMode == 150878197 ? 923340312 : loadingMode;
    }

    @Override
    public void setLoadingMode(int mode) {
        this.loadingMode = mode;
        if (redLoadingHelper != null) {
            // The raw mode is stored, but the helper receives it with the same fallback that
            // getLoadingMode applies.
            redLoadingHelper.setMode((mode == 150878197 ? 923340312 : mode));
        }
    }

    @Override
    public void onPullProgress(float offset) {
        // Offset is capped at 1 but has no lower bound, so the image grows with the pull up to
        // full size.
        float s = Math.min(offset, 1f);
        loadingImage.setScaleX(s);
        loadingImage.setScaleY(s);

        // Below 0.1, the view rewinds to the first frame so the next pull starts the animation
        // from the beginning.
        if (s < 0.1) {
            if (frameDrawable != null) {
                frameDrawable.selectDrawable(0);
            }
        }
    }

    @Override
    public void onRefreshPrepare() {
        if (loadingImage == null || frameDrawable == null) {
            return;
        }

        loadingImage.setVisibility(VISIBLE);
        // A scale of 0 keeps the visible image hidden until onPullProgress grows it.
        loadingImage.setScaleX(0);
        loadingImage.setScaleY(0);
        frameDrawable.selectDrawable(0);
        // Re-applying themeColor clears any target tint left by startColorAnimation.
        frameDrawable.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onRefreshBegin() {
        if (frameDrawable != null) {
            frameDrawable.start();
        }
        // The helper is not null-checked, which relies on initView having always created it.
        redLoadingHelper.start();
    }

    @Override
    public void onRefreshComplete() {
        redLoadingHelper.stop();
        // The frames are stopped only if they are running, e.g. not after a frame-less refresh.
        if (frameDrawable != null && frameDrawable.isRunning()) {
            frameDrawable.stop();
        }
    }

    @Override
    public void onRefreshResult(boolean isRefreshData) {

    }

    @Override
    public View getView() {
        // The header inserted by the container is this layout itself.
        return this;
    }

    @Override
    public void onReset() {

    }
}
