package com.zaltatro.common.network.checksum;

import java.util.zip.CRC32;

/**
 * CRC-32 of a byte range, sent beside the request parameters it covers.
 */
public class ChecksumUtil {
    public static long compute(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }
}
