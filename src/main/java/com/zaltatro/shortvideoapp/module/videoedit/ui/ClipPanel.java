/*
 * Drives the clip-trimming panel of the video editor. It inflates its views from a stub on first
 * show, binds one VideoEditPlayParam at a time, and turns scrolling of a thumbnail strip (or, in
 * edit mode 3, dragging a selection over fixed frames) into a start/end time range reported
 * through ClipPanelCallback. Pixel/time conversions share one formula, ms = pixels * scale * 1000
 * / pixelsPerUnit, fed by scrollOffset, which the strip's scroll listener keeps as its total
 * horizontal scroll. Previous/next buttons walk the data source's eligible items and keep per-item
 * working copies in editedParams, which confirm hands to the callback and cancel discards.
 * setDataSource and setCallback must be called before the first showPanel, since view setup reads
 * both.
 */
package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.common.route.ShortVideoModules;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.shortvideo.common.base.BaseCallback;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.controller.ThumbnailController;
import com.zaltatro.shortvideo.widget.SlideClippingView;
import com.zaltatro.shortvideoapp.module.videoedit.adapter.ClipFrameAdapter;
import com.zaltatro.shortvideoapp.module.videoedit.contract.clip.ClipPanelCallback;
import com.zaltatro.shortvideoapp.module.videoedit.contract.clip.ClipPanelContract;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

import java.util.List;

public class ClipPanel extends BaseActivityPresenter implements View.OnClickListener, ClipPanelContract {
    /**
     * Total horizontal scroll of frameList in pixels, summed from onScrolled dx; zeroed in
     * bindParam and hidePanel because a freshly bound strip starts unscrolled.
     */
    private int scrollOffset;
    /**
     * True while the user drags the seek bar; onScrolled then stops writing progress back, and the
     * scroll-idle handler stays quiet so the range is reported once, when the drag ends.
     */
    private boolean tracking = false;
    /**
     * Set by showPanel and cleared by hidePanel; scroll-state changes are ignored while false.
     */
    private boolean visible = false;
    /**
     * Current range in ms, relative to the item or to smartClipStartTime for smart-split items;
     * new values are compared against these so the callback fires only on a change.
     */
    private long startTime;
    private long endTime;
    /**
     * Span in ms that the strip represents: sourceDuration, or a span measured from
     * smartClipStartTime for smart-split items.
     */
    private long totalDuration;
    private VideoEditDataSource editData;
    /**
     * 已经编辑过的参数
     */
    private SparseArray<VideoEditPlayParam> editedParams = new SparseArray<VideoEditPlayParam>();
    /**
     * Item currently bound; null before the first bind and after reset, which makes the next
     * bindParam build a new thumbnail controller.
     */
    private VideoEditPlayParam playParam;
    /**
     * True in edit mode 3; set only in setupViews, which runs once.
     */
    private boolean templateMode;
    private RecyclerView frameList;
    private ClipFrameAdapter frameAdapter;
    private ThumbnailController thumbnailController;
    private View seekbarLayout;
    private TextView positionText;
    private TextView selectTimeText;
    private ViewStub clipStub;
    private View clipView;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView selectedTimeText;
    private TextView totalStartText;
    private TextView totalEndText;
    private View spaceView;
    private SlideClippingView slideView;
    private SeekBar seekBar;
    private View preBtn;
    private View nextBtn;
    private View navLayout;
    private View confirmView;
    private View cancelView;
    private ClipPanelCallback callback;
    /**
     * Index of the bound item in the data source's list; -1 means unresolved, and bindParam then
     * takes editData.getStartIndex().
     */
    private int index = -1;
    /**
     * 1-based rank of the bound item among eligible items; shown with count as position/count, and
     * count 0 means not yet counted.
     */
    private int position = 0;
    private int count = 0;

    public ClipPanel(Activity activity) {
        super(activity);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        return isAttached();
    }

    @Override
    public void setCallback(BaseCallback callback) {
        this.callback = (ClipPanelCallback) callback;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        clipStub = findView(view, R.id.sv_video_edit_func_clipping);
    }

