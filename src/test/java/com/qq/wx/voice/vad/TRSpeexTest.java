/*
 * Checks a Speex encoder and decoder pair. A one-second 440 Hz tone is encoded in chunks that do
 * not line up with frames, must shrink below a quarter of its size, and must decode to the same
 * length while still matching the tone. A second test checks that encoding before init is refused.
 */
package com.qq.wx.voice.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class TRSpeexTest {

    @Test
    public void toneSurvivesEncodeAndDecode() throws Exception {
        int samples = 8000; // one second at 8 kHz, 50 frames
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000, well under the 16-bit limit of 32767, so no sample clips.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
            // Samples are stored little-endian, low byte first, then the high byte.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        TRSpeex speex = new TRSpeex();
        assertEquals(TRSpeex.TRSPEEX_SUCCESS, speex.speexInit());
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        for (int off = 0; off < pcm.length; off += 1000) { // cuts through frames
            byte[] part = speex.speexEncode(pcm, off, Math.min(1000, pcm.length - off));
            if (part != null) encoded.write(part);
        }
        assertEquals(TRSpeex.TRSPEEX_SUCCESS, speex.speexRelease());
        // 16000 bytes go in, so the encoded stream must stay under 4000 bytes.
        assertTrue(encoded.size() < pcm.length / 4);

        byte[] decoded = new TRSpeexDecoder().processSpeexToPCM(encoded.toByteArray());
        assertEquals(pcm.length, decoded.length);
        assertTrue("decoded signal follows the tone", bestCorrelation(pcm, decoded) > 0.8);
        assertNull("PCM is no Speex: nothing decoded", new TRSpeexDecoder().processSpeexToPCM(pcm));
    }

    @Test
    public void encodeBeforeInitIsRefused() {
        try {
            // No speexInit came first, so this call must throw rather than return.
            new TRSpeex().speexEncode(new byte[320], 0, 320);
            fail();
        } catch (TRSpeexException e) {
            assertEquals(TRSpeex.TRSPEEX_ERROR_UN_INIT, e.getErrorCode());
        }
    }

    // the largest normalised correlation of b against a, over the codec's delay of up to 40 ms
    private static double bestCorrelation(byte[] a, byte[] b) {
        int n = a.length / 2;
        double best = 0;
        for (int lag = 0; lag < 320; lag++) {
            double ab = 0, aa = 0, bb = 0;
            // Only b is shifted; the sum stops where the shifted index would run past the end.
            for (int i = 0; i + lag < n; i++) {
                double x = sample(a, i), y = sample(b, i + lag);
                ab += x * y;
                aa += x * x;
                bb += y * y;
            }
            // Dividing by both energies makes the score independent of gain, so an exact copy
            // delayed by lag scores 1.
            best = Math.max(best, ab / Math.sqrt(aa * bb));
        }
        return best;
    }

    private static double sample(byte[] pcm, int i) {
        // The low byte is masked to stay unsigned while the high byte keeps its sign, which
        // rebuilds the signed sample.
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }
}
