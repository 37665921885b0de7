package com.zaltatro.shortvideo.media.api.effect;

/**
 * One automatic motion effect (a curve animation) applied to a merged video's pictures.
 */
public class CurveAnimationParamNode {
}
