package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.adapter.cloudlist.CloudListAdapter;

/**
 * 应用自己的云歌单适配器。
 */
public class CloudListProvider implements CloudListAdapter {
}
