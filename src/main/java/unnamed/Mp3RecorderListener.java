package unnamed;

import java.io.File;

/**
 * 录音监听: recording started; recording stopped, with the file and whether it is a take to keep.
 */
public interface Mp3RecorderListener {
    void onStartRecord();

    void onStopRecord(File file, boolean haveResult);
}
