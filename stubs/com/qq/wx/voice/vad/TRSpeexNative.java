// Stand-in for the native half of TRSpeex (a Speex library in C, which can't be had here): hands
// on to the pure-Java Speex codec org.xiph.speex (Debian's libjspeex-java). Narrowband, 8 kHz,
// 16-bit little-endian mono PCM, 20 ms (160-sample) frames. The encoded stream is a sequence of
// frames, each written as one length byte and the frame's bytes. Partial input (half a PCM frame,
// or a cut through an encoded frame) is kept in the context for the next call.
package com.qq.wx.voice.vad;

import org.xiph.speex.SpeexDecoder;
import org.xiph.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class TRSpeexNative {

    private static final int MODE_NARROWBAND = 0;
    private static final int QUALITY = 8;
    private static final int SAMPLE_RATE = 8000;

    /** An encode or decode context: the codec and the bytes kept from the last call. */
    private static class Context {
        SpeexEncoder encoder;
        SpeexDecoder decoder;
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    }

    private static final Map<Long, Context> contexts = new HashMap<>();
    private static long nextHandle = 1;

    private static synchronized long add(Context context) {
        long handle = nextHandle++;
        contexts.put(handle, context);
        return handle;
    }

    private static synchronized Context get(long handle) {
        return contexts.get(handle);
    }

    private static synchronized int remove(long handle) {
        return contexts.remove(handle) == null ? TRSpeex.TRSPEEX_ERROR_UN_INIT : TRSpeex.TRSPEEX_SUCCESS;
    }

    public long nativeTRSpeexInit() {
        Context context = new Context();
        context.encoder = new SpeexEncoder();
        context.encoder.init(MODE_NARROWBAND, QUALITY, SAMPLE_RATE, 1);
        return add(context);
    }

    public int nativeTRSpeexEncode(long handle, byte[] in, int offset, int length, byte[] out) {
        Context context = get(handle);
        if (context == null || context.encoder == null) return TRSpeex.TRSPEEX_ERROR_UN_INIT;
        if (in == null || out == null || offset < 0 || length < 0 || offset + length > in.length) {
            return TRSpeex.TRSPEEX_ERROR_ILLEGAL_PARAM;
        }
        context.pending.write(in, offset, length);
        byte[] pcm = context.pending.toByteArray();
        int frameBytes = context.encoder.getFrameSize() * 2;
        int written = 0;
        int used = 0;
        byte[] frame = new byte[frameBytes];
        for (; used + frameBytes <= pcm.length; used += frameBytes) {
            if (!context.encoder.processData(pcm, used, frameBytes)) return TRSpeex.TRSPEEX_ERROR_ENGINE;
            int size = context.encoder.getProcessedData(frame, 0);
            if (written + 1 + size > out.length) return TRSpeex.TRSPEEX_ERROR_OUT_OF_MEMORY;
            out[written++] = (byte) size;
            System.arraycopy(frame, 0, out, written, size);
            written += size;
        }
        keep(context, pcm, used);
        return written;
    }

    public int nativeTRSpeexRelease(long handle) {
        return remove(handle);
    }

    public long nativeTRSpeexDecodeInit() {
        Context context = new Context();
        context.decoder = new SpeexDecoder();
        context.decoder.init(MODE_NARROWBAND, SAMPLE_RATE, 1, false);
        return add(context);
    }

    public int nativeTRSpeexDecode(long handle, byte[] in, int offset, int length, byte[] out) {
        Context context = get(handle);
        if (context == null || context.decoder == null) return TRSpeex.TRSPEEX_ERROR_UN_INIT;
        if (in == null || out == null || offset < 0 || length < 0 || offset + length > in.length) {
            return TRSpeex.TRSPEEX_ERROR_ILLEGAL_PARAM;
        }
        context.pending.write(in, offset, length);
        byte[] stream = context.pending.toByteArray();
        int written = 0;
        int used = 0;
        while (used < stream.length && used + 1 + (stream[used] & 0xff) <= stream.length) {
            int size = stream[used] & 0xff;
            try {
                context.decoder.processData(stream, used + 1, size);
            } catch (StreamCorruptedException e) {
                return TRSpeex.TRSPEEX_ERROR_ENGINE;
            }
            if (written + context.decoder.getProcessedDataByteSize() > out.length) {
                return TRSpeex.TRSPEEX_ERROR_OUT_OF_MEMORY;
            }
            written += context.decoder.getProcessedData(out, written);
            used += 1 + size;
        }
        keep(context, stream, used);
        return written;
    }

    public int nativeTRSpeexDecodeRelease(long handle) {
        return remove(handle);
    }

    // keeps what the last call left over (bytes from used on) for the next one
    private static void keep(Context context, byte[] data, int used) {
        context.pending.reset();
        context.pending.write(data, used, data.length - used);
    }
}
