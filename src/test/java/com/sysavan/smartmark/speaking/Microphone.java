package com.sysavan.smartmark.speaking;

import android.media.AudioRecord;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support for the device parts: the microphone hears the user for a given time (silence, as
 * many samples as that time holds at 44.1 kHz, then nothing); the media player knows every file as
 * ten seconds of sound.
 */
public final class Microphone {

    private static final AtomicInteger left = new AtomicInteger();
    private static final AtomicInteger takes = new AtomicInteger();

    private Microphone() {
    }

    /** Each recording from now on hears this many seconds. */
    public static void speak(double seconds) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The provider is asked at every read: one source per recording.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(audioRecord -> sources.computeIfAbsent(audioRecord, record -> {
            left.set((int) (seconds * 44100));
            takes.incrementAndGet();
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                    int read = Math.min(sizeInShorts, Math.max(0, left.get()));
                    left.addAndGet(-read);
                    if (read == 0) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    return read;
                }
            };
        }));
    }

    /** How many recordings have started listening. */
    public static int takes() {
        return takes.get();
    }

    /** Whether the recording going on has heard all it will. */
    public static boolean heard() {
        return left.get() <= 0;
    }

    /** The first view under root showing this text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
