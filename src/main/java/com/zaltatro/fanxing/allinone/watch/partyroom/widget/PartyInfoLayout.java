/*
 * Builds one square TextView cell per mic location, lays them out four to a row under an optional
 * game-name label, and sends cell clicks and each intercepted touch to one listener. bindLocation
 * must run first: it creates the cells and fills the lists seats, locations, muted and voted,
 * which share indices. updateLocation, setMicMuted and setVoteInfo then change one index and
 * redraw that cell's text through refreshSeat. onMeasure sizes each cell to a quarter of the
 * width, and onLayout places cells by index, shifted down by the label's height while the label is
 * visible.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyVoteEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 派对房的麦位区域：每个麦位一格（四格一行，麦位号从 1 起），点一格告诉监听者它的麦位号，区域上的触摸也交给监听者；
 * 格上标出麦位号、闭麦和投票（麦上用户的头像在其上的 PartyRoomUserLogoWidget 里），区域顶上是当前玩法的名字。
 */
public class PartyInfoLayout extends FrameLayout {

    public interface MicClickListener {
        void onMicClick(int location);

        void onMicTouch(MotionEvent event);
    }

    /**
     * Cells per row; onMeasure and onLayout both divide the width by it.
     */
    private static final int COLUMNS = 4;

    /**
     * These four lists are indexed by cell: seats holds the views, locations the beans shown, and
     * muted and voted the flags refreshSeat reads; bindLocation keeps their sizes equal.
     */
    private final List<TextView> seats = new ArrayList<>();
    private final List<MicLocationInfoEntity.LocationListBean> locations = new ArrayList<>();
    private final List<Boolean> muted = new ArrayList<>();
    private final List<Boolean> voted = new ArrayList<>();
    private final TextView gameName;
    private MicClickListener micClickListener;

    public PartyInfoLayout(Context context) {
        this(context, null);
    }

    public PartyInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gameName = new TextView(context);
        gameName.setTextColor(Color.WHITE);
        gameName.setVisibility(View.GONE);
        addView(gameName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setMicClickListener(MicClickListener listener) {
        this.micClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener only observes the event; whether to intercept is left to the default, so
        // the cells still get their clicks.
        if (micClickListener != null) {
            micClickListener.onMicTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 麦位表：一个麦位一格；changed 为 false 且格数不变时只更新各格 */
    public void bindLocation(MicLocationInfoEntity info, boolean changed) {
        List<MicLocationInfoEntity.LocationListBean> list = info != null ? info.getLocationList() : null;
        int count = list != null ? list.size() : 0;
        // Cells are rebuilt when asked or when the count differs; otherwise the views are reused
        // and only rebound below. A null info or list gives count 0, which removes every cell.
        if (changed || count != seats.size()) {
            for (TextView seat : seats) {
                removeView(seat);
            }
            seats.clear();
            muted.clear();
            voted.clear();
            for (int i = 0; i < count; i++) {
                TextView seat = new TextView(getContext());
                seat.setGravity(Gravity.CENTER);
                seat.setTextColor(Color.WHITE);
                seat.setBackgroundColor(0x33FFFFFF);
                seats.add(seat);
                // A rebuild resets every mute and vote flag to false, so those states must be set
                // again after it.
                muted.add(false);
                voted.add(false);
                addView(seat);
            }
        }
        // locations is refilled on every call, and updateLocation matches against this list.
        locations.clear();
        for (int i = 0; i < count; i++) {
            locations.add(list.get(i));
            // A location of 0 or less falls back to the 1-based index, so the third bean with
            // location 0 reports 3. The click listener is replaced on each call so that it carries
            // the current number.
            final int location = list.get(i).getLocation() > 0 ? list.get(i).getLocation() : i + 1;
            seats.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (micClickListener != null) {
                        micClickListener.onMicClick(location);
                    }
                }
            });
            refreshSeat(i);
        }
        requestLayout();
    }

    /** 一个麦位的新状态（按麦位号找格） */
    public void updateLocation(MicLocationInfoEntity.LocationListBean bean) {
        if (bean == null) {
            return;
        }
        // Matching uses the raw getLocation, not the fallback number, so a bean with location 0
        // replaces the first stored bean that also has 0. An unknown location is ignored.
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getLocation() == bean.getLocation()) {
                locations.set(i, bean);
                refreshSeat(i);
                return;
            }
        }
    }

    public void setMicMuted(int index, boolean isMuted) {
        // index is the 0-based cell index, not the location number; an index out of range,
        // including any index before bindLocation, is ignored.
        if (index >= 0 && index < muted.size()) {
            muted.set(index, isMuted);
            refreshSeat(index);
        }
    }

    /** 麦上用户的投票；vote 为 null 时没有投票 */
    public void setVoteInfo(int index, PartyVoteEntity vote) {
        if (index >= 0 && index < voted.size()) {
            voted.set(index, vote != null);
            refreshSeat(index);
        }
    }

    /** 当前玩法：有玩法（playType 不为 0）时显示它的名字 */
    public void updateGameInfo(PrCommonGameInfoEntity data) {
        if (data == null) {
            return;
        }
        gameName.setText(data.playName);
        // The text is set even while the label is hidden. The label shows only with a nonzero
        // playType and a non-empty name.
        gameName.setVisibility(data.playType != 0 && !TextUtils.isEmpty(data.playName) ? View.VISIBLE : View.GONE);
    }

    private void refreshSeat(int i) {
        MicLocationInfoEntity.LocationListBean bean = locations.get(i);
        StringBuilder text = new StringBuilder();
        // Same fallback as the click number, so the text and the reported location agree; a muted,
        // voted cell gets both status lines under its number.
        text.append(bean.getLocation() > 0 ? bean.getLocation() : i + 1);
        if (muted.get(i)) {
            text.append("\n闭麦");
        }
        if (voted.get(i)) {
            text.append("\n已投票");
        }
        seats.get(i).setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each cell is a square of width / 4, so a 1080 px wide layout gives 270 x 270 cells.
        int spec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / COLUMNS, MeasureSpec.EXACTLY);
        for (TextView seat : seats) {
            seat.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cell i goes to column i % 4 and row i / 4: with width 1080 and a visible 40 px label,
        // cell 5 lands at x = 270, y = 40 + 270 = 310. These calls override where super placed the
        // cells.
        int size = (right - left) / COLUMNS;
        int offset = gameName.getVisibility() == View.VISIBLE ? gameName.getMeasuredHeight() : 0;
        for (int i = 0; i < seats.size(); i++) {
            int x = (i % COLUMNS) * size;
            int y = offset + (i / COLUMNS) * size;
            seats.get(i).layout(x, y, x + size, y + size);
        }
    }
}
