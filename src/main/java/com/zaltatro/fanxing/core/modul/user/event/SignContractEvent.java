package com.zaltatro.fanxing.core.modul.user.event;

/**
 * Asks the main frame to open the sign-up (contract) page.
 */
public class SignContractEvent {
}
