package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import android.view.View;

/**
 * A tip that the live screen shows over anchorView: type picks its look (6 fans team update,
 * 7 new feature, 8 card gift, 9 public screen guide, 10 star guide, 11 self portrait, 12 self
 * portrait queue, others plain text), extra carries what that type needs, and a showDuration above
 * 0 closes it after that many milliseconds.
 */
public class TipsItem {
    public int type;
    public String content;
    public View anchorView;
    public Object extra;
    public long showDuration;
    public boolean outsideTouchable = true;
}
