package com.zaltatro.fanxing.allinone.watch.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A game video card of the home list: its covers (one, or a main and a part cover), its video,
 * the game it belongs to and whether its border shows.
 */
public class ExcellentVideoEntity implements BaseResponse {
    public String imageUrl;
    public String imageUrlMain;
    public String imageUrlPart;
    public String videoUrl;
    public String videoCoverHash;
    public int gameType;
    public boolean showBorder;
}
