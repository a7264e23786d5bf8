package common.audio.recorder.listener;

/** Receives the peak level (0..32767) of each block AudioRecorder reads. */
public interface AmplitudeListener {
    void onAmplitude(double amplitude);
}
