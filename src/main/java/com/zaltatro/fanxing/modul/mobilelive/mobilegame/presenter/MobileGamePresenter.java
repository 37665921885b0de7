/*
 * Holds the state behind the game prepare page and passes it between the view and MobileGameApi.
 * start must come first: it restores the picked game, its heroes, the clarity and the auto-show
 * flag from SpUtils, then asks for the game list. Server answers come back through
 * JsonHttpCallback and reach the view only while it is attached. Each setter writes its value to
 * SpUtils at once, so the next start sees it. loadLegibilityOptions fills legibilityBitrates,
 * which getLegibilityByBitrate then searches; before that load the search falls back to clarity 1.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.PrepareGameInfoEntity;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.MobileGameApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game prepare page's choices: the games (asked of the server), the picked game, its
 * heroes and the clarity (kept for the next live), and the clarities with their bitrates.
 */
public class MobileGamePresenter implements MobileGameContract.Presenter {

    /**
     * Preference keys. The game and hero values are Gson JSON text, and an empty string means
     * nothing was kept, which start skips.
     */
    private static final String SP_GAME = "fx_mobile_game_selected_game";
    private static final String SP_HEROES = "fx_mobile_game_heroes";
    private static final String SP_LEGIBILITY = "fx_mobile_game_legibility";
    private static final String SP_AUTO_HERO = "fx_mobile_game_auto_show_hero";

    private final Gson gson = new Gson();
    private MobileGameContract.View view;
    private List<PrepareGameInfoEntity.GameInfo> gameList = new ArrayList<>();
    private PrepareGameInfoEntity.GameInfo selectedGame;
    /**
     * Null until a hero list is restored or set; selectGame and setHeroList may set it back to
     * null.
     */
    private List<HeroItem> heroList;
    /**
     * Clarity 2 is the default both here and when nothing is stored.
     */
    private int legibility = 2;
    private boolean autoShowHeroList = true;
    /** Each clarity that may be used, with the bitrate it needs, lowest first. */
    private final List<int[]> legibilityBitrates = new ArrayList<>();

    public MobileGamePresenter(MobileGameContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // The game is restored before refreshGameList, so the picked game is known even if the
        // list request fails; a stored empty string leaves selectedGame as it was.
        String game = SpUtils.get(AppContext.getContext(), SP_GAME, "");
        if (!TextUtils.isEmpty(game)) {
            selectedGame = gson.fromJson(game, PrepareGameInfoEntity.GameInfo.class);
        }
        String heroes = SpUtils.get(AppContext.getContext(), SP_HEROES, "");
        if (!TextUtils.isEmpty(heroes)) {
            heroList = gson.fromJson(heroes, new TypeToken<List<HeroItem>>() {
            }.getType());
        }
        legibility = SpUtils.get(AppContext.getContext(), SP_LEGIBILITY, 2);
        autoShowHeroList = SpUtils.get(AppContext.getContext(), SP_AUTO_HERO, true);
        refreshGameList();
    }

    @Override
    public void destroy() {
        // Pending callbacks check view for null, so after destroy they drop their results instead
        // of touching the view; no request is cancelled here.
        view = null;
    }

