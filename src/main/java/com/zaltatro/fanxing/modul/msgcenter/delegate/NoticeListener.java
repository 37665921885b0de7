package com.zaltatro.fanxing.modul.msgcenter.delegate;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.NoticeMsgBusinessExt;

/** 语音通话页面里要知道通话通知的部分 */
public interface NoticeListener {
    void onNotice(NoticeMsgBusinessExt notice);
}
