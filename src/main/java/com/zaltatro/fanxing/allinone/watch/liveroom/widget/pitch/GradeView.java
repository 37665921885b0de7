package com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The room's grade of the star's singing ("SSS", "SS", ...), which the lyric's real pitch shows while
 * a song that has it is sung. Its mode is how the room shows grades; nothing in the tree sets it.
 */
public class GradeView extends TextView {

    private int gradeMode;

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGrade(String grade) {
        setText(grade);
        setGradeVisible(!TextUtils.isEmpty(grade));
    }

    public void setGradeVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getGradeMode() {
        return gradeMode;
    }

    /** A new song: no grade yet. */
    public void resetGrade() {
        setText("");
        setGradeVisible(false);
    }
}