    @Override
    public void refreshGameList() {
        MobileGameApi.requestGameList(new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null answer leaves the previous list in place.
                if (view == null || data == null) {
                    return;
                }
                PrepareGameInfoEntity entity = gson.fromJson(data.toString(), PrepareGameInfoEntity.class);
                // gameList is only ever assigned a non-null list, so callers of getGameList can
                // iterate it without a null check.
                gameList = entity != null && entity.list != null ? entity.list : new ArrayList<PrepareGameInfoEntity.GameInfo>();
                view.updateGameList(gameList);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public List<PrepareGameInfoEntity.GameInfo> getGameList() {
        return gameList;
    }

    @Override
    public PrepareGameInfoEntity.GameInfo getSelectedGame() {
        return selectedGame;
    }

    @Override
    public void selectGame(PrepareGameInfoEntity.GameInfo gameInfo) {
        // Another game's heroes do not carry over.
        if (selectedGame != null && gameInfo != null && selectedGame.gameId != gameInfo.gameId) {
            // Heroes are cleared only when both games are non-null, so a first pick (nothing
            // restored) or picking null keeps the current heroes; setHeroList(null) also clears
            // the stored copy.
            setHeroList(null);
        }
        selectedGame = gameInfo;
        // Null is stored as an empty string, which start reads as no game.
        SpUtils.put(AppContext.getContext(), SP_GAME, gameInfo != null ? gson.toJson(gameInfo) : "");
    }

    @Override
    public List<HeroItem> getHeroList() {
        return heroList;
    }

    @Override
    public void setHeroList(List<HeroItem> heroList) {
        this.heroList = heroList;
        // As with the game, null is stored as an empty string so that start restores nothing.
        SpUtils.put(AppContext.getContext(), SP_HEROES, heroList != null ? gson.toJson(heroList) : "");
    }

    @Override
    public void commitHeroList() {
        // Nothing is sent without a game or with no heroes.
        if (selectedGame == null || heroList == null || heroList.isEmpty()) {
            return;
        }
        // Hero ids are joined with commas in list order; for example, heroes 101 and 205 give
        // "101,205".
        StringBuilder ids = new StringBuilder();
        for (HeroItem hero : heroList) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(hero.heroId);
        }
        // Success and failure are both ignored, and the local list stays as it is.
        MobileGameApi.commitHeroList(selectedGame.gameId, ids.toString(), new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public boolean shouldAutoShowHeroList() {
        return autoShowHeroList;
    }

    @Override
    public void setAutoShowHeroList(boolean autoShow) {
        autoShowHeroList = autoShow;
        SpUtils.put(AppContext.getContext(), SP_AUTO_HERO, autoShow);
    }

    @Override
    public void loadLegibilityOptions() {
        MobileGameApi.requestLegibilityOptions(new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view == null || data == null) {
                    return;
                }
                // The old pairs are dropped only once an answer with data arrives, so a failed
                // request keeps the last set.
                legibilityBitrates.clear();
                List<Integer> options = new ArrayList<>();
                JSONArray list = data.optJSONArray("list");
                // A missing list and null entries are skipped; optInt gives 0 for a missing
                // legibility or bitrate.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    int value = item.optInt("legibility");
                    options.add(value);
                    legibilityBitrates.add(new int[]{value, item.optInt("bitrate")});
                }
                // A kept clarity that is no longer offered gives way to the server's default.
                if (!options.contains(legibility)) {
                    // For example, a kept clarity 4 with offered 1, 2 and 3 and no
                    // defaultLegibility becomes 1; with no options and no default it stays 4. This
                    // change is not written to SpUtils, as setLegibility's is.
                    legibility = data.optInt("defaultLegibility", options.isEmpty() ? legibility : options.get(0));
                }
                view.updateLegibilityOptions(options, legibility);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public int getLegibility() {
        return legibility;
    }

    @Override
    public void setLegibility(int legibility) {
        this.legibility = legibility;
        SpUtils.put(AppContext.getContext(), SP_LEGIBILITY, legibility);
    }

    @Override
    public int getLegibilityByBitrate(int bitrate) {
        // Finds the clarity with the highest bitrate that still fits within the given one, and the
        // order of legibilityBitrates does not matter. With pairs (1, 500), (2, 1000) and (3,
        // 2000), a bitrate of 1200 gives 2, and 2000 gives 3 because an equal bitrate fits.
        int best = -1;
        int bestRate = -1;
        int lowest = -1;
        int lowestRate = Integer.MAX_VALUE;
        for (int[] option : legibilityBitrates) {
            if (option[1] <= bitrate && option[1] > bestRate) {
                best = option[0];
                bestRate = option[1];
            }
            // Tracks the lowest-bitrate clarity as the fallback: a bitrate of 300 with the pairs
            // above gives 1. Among equal bitrates the first pair wins, and with no pairs at all
            // the result is 1.
            if (option[1] < lowestRate) {
                lowest = option[0];
                lowestRate = option[1];
            }
        }
        // Slower than every clarity: the lowest one.
        return best != -1 ? best : lowest != -1 ? lowest : 1;
    }
}
