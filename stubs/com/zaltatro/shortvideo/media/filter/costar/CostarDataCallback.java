// Stand-in for the short-video media SDK's co-star (duet) frame callback (the maker's SDK, not in the
// tree and not served by any registry). No file calls a member of it; the stand-in renderer keeps it.
package com.zaltatro.shortvideo.media.filter.costar;

public interface CostarDataCallback {
}
