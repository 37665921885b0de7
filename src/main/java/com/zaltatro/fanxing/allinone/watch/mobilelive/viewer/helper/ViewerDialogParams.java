package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch.GradeView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 开播端（及预览页）的直播间上下文：除了把消息交给页面（{@link MediaContext}），还给出页面的推流代理。
 * 开播页的各个面板、弹窗都拿着它。
 */
public interface ViewerDialogParams extends MediaContext {

    /** 页面的推流代理；没有推流的页面为 null */
    StreamAgent getStreamAgent();

    /** The page's grade view of the star's singing (the lyric's real pitch shows its grades there); null where the page has none. */
    default GradeView getGradeView() {
        return null;
    }
}
