package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;

import com.velvador.logisticmanual.crc.Crc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    // the signature as Login makes it: getCrc32 of the sorted key/value string, padded to 8
    private static String sign(String data) {
        Crc crc32 = new Crc();
        String crc = crc32.getCrc32(data);
        // A CRC shorter than eight characters is brought to eight by addZeroForNum, the fixed
        // width of both expected values below.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        return crc;
    }

    // expected values from an independent implementation of the same CRC
    // (MSB first, polynomial 0x03B7BCE5, init 0, no reflection, no final xor)
    @Test
    public void signsLikeTheServerChecks() {
        assertEquals("AA78B3A5", sign("nonce0f8fad5b-d9cb-469f-a165-70867728950ephoneNumber13812345678"
                + "platformandroidtimestamp1700000000"));
        assertEquals("0484B918", sign("nonce6platformandroidtimestamp1700000000"));
    }
}
