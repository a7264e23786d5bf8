package common.audio.recorder.listener;

/** Told when AudioRecorder has finished its file, or failed. */
public interface RecordListener {
    /** The file at path is complete; start and end are wall-clock times in ms. */
    void onFinish(String path, long start, long end);

    void onError(int code, String message);
}
