// Stand-in for the MP3 encoder of AndroidMP3Recorder (com.czt.mp3recorder, a JNI wrapper of LAME,
// which Maven Central does not serve and whose native library cannot load on the JVM). An encoder
// engine is not rebuilt here: init accepts the settings and encoding yields no bytes.
package com.czt.mp3recorder.util;

public class LameUtil {

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
    }

    /** Returns the number of MP3 bytes written into mp3buf: always 0 here. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
