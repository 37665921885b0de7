package com.zaltatro.allinone.watch.dynamic.ui;

/**
 * 用户点赞过的动态列表（"我的"页的点赞 tab）：DynamicsListFragment 按参数 type（21）与
 * STAR_KUGOU_ID 请求列表。
 */
public class UserLikeDynamicsFragment extends DynamicsListFragment {
}
