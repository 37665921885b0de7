/*
 * Gives the dialog an empty container with a fixed id. On first creation it picks a child page by
 * the stored type and loads it into that container through the child fragment manager. newInstance
 * is the entry point, because it stores the type together with the coin value and protect flag
 * that the headline page reads.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.songrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.BaseStackFragment;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.StackDialogFragment;

/**
 * The sing/dance square's half-screen dialog. Type 0 opens the song request (reward) page; type 1
 * the sing headline and 2 the dance headline, with the reward's coin value and protect flag.
 */
public class GameMatchDialog extends StackDialogFragment {

    private static final String KEY_TYPE = "GAME_MATCH_TYPE";

    public static GameMatchDialog newInstance(int type, int coinValue, boolean protectCoin) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        // These two keys are not read here; they reach the headline page through the copied
        // arguments.
        args.putInt("SING_HEAD_LINE_COIN_VALUE", coinValue);
        args.putBoolean("SING_HEAD_LINE_COIN_PROTECT", protectCoin);
        GameMatchDialog dialog = new GameMatchDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // loadRootFragment targets this id, and the child manager restores its fragments into it.
        root.setId(R.id.fa_game_match_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The child manager brings its fragments back itself.
            return;
        }
        // Missing arguments behave as type 0, the reward page.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int type = args.getInt(KEY_TYPE, 0);
        BaseStackFragment page;
        if (type == 0) {
            page = DanceRewardFragment.Companion.create();
        } else {
            // The copy keeps every argument, the coin keys included, and adds the type under the
            // page's own key. Any type other than 0, not only 1 and 2, takes this branch.
            Bundle pageArgs = new Bundle(args);
            pageArgs.putInt("SING_DANCE_HALF_SCREEN_TYPE", type);
            page = DanceHalfScreenFragment.create(pageArgs);
        }
        loadRootFragment(getChildFragmentManager(), R.id.fa_game_match_container, page);
    }
}
