package com.zaltatro.fanxing.allinone.sdk.main.bossteam.member;

/**
 * 标记接口
 */
public interface BossTeamMarker {
}
