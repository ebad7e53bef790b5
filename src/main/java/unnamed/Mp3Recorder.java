/*
 * Records mono 44100 Hz microphone audio and streams it to an MP3 encoder thread while tracking
 * loudness. startRecording prepares AudioRecord, the LAME encoder and Mp3EncodeThread on the
 * caller's thread, then a separate urgent-audio thread reads PCM blocks, passes each to the encode
 * thread and updates decibel and amplitude. stopRecording only clears the recording flag; the
 * reading thread notices it, releases the recorder and calls finish on the encode thread. Errors
 * from setup or from the reading thread go to the ErrorListener.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class Mp3Recorder {

    public static final PcmEncoding audioFormat = PcmEncoding.PCM_16BIT;

    public static int bitRate = 128;

    /**
     * Limit on a recording in milliseconds; -1 means no limit.
     */
    public static long maxDuration = -1;

    public AudioRecord audioRecord = null;

    public int bufferSize;

    public short[] buffer;
    public File mp3File;
    public int decibel;
    public int amplitude;
    public Mp3EncodeThread encodeThread;

    public boolean recording = false;
    public ErrorListener errorListener;
    public long lastTime = 0;

    public static long getMaxDuration() {
        return maxDuration;
    }

    public boolean isRecording() {
        return recording;
    }


    public void setRecordExceptionListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * @param mp3File mp3 生成的文件
     */
    public Mp3Recorder(File mp3File) {
        this.mp3File = mp3File;
    }

    public final void initRecorder() throws FileNotFoundException {
        // 获取最小缓冲区
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, audioFormat.getAudioFormat());
        int bytesPerFrame = audioFormat.getBytesPerSample();
        // Rounds the buffer up to a whole multiple of 160 frames, the same period used for
        // position notifications: with 2 bytes per sample and a minimum of 3584 bytes, 1792 frames
        // become 1920 and bufferSize becomes 3840.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % 160 != 0) {
            frameSize = frameSize + (160 - frameSize % 160);
            bufferSize = frameSize * bytesPerFrame;
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat
                .CHANNEL_IN_MONO, audioFormat.getAudioFormat(), bufferSize);
        buffer = new short[bufferSize];
        // 初始化编码器
        LameUtil.init(44100, 1, 44100, bitRate, 7);
        // 初始化编码线程
        encodeThread = new Mp3EncodeThread(mp3File, bufferSize);
        encodeThread.start();
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        // 设置频率通知，在多少帧时，通知一次
        audioRecord.setPositionNotificationPeriod(160);
    }

    // 开始录制方法
    public void startRecording() {

        if (recording) {
            return;
        }
        // Set before initRecorder so an overlapping call returns early; cleared again if setup
        // throws, with the exception passed to the listener on the caller's thread.
        recording = true;
        try {
            initRecorder();
        } catch (Exception e) {
            recording = false;
            if (errorListener != null)
                errorListener.onError(e);
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                lastTime = System.currentTimeMillis();
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                try {
                    audioRecord.startRecording();
                    while (recording) {
                        if (buffer != null) {
                            int read = audioRecord.read(buffer, 0, bufferSize);
                            if (read > 0) {
                                // 编码buffer
                                encodeThread.addBuffer(buffer, read);
                                computeDecibel(buffer, read);
                            }
                        }
                        // With a limit set, the loop ends once more than maxDuration milliseconds
                        // have passed since the thread started, because stopRecording clears the
                        // flag.
                        if (maxDuration != -1) {
                            if (System.currentTimeMillis() - lastTime > maxDuration) {
                                stopRecording();
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // The flag is cleared and the exception rethrown so the uncaught handler below
                    // reports it; the finally block still releases the recorder before that
                    // happens.
                    recording = false;
                    throw e;
                } finally {
                    // 在录制线程中释放资源
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                    encodeThread.finish();
                }
            }

            // Takes the mean square of the samples: decibel is 10 times its log10 and amplitude
            // its square root, so samples all equal to 1000 give 1e6, decibel 60 and amplitude
            // 1000. An all-silent block gives log10(0), negative infinity, which the int cast
            // turns into Integer.MIN_VALUE.
            public final void computeDecibel(short[] buffer, int readSize) {
                double sum = 0;
                for (int i = 0; i < readSize; i++) {
                    sum += buffer[i] * buffer[i];
                }
                if (readSize > 0) {
                    double meanSquare = sum / readSize;
                    decibel = (int) (10 * Math.log10(meanSquare));
                    Mp3Recorder.this.amplitude = (int) Math.sqrt(meanSquare);
                }
            }
        };
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });
        thread.start();
    }

    /**
     * bitRate is static and read only in initRecorder, so the new value applies to the next
     * recording on any instance, not to one already running.
     */
    public void setBitRate(int bitRate) {
        Mp3Recorder.bitRate = bitRate;
    }

    // 停止录制方法
    public void stopRecording() {
        recording = false;
    }

    public int getAmplitude() {
        // Caps the root-mean-square amplitude at 2000, the value getMaxAmplitude reports, so 3500
        // reads as 2000.
        return amplitude >= 2000 ? 2000 : amplitude;
    }

    public int getMaxAmplitude() {
        return 2000;
    }
}
