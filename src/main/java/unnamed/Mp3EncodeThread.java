package unnamed;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MP3 编码线程: the recorder hands it PCM buffers, which are encoded with LAME into the file one by
 * one on this thread (as each comes and at each position notification of the AudioRecord); finish
 * encodes the rest, flushes the encoder and closes the file.
 */
public class Mp3EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {

    private static final int MSG_ENCODE = 1;

    private final FileOutputStream out;
    private final byte[] mp3Buffer;
    private final List<short[]> tasks = new ArrayList<>();
    private Handler handler;

    public Mp3EncodeThread(File file, int bufferSize) throws FileNotFoundException {
        super("Mp3EncodeThread");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        this.out = new FileOutputStream(file);
        this.mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ENCODE) {
                    encodeNext();
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    /** Keeps a copy of the first readSize samples: the recorder reuses its buffer. */
    public void addBuffer(short[] buffer, int readSize) {
        short[] copy = new short[readSize];
        System.arraycopy(buffer, 0, copy, 0, readSize);
        synchronized (tasks) {
            tasks.add(copy);
        }
        handler.sendEmptyMessage(MSG_ENCODE);
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        handler.sendEmptyMessage(MSG_ENCODE);
    }

    /**
     * Encodes the oldest buffer; buffers are written in the order they came, whichever thread runs this.
     */
    private boolean encodeNext() {
        synchronized (out) {
            short[] task;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    return false;
                }
                task = tasks.remove(0);
            }
            write(LameUtil.encode(task, task, task.length, mp3Buffer));
            return true;
        }
    }

    private void write(int length) {
        if (length > 0) {
            try {
                out.write(mp3Buffer, 0, length);
            } catch (IOException e) {
                LogUtils.logThrowable(e);
            }
        }
    }

    /** 录音结束: encodes what is left, flushes the encoder and closes the file. */
    public void finish() {
        while (encodeNext()) {
            // every buffer still queued
        }
        synchronized (out) {
            write(LameUtil.flush(mp3Buffer));
            try {
                out.close();
            } catch (IOException e) {
                LogUtils.logThrowable(e);
            }
        }
        LameUtil.close();
        quit();
    }
}
