package com.zaltatro.fanxing.allinone.watch.songsquare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The stars of a song's or a PK's score: five stars in half steps, shown read-only where the score
 * is only displayed.
 */
public class FxRatingBar extends RatingBar {

    public FxRatingBar(Context context) {
        super(context);
    }

    public FxRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadOnly(boolean readOnly) {
        setIsIndicator(readOnly);
    }

    public void setIndicatorMode(boolean indicator) {
        setIsIndicator(indicator);
    }

    /** Fills this many stars, e.g. 3.5. */
    public void setStarRating(float stars) {
        setRating(stars);
    }

    public void setScore(float stars) {
        setRating(stars);
    }
}
