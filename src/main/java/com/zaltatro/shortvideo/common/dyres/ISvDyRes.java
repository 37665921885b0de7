/*
 * Collects string constants for this package: group keys, keys with an "and" prefix, a ".ver"
 * suffix and SALT.
 */
package com.zaltatro.shortvideo.common.dyres;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention drops the annotation itself, but its fields are static final compile-time
 * constants, so they are inlined into callers, and changing one needs those callers rebuilt.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ISvDyRes {
  String SV_DY_RES = "svdyres";

  String SV_CANVAS_RES = "svcanvas";
  String SV_TP_RES = "svtemplate";
  String SV_DAO_JU = "svdaoju";

  String MODEL = "andSenseAR";
  String MODELV2 = "andSenseARV2";
  String FILTER = "andFilter";
  String FILTER_V2 = "andFilterV2";
  String LOOKUP = "andLookup";
  String FONT = "andFont";
  String LOGOMARK = "andLogoMark";
  String STLIC = "andStlic";
  String STLICV2 = "andStlicV2";
  String SHARE_VIP_ANIM = "andVipAnims";
  String DJ = "andDj";
  String WATERMARK = "andWatermark";
  String VEICON = "andVeicon";
  String COSTAR = "andCostar";
  String SVEFFECT = "andSveffect";
  String STBODYMODEL = "andStBodyModel";

  String VER = ".ver";

  String SALT = "SALT_PLACEHOLDER";
}
