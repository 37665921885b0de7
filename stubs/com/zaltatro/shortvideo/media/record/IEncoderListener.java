// Stand-in for the short-video media SDK's encoder listener (the maker's SDK, not in the tree and
// not served by any registry): an encoder's error codes (20: it could not be created, 21: it failed
// while encoding).
package com.zaltatro.shortvideo.media.record;

public interface IEncoderListener {
    void onError(int errorCode);
}
