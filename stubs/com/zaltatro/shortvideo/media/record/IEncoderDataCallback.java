// Stand-in for the short-video media SDK's encoder output callback (the maker's SDK, not in the
// tree and not served by any registry): the receiver of an encoder's samples, handed to
// VideoEncoderCore; the stand-in encoder produces none.
package com.zaltatro.shortvideo.media.record;

public interface IEncoderDataCallback {
}
