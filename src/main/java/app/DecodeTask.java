/*
 * Carries the decoder's state from the caller that set up the decode to the background thread that
 * runs it. The array fields are held by reference, not copied, so decodeLoop and any other holder
 * of the same arrays see each other's writes. After the loop returns, the stopped flag decides
 * whether this task releases the codec and extractor.
 */
package app;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Runs AudioWaveform's asynchronous decode on a background thread. When the decode ends without
 * stop() (end of stream or an error), the codec and extractor are released here.
 */
public class DecodeTask implements Runnable {
    private final AudioWaveform waveform;
    private final MediaExtractor extractor;
    private final MediaCodec codec;
    private final boolean[] inputEnded;
    private final int[] sampleSize;
    private final ByteBuffer[] codecInputBuffers;
    private final boolean[] firstSample;
    private final MediaFormat format;
    private final int[] bufferSize;
    private final long[] timeUs;
    private final MediaCodec.BufferInfo info;
    private final int[] queuedInputs;
    private final byte[][] decodedBytes;
    private final ByteBuffer[][] codecOutputBuffers;
    private final File cacheFile;

    /**
     * Only stores the references; nothing is read or started until run().
     */
    public DecodeTask(AudioWaveform waveform, MediaExtractor extractor, MediaCodec codec, boolean[] inputEnded,
                      int[] sampleSize, ByteBuffer[] codecInputBuffers, boolean[] firstSample, MediaFormat format,
                      int[] bufferSize, long[] timeUs, MediaCodec.BufferInfo info, int[] queuedInputs,
                      byte[][] decodedBytes, ByteBuffer[][] codecOutputBuffers, File cacheFile) {
        this.waveform = waveform;
        this.extractor = extractor;
        this.codec = codec;
        this.inputEnded = inputEnded;
        this.sampleSize = sampleSize;
        this.codecInputBuffers = codecInputBuffers;
        this.firstSample = firstSample;
        this.format = format;
        this.bufferSize = bufferSize;
        this.timeUs = timeUs;
        this.info = info;
        this.queuedInputs = queuedInputs;
        this.decodedBytes = decodedBytes;
        this.codecOutputBuffers = codecOutputBuffers;
        this.cacheFile = cacheFile;
    }

    @Override
    public void run() {
        // Returns when decoding ends. The argument order differs from the constructor's:
        // queuedInputs and timeUs come before info here and bufferSize after it, so keep the two
        // in step when either changes.
        waveform.decodeLoop(extractor, codec, inputEnded, sampleSize, codecInputBuffers, firstSample, format,
                queuedInputs, timeUs, info, bufferSize, decodedBytes, codecOutputBuffers, cacheFile);
        if (!waveform.stopped) {
            // MediaCodec.stop() and release() throw when the codec is already released or in an
            // error state, so any exception is dropped and the extractor is still released.
            try {
                codec.stop();
                codec.release();
            } catch (Exception ignored) {
            }
            extractor.release();
        }
    }
}
