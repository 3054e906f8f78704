/*
 * Computes a 32-bit table-driven CRC of a string's UTF-8 bytes, most significant bit first and
 * starting from zero, and returns it as uppercase hex. getCrc32 refills the shared static table,
 * then folds each byte through it, and addZeroForNum left-pads the hex to a fixed width.
 */
package com.velvador.logisticmanual.crc;

import java.io.UnsupportedEncodingException;

public class Crc {
    private long value;

    private static long CRC_TABLE[] = new long[256];

    private final static int CRC_SEED = 0xFFFFFFFF;

    private static void BuildTable32(long aPoly) {

        for (int i = 0; i < 256; i++) {
            long nData = getUnsignedInt((long) (i * Math.pow(2, 24)));

            long nAccum = 0;

            for (int j = 0; j < 8; j++) {
                // Both values stay within 32 bits, so this tests bit 31 of their XOR to decide
                // whether the polynomial is XORed in after the shift.
                if ((getUnsignedInt(nData ^ nAccum) & ~0x7FFFFFFFL) != 0) {
                    nAccum = getUnsignedInt(getUnsignedInt(nAccum * 2)
                            ^ getUnsignedInt(aPoly));
                } else {
                    nAccum = getUnsignedInt(nAccum * 2);
                }

                nData = getUnsignedInt(nData * 2);
            }

            CRC_TABLE[i] = getUnsignedInt(nAccum);
        }

    }


    public String getCrc32(String strItem) {

        BuildTable32(62373093L);
        byte[] sItem;
        long nAccum = 0;

        try {
            sItem = strItem.getBytes("UTF-8");

            for (int i = 0; i < sItem.length; i++) {
                // Dividing by 2^24 yields the top byte, e.g. 0x12345678 gives 0x12, which is XORed
                // with the next byte to pick the table entry.
                nAccum = getUnsignedInt(CRC_TABLE[(int) (nAccum / Math.pow(2, 24))
                        ^ (sItem[i] & 0x000000FF)]
                        ^ getUnsignedInt((long) (nAccum * Math.pow(2, 8))));
            }

            nAccum &= 0xFFFFFFFFL;

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return Long.toHexString(nAccum).toUpperCase();
    }


    public static long getUnsignedInt(long data) {
        return (data & (0xFFFFFFFFL));
    }

    /**
     * Prepends zeros one at a time until the length is reached, e.g. "ABC" with 8 gives
     * "00000ABC"; longer strings come back unchanged.
     */
    public String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);// pad with 0 on the left
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }


}