    /**
     * Inflates the stub and wires every view and listener; called only while clipView is null, so
     * callback and editData must already be set. Scroll mode and drag mode get different
     * listeners, chosen here by edit mode.
     */
    private void setupViews() {
        clipView = clipStub.inflate();
        navLayout = findView(rootView, R.id.sv_clip_item_navigate_layout);
        preBtn = findView(rootView, R.id.sv_clip_previous);
        preBtn.setOnClickListener(this);
        nextBtn = findView(rootView, R.id.sv_clip_next);
        nextBtn.setOnClickListener(this);
        positionText = findView(rootView, R.id.sv_clip_position_tv);
        // Width of the position label comes from the callback; zero or negative falls back to
        // 190dp.
        int timberWidth = callback.getPositionWidth();
        if (timberWidth <= 0) {
            timberWidth = DensityUtils.dp2px(context, 190f);
        }
        positionText.getLayoutParams().width = timberWidth;
        // edit mode 2 uses the taller template panel
        int height = (int) (editData.getEditMode() == 2 ? getContext().getResources()
                .getDimension(R.dimen.dk_videoedit_pannel_height_template) : getContext().getResources()
                .getDimension(R.dimen.dk_videoedit_pannel_height_normal));
        ((FrameLayout.LayoutParams) clipView.getLayoutParams()).height = height;
        seekbarLayout = findView(clipView, R.id.sv_clip_seekbar_layout);
        startTimeText = findView(clipView, R.id.sv_filter_start_time);
        endTimeText = findView(clipView, R.id.sv_filter_end_time);
        selectTimeText = findView(clipView, R.id.sv_filter_select_time);
        selectedTimeText = findView(clipView, R.id.sv_clip_selected_time);
        spaceView = findView(clipView, R.id.sv_vertical_space);
        confirmView = findView(clipView, R.id.sv_video_edit_clipping_confirm);
        confirmView.setOnClickListener(this);
        cancelView = findView(clipView, R.id.sv_video_edit_clipping_cancel);
        cancelView.setOnClickListener(this);
        seekBar = findView(clipView, R.id.sv_clipping_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (tracking) {
                    // Maps progress 0-100 onto the span: progress 25 of 60000 ms gives 15000 ms;
                    // with pixelsPerUnit 60 and scale 1 that is 900 px, so the strip scrolls by
                    // 900 minus the current scrollOffset.
                    int value = (int) (progress / 100f * totalDuration);
                    float timePixels = slideView.getPixelsPerUnit() * value / (slideView.getScale() * 1000f);
                    int offset = (int) timePixels - scrollOffset;
                    if (offset != 0) {
                        // scrollBy drives onScrolled, which updates scrollOffset and the labels
                        // but leaves the progress alone while tracking.
                        frameList.scrollBy(offset, 0);
                        frameAdapter.beginScroll();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tracking) {
                    tracking = false;
                    // Converts the final scroll back to ms: 300 px at scale 1 and pixelsPerUnit 60
                    // gives 5000 ms. In scroll mode the selection length is fixed, so the end is
                    // the start plus playParam.duration.
                    long startTime = (long) (scrollOffset * slideView.getScale() * 1000f / slideView
                            .getPixelsPerUnit());
                    long endTime = startTime + playParam.duration;
                    frameAdapter.endScroll();
                    if (ClipPanel.this.startTime != startTime || ClipPanel.this.endTime != endTime) {
                        ClipPanel.this.startTime = startTime;
                        ClipPanel.this.endTime = endTime;
                        dispatchTimeRange(startTime, endTime);
                    }
                }

            }
        });
        totalStartText = findView(clipView, R.id.sv_total_duration_start);
        totalEndText = findView(clipView, R.id.sv_total_duration_end);
        frameList = (RecyclerView) clipView
                .findViewById(R.id.sv_video_edit_func_clipping_frame);
        slideView = findView(clipView, R.id.sv_video_edit_func_clipping_slide_view);
        // in edit mode 3 the selection is dragged over fixed frames instead of scrolling the frames
        templateMode = editData.getEditMode() == 3;
        slideView.setTouchEnabled(templateMode);
        slideView.setMode(templateMode ? SlideClippingView.MODE_DRAG : SlideClippingView.MODE_SCROLL);
        if (templateMode) {
            slideView.setOnScrollStateChangedListener(new SlideClippingView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(SlideClippingView.OnScrollStateChangedListener.ScrollState state) {
                    // The selection's left edge in pixels is the strip scroll plus the selection's
                    // own offset, converted with the shared formula; getSelectionDuration is
                    // multiplied by 1000 to give ms.
                    long startTime = (long) ((scrollOffset + slideView.getSelectionOffset()) * slideView.getScale() * 1000f / slideView.getPixelsPerUnit());
                    long endTime = (long) (startTime + slideView.getSelectionDuration() * 1000f);
                    updateTimeLabels(startTime, endTime);
                    // Runs after updateTimeLabels and replaces the text it set from
                    // playParam.duration with the live selection length.
                    selectTimeText.setText("已选" + editData.formatTime(endTime - startTime));
                    // Labels follow every drag step, but the range is stored and dispatched only
                    // once the drag settles.
                    if (state == SlideClippingView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
                        Log.d("ClipPanel", "mStartTime = " + ClipPanel.this.startTime + " mEndTime = " + ClipPanel.this.endTime);
                        if (ClipPanel.this.startTime != startTime || ClipPanel.this.endTime != endTime) {
                            ClipPanel.this.startTime = startTime;
                            ClipPanel.this.endTime = endTime;
                            dispatchTimeRange(ClipPanel.this.startTime, ClipPanel.this.endTime);
                        }
                    }
                }
            });
        } else {
            frameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Summing dx here is how scrollOffset follows the strip, so every strip scroll
                    // must pass through this listener to keep conversions correct.
                    scrollOffset += dx;
                    // Before any item is bound there is nothing to convert, though the offset is
                    // still counted.
                    if (playParam == null) {
                        return;
                    }
                    long startTime = (long) (scrollOffset * slideView.getScale() * 1000f / slideView.getPixelsPerUnit());
                    long endTime = startTime + playParam.duration;
                    updateTimeLabels(startTime, endTime);
                    slideView.setScrollOffset(scrollOffset);
                    slideView.invalidate();
                    // Progress is a percentage of totalDuration: a start of 15000 ms in 60000
                    // gives 25. Skipped during a seek-bar drag so the bar is not overwritten by
                    // the scroll it caused.
                    if (seekBar != null && !tracking) {
                        int progress = (int) (startTime * 1f / totalDuration * 100);
                        seekBar.setProgress(progress);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Ignores state changes after hidePanel and during seek-bar drags; the drag
                    // reports its own range on release.
                    if (playParam == null || !visible || !isAttached() || tracking) {
                        return;
                    }
                    long startTime = (long) (scrollOffset * slideView.getScale() * 1000f / slideView.getPixelsPerUnit());
                    long endTime = startTime + playParam.duration;
                    if (newState == 0) { // 滚动结束
                        frameAdapter.endScroll();
                        if (ClipPanel.this.startTime != startTime || ClipPanel.this.endTime != endTime) {
                            ClipPanel.this.startTime = startTime;
                            ClipPanel.this.endTime = endTime;
                            dispatchTimeRange(startTime, endTime);
                        }
                    } else {
                        frameAdapter.beginScroll();
                    }

                }


            });
        }
        int sidePad = DensityUtils.dp2px(context, 15f);
        // Centres a 212dp window: a 1080 px screen at density 3 leaves (1080 - 636) / 2 = 222 px
        // per side. Drag mode uses a fixed handle padding of 30, while the label margins use
        // sidePadding in both modes.
        int sidePadding = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(),
                212f)) / 2;
        slideView.setHandleWidth(sidePad);
        slideView.setHandlePadding(templateMode ? 30 : sidePadding);
        slideView.setClipHeight(DensityUtils.dp2px(context, 45f));
        ((RelativeLayout.LayoutParams) startTimeText.getLayoutParams()).leftMargin = sidePadding
                - DensityUtils.dp2px(context, 5f);
        ((RelativeLayout.LayoutParams) selectedTimeText.getLayoutParams()).rightMargin = sidePadding
                - DensityUtils.dp2px(context, 2f);
    }

    /**
     * Smart-split ranges are held relative to smartClipStartTime and reported as absolute times: a
     * start of 2000 ms with smartClipStartTime 10000 goes out as 12000.
     */
    private void dispatchTimeRange(long startTime, long endTime) {
        if (playParam.isSmartSplit) {
            callback.onTimeRangeChanged(playParam.itemIndex, playParam.smartClipStartTime + startTime, playParam.smartClipStartTime + endTime);
        } else {
            callback.onTimeRangeChanged(playParam.itemIndex, startTime, endTime);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_video_edit_clipping_confirm) {
            // hidePanel runs first, so scrollOffset, index, position and count are already reset
            // when the callback below is called; the current index is kept beforehand.
            int currentIndex = index;
            hidePanel();
            if (playParam != null) {
                // Only a changed range is written back and stored. For smart-split items the start
                // goes into smartStartOffset, and the duration only in drag mode, because scroll
                // mode keeps the clip length fixed.
                boolean changed = playParam.startTime != startTime || playParam.endTime != endTime;
                if (changed) {
                    if (playParam.isSmartSplit) {
                        playParam.smartStartOffset = startTime;
                        if (templateMode) {
                            playParam.duration = endTime - startTime;
                        }
                    } else {
                        playParam.startTime = startTime;
                        playParam.endTime = endTime;
                        playParam.duration = endTime - startTime;
                    }
                    editedParams.put(playParam.itemIndex, playParam);
                }
                // editedParams holds every item touched this session, including working copies
                // saved while navigating, and is emptied right after the callback.
                callback.onEditsConfirmed(editedParams, currentIndex, editData.getEditMode());
                editedParams.clear();
            }
            frameAdapter.beginScroll();
            frameAdapter.refresh();

            //编辑页->裁切确定
            Statistics.onEvent(getContext(),FAStatisticsKey.fx_496_svedit.getKey(),"1");

        } else if (id == R.id.sv_video_edit_clipping_cancel) {
            // Cancel drops every working copy in editedParams; the callback receives the bound
            // param.
            hidePanel();
            callback.onEditCancelled(playParam);
            frameAdapter.beginScroll();
            frameAdapter.refresh();
            editedParams.clear();
        } else if (id == R.id.sv_clip_previous) {
            // Saves the current range into this item's entry in editedParams, created by
            // cacheParam during bindParam, so returning to the item later restores it.
            VideoEditPlayParam param = editedParams.get(playParam.itemIndex);
            if (playParam.isSmartSplit) {
                param.smartStartOffset = startTime;
                if (templateMode) {
                    param.duration = endTime - startTime;
                }
            } else {
                param.startTime = startTime;
                param.endTime = endTime;
                param.duration = endTime - startTime;
            }
            int fromIndex = index;
            index--;
            // Local variable shadowing the field; the field changes only when showPanel binds the
            // item that was found.
            VideoEditPlayParam playParam = editData.getParamAt(index);
            // Steps backwards past image items and items shorter than their clip; a null from
            // getParamAt ends the walk. An item already visited in this session resumes from its
            // cached copy.
            while (true) {
                if (playParam == null) {
                    break;
                } else if (playParam.isImageType || playParam.sourceDuration < playParam.duration) {
                    index--;
                    playParam = editData.getParamAt(index);
                } else {
                    VideoEditPlayParam tmp = editedParams.get(playParam.itemIndex);
                    if (tmp != null) {
                        playParam = tmp;
                    }
                    break;
                }
            }
            // When nothing eligible lies before, index and position are left as is and the panel
            // is not rebound.
            if (playParam == null) {
                index = fromIndex;
                return;
            }
            // position moves by exactly one however many items were skipped, because the skip test
            // matches the items countEligibleParams leaves out.
            position--;
            showPanel(playParam);
            callback.onParamSelected(playParam);
        } else if (id == R.id.sv_clip_next) {
            // Mirrors the previous branch, walking forward; a null from getParamAt past the end
            // restores index and leaves the panel as it was.
            VideoEditPlayParam param = editedParams.get(playParam.itemIndex);
            if (playParam.isSmartSplit) {
                param.smartStartOffset = startTime;
                if (templateMode) {
                    param.duration = endTime - startTime;
                }
            } else {
                param.startTime = startTime;
                param.endTime = endTime;
                param.duration = endTime - startTime;
            }
            int fromIndex = index;
            index++;
            VideoEditPlayParam playParam = editData.getParamAt(index);
            while (true) {
                if (playParam == null) {
                    break;
                } else if (playParam.isImageType || playParam.sourceDuration < playParam.duration) {
                    index++;
                    playParam = editData.getParamAt(index);
                } else {
                    VideoEditPlayParam tmp = editedParams.get(playParam.itemIndex);
                    if (tmp != null) {
                        playParam = tmp;
                    }
                    break;
                }
            }
            if (playParam == null) {
                index = fromIndex;
                return;
            }
            position++;
            showPanel(playParam);
            callback.onParamSelected(playParam);
        }
    }

    /**
     * Keeps one working copy per itemIndex: the first bind of an item stores a copy, and later
     * binds of the same item keep the existing entry with its saved edits.
     */
    private void cacheParam(VideoEditPlayParam playParam) {
        if (this.playParam == null) {
            return;
        }
        VideoEditPlayParam parameter = editedParams.get(playParam.itemIndex);
        if (parameter == null) {
            parameter = playParam.copy();
            editedParams.put(parameter.itemIndex, parameter);
        }
    }

    @Override
    public void setDataSource(VideoEditDataSource editData) {
        this.editData = editData;
    }

    @Override
    public void showPanel(final VideoEditPlayParam playParam) {
        visible = true;
        // First show builds the views, and the bind is posted so it runs after this call has made
        // the inflated panel visible.
        if (clipView == null) {
            setupViews();
            clipView.post(new Runnable() {

                @Override
                public void run() {
                    bindParam(playParam);
                }
            });
        } else {
            bindParam(playParam);
        }
        if (clipView != null) {
            clipView.setVisibility(View.VISIBLE);
        }
        if (navLayout != null) {
            navLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding, resets scroll and navigation state so the next showPanel recounts eligible
     * items and takes its start index from the data source again.
     */
    public void hidePanel() {
        visible = false;
        if (frameAdapter != null) {
            frameAdapter.beginScroll();
            frameAdapter.refresh();
        }
        if (clipView != null) {
            clipView.setVisibility(View.GONE);
        }
        if (navLayout != null) {
            navLayout.setVisibility(View.GONE);
        }
        scrollOffset = 0;
        index = -1;
        position = 0;
        count = 0;
    }

    /**
     * Binds one item. It replaces thumbnails and adapter only when the media path changes,
     * recomputes the span and frame strip, scrolls to the stored start, then refreshes navigation
     * and the seek bar. Items with no path are ignored.
     */
    private void bindParam(VideoEditPlayParam playParam) {
        if (playParam == null || TextUtils.isEmpty(playParam.path)) {
            return;
        }
        if (this.playParam == null || !playParam.path.equals(this.playParam.path)) {
            if (thumbnailController != null) {
                thumbnailController.cancel();
            }
            // The old controller's work is cancelled before a new controller starts on the new
            // path.
            thumbnailController = ShortVideoModules.getInstance().thumbnails.createController(playParam.path);
            thumbnailController.start();
            if (frameAdapter != null) {
                frameAdapter.beginScroll();
            }
            frameAdapter = new ClipFrameAdapter(context, thumbnailController);
        }
        this.playParam = playParam;
        // The strip gets a new layout manager below and starts unscrolled, so the offset is zeroed
        // here and rebuilt by the scrollBy further down.
        scrollOffset = 0;
        cacheParam(this.playParam);
        // In drag mode a smart-split item spans its smart clip window, in scroll mode from
        // smartClipStartTime to endTime; other items span the whole source.
        if (this.playParam.isSmartSplit) {
            if (templateMode) {
                totalDuration = this.playParam.smartClipEndTime - this.playParam.smartClipStartTime;
            } else {
                totalDuration = this.playParam.endTime - this.playParam.smartClipStartTime;
            }
        } else {
            totalDuration = this.playParam.sourceDuration;
        }
        slideView.setPosition(totalDuration);
        // Drag mode lets the selection cover the whole span; scroll mode caps it at the clip's own
        // duration.
        slideView.setMaxDuration((int) (templateMode ? totalDuration : playParam.duration));
        slideView.setSelectionDuration(1000L);
        if (templateMode) {
            if (playParam.isSmartSplit) {
                slideView.setScrollLeft(this.playParam.smartStartOffset);
                slideView.setScrollRight(this.playParam.smartStartOffset + playParam.duration);
            } else {
                slideView.setScrollLeft(this.playParam.startTime);
                slideView.setScrollRight(this.playParam.startTime + playParam.duration);
            }
        }


        float space = slideView.getPosition() * slideView.getPixelsPerUnit();
        int frameWidth = DensityUtils.dp2px(context, 50);
        // Rounds up to whole frames: 1000 px of space with 150 px frames gives 6.67, which becomes
        // 7; 900 px gives exactly 6.
        int size = (int) ((space % frameWidth == 0) ? space / frameWidth : (space / frameWidth + 1));
        // A zero-frame strip gets one interval covering the whole span, avoiding a division by
        // zero.
        if (size == 0) {
            thumbnailController.setInterval(totalDuration);
        } else {
            thumbnailController.setInterval(totalDuration / size);
        }
        frameAdapter.setFrameCount(size);
        if (playParam.isSmartSplit) {
            float offset = playParam.smartClipStartTime * slideView.getPixelsPerUnit();
            // The first frame for a smart-split item is smartClipStartTime converted to pixels and
            // rounded up to whole frames by the same rule.
            int start = (int) (offset % frameWidth == 0 ? offset / frameWidth : (offset / frameWidth + 1));
            frameAdapter.setStartFrame(start);
        } else {
            frameAdapter.setStartFrame(0);
        }
        frameAdapter.endScroll();
        frameAdapter.setFrameLayout(frameWidth, (int) slideView.getHandleInset(),
                (int) (space + frameWidth - (size * frameWidth)));
        frameList.setLayoutManager(new FixLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        frameList.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        if (playParam.isSmartSplit) {
            startTime = playParam.smartStartOffset;
            endTime = playParam.smartStartOffset + playParam.duration;
        } else {
            startTime = playParam.startTime;
            endTime = playParam.startTime + playParam.duration;
        }
        updateTimeLabels(startTime, endTime);
        if (!templateMode) {
            // Scroll mode shows the stored start by scrolling the strip; the scroll listener then
            // sets scrollOffset and the labels.
            int offset = (int) (startTime * slideView.getPixelsPerUnit() / (slideView.getScale() * 1000f));
            frameList.scrollBy(offset, 0);
        }
        if (index == -1) {
            index = editData.getStartIndex();
        }
        // Counted once per session, since hidePanel sets count back to 0.
        if (count == 0) {
            countEligibleParams(playParam);
        }
        positionText.setText(position + "/" + count);
        // Buttons are dimmed and disabled at the ends of the 1-based range: at 1/3 previous is
        // off, at 3/3 next is off.
        if (position > 1) {
            preBtn.setAlpha(1f);
            preBtn.setEnabled(true);
        } else {
            preBtn.setAlpha(0.1f);
            preBtn.setEnabled(false);
        }
        preBtn.setVisibility(View.VISIBLE);
        if (position < count) {
            nextBtn.setAlpha(1f);
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setAlpha(0.1f);
            nextBtn.setEnabled(false);
        }
        nextBtn.setVisibility(View.VISIBLE);
        // Spans over 30 s in scroll mode get the seek bar; its end label shows seconds with one
        // decimal, e.g. 45500 ms as 45.5s.
        if (totalDuration > 30 * 1000 && !templateMode) {
            seekbarLayout.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            selectedTimeText.setText("已选" + editData.formatTime(this.playParam.duration));
            selectedTimeText.setVisibility(View.VISIBLE);
            selectTimeText.setVisibility(View.GONE);
            totalStartText.setText("0s");
            totalEndText.setText(String.format("%.1f", totalDuration / 1000f) + "s");
            int progress = (int) (startTime * 1f / totalDuration * 100);
            seekBar.setProgress(progress);
        } else {
            seekbarLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.INVISIBLE);
            selectedTimeText.setText("");
            selectedTimeText.setVisibility(View.INVISIBLE);
            selectTimeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts items that are not images and whose source is at least as long as their clip, the
     * same test previous/next use to skip, and records the 1-based rank of the given item: with
     * [video, image, current video], count and position are both 2.
     */
    private void countEligibleParams(VideoEditPlayParam playParam) {
        List<VideoEditPlayParam> params = editData.getParams();
        for (int i = 0; i < params.size(); i++) {
            VideoEditPlayParam param = params.get(i);
            if (param.isImageType) {
                continue;
            }
            if (param.sourceDuration < param.duration) {
                continue;
            }
            count++;
            if (param.itemIndex == playParam.itemIndex) {
                position = count;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Smart-split times are shown as absolute times by adding smartClipStartTime. The selected
     * length comes from playParam.duration; the drag-mode listener overwrites it afterwards with
     * the live selection.
     */
    private void updateTimeLabels(long startTime, long endTime) {
        if (playParam.isSmartSplit) {
            startTimeText.setText(editData.formatTime(startTime + playParam.smartClipStartTime));
            endTimeText.setText(editData.formatTime(endTime + playParam.smartClipStartTime));
        } else {
            startTimeText.setText(editData.formatTime(startTime));
            endTimeText.setText(editData.formatTime(endTime));
        }
        if (totalDuration > 30 * 1000 && !templateMode) {
            selectedTimeText.setText("已选" + editData.formatTime(playParam.duration));
            selectedTimeText.setVisibility(View.VISIBLE);
            selectTimeText.setVisibility(View.GONE);
        } else {
            selectedTimeText.setText("");
            selectedTimeText.setVisibility(View.INVISIBLE);
            selectTimeText.setText("已选" + editData.formatTime(playParam.duration));
            selectTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reset(int editMode) {
        // Dropping the bound item makes the next bindParam build a new thumbnail controller and
        // adapter even for the same path.
        playParam = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thumbnail work started in bindParam.
        if (thumbnailController != null) {
            thumbnailController.cancel();
        }
    }
}
