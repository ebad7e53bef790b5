/*
 * Callback base with empty playback hooks; subclasses override only the events they handle.
 */
package unnamed;

public class PlaybackListener {
    public PlaybackListener() {
    }

    public void BeforePlay() {
    }

    public void Playing() {
    }

    public void Stop() {
    }

    public void Error() {
    }
}
