/*
 * Full-screen page that lets the user pick a segment of an audio clip and returns the result to
 * the launching Activity. start packs the audio and a duration value into the arguments and opens
 * the page for a result with request code 1001. onCreate builds a CutMusicView delegate, plain or
 * lyric according to the audio, and onViewCreated shows it. The view reports back through
 * CutMusicCallback: confirm finishes with RESULT_OK and the audio under "music", cancel finishes
 * with RESULT_CANCELED, and reload swaps in a plain view.
 */
package com.zaltatro.shortvideoapp.module.cutmusic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.shortvideo.common.base.PageTransitionCallback;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.utils.ImageLoader;
import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;
import com.zaltatro.shortvideoapp.common.SVFragContainerFullActivity;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.widget.SVFrescoImageView;

@PageInfoAnnotation(id = 139332192)
public class CutMusicFragment extends BaseShortVideoFragment implements PageTransitionCallback, CutMusicCallback {

    public static void start(Activity activity, AudioEntity audio, int srcType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_AUDIO", audio);
        // The srcType argument travels under EXTRA_MAX_DURATION and is read back as maxDuration in
        // onCreate.
        bundle.putInt("EXTRA_MAX_DURATION", srcType);
        SVFragContainerFullActivity.startForResult(
                activity, CutMusicFragment.class, null, bundle, 1001
        );
    }

    private AudioEntity audio;
    private int srcType;
    private int maxDuration;
    private CutMusicView cutView;
    private SVFrescoImageView backgroundView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            audio = bundle.getParcelable("EXTRA_AUDIO");
            maxDuration = bundle.getInt("EXTRA_MAX_DURATION");
        }

        // The mode passed to the view comes from the recording session with index 0, not from the
        // arguments. With no session it stays 0.
        RecordSession session = SessionManager.getInstance().getSession(0);
        if (session != null) {
            srcType = session.getSrc();
        }

        if (Logger.DEBUG) {
            Logger.debug("SvCutMusicFragment", "src: " + srcType);
        }

        cutView = CutMusicView.create(getActivity(), audio, srcType);
        // A positive value overrides the sourceType the view took from the audio's playDurationMs.
        // Zero or a missing argument keeps that default.
        if (maxDuration > 0) {
            cutView.setSourceType(maxDuration);
        }
        cutView.setCallback(this);
        addDelegate(cutView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sv_cut_music_fragment_layout
                , container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cutView.showCutView();

        // Colour 0 is fully transparent, which lets the background image below show through.
        view.findViewById(R.id.sv_cut_music_ll).setBackgroundColor(0);

        backgroundView = view.findViewById(R.id.sv_cut_bg);
        // The background is loaded from a res: URI whose path is the drawable's resource id.
        ImageLoader.with(backgroundView)
                .load(new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.sv_audio_chose_cut_music_bg))
                        .build()).submit();
    }

    @Override
    public void onCutConfirmed(long cutStart, long cutEnd) {
        audio.mCutMusicMode = true;
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("music", (Parcelable) audio);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCancel() {
        finishWithCancel();
    }

    @Override
    public void onReload() {
        if (cutView != null) {
            // The old view is detached, hidden (which stops its playback) and destroyed before a
            // replacement is built, so its player is stopped before the new one starts.
            removeDelegate(cutView);
            cutView.hideCutView();
            cutView.destroy();
            cutView = null;
        }
        if (audio != null) {
            // The replacement is always a plain view, even when the audio has lyric mode. If audio
            // is null, cutView is left null.
            cutView = new PlainCutMusicView(getActivity(), audio, srcType);
            if (maxDuration > 0) {
                cutView.setSourceType(maxDuration);
            }
            cutView.setCallback(this);
            cutView.attachView(getView());
            addDelegate(cutView);
            cutView.showCutView();
        }
    }

    @Override
    public void finishWithCancel() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void applyCustomTransition() {
        getActivity().overridePendingTransition(R.anim.fa_fade_in, R.anim.fa_fade_out);
    }

    @Override
    public boolean useCustomTransition() {
        return true;
    }
}
