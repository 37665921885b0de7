/*
 * Declares the pinch-avatar operations that PinchAvatar implements over the native module:
 * animations, make-up and features with their colours, pinch configs, base packages and
 * backgrounds.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch;

import java.util.List;

public interface PinchAvatarApi {

  /**
   * 切换动作
   *
   * @param path 动画路径
   */
  void changeAnimation(String path);

  /**
   * Returns the id of the clip at path; PinchAvatar serves repeated paths from its cache.
   */
  int loadAnimationClip(String path);

  /**
   * 播放动画堆栈
   */
  void playAnimationStack(List<String> path);

  /**
   * 添加化妆品
   */
  int addMakeUp(String attributePack, int[] target);

  /**
   * 删除化妆品
   */
  int removeMakeUp(int makeUpId);

  /**
   * 清楚所有化妆品
   */
  void clearMakeUps();

  /**
   * 添加配件
   */
  int addFeature(String attributePack, int[] target);

  /**
   * 删除配件
   */
  int removeFeature(int featureId);

  /**
   * 清楚所有配件
   */
  void clearFeatures();

  /**
   * PinchAvatar ignores target and returns the native result code.
   */
  int loadPinchConfig(String pkpPath, int[] target);

  /**
   * 获取化妆品状态
   */
  int getMakeUpStatus(int makeUpId);

  /**
   * 重置动画
   */
  void resetAnimation();

  /**
   * 清楚动画缓存
   */
  void clearAnimationCache();

  /**
   * Colours arrive as hex strings; PinchAvatar uses only the first.
   */
  void changeMakeUpColor(int makeUpId, String... hexString);

  void changeFeatureColor(int featureId, String... hexString);

  void loadPinchConfigFromBuffer(String pkpStr);

  int loadBasePackage(String basePackage, int[] basePackageId);

  int setBackgroundFromPath(String path, int[] imageTexture);

  /**
   * PinchAvatar ignores imageTexture and uses only the colour string.
   */
  int setBackgroundColor(int[] imageTexture, String colorArray);

}
