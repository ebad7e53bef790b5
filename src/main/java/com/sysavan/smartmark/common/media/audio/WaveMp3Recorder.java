/*
 * A custom view that records to a fixed mp3 file and draws a rolling bar chart of its loudness.
 * startRecord creates the recorder and posts sampler. Every 100 ms, sampler appends the recorder's
 * amplitude as a percent of its maximum, keeps only the newest BARS values and redraws; onDraw
 * turns these into bars centred on the middle line. stopRecord ends the take and tells the
 * listener whether it counts, cancelRecord also deletes the file, and release drops all pending
 * posts too. onPause and onResume only stop and restart sampling; the recording goes on.
 */
package com.sysavan.smartmark.common.media.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.ErrorListener;
import unnamed.LogUtils;
import unnamed.Mp3Recorder;
import unnamed.Mp3RecorderListener;

/**
 * 波形录音: records mp3 (Mp3Recorder) and draws the loudness of the last moments as bars. A stop
 * says whether the take counts; cancelling also deletes it.
 */
public class WaveMp3Recorder extends View {

    /**
     * The width is split into 2 * BARS slots, so each bar has a gap of its own width beside it.
     */
    private static final int BARS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> amplitudes = new ArrayList<>();
    private final Handler handler = new Handler();
    private Mp3Recorder recorder;
    private Mp3RecorderListener listener;
    private File recordFile;
    private boolean recording;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            // stopRecord sets the recorder to null, so a tick that still runs afterwards ends the
            // loop here.
            if (recorder == null) {
                return;
            }
            // Percent of the recorder's maximum, in int arithmetic: an amplitude of 50 with a
            // maximum of 200 gives 25.
            amplitudes.add(recorder.getAmplitude() * 100 / recorder.getMaxAmplitude());
            if (amplitudes.size() > BARS) {
                amplitudes.remove(0);
            }
            invalidate();
            handler.postDelayed(sampler, 100);
        }
    };

    public WaveMp3Recorder(Context context) {
        this(context, null);
    }

    public WaveMp3Recorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public void setOnMp3RecorderListener(Mp3RecorderListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        recordFile = new File(AppEnvironment.getRecordDir(), "RECORD_TEMP_WAVE.mp3");
        recorder = new Mp3Recorder(recordFile);
        // The error handler compares against this instance, so an error from an earlier take that
        // arrives after a new one started does not cancel the new take.
        final Mp3Recorder current = recorder;
        recorder.setRecordExceptionListener(new ErrorListener() {
            @Override
            public void onError(Throwable e) {
                LogUtils.logThrowable(e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recorder == current) {
                            cancelRecord();
                        }
                    }
                });
            }
        });
        recording = true;
        amplitudes.clear();
        recorder.startRecording();
        handler.post(sampler);
        if (listener != null) {
            listener.onStartRecord();
        }
    }

    public void stopRecord(boolean validate) {
        if (!recording) {
            return;
        }
        recording = false;
        recorder.stopRecording();
        handler.removeCallbacks(sampler);
        recorder = null;
        amplitudes.clear();
        invalidate();
        if (listener != null) {
            listener.onStopRecord(recordFile, validate);
        }
    }

    public void cancelRecord() {
        // wasRecording stops an idle cancel, such as one from release, from deleting the file of a
        // take that was already handed on.
        boolean wasRecording = recording;
        // The listener is told the take does not count before the file is removed.
        stopRecord(false);
        if (wasRecording && recordFile != null) {
            recordFile.delete();
        }
    }

    public void onPause() {
        handler.removeCallbacks(sampler);
    }

    public void onResume() {
        if (recording) {
            handler.post(sampler);
        }
    }

    public void release() {
        cancelRecord();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (float) (BARS * 2);
        float middle = getHeight() / 2f;
        for (int i = 0; i < amplitudes.size(); i++) {
            // Each half of a bar is at least 2 px so silence still shows. A value of 50 in a 100
            // px high view gives a half of 25, so the bar spans 25 to 75.
            float half = Math.max(2, amplitudes.get(i) * middle / 100);
            // Bar i starts half a slot into slot 2i: on a 600 px view the slot is 10 px, so bar 0
            // spans 5 to 15 and bar 1 spans 25 to 35.
            float left = (2 * i + 0.5f) * barWidth;
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint);
        }
    }
}
