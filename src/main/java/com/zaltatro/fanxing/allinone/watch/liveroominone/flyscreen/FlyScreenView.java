/*
 * Runs a queue of banner texts over a set of horizontal tracks. show puts an item on the first
 * track not in busyTracks, or appends it to waiting when all are busy. fly builds a TextView,
 * marks the track busy and animates its translationX across the track. When an animation ends, the
 * track is freed and handed straight to the next waiting item, so waiting items start in the order
 * they came. Tracks must be added through addTrack before show can place anything; with no tracks
 * every item just waits.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.flyscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The room's fly screen: each item flies from the right edge of an idle track to beyond its left
 * edge; items wait in order while every track is busy.
 */
public class FlyScreenView {

    /**
     * Each item crosses its track in six seconds whatever the text's length, so longer texts move
     * faster.
     */
    private static final long FLY_MS = 6000L;

    private final Activity activity;
    private final List<FrameLayout> tracks = new ArrayList<>();
    /**
     * Tracks that hold a flying item; a track holds at most one item at a time.
     */
    private final List<FrameLayout> busyTracks = new ArrayList<>();
    private final LinkedList<FlyScreenController.FlyScreenItem> waiting = new LinkedList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();

    public FlyScreenView(Activity activity) {
        this.activity = activity;
    }

    public void addTrack(FrameLayout track) {
        // Ignores null and tracks already added, so one track is never counted twice.
        if (track != null && !tracks.contains(track)) {
            tracks.add(track);
        }
    }

    public void show(FlyScreenController.FlyScreenItem item) {
        if (item == null) {
            return;
        }
        // This is the first track not busy, in the order the tracks were added.
        FrameLayout track = idleTrack();
        if (track == null) {
            waiting.add(item);
            return;
        }
        fly(track, item);
    }

    private FrameLayout idleTrack() {
        for (FrameLayout track : tracks) {
            if (!busyTracks.contains(track)) {
                return track;
            }
        }
        return null;
    }

    private void fly(final FrameLayout track, FlyScreenController.FlyScreenItem item) {
        final TextView text = new TextView(activity);
        text.setText(item.content);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(16, 4, 16, 4);
        text.setTextColor(parseColor(item.textColor, Color.WHITE));
        text.setBackgroundColor(parseColor(item.backgroundColor, 0x99000000));
        track.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        busyTracks.add(track);
        // Before layout the track's width is 0, so the screen width is used as the start offset
        // instead, for example 1080 px on a 1080 px wide screen.
        int start = track.getWidth() > 0 ? track.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        // Measuring without limits gives the text's full width, so ending at minus that width
        // moves the whole text past the left edge.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(text, "translationX", start, -text.getMeasuredWidth());
        animator.setDuration(FLY_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The track is freed before polling the queue and is then reused at once for the
                // next waiting item.
                running.remove(animator);
                track.removeView(text);
                busyTracks.remove(track);
                FlyScreenController.FlyScreenItem next = waiting.poll();
                if (next != null) {
                    fly(track, next);
                }
            }
        });
        running.add(animator);
        animator.start();
    }

    private static int parseColor(String color, int fallback) {
        // Empty or unparsable colors fall back: Color.parseColor throws on a string it cannot
        // read, and the fallback is returned instead.
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Drops the waiting items and takes the flying ones off their tracks. */
    public void clear() {
        // Waiting is emptied first because cancel runs onAnimationEnd, which would otherwise poll
        // the next item and start it.
        waiting.clear();
        // Iterates over a copy because the end callback removes each cancelled animator from
        // running.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        for (FrameLayout track : tracks) {
            track.removeAllViews();
        }
        busyTracks.clear();
    }
}
