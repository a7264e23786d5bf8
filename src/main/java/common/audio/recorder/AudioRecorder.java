/*
 * Captures microphone PCM and encodes it into one file. start() opens AudioRecord, the encoder and
 * either the muxer or a raw AMR stream, then runs loop() on its own thread. The loop reads blocks,
 * reports each block's peak and hands the samples to encode(), which queues input and calls
 * drain() to write encoded output. pause(), stop(), cancel() and release() only set the shared
 * paused and stopping flags under lock, and finish() waits for the thread to end. The loop's
 * finally block releases the codec, the muxer and the output stream.
 */
package common.audio.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import common.audio.recorder.listener.AmplitudeListener;
import common.audio.recorder.listener.RecordListener;

/**
 * Records 16-bit PCM with AudioRecord on its own thread and encodes it into one file: encoding 2
 * is AAC-LC in MPEG-4, 3 is AMR (NB at 8000 Hz, WB at 16000 Hz) in 3GPP, or raw AMR before API 26.
 * Pausing stops capture but keeps the file open, and the next start() appends to it.
 */
public class AudioRecorder {

    /**
     * Collects settings, defaulting to 44.1 kHz mono at 128 kbit/s with encoding 2; the
     * AudioRecorder constructor then adjusts them to what the chosen encoder accepts.
     */
    public static class Builder {
        private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private int bitRate = 128000;
        private int channelCount = 1;
        private int sampleRate = 44100;
        /**
         * 3 selects AMR; every other value gives AAC, since the constructor only tests for 3.
         */
        private int audioEncoding = 2;
        private String folder;
        private String fileName;

        public Builder(Context context) {
        }

