/*
 * Builds and drives the song list creation form: it inflates the layout, wires clicks, text limits
 * and focus tracking, checks the cover, name, tags and intro on request, and lifts the form above
 * the soft keyboard. Two pieces of state, focusState from the input focus listeners and
 * keyboardShown from onKeyboardChanged, feed both updateTranslation and the back-button logic. The
 * host has to call onKeyboardChanged whenever the keyboard appears or hides, since nothing here
 * detects it. User actions go out through SongListCreateListener, and clicks are ignored unless a
 * listener is set and LoginHelper reports a logged-in user.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.delegate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.GuideLauncher;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.CoverImageEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.adapter.SongListTagAdapter;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.TagEntity;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.List;

public class SongListCreateView implements View.OnClickListener {

    /**
     * Used to inflate the layout, build the tag list's layout manager and hide the soft keyboard
     * from the back button.
     */
    private Context context = null;

    /**
     * Inflated with a null parent, so it is not attached here and must be added to a view
     * hierarchy by the caller to be displayed.
     */
    public View rootView = null;

    /**
     * The view that updateTranslation shifts vertically.
     */
    public View wrapLayout = null;

    public ImageView coverImageView = null;

    public View coverRedPoint = null;

    /**
     * Shown by checkCover when no cover is chosen, and hidden again on success and by reset.
     */
    public TextView coverErrorTips = null;
    public EditText nameEditText = null;
    public View nameRedPoint = null;
    public TextView nameErrorTips = null;
    public RecyclerView labelRecyclerView = null;
    /**
     * Receives the tags when checkTags succeeds; its empty-tags callback reopens the label picker.
     */
    public SongListTagAdapter tagAdapter = null;
    public View labelTips = null;
    public View labelRedPoint = null;
    public TextView labelErrorTips = null;
    public EditText introEditText = null;
    public View introRedPoint = null;
    public TextView introErrorTips = null;
    /**
     * May be null, in which case onClick ignores every click and the empty-tags callback does
     * nothing.
     */
    private SongListCreateListener listener = null;
    /** 0: no input focused, 1: name input focused, 2: intro input focused. */
    private int focusState = 0;
    /**
     * Changed only by onKeyboardChanged and reset; while false the form is never shifted and the
     * back button calls onBack.
     */
    private boolean keyboardShown = false;

    /**
     * Callbacks for form actions. The back button picks onBack when the keyboard is hidden and
     * onLeave when the keyboard is shown with no input focused.
     */
    public interface SongListCreateListener {
        void onBack();

        void onCoverClick();

        void onLabelClick();

        void onLeave();

        void onSubmit();
    }

    public SongListCreateView(Context context, SongListCreateListener songListCreateListener) {
        this.context = context;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.fx_star_song_list_create_layout,
                null);
        this.listener = songListCreateListener;
        this.wrapLayout = this.rootView.findViewById(R.id.fx_star_song_list_create_wrap_layout);
        // These views and the label layout share this class as click listener, and onClick tells
        // them apart by view id.
        this.rootView.findViewById(R.id.fx_star_song_list_create_nav_back_iv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fx_star_song_list_create_guide_iv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fx_star_song_list_create_submit_tv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fx_star_song_list_create_cover_layout).setOnClickListener(this);
        this.coverImageView = (ImageView) this.rootView.findViewById(R.id.fx_star_song_list_create_cover_iv);
        this.coverRedPoint = this.rootView.findViewById(R.id.fx_star_song_list_create_cover_redpoint_tv);
        this.coverErrorTips = (TextView) this.rootView.findViewById(R.id.fx_star_song_list_create_cover_errortips_tv);
        this.nameRedPoint = this.rootView.findViewById(R.id.fx_star_song_list_create_name_redpoint_tv);
        this.nameErrorTips = (TextView) this.rootView.findViewById(R.id.fx_star_song_list_create_name_errortips_tv);
        this.nameEditText = (EditText) this.rootView.findViewById(R.id.fx_star_song_list_create_name_edt);
        // The error tip is looked up first because the watcher keeps it; type 1 applies the 5 to
        // 30 character name limits and the name empty tip.
        this.nameEditText.addTextChangedListener(new InputLimitWatcher(1, this.nameEditText, this.nameErrorTips));
        this.nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus resets the state to 0 regardless of where focus goes next, and the
                // offset is recomputed at once.
                if (hasFocus) {
                    SongListCreateView.this.focusState = 1;
                } else {
                    SongListCreateView.this.focusState = 0;
                }
                SongListCreateView.this.updateTranslation();
            }
        });
        this.rootView.findViewById(R.id.fx_star_song_list_create_label_layout).setOnClickListener(this);
        this.labelTips = this.rootView.findViewById(R.id.fx_star_song_list_create_label_tips_tv);
        this.labelRedPoint = this.rootView.findViewById(R.id.fx_star_song_list_create_label_redpoint_tv);
        this.labelErrorTips = (TextView) this.rootView.findViewById(R.id.fx_star_song_list_create_label_errortips_tv);
        this.labelRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.fx_star_song_list_create_label_rv);
        // Orientation 0 is horizontal, so the tags scroll sideways, in normal order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 0, false);
        this.labelRecyclerView.setLayoutManager(linearLayoutManager);
        this.tagAdapter = new SongListTagAdapter();
        this.tagAdapter.setOnTagsEmptyListener(new SongListTagAdapter.OnTagsEmptyListener() {
            @Override
            public void onTagsEmpty() {
                // When the adapter reports that no tags remain, the label picker opens as if the
                // label row were tapped, but without the login check that onClick applies.
                if (SongListCreateView.this.listener != null) {
                    SongListCreateView.this.listener.onLabelClick();
                }
            }
        });
        this.labelRecyclerView.setAdapter(this.tagAdapter);
        this.introRedPoint = this.rootView.findViewById(R.id.fx_star_song_list_create_intro_redpoint_tv);
        this.introErrorTips = (TextView) this.rootView.findViewById(R.id.fx_star_song_list_create_intro_errortips_tv);
        this.introEditText = (EditText) this.rootView.findViewById(R.id.fx_star_song_list_create_intro_edt);
        // Type 2 applies the 10 to 2000 character intro limits and the intro empty tip.
        this.introEditText.addTextChangedListener(new InputLimitWatcher(2, this.introEditText, this.introErrorTips));
        this.introEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    SongListCreateView.this.focusState = 2;
                } else {
                    SongListCreateView.this.focusState = 0;
                }
                SongListCreateView.this.updateTranslation();
            }
        });
    }

    /**
     * Restores empty inputs, the default cover, hidden error tips, the tag placeholder and an
     * unshifted layout.
     */
    public void reset() {
        this.coverImageView.setImageResource(R.drawable.fx_songlist_cover_default_icon);
        this.coverErrorTips.setVisibility(View.GONE);
        // Clearing the text triggers the watcher, which shows the empty tip, so the tip has to be
        // hidden after this call and not before it.
        this.nameEditText.setText("");
        // clearFocus runs the focus listener, which sets focusState to 0 and recomputes the
        // offset.
        this.nameEditText.clearFocus();
        this.nameErrorTips.setVisibility(View.GONE);
        TextView textView = this.nameErrorTips;
        // The tip text is restored because the watcher may have replaced it with the
        // minimum-length message.
        textView.setText(textView.getContext().getResources().getString(R.string.fx_songlist_create_name_empty_tips));
        this.labelTips.setVisibility(View.VISIBLE);
        this.labelRecyclerView.setVisibility(View.GONE);
        this.labelErrorTips.setVisibility(View.GONE);
        this.introEditText.setText("");
        this.introEditText.clearFocus();
        this.introErrorTips.setVisibility(View.GONE);
        TextView textView2 = this.introErrorTips;
        textView2.setText(textView2.getContext().getResources().getString(R.string.fx_songlist_create_intro_empty_tips));
        // Set together with keyboardShown so that the final updateTranslation puts the form back
        // at offset 0.
        this.focusState = 0;
        this.keyboardShown = false;
        updateTranslation();
    }

    /**
     * A null entity means no cover has been chosen; any non-null entity passes.
     */
    public boolean checkCover(CoverImageEntity coverImageEntity) {
        if (coverImageEntity == null) {
            this.coverErrorTips.setVisibility(View.VISIBLE);
            return false;
        }
        this.coverErrorTips.setVisibility(View.GONE);
        return true;
    }

    /**
     * Reads the raw text and fails when its trimmed length is under 5, the same minimum the name
     * watcher uses; for example, three letters padded with spaces fail. The tip keeps whatever
     * text the watcher last set. No maximum is checked here, because the watcher already truncates
     * longer input.
     */
    public boolean checkName() {
        String name = this.nameEditText.getText().toString();
        if (TextUtils.isEmpty(name) || name.trim().length() < 5) {
            this.nameErrorTips.setVisibility(View.VISIBLE);
            return false;
        }
        this.nameErrorTips.setVisibility(View.GONE);
        return true;
    }

    /**
     * Checks and displays in one step. On success the list goes to the adapter and the tag row
     * replaces the placeholder. On a null or empty list the placeholder and the error come back.
     */
    public boolean checkTags(List<TagEntity> list) {
        if (list == null || list.isEmpty()) {
            this.labelTips.setVisibility(View.VISIBLE);
            this.labelErrorTips.setVisibility(View.VISIBLE);
            this.labelRecyclerView.setVisibility(View.GONE);
            return false;
        }
        this.labelTips.setVisibility(View.GONE);
        this.labelErrorTips.setVisibility(View.GONE);
        this.labelRecyclerView.setVisibility(View.VISIBLE);
        this.tagAdapter.setTags(list);
        return true;
    }

    /**
     * Works like checkName but with a minimum of 10 trimmed characters, matching the intro
     * watcher.
     */
    public boolean checkIntro() {
        String intro = this.introEditText.getText().toString();
        if (TextUtils.isEmpty(intro) || intro.trim().length() < 10) {
            this.introErrorTips.setVisibility(View.VISIBLE);
            return false;
        }
        this.introErrorTips.setVisibility(View.GONE);
        return true;
    }

    public boolean checkAll(CoverImageEntity coverImageEntity, List<TagEntity> list) {
        // Uses the non-short-circuit & so every check runs and all error tips update in one pass;
        // for example, with no cover and a 3-character name both tips appear and false is
        // returned. The & true term does not change the result.
        return checkCover(coverImageEntity) & true & checkName() & checkTags(list) & checkIntro();
    }

    /**
     * Records keyboard visibility and recomputes the form offset; this and reset are the only
     * places keyboardShown changes.
     */
    public void onKeyboardChanged(boolean shown, int keyboardHeight) {
        this.keyboardShown = shown;
        updateTranslation();
    }

    /** Moves the form up so that the focused input stays above the soft keyboard. */
    private void updateTranslation() {
        if (this.keyboardShown) {
            int state = this.focusState;
            // The lift is 180 dp for the intro and 60 dp for the name, converted to pixels and
            // negated so the form moves upward.
            if (state == 2) {
                this.wrapLayout
                        .setTranslationY(-DensityUtils.dip2px(this.rootView.getContext(), 180.0f));
            } else if (state == 1) {
                this.wrapLayout.setTranslationY(-DensityUtils.dip2px(this.rootView.getContext(),
                        60.0f));
            } else {
                // If the keyboard is shown but no input is focused, the form stays in place.
                this.wrapLayout.setTranslationY(0.0f);
            }
        } else {
            this.wrapLayout.setTranslationY(0.0f);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored, including the guide button, which does not
        // use the listener.
        if (this.listener != null) {
            switch (view.getId()) {
            case R.id.fx_star_song_list_create_cover_layout:
                if (LoginHelper.isLoggedIn()) {
                    this.listener.onCoverClick();
                    return;
                }
                return;
            case R.id.fx_star_song_list_create_guide_iv:
                if (LoginHelper.isLoggedIn()) {
                    // This is the only branch that acts without calling the listener.
                    GuideLauncher.launch(UserSession.getContext(), 3);
                    return;
                }
                return;
            case R.id.fx_star_song_list_create_label_layout:
                if (LoginHelper.isLoggedIn()) {
                    this.listener.onLabelClick();
                    return;
                }
                return;
            case R.id.fx_star_song_list_create_nav_back_iv:
                // With the keyboard shown and an input focused, back only hides the keyboard for
                // that input and the form stays open. With the keyboard shown and no input focused
                // it calls onLeave. With the keyboard hidden it calls onBack. Logged-out users get
                // no action.
                if (LoginHelper.isLoggedIn()) {
                    if (this.keyboardShown) {
                        int state = this.focusState;
                        if (state == 1) {
                            DensityUtils.hideSoftInput(this.context, this.nameEditText);
                            return;
                        } else if (state == 2) {
                            DensityUtils.hideSoftInput(this.context, this.introEditText);
                            return;
                        } else {
                            this.listener.onLeave();
                            return;
                        }
                    } else {
                        this.listener.onBack();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.fx_star_song_list_create_submit_tv:
                if (LoginHelper.isLoggedIn()) {
                    // Submit only notifies the listener; checkAll has to be called separately to
                    // run the checks.
                    this.listener.onSubmit();
                    return;
                }
                return;
            default:
                return;
            }
        }
    }
}
