/*
 * Any rank data holder implements it; its list's element type is left open.
 */
package com.zaltatro.fanxing.modul.ranking.ui;

import java.util.ArrayList;

/**
 * 榜单列表的数据：首位用户的头像（页头用）、清空与列表本身。
 */
public interface RankDataProvider {

    String getFirstAvatarUrl();

    void clearData();

    ArrayList<?> getDataList();
}
