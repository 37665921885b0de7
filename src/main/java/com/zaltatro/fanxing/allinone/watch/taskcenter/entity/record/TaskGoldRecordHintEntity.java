package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record;

/**
 * Description 入账记录中的提示记录实体
 */
public class TaskGoldRecordHintEntity extends TaskGoldRecordEntity {
}
