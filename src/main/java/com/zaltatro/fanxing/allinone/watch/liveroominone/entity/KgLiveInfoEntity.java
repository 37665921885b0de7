package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * The programme of a kugou live room, as the room enter request answers it: its title, its
 * description with the description's colour and header image.
 */
public class KgLiveInfoEntity extends MobileSocketEntity {
    public String title;
    public String des;
    public String desColor;
    public String desImg;
}
