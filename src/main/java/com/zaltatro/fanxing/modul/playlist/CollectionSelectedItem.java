/*
 * Carries one collection entry for the list player: its video streams, the count of real streams,
 * its position, the item controller showing it, and flags for whether its play view was inflated
 * and its streams requested. Nested VideoItem objects compare by videoId and filename only, so gif
 * and currentStreamSrc never affect equals or hashCode.
 */
package com.zaltatro.fanxing.modul.playlist;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoItemController;

import java.util.List;

/**
 * 合集视频对象
 */
public class CollectionSelectedItem implements BaseResponse {
    public List<VideoItem> streams;
    public boolean playViewInflated;
    public boolean hasRequestStream;
    public int position;
    public int realStreamSize = 0;
    public ShortVideoItemController itemView;
    public String operateId;

    public static class VideoItem implements BaseResponse {
        public String gif = "";
        public String videoId = "";
        public String filename = "";
        public String currentStreamSrc = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            VideoItem videoItem = (VideoItem) o;

            // Null-safe: two null videoIds match, but a null against a non-null one does not;
            // filename is then compared the same way.
            if (videoId != null ? !videoId.equals(videoItem.videoId) : videoItem.videoId != null) {
                return false;
            }
            return filename != null ? filename.equals(videoItem.filename) : videoItem.filename == null;

        }

        @Override
        public int hashCode() {
            int result = videoId != null ? videoId.hashCode() : 0;
            result = 31 * result + (filename != null ? filename.hashCode() : 0);
            return result;
        }
    }
}
