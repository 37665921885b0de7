/*
 * Sizes and positions a stream playback container inside its parent, and hosts the surface views
 * that the stream agent draws into. onMeasure picks one of three layout routines from the stream
 * layout, the scale mode and the screen orientation. Each routine writes layoutWidth, layoutHeight
 * and the margins of this view's own MarginLayoutParams, and the measure pass then forces the
 * children to exactly that size. Stream size, extra top margin, layout choice and an optional size
 * provider feed those routines, and the setters that change most of them request a new layout.
 * changeToFloat swaps in a second surface and changeToBackground removes it, while
 * currentSurfaceView tracks which surface gets the agent and supplies the SurfaceHolder.
 */
package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.event.LayoutRectEvent;
import com.zaltatro.fanxing.allinone.base.fastream.event.SizeChangeEvent;
import com.zaltatro.fanxing.allinone.base.fastream.event.SoCaptureEvent;
import com.zaltatro.fanxing.allinone.base.fastream.layout.LayoutCalculator;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.StreamServiceHolder;
import com.zaltatro.fanxing.allinone.base.fastream.service.config.StreamConfig;

import java.util.ArrayList;
import java.util.List;

public class FAStreamPlayerView extends RelativeLayout implements StreamView {
    /**
     * Agent handed to the active surface; when it uses OpenGL with render cut, the layout routines
     * take a composite path and pass it a draw mode.
     */
    protected StreamAgent agent;
    /**
     * Sides derived from the size provider; 0 means no provider size, so getMinSide and getMaxSide
     * fall back to the screen sides.
     */
    private int minSide = 0;
    private int maxSide = 0;
    /**
     * Stream frame size from setStreamSize; while either side is 0, the layouts use fixed 9:16,
     * 16:9 or 3:4 boxes instead of the stream's ratio.
     */
    private float streamWidth;
    private float streamHeight;
    /**
     * Results of the last layout routine; onMeasure measures the children with exactly these
     * values.
     */
    private int layoutWidth;
    private int layoutHeight;
    @StreamLayout
    private int streamLayout = 1;
    private int layoutMode = 0;
    private int scaleMode = 0;
    /**
     * When positive, replaces the computed top margin in the horizontal layout on a portrait
     * screen.
     */
    private int extraTopMargin;
    /**
     * Set from configuration changes; selects the landscape branch of layoutHorizontalSurface.
     */
    private boolean horizontalScreen;
    protected List<LayoutListener> listeners = new ArrayList<>();
    private FAStreamSurfaceView surfaceView;
    private FAStreamSurfaceView floatSurfaceView; // 浮层surface view
    /**
     * Either surfaceView or floatSurfaceView; setAgent, bindAgent and getSurfaceHolder act only on
     * this one.
     */
    private FAStreamSurfaceView currentSurfaceView; // 当前显示的surface view
    /**
     * True between changeToFloat and changeToBackground; decides which surface follows this view's
     * visibility.
     */
    private boolean isFloating; // 是否处于浮窗状态
    private StreamSizeProvider sizeProvider;
    /**
     * When true, a room the config counts as normal is laid out as if it were not.
     */
    private boolean disableNormalRoom; //是否禁用常规房间

    protected StreamConfig streamConfig;
    /**
     * Screen sides read once in the constructor; maxScreenLength uses the real screen size and is
     * the landscape width base.
     */
    private int minScreenSide;
    private int maxScreenSide;
    private int maxScreenLength;

    public FAStreamPlayerView(Context context) {
        this(context, null);
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public interface StreamSizeProvider {
        int getStreamWidth();
        boolean isHorizontal();
    }

    public FAStreamPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The config is read once here, so the screen sides below stay fixed for the life of the
        // view and are not refreshed on rotation.
        streamConfig = StreamServiceHolder.getInstance().getStreamConfig();
        int minLength = streamConfig.getScreenWidth(context);
        int maxLength = streamConfig.getScreenHeight(context);
        int screenWidth = streamConfig.getRealScreenWidth(context);
        int screenHeight = streamConfig.getRealScreenHeight(context);
        // Taking min and max makes the sides independent of the orientation at construction time.
        minScreenSide = Math.min(minLength, maxLength);
        maxScreenSide = Math.max(maxLength, minLength);
        maxScreenLength = Math.max(screenWidth, screenHeight);

        surfaceView = new FAStreamSurfaceView(context);
        surfaceView.setZOrderMediaOverlay(true);
        currentSurfaceView = surfaceView;
        // -1 for both sizes is MATCH_PARENT, so the main surface fills whatever size onMeasure
        // forces on this container.
        addView(surfaceView, -1, -1);
    }

