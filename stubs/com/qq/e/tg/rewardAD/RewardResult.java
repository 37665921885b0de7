// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the reward that a
// watched reward video grants. The stand-in shows no video, so none is ever made.
package com.qq.e.tg.rewardAD;

public class RewardResult {
}
