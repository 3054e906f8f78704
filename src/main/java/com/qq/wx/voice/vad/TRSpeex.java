/*
 * Wraps native Speex encoder and decoder calls behind two independent contexts. Each context is a
 * native handle kept as a long, where 0 means not initialized. speexInit and speexDecodeInit
 * obtain a handle and allocate a reusable output buffer. speexEncode and speexDecode pass a slice
 * of input plus that buffer to the native side and return a fresh copy of the bytes written.
 * speexRelease and speexDecodeRelease free the handle and reset it to 0. Each side must be used in
 * the order init, then any number of encode or decode calls, then release; the two lifecycles do
 * not touch each other's state.
 */
package com.qq.wx.voice.vad;

public class TRSpeex {

    /**
     * Not final, so a changed value only affects buffers allocated by later init calls: encode
     * gets MAX_FRAME_SIZE * 10 bytes (20000 at the default) and decode gets MAX_FRAME_SIZE * 15
     * (30000).
     */
    public static int MAX_FRAME_SIZE = 2000;
    /**
     * Output buffer shared by every encode call on this instance; it exists only between speexInit
     * and speexRelease.
     */
    private byte[] s_outBytes = null;
    private byte[] s_outDecBytes = null;
    TRSpeexNative mSpeexNative;
    public static final int TRSPEEX_SUCCESS  = 0;						// 返回正常
    public static final int TRSPEEX_ERROR_OUT_OF_MEMORY  = -100;		// 内存不足
    public static final int TRSPEEX_ERROR_ENGINE = -101;				// 编码引擎块出错
    public static final int TRSPEEX_ERROR_UN_INIT = -102;				// 未初初始化或初始化不成功
    public static final int TRSPEEX_ERROR_ALREADY_INIT = -103;			// 已经初始化过，不需要再初始化
    public static final int TRSPEEX_ERROR_ILLEGAL_PARAM = -104;			// 传入的参数不合法
    static final String TRSPEEX_ERROR_OUT_OF_MEMORY_MSG="out of memory"; 			   		//内存不足
    static final String TRSPEEX_ERROR_ENGINE_MSG="speex engine error"; 				 		//编码引擎块出错
    static final String TRSPEEX_ERROR_UN_INIT_MSG="should init at first"; 			   		//未初初始化或初始化不成功
    static final String TRSPEEX_ERROR_ALREADY_INIT_MSG="already init"; 			   			//已经初始化过，不需要再初始化
    static final String TRSPEEX_ERROR_ILLEGAL_PARAM_MSG="null param or 0 length"; 			//传入的参数不合法

    /**
     * Any nonzero value counts as initialized; init, encode and release all branch on whether this
     * is 0.
     */
    private long mNativeSpeexEncodeContext = 0;		// encode context, 类型是void *
    private long mNativeSpeexDecodeContext = 0;

    /**
     * 构造函数
     */
    public TRSpeex() {
        mSpeexNative = new TRSpeexNative();
    }

    /**
     * 初始化Speex
     */
    public int speexInit() {
        if (mNativeSpeexEncodeContext != 0) {
            return TRSPEEX_ERROR_ALREADY_INIT;
        }

        long res = mSpeexNative.nativeTRSpeexInit();

        // Only -1 is treated as failure here; any other value, including another negative one, is
        // stored as the handle.
        if (res == -1) {
            return (int) res;
        }

        mNativeSpeexEncodeContext = res;
        // Allocated only after a handle is obtained, so a failed init leaves the instance
        // unchanged.
        s_outBytes = new byte[MAX_FRAME_SIZE * 10];
        return TRSPEEX_SUCCESS;
    }

