// Stand-in for the MP3 encoder of AndroidMP3Recorder (com.czt.mp3recorder, a JNI wrapper of LAME,
// which Maven Central does not serve and whose native library cannot load on the JVM). An encoder
// engine is not rebuilt here: each 1152 samples given become one silent MPEG-1 Layer III frame at
// the rate and bitrate given to init, so the file is valid MP3 as long as the recording.
package com.czt.mp3recorder.util;

public class LameUtil {

    private static final int SAMPLES_PER_FRAME = 1152;
    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    private static int outSampleRate = 44100;
    private static int bitrateIndex = 9;
    private static int pendingSamples;

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        LameUtil.outSampleRate = outSampleRate == 48000 || outSampleRate == 32000 ? outSampleRate : 44100;
        bitrateIndex = 9;
        for (int i = 1; i < BITRATES.length; i++) {
            if (BITRATES[i] == outBitrate) {
                bitrateIndex = i;
            }
        }
        pendingSamples = 0;
    }

    /** Returns the number of MP3 bytes written into mp3buf: the whole frames the samples fill. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        pendingSamples += samples;
        int written = 0;
        while (pendingSamples >= SAMPLES_PER_FRAME && written + frameLength() <= mp3buf.length) {
            written += writeFrame(mp3buf, written);
            pendingSamples -= SAMPLES_PER_FRAME;
        }
        return written;
    }

    /** The last, partly filled frame. */
    public static int flush(byte[] mp3buf) {
        int written = pendingSamples > 0 && frameLength() <= mp3buf.length ? writeFrame(mp3buf, 0) : 0;
        pendingSamples = 0;
        return written;
    }

    public static void close() {
    }

    private static int frameLength() {
        return 144 * BITRATES[bitrateIndex] * 1000 / outSampleRate;
    }

    /** A frame header (MPEG-1, Layer III, no CRC, mono) followed by zeros: no audio data, silence. */
    private static int writeFrame(byte[] buffer, int offset) {
        int length = frameLength();
        int rateIndex = outSampleRate == 48000 ? 1 : outSampleRate == 32000 ? 2 : 0;
        buffer[offset] = (byte) 0xFF;
        buffer[offset + 1] = (byte) 0xFB;
        buffer[offset + 2] = (byte) (bitrateIndex << 4 | rateIndex << 2);
        buffer[offset + 3] = (byte) 0xC0;
        java.util.Arrays.fill(buffer, offset + 4, offset + length, (byte) 0);
        return length;
    }
}
