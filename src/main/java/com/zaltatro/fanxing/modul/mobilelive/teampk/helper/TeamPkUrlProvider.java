package com.zaltatro.fanxing.modul.mobilelive.teampk.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** The team PK ranking page's link, which the server hands down in the online config. */
public class TeamPkUrlProvider {

    public static String getTeamPKRankUrl() {
        return ConfigProvider.getString("team_pk_rank_url", "");
    }
}
