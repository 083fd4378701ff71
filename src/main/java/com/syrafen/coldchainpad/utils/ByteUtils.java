package com.syrafen.coldchainpad.utils;

import com.syrafen.coldchainpad.buzz.buzdelegate.parser.HiroParser;

public class ByteUtils {

    /**
     * The xor of every byte but the last, the checksum that a frame ends with.
     */
    public static byte getXorExceptLastOne(byte[] bytes) {
        // Worked example: for 55 05 0A 00 5A, 55^05^0A^00 = 5A, the final byte.
        return HiroParser.xor(bytes, 0, bytes.length - 1);
    }
}
