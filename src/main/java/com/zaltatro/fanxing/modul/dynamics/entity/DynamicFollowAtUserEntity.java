package com.zaltatro.fanxing.modul.dynamics.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of @-mention candidates, or the matches of a search keyword (keyword empty for a page).
 */
public class DynamicFollowAtUserEntity {

    public List<DynamicAtUserEntity> list = new ArrayList<>();
    public boolean hasNext;
    public String keyword = "";
}
