package com.zaltatro.common.network.protocol;

/**
 * The response of a finished request, handed to the adapter with its task.
 */
public class ResponsePackage {
}
