// Stand-in for the short-video media SDK's video stream format (the maker's SDK, not in the tree
// and not served by any registry): what an encoder is created with; the stand-in encoder reads
// nothing of it.
package com.zaltatro.shortvideo.media.record.codec;

public class VideoStreamFormat {
}
