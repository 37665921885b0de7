package com.zaltatro.fanxing.allinone.common.module.mobilelive;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A singer's details with the representative song: the certification text, the intro, the song
 * and the author's picture.
 */
public class SingerInfoWithRepreSongEntity implements BaseResponse {
    public String authInfo = "";
    public String intro = "";
    public String repreSong = "";
    public AuthorImage authorImage;

    public static class AuthorImage {
        public String sizable_avatar = "";
    }
}
