/*
 * A DynamicsHelper with one action: opening the star's info (dynamics) dialog for the given
 * entity, tagged with a source type.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.delegate;

import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.api.DynamicsHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OpenStarInfoEntity;

/**
 * 在直播间里打开主播资料（动态）弹窗
 */
public interface StarInfoOpener extends DynamicsHelper {

    void openStarInfo(int sourceType, OpenStarInfoEntity starInfoEntity);
}
