package com.zaltatro.fanxing.common.signature;

/**
 * Hashes signing certificates for SignatureVerifier, the same way as HashUtils.
 */
final class SignatureHasher {

    private SignatureHasher() {
    }

    static String hash(byte[] data) {
        return HashUtils.hashBytes(data);
    }
}
