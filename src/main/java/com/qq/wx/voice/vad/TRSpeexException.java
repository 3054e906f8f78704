package com.qq.wx.voice.vad;

/**
 * Thrown by TRSpeex when a call fails; the code is one of TRSpeex's TRSPEEX_ERROR_* values.
 */
public class TRSpeexException extends Exception {

    private final int mErrorCode;

    public TRSpeexException(int errorCode) {
        // The message repeats the code for logs; callers should branch on getErrorCode() rather
        // than parse the text.
        super("TRSpeex error " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
