/*
 * Enumerates the material categories an avatar can carry, from clothing and accessories to facial
 * features and makeup.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

public enum  MaterialType {

  GLASS,
  HAIRSTYLE,
  CLOTHES,
  PANTS,
  SHOES,
  HEADWEAR,
  SOCKS,
  SKIRT,
  SUIT,
  NOSE,
  MOUTH,
  EYE,
  FACE,
  MUSTACHE,
  EYEBROW,
  EYELID,
  EYESHADOW,
  PUPIL,
  EYELASH,
  LIPGLOSS,
  ROUGE,
  ORNAMENT,
  NEVUS,
  COLOR_PAINT
}
