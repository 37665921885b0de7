// Stand-in for the short-video media SDK's dynamic resource manager (the maker's SDK, not in the tree
// and not served by any registry): it keeps the providers of downloadable effect resources that the
// app registers; no effect engine asks them for anything here.
package com.zaltatro.shortvideo.media.effect.dyres;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SvResManager {

    /** A source of the SDK's downloadable resources (filters, stickers, models). */
    public interface IResProvider {
    }

    private static final SvResManager INSTANCE = new SvResManager();

    private final List<IResProvider> providers = new CopyOnWriteArrayList<>();

    private SvResManager() {
    }

    public static SvResManager getInstance() {
        return INSTANCE;
    }

    public void regiter(IResProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }
}
