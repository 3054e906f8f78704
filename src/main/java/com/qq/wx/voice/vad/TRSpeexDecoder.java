/*
 * Turns a whole Speex payload into PCM bytes in one call. It opens a decode context on a TRSpeex,
 * feeds the payload in slices of at most 1024 bytes, concatenates the decoded slices and releases
 * the context. The decode context lives only for the duration of processSpeexToPCM.
 */
package com.qq.wx.voice.vad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TRSpeexDecoder {
    private TRSpeex mTRSpeex = null;

    public TRSpeexDecoder() {
        mTRSpeex = new TRSpeex();
    }

    public byte[] processSpeexToPCM(byte[] speexVoiceData) {

        if (speexVoiceData == null) {
            return null;
        }

        // An empty payload is returned unchanged; if decoding throws, null is returned.
        byte[] backArr = speexVoiceData;
        if (speexVoiceData.length > 0) {
            if (mTRSpeex != null) {
                try {
                    // The init result is not checked: if no context is obtained, speexDecode
                    // throws the -102 exception and the method returns null; if a context already
                    // exists it is reused.
                    mTRSpeex.speexDecodeInit();
                    backArr = speexDecode(speexVoiceData, 0, speexVoiceData.length);
                } catch (TRSpeexException e) {
                    e.printStackTrace();
                    backArr = null;
                } finally {
                    // Released also when decoding throws, so the next call starts a fresh context.
                    mTRSpeex.speexDecodeRelease();
                }
            }
        }

        return backArr;
    }

    private byte[] speexDecode(byte[] speexData, int off, int len)
            throws TRSpeexException {

        byte[] audioData = null;

        if (speexData != null) {
            // len is the loop's end index, not a count from off; with off 0, as processSpeexToPCM
            // passes, both match. When len is not greater than off the result is null.
            if (len > off) {
                ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();
                int speexDecodeStep = 1024;
                // Example: len 2500 decodes slices [0,1024), [1024,2048) and [2048,2500), the last
                // of 452 bytes; each slice is a separate native decode call on the same context.
                for (int i = off; i < len; i += speexDecodeStep) {
                    byte[] speexDecodeStepArr = mTRSpeex.speexDecode(
                            speexData, i,
                            Math.min(speexDecodeStep, len - i));

                    // A null slice means the native call produced no bytes for it, so it adds
                    // nothing to the output.
                    if (speexDecodeStepArr != null) {
                        try {
                            byteArrOutputStream.write(speexDecodeStepArr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    byteArrOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                audioData = byteArrOutputStream.toByteArray();
            }
        }

        return audioData;
    }
}
