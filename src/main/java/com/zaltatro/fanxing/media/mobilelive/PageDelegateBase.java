package com.zaltatro.fanxing.media.mobilelive;

import com.zaltatro.fanxing.entity.PageLoadInfo;

/**
 * Loads the pages of rooms of one kind of slide room list into its host.
 */
public abstract class PageDelegateBase {
    protected final SlideRoomHost host;
    /** The event type the host is told its data changes with. */
    protected int lastEventTime;
    protected boolean hasMore;
    protected int pageType;

    public PageDelegateBase(SlideRoomHost host) {
        this.host = host;
    }

    public abstract boolean canLoadNext(PageLoadInfo loadInfo);

    public abstract void loadNextPage(PageLoadInfo loadInfo);

    public abstract boolean isInterceptNextReq2();

    public abstract boolean isLoading();
}
