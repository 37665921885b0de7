package com.zaltatro.fanxing.allinone.provider.media;

import com.zaltatro.fanxing.allinone.adapter.media.DisplayProvider;

/**
 * The display facts that the media module asks of the app.
 */
public class DisplayProviderImpl implements DisplayProvider {
}
