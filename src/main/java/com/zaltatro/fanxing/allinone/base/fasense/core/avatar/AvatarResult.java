package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

/**
 * The face attributes that an avatar is generated from, with the skin and hair colours that the
 * avatar helper reads off the face, as hex strings.
 */
public class AvatarResult extends FaceAttributes {

    public String skinColor;
    public String hairColor;
}
