package com.zaltatro.fanxing.allinone.watch.redfail;

import android.support.v4.app.Fragment;

/**
 * Builds a {@link RedFailDialog} for a page id and the fragment whose page shows its failures.
 */
public class RedFailDialogBuilder {
    private int pageId;
    private Fragment host;

    public static RedFailDialogBuilder newBuilder() {
        return new RedFailDialogBuilder();
    }

    public RedFailDialogBuilder setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public RedFailDialogBuilder setHost(Fragment host) {
        this.host = host;
        return this;
    }

    public RedFailDialog build() {
        return new RedFailDialog(pageId, host != null ? host.getActivity() : null);
    }
}
