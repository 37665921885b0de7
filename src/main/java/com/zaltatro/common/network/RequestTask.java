package com.zaltatro.common.network;

/**
 * A request as the network layer runs it, handed to the adapter when it finishes.
 */
public class RequestTask {
}
