package com.zaltatro.fanxing.allinone.watch.gift.service.download.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The bean-fans gift request that the bean-fans layer of the gift stage shows.
 */
public class BeanFansReqGift implements BaseEntity {
}
