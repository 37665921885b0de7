package com.zaltatro.fanxing.allinone.base.net.agent.entity;

/**
 * How the network agent picks a request's route (direct, dispatched or through a backup domain);
 * the app's settings hand one over.
 */
public class AgentStrategy {
}
