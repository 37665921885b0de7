package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the viewer may ask the star to post (poke) now: pokeEnable 1 yes, 0 already asked.
 */
public class DynamicPokeStatusEntity implements BaseResponse {
    public int pokeEnable;

    public boolean isPokeEnable() {
        return pokeEnable == 1;
    }
}
