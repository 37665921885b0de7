package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A song row that plays its song through the shared MusicPlayerManager. Subclasses inflate the
 * content (createContentView), name the panel whose click plays the song (getPanelId) and show
 * the playing state (setPlaying). A song without an address asks for it through the action
 * listener (its hash and channel) while the player waits for it.
 */
public abstract class AbsSongView extends RelativeLayout implements View.OnClickListener {

    /** Hears the song whose address the row asks its list for: its hash and its channel. */
    public interface OnActionListener {
        void onAction(String hash, int channel);
    }

    protected final Context context;
    /** Set when the row was opened from an entry; a play then starts the shared player over. */
    protected boolean fromEntry;
    private MusicPlayerManager manager;
    private int position;
    private int total;
    private String dataSource;
    private String hash;
    private int source;
    private boolean playing;
    private boolean expanded;
    private OnActionListener actionListener;

    private final MusicPlayerManager.OnPlayStateListener stateListener = new MusicPlayerManager.OnPlayStateListener() {
        @Override
        public void onPlay(String name) {
            if (isMine(name)) {
                AbsSongView.this.onPlay(name);
            }
        }

        @Override
        public void onPause(String name) {
            if (isMine(name)) {
                AbsSongView.this.onPause(name);
            }
        }

        @Override
        public void onStop(String name) {
            if (isMine(name)) {
                AbsSongView.this.onStop(name);
            }
        }

        @Override
        public void onError(String name) {
            if (isMine(name)) {
                AbsSongView.this.onError(name);
            }
        }
    };

    public AbsSongView(Context context) {
        this(context, null);
    }

    public AbsSongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsSongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        createContentView();
    }

    protected abstract View createContentView();

    /** The id of the panel whose click plays the song. */
    protected abstract int getPanelId();

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void setClickListeners(View[] views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void bindPlayer(MusicPlayerManager manager, int position, int total) {
        if (this.manager != null && this.manager != manager) {
            this.manager.removeListener(stateListener);
        }
        this.manager = manager;
        this.position = position;
        this.total = total;
        if (manager != null) {
            manager.addListener(stateListener);
        }
        refreshView();
    }

    protected MusicPlayerManager getManager() {
        return manager != null ? manager : MusicPlayerManager.getInstance();
    }

    public void setPlayData(String dataSource, String hash, int source) {
        this.dataSource = dataSource;
        this.hash = hash;
        this.source = source;
        getManager().addListener(stateListener);
        refreshView();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public int getPosition() {
        return position;
    }

    /** Shows the player's state for this row's song and makes the panel play it. */
    protected void refreshView() {
        View panel = findView(getPanelId());
        if (panel != null) {
            panel.setOnClickListener(this);
        }
        MusicPlayerManager m = getManager();
        setPlaying(isMine(m.getPlayingHash()) && m.getPlayState() == MusicPlayerManager.STATE_PLAYING);
    }

    protected void setPlaying(boolean selected) {
        this.playing = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == getPanelId()) {
            onItemClick();
        }
    }

    protected void onItemClick() {
        onPlayButtonClick();
    }

    /** Pauses or resumes this row's song when it is the player's, else starts it. */
    protected void onPlayButtonClick() {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        MusicPlayerManager m = getManager();
        if (isMine(m.getPlayingHash())) {
            if (m.getPlayState() == MusicPlayerManager.STATE_PAUSED) {
                m.resume();
            } else {
                m.pause();
            }
            return;
        }
        if (!TextUtils.isEmpty(dataSource)) {
            m.playUrl(dataSource, hash, source, 0L);
        } else {
            m.waitForSource(hash, source);
            setPlaying(true);
            if (actionListener != null) {
                actionListener.onAction(hash, source);
            }
        }
    }

    private boolean isMine(String name) {
        return !TextUtils.isEmpty(hash) && TextUtils.equals(hash, name);
    }

    public void onPlay(String name) {
        setPlaying(true);
    }

    public void onPause(String name) {
        setPlaying(false);
    }

    public void onStop(String name) {
        setPlaying(false);
    }

    public void onError(String name) {
        setPlaying(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getManager().addListener(stateListener);
        refreshView();
    }

    @Override
    protected void onDetachedFromWindow() {
        getManager().removeListener(stateListener);
        super.onDetachedFromWindow();
    }
}
