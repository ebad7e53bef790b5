/*
 * Makes a progress button into a record toggle: a tap starts a recording when idle and stops it
 * with a result when one is running. startRecord builds a recorder for a fixed file in the record
 * folder and posts progressUpdater. progressUpdater sets the ring to the share of maxRecordTime
 * used every 100 ms and stops with a result once the limit is reached. The recording flag, shared
 * by these paths, lets stop run once per take. stopRecord, stopRecording and a recorder error stop
 * without a result.
 */
package com.sysavan.smartmark.common.media.audio;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.common.widget.progressbutton.ProgressButton;

import java.io.File;

import unnamed.AppEnvironment;
import unnamed.ErrorListener;
import unnamed.LogUtils;
import unnamed.Mp3Recorder;
import unnamed.Mp3RecorderListener;

/**
 * 录音按钮: a tap records mp3 into RECORD_TEMP_MP3.mp3 of the record folder, the next tap (or the
 * longest time allowed) stops it and hands the take on; stopping from code drops the take. The ring
 * shows the time used.
 */
public class Mp3RecordButton extends ProgressButton implements ProgressButton.ClickListener {

    /**
     * Every take uses this one name, so a new recording points at the same file as the last one.
     */
    public static final String RECORD_FILE_NAME = "RECORD_TEMP_MP3.mp3";

    /**
     * In milliseconds.
     */
    public int maxRecordTime = 60 * 1000;
    public Mp3Recorder recorder;
    public Mp3RecorderListener listener;
    public File recordFile;
    public boolean recording;
    public long startTime;
    public Handler handler = new Handler();

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= maxRecordTime) {
                // Reaching the limit ends the take with a result, just like a second tap.
                stop(true);
                return;
            }
            // Percent of the limit used, computed in long before the cast: 30000 ms of a 60000 ms
            // limit gives 50.
            setProgress((int) (elapsed * 100 / maxRecordTime), true);
            handler.postDelayed(progressUpdater, 100);
        }
    };

    public Mp3RecordButton(Context context) {
        this(context, null);
    }

    public Mp3RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mp3RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickListener(this);
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setOnMp3RecorderListener(Mp3RecorderListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onClick(View view) {
        if (recording) {
            stop(true);
        } else {
            startRecord();
        }
    }

    public void startRecord() {
        if (listener != null) {
            listener.onStartRecord();
        }
        recordFile = new File(AppEnvironment.getRecordDir(), RECORD_FILE_NAME);
        recorder = new Mp3Recorder(recordFile);
        recorder.setRecordExceptionListener(new ErrorListener() {
            @Override
            public void onError(Throwable e) {
                LogUtils.logThrowable(e);
                // The error is handed to the handler so stop runs on the handler's thread, the
                // same thread the progress ticks run on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stop(false);
                    }
                });
            }
        });
        recording = true;
        // The ring measures progress from this moment.
        startTime = System.currentTimeMillis();
        recorder.startRecording();
        getFab().setSelected(true);
        handler.post(progressUpdater);
    }

    /**
     * Stops without handing the take on.
     */
    public void stopRecord() {
        stop(false);
    }

    public void stopRecording() {
        stop(false);
    }

    public final void stop(boolean haveResult) {
        // Ignores a second stop, such as a tap and the time limit together, or an error after the
        // user already stopped, so the listener hears each take once.
        if (!recording) {
            return;
        }
        recording = false;
        recorder.stopRecording();
        handler.removeCallbacks(progressUpdater);
        reset();
        getFab().setSelected(false);
        if (listener != null) {
            listener.onStopRecord(recordFile, haveResult);
        }
    }
}
