package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

/**
 * The comment-posting request under the name VideoApi.requestVideoInfo uses (see CommentSubmitProtocol).
 */
public class VideoInfoProtocol extends CommentSubmitProtocol {

    public VideoInfoProtocol(Context context) {
        super(context);
    }
}