        public Builder setChannelConfig(int channelConfig) {
            this.channelConfig = channelConfig;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setAudioEncoding(int audioEncoding) {
            this.audioEncoding = audioEncoding;
            return this;
        }

        public Builder setFolder(String folder) {
            this.folder = folder;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public AudioRecorder build() {
            return new AudioRecorder(this);
        }
    }

    private final String path;
    private final boolean amr;
    private final int channelCount;
    private final int channelMask;
    private final int sampleRate;
    private final int bitRate;

    private AmplitudeListener amplitudeListener;
    private RecordListener recordListener;

    private final Object lock = new Object();
    private Thread thread;
    private boolean paused;
    private boolean stopping;
    /**
     * Set by the first stop(), so later stop calls do not report the file again.
     */
    private boolean reported;
    private long startTime;
    private long endTime;

    private AudioRecord audioRecord;
    private MediaCodec codec;
    private MediaMuxer muxer;
    /** Raw AMR output, used instead of the muxer before API 26. */
    private FileOutputStream amrStream;
    /**
     * Muxer track index, -1 until the encoder reports its output format; encoded samples are
     * dropped while it is negative.
     */
    private int track = -1;
    /**
     * Frames (samples per channel) queued so far. It drives the presentation timestamps and keeps
     * counting across pauses, so paused time leaves no gap in the file.
     */
    private long frames;

    private AudioRecorder(Builder b) {
        path = new File(b.folder, b.fileName).getAbsolutePath();
        amr = b.audioEncoding == 3;
        // AMR is mono; the mask follows the channel count (a stereo count overrides a mono config).
        channelCount = amr ? 1 : b.channelCount;
        channelMask = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : b.channelConfig;
        if (amr) {
            // Any requested rate above 8000 picks AMR-WB at 16000 Hz. For example, 44100 becomes
            // 16000 and the default 128000 bit/s is capped at 23850, while 8000 gives AMR-NB
            // capped at 12200.
            sampleRate = b.sampleRate > 8000 ? 16000 : 8000;
            bitRate = Math.min(b.bitRate, sampleRate == 8000 ? 12200 : 23850);
        } else {
            // The AAC encoder takes at most 48 kHz.
            sampleRate = Math.min(b.sampleRate, 48000);
            bitRate = b.bitRate;
        }
    }

    public void setOnAmplitudeListener(AmplitudeListener listener) {
        amplitudeListener = listener;
    }

    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /** Starts recording, or resumes after pause(). Throws when the recorder cannot be set up. */
    public void start() {
        synchronized (lock) {
            // Only the first start opens resources and spawns the loop; once a thread exists,
            // start only wakes a paused loop and otherwise does nothing.
            if (thread == null) {
                try {
                    open();
                } catch (Exception e) {
                    // Objects opened before the failure are released, then the failure is reported
                    // to the listener and rethrown.
                    closeQuietly();
                    if (recordListener != null) recordListener.onError(-1, e.getMessage());
                    throw new IllegalStateException(e);
                }
                startTime = System.currentTimeMillis();
                thread = new Thread(this::loop, "AudioRecorder");
                thread.start();
            } else if (paused) {
                paused = false;
                lock.notifyAll();
            }
        }
    }

    public void pause() {
        synchronized (lock) {
            // Takes effect between reads: the loop stops AudioRecord and waits, but the encoder
            // and output file stay open.
            paused = true;
        }
    }

    /** Finishes the file and reports it once through onFinish. */
    public void stop() {
        // finish() returns only after the loop has written end of stream and set endTime, so the
        // times reported below are final.
        finish();
        boolean report;
        synchronized (lock) {
            report = thread != null && !reported;
            reported = true;
        }
        RecordListener listener = recordListener;
        if (report && listener != null) listener.onFinish(path, startTime, endTime);
    }

    /** Finishes the file without reporting it. */
    public void cancel() {
        finish();
    }

    public void release() {
        finish();
        amplitudeListener = null;
        recordListener = null;
    }

    private void finish() {
        Thread t;
        synchronized (lock) {
            stopping = true;
            lock.notifyAll();
            t = thread;
        }
        // Skips the join when called on the recorder thread itself, such as from a listener
        // callback, because a thread joining itself never returns; the loop then sees stopping
        // before its next read.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void open() throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) throw new IOException("unsupported audio format");
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) throw new IOException("AudioRecord not initialized");

        String mime = amr ? (sampleRate == 8000 ? MediaFormat.MIMETYPE_AUDIO_AMR_NB : MediaFormat.MIMETYPE_AUDIO_AMR_WB)
                : MediaFormat.MIMETYPE_AUDIO_AAC;
        MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBuffer);
        if (!amr) format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        codec = MediaCodec.createEncoderByType(mime);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        // AAC always goes into an MPEG-4 muxer. AMR uses a 3GPP muxer from API 26; before that,
        // frames are written straight to a file that starts with the AMR or AMR-WB header.
        if (!amr) {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP);
        } else {
            amrStream = new FileOutputStream(path);
            amrStream.write((sampleRate == 8000 ? "#!AMR\n" : "#!AMR-WB\n").getBytes());
        }
    }

    private void loop() {
        short[] pcm = new short[2048 * channelCount];
        boolean reading = false;
        try {
            while (true) {
                synchronized (lock) {
                    // While paused, capture is stopped once and the thread waits on lock until
                    // start() or finish() notifies it.
                    while (paused && !stopping) {
                        if (reading) {
                            audioRecord.stop();
                            reading = false;
                        }
                        lock.wait();
                    }
                    // stopping wins over paused, so a paused recorder still finishes its file.
                    if (stopping) break;
                }
                if (!reading) {
                    audioRecord.startRecording();
                    reading = true;
                }
                int n = audioRecord.read(pcm, 0, pcm.length);
                // A negative count is an AudioRecord error code. It is passed to the listener and
                // ends the loop, but the end of stream is still written below.
                if (n < 0) {
                    if (recordListener != null) recordListener.onError(n, "AudioRecord read failed");
                    break;
                }
                int peak = 0;
                for (int i = 0; i < n; i++) peak = Math.max(peak, Math.abs(pcm[i]));
                if (amplitudeListener != null) amplitudeListener.onAmplitude(peak);
                encode(pcm, n, false);
            }
            if (reading) audioRecord.stop();
            // n = 0 with eos queues an empty end-of-stream buffer and drains until the encoder
            // returns it.
            encode(pcm, 0, true);
            if (muxer != null && track >= 0) muxer.stop();
        } catch (Exception e) {
            if (recordListener != null) recordListener.onError(-2, e.getMessage());
        } finally {
            // Runs on every exit, including failure, so endTime is set before finish()'s join
            // returns.
            endTime = System.currentTimeMillis();
            closeQuietly();
        }
    }

    /** Queues n samples (or, with eos, the end of stream) and writes what the encoder gives back. */
    private void encode(short[] pcm, int n, boolean eos) throws IOException {
        // Spreads the samples over as many input buffers as needed, and cuts each count to whole
        // frames: if only 4097 shorts fit in a buffer for a stereo stream, 4096 are copied.
        int offset = 0;
        while (offset < n || eos) {
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer in = codec.getInputBuffer(index);
                in.clear();
                int count = Math.min(n - offset, in.remaining() / 2);
                count -= count % channelCount;
                in.order(ByteOrder.nativeOrder()).asShortBuffer().put(pcm, offset, count);
                boolean last = eos && offset + count >= n;
                // Timestamp in microseconds, taken from the frames queued so far: at 44100 Hz,
                // 44100 frames give 1,000,000 µs.
                codec.queueInputBuffer(index, 0, count * 2, frames * 1000000L / sampleRate,
                        last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                offset += count;
                frames += count / channelCount;
                if (last) break;
            }
            drain(false);
        }
        drain(eos);
    }

    /**
     * Without untilEos it returns as soon as no output is ready. With untilEos, each empty poll
     * waits 10 ms, and after 100 empty polls (about one second) it gives up.
     */
    private void drain(boolean untilEos) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int tries = 0; tries < 100; ) {
            int index = codec.dequeueOutputBuffer(info, untilEos ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEos) return;
                tries++;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer can start only once it knows the encoder's output format, which
                // arrives here before the first encoded sample; raw AMR output needs no track.
                if (muxer != null) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                }
            } else if (index >= 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config buffers are not written, because the muxer takes that data from the
                // output format.
                if (info.size > 0 && !config) {
                    out.position(info.offset).limit(info.offset + info.size);
                    if (muxer != null) {
                        if (track >= 0) muxer.writeSampleData(track, out, info);
                    } else {
                        byte[] bytes = new byte[info.size];
                        out.get(bytes);
                        amrStream.write(bytes);
                    }
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /**
     * Each release has its own try, so one failure does not leave the others open; the fields are
     * then nulled, so a second call does nothing.
     */
    private void closeQuietly() {
        try {
            if (audioRecord != null) audioRecord.release();
        } catch (Exception ignored) {
        }
        try {
            if (codec != null) codec.release();
        } catch (Exception ignored) {
        }
        try {
            if (muxer != null) muxer.release();
        } catch (Exception ignored) {
        }
        try {
            if (amrStream != null) amrStream.close();
        } catch (Exception ignored) {
        }
        audioRecord = null;
        codec = null;
        muxer = null;
        amrStream = null;
    }
}
