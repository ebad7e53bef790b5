/*
 * Pairs each AudioRecord sample format with its sample width in bytes: 2 for 16-bit PCM, 1 for
 * 8-bit.
 */
package unnamed;

import android.media.AudioFormat;

/**
 * PCM 采样格式: the AudioRecord format and the bytes each sample takes.
 */
public enum PcmEncoding {
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT, 2),
    PCM_8BIT(AudioFormat.ENCODING_PCM_8BIT, 1);

    private final int audioFormat;
    /**
     * Used to turn bytes into samples; for example, 3200 bytes hold 1600 PCM_16BIT samples.
     */
    private final int bytesPerSample;

    PcmEncoding(int audioFormat, int bytesPerSample) {
        this.audioFormat = audioFormat;
        this.bytesPerSample = bytesPerSample;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }
}