    /**
     * Clearing the cached sides makes the next getMinSide or getMaxSide recompute them from the
     * new provider.
     */
    public void setSizeProvider(StreamSizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        this.maxSide = 0;
        this.minSide = 0;
    }

    private int getMaxSide() {
        updateSizeFromProvider();
        return maxSide > 0 ? maxSide : maxScreenSide;
    }

    private int getMinSide() {
        updateSizeFromProvider();
        return minSide > 0 ? minSide : minScreenSide;
    }

    /**
     * Runs on every side lookup. The provider's stream width and the screen width are sorted into
     * min and max; for example, provider 720 on a 1080 screen gives minSide 720 and maxSide 1080.
     * With no provider, or a width that is not positive, both sides drop to 0.
     */
    private void updateSizeFromProvider() {
        if (sizeProvider != null && sizeProvider.getStreamWidth() > 0) {
            int streamSize = sizeProvider.getStreamWidth();
            int screenWidth = streamConfig.getScreenWidth(getContext());
            this.minSide = Math.min(screenWidth, streamSize);
            this.maxSide = Math.max(streamSize, screenWidth);
        }else {
            this.maxSide = 0;
            this.minSide = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast requires the parent to supply MarginLayoutParams; the layout routines write
        // margins into this object and reapply it to this view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        FaLogger.debug("FAStreamPlayerView", "onMeasure stream layout is " + streamLayout  + " w:" + parentWidth + " h:" + parentHeight + " mode:" + widthMode);
        // Layout 2 with scale mode 1 fits the parent, layout 2 otherwise uses the portrait
        // routine, and every other layout value goes through the horizontal routine.
        if (streamLayout == 2) {
            if (scaleMode == 1) {
                layoutVerticalSurface(params, parentWidth, parentHeight, widthMode);
            } else {
                layoutPortrait(params);
            }
        } else {
            layoutHorizontalSurface(params, parentWidth, parentHeight, widthMode);
        }

        // The children are measured with exactly the size the routine chose, whatever the incoming
        // specs allowed.
        super.onMeasure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FaLogger.info("FAStreamPlayerView", "onLayout: width:" + (r - l) + " height:" + (b - t));
        super.onLayout(changed, l, t, r, b);
        // Listeners hear of it only when the bounds actually moved or resized, with the new edges
        // in parent coordinates.
        if (changed) {
            this.notifyLayoutChanged(new LayoutRectEvent(l, t, r, b));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While a provider reports horizontal, orientation changes leave horizontalScreen as it
        // was.
        if (sizeProvider == null || sizeProvider.isHorizontal() == false) {
            horizontalScreen = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        FaLogger.info("FAStreamPlayerView", "onSizeChanged: w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires on every size change, including the first one from 0x0.
        notifySizeChanged(new SizeChangeEvent(oldw, oldh, w, h));
    }

    /**
     * 竖屏直播布局
     */
    private void layoutPortrait(ViewGroup.MarginLayoutParams params) {
        // Composite mode fills the min-by-max sides exactly with no margins; otherwise the stream
        // is fitted or centred.
        boolean composite =  agent != null && agent.isUseOpenGl() && agent.useRenderCut();
        int minLength = getMinSide();
        int maxLength = getMaxSide();
        if (composite) {
            if (agent != null) {
                agent.setDrawMode(2);
            }
            layoutWidth = minLength;
            layoutHeight = maxLength;
        } else {
            if (streamWidth > 0 && streamHeight > 0) {
                // Indexes 0 to 3 of the result are read as left margin, top margin, width and
                // height.
                float[] data = LayoutCalculator.calculate(2, minLength, maxLength, streamWidth, streamHeight);
                layoutWidth = (int) data[2];
                layoutHeight = (int) data[3];
                params.leftMargin = (int) data[0];
                params.topMargin = (int) data[1];
            } else {
                // Without a stream size, a 9:16 box covers the area. For 1080x2340 the ratio is
                // 0.46, not above 0.5625 (9/16), so the height is 2340, the width 1316 and
                // leftMargin (1080-1316)/2 = -118, cropping both sides equally.
                float ratio = (minLength * 1.0f) / maxLength;
                if (ratio > 0.5625f) {
                    layoutWidth = minLength;
                    layoutHeight = (int) (minLength * 16.0f / 9);
                } else {
                    layoutHeight = maxLength;
                    layoutWidth = (int) (maxLength * 9.0f / 16);
                }
                params.leftMargin = (minLength - layoutWidth) / 2;
                params.topMargin = (maxLength - layoutHeight) / 2;
            }
        }
        // The composite margins are zeroed after measuring, so margins left from earlier passes
        // don't offset the full-area surface.
        setMeasuredDimension(layoutWidth, layoutHeight);
        if (composite) {
            params.leftMargin = 0;
            params.topMargin = 0;
        }
        setLayoutParams(params);
    }

    /**
     * Scale-mode layout for layout 2. With a known stream size, an EXACTLY width spec gives the
     * parent width with the height taken from the stream ratio; any other spec takes the parent
     * size.
     */
    private void layoutVerticalSurface(ViewGroup.MarginLayoutParams params,
                                       int parentWidth, int parentHeight, int widthMode) {
        boolean composite =  agent != null && agent.isUseOpenGl() && agent.useRenderCut();
        FaLogger.info("FAStreamPlayerView", "setVerticalSurfaceViewLayout mStreamWidth:" + streamWidth + " mStreamHeight:" + streamHeight);
        if (streamWidth > 0 && streamHeight > 0) {
            int streamWidth = (int) this.streamWidth;
            int streamHeight = (int) this.streamHeight;
            if (widthMode == MeasureSpec.EXACTLY) {
                Log.i("FAStreamPlayerView", "warp_content mode!");
                layoutWidth = parentWidth;
                // Integer math: a 720x1280 stream in a 1080-wide parent gives 1280*1080/720 =
                // 1920.
                layoutHeight = streamHeight * parentWidth / streamWidth;
            } else {
                Log.i("FAStreamPlayerView", "use define mode!");
                layoutHeight = parentHeight;
                layoutWidth = parentWidth;
            }
            // The new margins are the old margin plus the parent's spare space, halved, so the
            // previous pass's margins feed into each pass.
            params.leftMargin = (params.leftMargin + parentWidth - layoutWidth) / 2;
            params.topMargin = (params.topMargin + parentHeight - layoutHeight) / 2;
            if (composite && agent != null) {
                agent.setDrawMode(2);
            }
        } else {
            // No stream size yet: the same 9:16 covering box as in layoutPortrait, centred on the
            // min and max sides.
            int minLength = getMinSide();
            int maxLength = getMaxSide();
            // 根据宽高比例计算缩放比
            float ratio = (minLength * 1.0f) / maxLength;
            if (ratio > 0.5625f) {
                layoutWidth = minLength;
                layoutHeight = (int) (minLength * 16.0f / 9);
            } else {
                layoutHeight = maxLength;
                layoutWidth = (int) (maxLength * 9.0f / 16);
            }
            params.leftMargin = (minLength - layoutWidth) / 2;
            params.topMargin = (maxLength - layoutHeight) / 2;
        }
        setMeasuredDimension(layoutWidth, layoutHeight);
        setLayoutParams(params);
        FaLogger.info("FAStreamPlayerView", "setVerticalSurfaceViewLayout width:" + layoutWidth + " height:" + layoutHeight + " leftMargin:" + params.leftMargin + " topMargin:" + params.topMargin);
    }

    /**
     * 横屏直播布局
     */
    private void layoutHorizontalSurface(ViewGroup.MarginLayoutParams params, int parentWidth, int parentHeight, int widthMode) {
        int topMargin;
        int leftMargin;

        Context context = getContext();

        boolean horizontalRoom;
        // The per-room config lookup is used only for an agent with stream category 1 and a
        // positive room id; otherwise the config default applies.
        if (agent == null || agent.getStreamCategory() != 1 || agent.getRoomId() <= 0) {
            horizontalRoom = streamConfig.isDefaultNormalRoom();
        } else {
            horizontalRoom = streamConfig.isNormalRoom(agent.getRoomId());
        }

        boolean composite = agent != null && agent.isUseOpenGl() && agent.useRenderCut();
        // disableNormalRoom overrides the config and turns off the wide-stream layout below.
        boolean isPureNormalRoom = horizontalRoom & !disableNormalRoom;
        FaLogger.debug("169Test", "isPureNormalRoom=" + isPureNormalRoom + ",mIsHorizontalScreen=" + horizontalScreen + ", mStreamWidth=" + streamWidth + ", mStreamHeight=" + streamHeight);

        // 是否横屏
        if (!horizontalScreen) {
            if (streamWidth > 0 && streamHeight > 0) {
                // A stream wider than 4:3, such as 1920x1080 with ratio 0.5625, in a normal room
                // is fitted by the calculator into a box min-side wide and 3/4 of that tall.
                if ((streamHeight / streamWidth < 3.0f / 4) && isPureNormalRoom) {
                    if (!composite) {
                        if (composite && agent != null) {
                            agent.setDrawMode(1);
                        }
                        float minLength = getMinSide();
                        float[] data = LayoutCalculator.calculate(5, minLength, minLength * 3.0f / 4, streamWidth, streamHeight);
                        layoutWidth = (int) data[2];
                        layoutHeight = (int) data[3];
                        // The default top margin is the top bar height plus 10dp plus the status
                        // bar height, unless extraTopMargin is positive.
                        topMargin = extraTopMargin > 0 ? extraTopMargin : (int) getContext().getResources().getDimension(streamConfig.getTopBarHeightResId()) + streamConfig.dip2px(context, 10f) + streamConfig.getStatusBarHeight(context);
                        leftMargin = (int) data[0];
                    } else {
                        if (agent != null) {
                            agent.setDrawMode(2);
                        }
                        layoutWidth = getMinSide();
                        layoutHeight = layoutWidth * 3 / 4;
                        topMargin = extraTopMargin > 0 ? extraTopMargin : (int) getContext().getResources().getDimension(streamConfig.getTopBarHeightResId()) + streamConfig.dip2px(context, 10f) + streamConfig.getStatusBarHeight(context);
                        leftMargin = 0;
                    }
                } else {
                    if (composite && agent != null) {
                        agent.setDrawMode(1);
                    }
                    // Full narrow-side width, with the height from the stream ratio; a square
                    // stream on a 1080 side gets a height of 1080.
                    float ratio = (streamHeight / streamWidth);
                    layoutWidth = getMinSide();
                    layoutHeight = (int) (layoutWidth * ratio);
                    if (layoutMode == 0) {
                        topMargin = extraTopMargin > 0 ? extraTopMargin : (int) getResources().getDimension(streamConfig.getTopBarHeightResId()) + streamConfig.dip2px(context, 10f) + streamConfig.getStatusBarHeight(context);
                        // Centres the stream in the 3:4 slot; for the 1080 square stream the
                        // offset is (810-1080)/2 = -135, which moves the view up.
                        if (!streamConfig.isAlignTop()) {
                            int offset = (int) ((layoutWidth * 3.0 / 4 - layoutHeight) / 2);
                            topMargin += offset;
                        }
                    } else {
                        // Other layout modes centre the view vertically against the real screen
                        // width.
                        topMargin = (streamConfig.getRealScreenWidth(context) - layoutHeight) / 2;
                    }
                    leftMargin = 0;
                }
            } else {
                // Stream size unknown: a 3:4 box across the full narrow side.
                layoutWidth = getMinSide();
                layoutHeight = layoutWidth * 3 / 4;
                leftMargin = 0;
                if (composite && agent != null) {
                    agent.setDrawMode(1);
                }
                if (extraTopMargin > 0) {
                    topMargin = extraTopMargin;
                } else {
                    // If the resource lookup fails here, the view sits at the top and the measure
                    // pass goes on.
                    try {
                        topMargin = (int) getContext().getResources().getDimension(streamConfig.getTopBarHeightResId()) + streamConfig.dip2px(context, 10f) + streamConfig.getStatusBarHeight(context);
                    } catch (Exception e) {
                        topMargin = 0;
                    }
                }
            }

        } else {
            // Landscape: the width to fill is the long screen side, less the navigation bar when
            // the context is an Activity that has one; maxLength is the landscape height.
            int minLength = maxScreenLength;
            if (getContext() instanceof Activity) {
                if (streamConfig.hasNavigationBar(context)) {
                    minLength = maxScreenLength - streamConfig.getNavigationBarHeight(context);
                }
            }
            int maxLength = streamConfig.getLandscapeHeight(context);
            float ratio = maxLength * 1.0f / minLength;
            // Falls back to 16:9 when the stream size is unknown.
            float streamRatio = streamWidth > 0 && streamHeight > 0 ? streamHeight / streamWidth : 9.0f / 16;
            if (composite) {
                if (isPureNormalRoom) {
                    if (agent != null) {
                        agent.setDrawMode(2);
                    }
                    topMargin = 0;
                    layoutHeight = maxLength;
                    if (streamWidth > 0 && streamHeight > 0) {
                        // The height fills and the width follows the stream, centred horizontally;
                        // a negative leftMargin crops both sides.
                        layoutWidth = (int) (maxLength * streamWidth / streamHeight);
                    } else {
                        layoutWidth = maxLength * 16 / 9;
                    }
                    leftMargin = (minLength - layoutWidth) / 2;

                } else {
                    if (agent != null) {
                        agent.setDrawMode(3);
                    }
                    topMargin = 0;
                    layoutWidth = minLength;
                    layoutHeight = maxLength;
                    leftMargin = 0;
                }
            } else {
                // Letterbox fit: a stream relatively taller than the area fills the height,
                // otherwise the width. An area of 2340x1080 has ratio 0.46; a 16:9 stream (0.5625)
                // is taller, so height 1080, width 1920, leftMargin 210.
                if (streamRatio >= ratio) {
                    layoutHeight = maxLength;
                    layoutWidth = (int) (maxLength / streamRatio);
                    topMargin = 0;
                    leftMargin = (int) ((minLength - layoutWidth) / 2.0);
                } else {
                    layoutWidth = minLength;
                    layoutHeight = (int) (minLength * streamRatio);
                    topMargin = (int) ((maxLength - layoutHeight) / 2.0);
                    leftMargin = 0;
                }
            }
        }
        // The margins are committed to this view's own params during measure, before the measured
        // size is set.
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        FaLogger.debug("169Test", ">>>>>>>>> end setHorizontalSurfaceViewLayout(),topMargin=" + topMargin + ", leftMargin=" + leftMargin + ", width=" + layoutWidth + ", height=" + layoutHeight);
        setLayoutParams(params);
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    /**
     * The new size takes effect only on the next measure pass, which requestLayout schedules.
     */
    public void setStreamSize(float width, float height) {
        streamWidth = width;
        streamHeight = height;
        // force re-layout
        requestLayout();
    }

    /**
     * Height over width, or 0 when either side is unknown.
     */
    public float getStreamRatio() {
        return streamWidth > 0 && streamHeight > 0 ? streamHeight / streamWidth : 0.0f;
    }

    public void setStreamLayout(@StreamLayout int layout) {
        // A layout change hides the floating surface but leaves floating state; isFloating and
        // currentSurfaceView keep their values.
        if (streamLayout != layout) {
            if (floatSurfaceView != null) {
                floatSurfaceView.setVisibility(GONE);
            }
        }
        this.streamLayout = layout;
        // force re-layout
        requestLayout();
    }

    @StreamLayout
    public int getStreamLayout() {
        return streamLayout;
    }

    /**
     * Values that are not positive are ignored, so once set, the extra margin can't be cleared
     * through here.
     */
    public void setExtraTopMargin(int value) {
        if (value >0) {
            extraTopMargin = value;
            requestLayout();
        }
    }

    /**
     * 布局监听回调
     */
    public interface LayoutListener {
        void onLayoutChanged(LayoutRectEvent event);
        void onSizeChanged2(SizeChangeEvent event);
    }

    public void addLayoutListener(LayoutListener l) {
        // A listener already present by equals is skipped, so each one is called once per event.
        if (listeners.indexOf(l) == -1) {
            listeners.add(l);
        }
    }

    public void removeLayoutListener(LayoutListener l) {
        listeners.remove(l);
    }

    protected void notifySizeChanged(SizeChangeEvent event) {
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).onSizeChanged2(event);
        }
    }

    protected void notifyLayoutChanged(LayoutRectEvent event) {
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).onLayoutChanged(event);
        }
    }

    /**
     * 切换为后台，即设置回原surface view
     */
    public void changeToBackground() {
        // Acts only while floating, so a repeated call does nothing.
        if (!isFloating) return;
        isFloating = false;
        FaLogger.debug("FAStreamPlayerView", "FAStreamPlayerView changeToBackground");
        // 设置为非浮层状态
        if (agent != null && agent.isUseOpenGl()) {
            agent.setDrawMode(1);
        }
        // The float surface is dropped entirely, and the next changeToFloat builds a new one.
        if (floatSurfaceView != null) {
            floatSurfaceView.setAgent(null);
            removeView(floatSurfaceView);
            floatSurfaceView = null;
        }
        // A surface that still holds an agent is rebound with bindAgent; one with no agent gets
        // setAgent.
        if (surfaceView.getAgent() != null) {
            surfaceView.bindAgent(agent);
        } else {
            surfaceView.setAgent(agent);
        }
        // The main surface takes the container's current visibility, undoing the GONE set in
        // changeToFloat.
        surfaceView.setVisibility(this.getVisibility());
        currentSurfaceView = surfaceView;
    }


    /**
     * 切换为浮层，即设置为浮层的surface view
     */
    public void changeToFloat(int leftMargin, int topMargin, int width, int height) {
        isFloating = true;
        if (agent != null && agent.isUseOpenGl()) {
            agent.setDrawMode(2);
        }
        if (floatSurfaceView != null) {
            MarginLayoutParams params = (MarginLayoutParams) floatSurfaceView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            floatSurfaceView.setLayoutParams(params);
        } else {
            surfaceView.setVisibility(GONE);
            surfaceView.setAgent(null);
            if (floatSurfaceView == null) {
                floatSurfaceView = new FAStreamSurfaceView(getContext());
            }
            // setZOrderOnTop places this surface above the window, unlike the media-overlay order
            // of the main surface.
            floatSurfaceView.setZOrderOnTop(true);
            if (floatSurfaceView.getAgent() != null) {
                floatSurfaceView.bindAgent(agent);
            } else {
                floatSurfaceView.setAgent(agent);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            addView(floatSurfaceView, params);
        }
        floatSurfaceView.setVisibility(getVisibility());
        currentSurfaceView = floatSurfaceView;
        FaLogger.debug("FAStreamPlayerView", "FAStreamPlayerView changeToFloat layout leftMargin:" + leftMargin + "   topMargin:" + topMargin);
    }


    public void onVisibleChanged(boolean shown) {}


    public void onFAStreamSoCaptureEvent(final SoCaptureEvent event) {}

    /**
     * Acts only while floating. GONE is applied as it is; any other value is replaced by the
     * container's own visibility, so the float surface can't show while the container is hidden.
     */
    public void updateFloatVisibility(int visibility) {
        if (floatSurfaceView != null && isFloating) {
            if (visibility != View.GONE) {
                visibility = this.getVisibility();
            }
            floatSurfaceView.setVisibility(visibility);
        }
    }

    /**
     * Visibility goes only to the surface that matches the floating state; the other one keeps its
     * own.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null && !isFloating) {
            surfaceView.setVisibility(visibility);
        }
        if (floatSurfaceView != null && isFloating) {
            floatSurfaceView.setVisibility(visibility);
        }
    }

    /**
     * The agent is kept for later surface swaps but is applied only to the surface active now.
     */
    public void setAgent(StreamAgent agent) {
        this.agent = agent;
        if (currentSurfaceView != null) {
            currentSurfaceView.setAgent(agent);
        }
    }

    /**
     * Starts every existing surface, active or not.
     */
    public void startRendering() {
        if (surfaceView != null) {
            surfaceView.startRendering();
        }
        if (floatSurfaceView != null) {
            floatSurfaceView.startRendering();
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return currentSurfaceView != null ? currentSurfaceView.getHolder() : null;
    }

    /**
     * The result comes from the active surface, or false when there is none.
     */
    public boolean bindAgent(StreamAgent agent) {
        this.agent = agent;
        if (currentSurfaceView != null) {
            return currentSurfaceView.bindAgent(agent);
        } else {
            return false;
        }
    }

    /**
     * The colour goes to the main surface only; the container's own background and the float
     * surface are left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (surfaceView != null) {
            surfaceView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int id) {
        if (surfaceView != null) {
            surfaceView.setBackgroundResource(id);
        }
    }

    /**
     * Read on the next measure pass; no new layout is requested here.
     */
    public void setDisableNormalRoom(boolean disableNormalRoom) {
        this.disableNormalRoom = disableNormalRoom;
    }
}
