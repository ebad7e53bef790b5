/*
 * Records voice to an mp3 file and can upload it. startRecording discards any earlier recording
 * and starts a new file in the recording directory, named by the current time. stopAndUpload stops
 * the recorder and, given a callback, uploads the file after a delay. discardRecording stops the
 * recorder, drops pending uploads and deletes the file.
 */
package unnamed;

import java.io.File;

public class VoiceRecorder {
    HandlerTaskScheduler timer;

    private File outputFile;
    Mp3Recorder recorder;

    public VoiceRecorder() {
    }

    public void startRecording() {
        // Discarding first stops a running recorder and deletes its file before the new recording
        // starts.
        discardRecording();
        outputFile = new File(AppEnvironment.getRecordingDir(), System.currentTimeMillis() + ".mp3");
        recorder = new Mp3Recorder(outputFile);
        recorder.startRecording();
    }

    public void stopRecording() {
        stopAndUpload(null);
    }

    public void stopAndUpload(final ResponseCallback<?> callback) {
        if (recorder != null) {
            recorder.stopRecording();
        }

        // An upload needs both a file and a callback, so stopRecording, which passes null, never
        // uploads.
        if (outputFile != null && callback != null) {
            if (timer == null) {
                timer = new HandlerTaskScheduler();
            }

            // upload after a 500 ms delay
            timer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The file's name is passed along here; discardRecording cancels HttpClient
                    // requests tagged with that same name.
                    ServerUrls.uploadFile(outputFile, outputFile.getName())
                            .enqueue(callback);
                }
            } , 500);
        }
    }


    public void discardRecording() {
        stopRecording();

        if (timer != null) {
            timer.removeCallbacks(null);
            // Dropping the scheduler makes the next upload create a fresh one.
            timer = null;
        }

        if (outputFile != null) {
            outputFile.delete();
            HttpClient.getInstance().cancelTag(outputFile.getName());
        }
    }
}
