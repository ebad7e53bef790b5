package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.sysavan.smartmark.SMApp;

/**
 * 音频焦点: asks for the audio while a clip plays, so other apps' sound pauses, and gives it back.
 */
public class AudioFocusHelper {

    private final AudioManager audioManager = (AudioManager) SMApp.getContext().getSystemService(Context.AUDIO_SERVICE);
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