    /**
     * Speex encode
     *
     * @param inputBytes
     * @param inputOffset 未压缩pcm数据的偏移
     * @param inputLength 未压缩pcm数据的长度
     * @return 压缩后的数据
     */
    public byte[] speexEncode(byte[] inputBytes, int inputOffset,
                              int inputLength) throws TRSpeexException {
        if (mNativeSpeexEncodeContext == 0) {
            throw new TRSpeexException(TRSPEEX_ERROR_UN_INIT);
        }

        // Only the array is checked; offset and length reach the native call unchanged.
        if (inputBytes == null || inputBytes.length == 0) {
            throw new TRSpeexException(TRSPEEX_ERROR_ILLEGAL_PARAM);
        }

        byte[] resBytes = null;
        int byteSize = mSpeexNative.nativeTRSpeexEncode(
                mNativeSpeexEncodeContext, inputBytes, inputOffset,
                inputLength, s_outBytes);

        // A negative count is the native error code and becomes the exception's code, e.g. -101
        // for an engine error.
        if (byteSize < 0) {
            throw new TRSpeexException(byteSize);
        }

        // When zero bytes are produced the result is null rather than an empty array, so callers
        // must handle null.
        if (byteSize == 0) {
            return null;
        }

        // The copy is needed because s_outBytes is overwritten by the next encode call; only its
        // first byteSize bytes are valid.
        resBytes = new byte[byteSize];
        System.arraycopy(s_outBytes, 0, resBytes, 0, byteSize);
        return resBytes;
    }

    /**
     * 释放Speex
     */
    public int speexRelease() {
        if (mNativeSpeexEncodeContext == 0) {
            return TRSPEEX_ERROR_UN_INIT;
        }

        // Resetting the handle to 0 after the native free lets speexInit run again on this
        // instance.
        s_outBytes = null;
        int res = mSpeexNative.nativeTRSpeexRelease(mNativeSpeexEncodeContext);
        mNativeSpeexEncodeContext = 0;

        return res;
    }

    // Speex解码
    public int speexDecodeInit(){
        if (mNativeSpeexDecodeContext != 0) {
            return TRSPEEX_ERROR_ALREADY_INIT;
        }

        long res = mSpeexNative.nativeTRSpeexDecodeInit();

        // Unlike speexInit, the codes -100, -101 and -102 are also returned as failures besides
        // -1; any other value is taken as the handle.
        if (res == -1 ||
                res == TRSPEEX_ERROR_OUT_OF_MEMORY ||
                res == TRSPEEX_ERROR_ENGINE ||
                res == TRSPEEX_ERROR_UN_INIT) {
            return (int) res;
        }

        mNativeSpeexDecodeContext = res;
        s_outDecBytes = new byte[MAX_FRAME_SIZE * 15];
        return TRSPEEX_SUCCESS;
    }

    //Speex decode
    public byte[] speexDecode(byte[] inputBytes, int inputOffset,
                              int inputLength) throws TRSpeexException {
        if (mNativeSpeexDecodeContext == 0) {
            throw new TRSpeexException(TRSPEEX_ERROR_UN_INIT);
        }

        if (inputBytes == null || inputBytes.length == 0) {
            throw new TRSpeexException(TRSPEEX_ERROR_ILLEGAL_PARAM);
        }

        byte[] resBytes = null;
        int byteSize = mSpeexNative.nativeTRSpeexDecode(
                mNativeSpeexDecodeContext, inputBytes, inputOffset,
                inputLength, s_outDecBytes);

        if (byteSize < 0) {
            throw new TRSpeexException(byteSize);
        }

        if (byteSize == 0) {
            return null;
        }

        // Copied out of s_outDecBytes because the next decode call reuses that buffer.
        resBytes = new byte[byteSize];
        System.arraycopy(s_outDecBytes, 0, resBytes, 0, byteSize);

        return resBytes;
    }

    // 解码释放Speex
    public int speexDecodeRelease() {
        // With nothing initialized this returns -102 without calling native code, so a second
        // release only returns -102.
        if (mNativeSpeexDecodeContext == 0) {
            return TRSPEEX_ERROR_UN_INIT;
        }

        s_outDecBytes = null;
        int res = mSpeexNative.nativeTRSpeexDecodeRelease(mNativeSpeexDecodeContext);
        mNativeSpeexDecodeContext = 0;

        return res;
    }
}
