package com.zaltatro.fanxing.shortvideo.player.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.shortvideo.player.delegate.VideoPlayDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

/**
 * One page of the short video player's list: its video ("video.fragment.player.info", at
 * "video.fragment.index" in the list) with its title and author, played through a
 * {@link VideoPlayDelegate} on the page's shared player while the page is the list's current one; a
 * tap pauses or resumes it.
 */
public class PlayerFragment extends Fragment {
    private VideoPlayDelegate playDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_sv_player_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OpusInfo opus = getArguments().getParcelable("video.fragment.player.info");
        ((TextView) view.findViewById(R.id.fx_sv_player_title)).setText(opus.title);
        ((TextView) view.findViewById(R.id.fx_sv_player_author)).setText(TextUtils.isEmpty(opus.nick_name) ? "" : "@" + opus.nick_name);
        SVPlayerActivity page = (SVPlayerActivity) getActivity();
        playDelegate = new VideoPlayDelegate(page, page.getServiceLocator(), SVPlayerActivity.PAGE_TYPE_LIST);
        playDelegate.onViewCreated(view);
        playDelegate.setPageIndex(getArguments().getInt("video.fragment.index"));
        playDelegate.setOpusInfo(SVPlayerActivity.toPlayerOpus(opus));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDelegate.resumeOrPause();
            }
        });
        if (getUserVisibleHint()) {
            playDelegate.onPageSelected(true);
        }
    }

    /** The list's current page plays; the page that it leaves stops. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && playDelegate != null) {
            playDelegate.onPageSelected(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playDelegate.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        playDelegate.onDestroy();
        super.onDestroyView();
    }
}
