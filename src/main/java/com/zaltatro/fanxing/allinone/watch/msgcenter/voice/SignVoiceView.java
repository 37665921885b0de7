package com.zaltatro.fanxing.allinone.watch.msgcenter.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;

import java.util.List;

/**
 * The voice signature on a chat's profile card (ChatCardHolder): shows its length beside a voice
 * icon; a tap plays it through PlayMusicManager (named like RecommendSignVoiceView's), another
 * tap stops it.
 */
public class SignVoiceView extends TextView implements View.OnClickListener, PlayMusicManager.PlayStateListener {

    /** White text and icon, for a dark card. */
    public static final int STYLE_DARK = 1;

    /**
     * What a chat list hears from its profile card: a tap on the card, the end of a voice, and
     * a tap on the labels; voiceStyle is the style of the card's voice view.
     */
    public abstract static class Listener {
        public int voiceStyle;

        public abstract void onCardClick(ChatCardEntity entity);

        public abstract void onRecordEnd();

        /** The labels of the card were tapped; a list that offers label picking overrides it. */
        public void onLabelClick(List<String> commonLabels, List<String> otherLabels, boolean hasSelected, int sex) {
        }
    }

    private String rawPath;
    private long userId;
    private int style;
    private int iconSize;

    public SignVoiceView(Context context) {
        this(context, null);
    }

    public SignVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setStyle(int style) {
        this.style = style;
        setTextColor(style == STYLE_DARK ? 0xFFFFFFFF : 0xFF333333);
        updateState(isCurrent() && PlayMusicManager.getInstance().isPlaying());
    }

    public void setVoiceBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** The icon's width and height in px. */
    public void setIconSize(int size) {
        this.iconSize = size;
        updateState(isCurrent() && PlayMusicManager.getInstance().isPlaying());
    }

    /** The space between the icon and the length in px. */
    public void setTextGap(int gap) {
        setCompoundDrawablePadding(gap);
    }

    /** Shows the voice of the card's user and its length in seconds. */
    public void setVoiceData(ChatCardEntity card) {
        this.rawPath = card != null ? card.voiceUrl : null;
        this.userId = card != null ? card.targetKugouId : 0;
        setText(card != null ? card.duration + "\"" : "");
        boolean playing = isCurrent() && PlayMusicManager.getInstance().isPlaying();
        if (playing) {
            PlayMusicManager.getInstance().setPlayStateListener(this);
        }
        updateState(playing);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(rawPath)) {
            return;
        }
        if (isCurrent() && PlayMusicManager.getInstance().isPlaying()) {
            PlayMusicManager.getInstance().stop();
            return;
        }
        PlayMusicManager.getInstance().setPlayStateListener(this);
        PlayMusicManager.getInstance().prepare(rawPath, RecommendSignVoiceView.getMusicKey(rawPath, userId), 0, 0);
        PlayMusicManager.getInstance().start();
    }

    private boolean isCurrent() {
        String key = RecommendSignVoiceView.getMusicKey(rawPath, userId);
        return !TextUtils.isEmpty(key) && TextUtils.equals(key, PlayMusicManager.getInstance().getCurrentMusicKey());
    }

    private void updateState(boolean playing) {
        setSelected(playing);
        int res;
        if (playing) {
            res = style == STYLE_DARK ? ResIds.voice_playing_left_dark : ResIds.voice_playing_left;
        } else {
            res = style == STYLE_DARK ? ResIds.voice_idle_left_dark : ResIds.voice_idle_left;
        }
        Drawable icon = getResources().getDrawable(res);
        if (icon != null && iconSize > 0) {
            icon.setBounds(0, 0, iconSize, iconSize);
            setCompoundDrawables(icon, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override
    public void onPlay(String url) {
        updateState(true);
    }

    @Override
    public void onStop(String url) {
        voiceEnded();
    }

    @Override
    public void onComplete(String url) {
        voiceEnded();
    }

    @Override
    public void onPause(String url) {
        updateState(false);
    }

    @Override
    public void onReset(String url, int bufferProgress) {
        voiceEnded();
    }

    private void voiceEnded() {
        PlayMusicManager.getInstance().setPlayStateListener(null);
        updateState(false);
    }
}
