/*
 * Builds a per-frame loudness profile ("frame gains") of an audio file for drawing a waveform, and
 * copies a chosen time span of that file into a new MPEG-4 file. create checks that the file
 * exists and has a listed extension, then either decodes the whole file on the calling thread with
 * loadFile or prepares a decoder and submits a DecodeTask to TaskExecutor through loadFileAsync.
 * decodeLoop takes the same extractor, codec and one-element holder arrays that loadFileAsync
 * builds. Both loading paths reuse a gain array cached under the path's hash code when one exists,
 * and save one when decoding reaches end of stream. The volatile stopped and mSeekPosition fields
 * let another thread halt decoding or redirect it while it runs.
 */
package app;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bralazo.voicerecorder.App;
import com.bralazo.voicerecorder.view.CircleProgressBar;

import app.audio.AudioCutter;
import app.audio.FileStorage;
import app.audio.WaveformCache;
import app.task.TaskExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Holds the decoded state and gains of one audio file; an instance is built by create and filled
 * by loadFile or loadFileAsync, after which the getters and save methods read its fields.
 */
public class AudioWaveform {

    // Progress listener interface. 
    public interface ProgressListener {
        /**
         * loadFile passes queued input bytes divided by the file size; returning false makes it
         * release the extractor and codec and return before any gains are computed.
         */
        boolean onProgress(double fractionComplete);
    }

    // Thrown when the file has no audio track.
    public class NoAudioTrackException extends Exception {
        public NoAudioTrackException(String message) {
            super(message);
        }
    }

    /**
     * One entry per frame, each the square root of a peak sample value; loadFile makes each frame
     * getSamplesPerFrame() samples per channel, while the async path makes each frame 92880 us of
     * audio.
     */
    public int[] mFrameGains;
    public long mFileSize;
    public int mSampleRate;
    public int mChannels;
    public int mNumSamples;  // total number of samples per channel in audio file
    /**
     * Only decodeLoop raises this, when a frame gain exceeds it; loadFile leaves it at the
     * starting value of 180.
     */
    public int mMaxGain = 180;
    public ShortBuffer mDecodedSamples;  // shared buffer with mDecodedBytes.
    public File mFile = null;
    public int mBitrate;

    /**
     * Set from the decoded sample count in loadFile, from the duration in loadFileAsync, or from
     * the cached array length on a cache hit.
     */
    public int mFrameCount;
    public long mDuration;
    /**
     * Allocated only in loadFileAsync, so decodeLoop, which reads its length and marks entries,
     * needs loadFileAsync to have run first.
     */
    public boolean[] mFramesLoaded;

    // Progress listener 
    public ProgressListener mProgressListener = null;

    /**
     * Raw 16-bit PCM collected by loadFile; it starts at 8 MiB and is replaced by a larger copy
     * when full, and its position marks the end of the data until it is rewound.
     */
    public ByteBuffer mDecodedBytes;
    /**
     * In microseconds; decodeLoop treats any nonzero value as a pending seek and resets it to 0
     * once the seek is made, so 0 means "no seek" and can't itself be requested.
     */
    public volatile long mSeekPosition = 0;
    /**
     * Polled once per pass by loadFile's loop and as decodeLoop's loop condition, so decoding
     * stops at the next pass rather than at once.
     */
    public volatile boolean stopped = false;

    /**
     * Creates an AudioWaveform for the given file.
     * @param inputFile Path of the file containing the data to analyze
     * @param listener The ProgressListener callback object that will receive 
     *        updates as the file is loaded.
     * @param asyncSet Whether the frame gains are decoded in the background.
     * @return The waveform, or null if the file extension is not supported.
     */
    public static AudioWaveform create(
            String inputFile,
            ProgressListener listener, boolean asyncSet)
            throws IOException, NoAudioTrackException {
        File file = new File(inputFile);
        if (!file.exists()) {
            throw new FileNotFoundException(inputFile);
        }

        // The name is lowercased before splitting on dots, so "Talk.Final.MP3" gives "mp3"; a name
        // with no dot yields one component and create returns null.
        String[] components= file.getName().toLowerCase().split("\\.");
        if (components.length < 2) {
            return null;
        }

        String extension = components[components.length - 1];
        if (!Arrays.asList(getSupportedExtensions()).contains(extension)) {
            return null;
        }

        AudioWaveform waveform = new AudioWaveform();

        // Set the progress listener
        waveform.setProgressListener(listener);

        // With asyncSet the returned waveform may still be filling its gains on another thread;
        // without it, all decoding has finished by the time create returns.
        if (asyncSet) {
            waveform.loadFileAsync(file);
        } else {
            waveform.loadFile(file);
        }
        return waveform;
    }

    /**
     * A new array is built on each call, and create compares lowercased extensions against it, so
     * entries must stay lowercase.
     */
    public static String[] getSupportedExtensions() {
        return new String[] { "mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg" };
    }

    /**
     * Reads the two bytes at the given byte offset as a signed little-endian 16-bit value; the
     * whole array is wrapped again on every call.
     */
    public final short readShort(byte[] bytes, int offset){
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(offset);
    }


    public void stop() {
        stopped = true;
    }

    /**
     * Takes microseconds; decodeLoop maps the value to a frame index by dividing by 92880.
     */
    public void setSeekPosition(long seekPos) {
        mSeekPosition = seekPos;
    }

    /**
     * Decodes the file frame by frame and fills the frame gains, seeking to
     * unloaded frames or to the requested seek position as needed.
     */
    public void decodeLoop(MediaExtractor extractor,
                           MediaCodec codec, boolean[] inputEnded, int[] sampleSize, ByteBuffer[] codecInputBuffers,
                           boolean[] firstSample, MediaFormat format,
                           int[] queuedInputs, long[] timeUs, MediaCodec.BufferInfo info, int[] bufferSize,
                           byte[][] decodedBytes, ByteBuffer[][] codecOutputBuffers, File cacheFile) {
        // The holder arrays are shared with loadFileAsync, so updates made here, such as a
        // replaced output buffer array, land in the same objects the caller created.
        try {
            long duration = 0;
            long cursample = 0;
            long curnum = 0;
            // Index of the next frame gain to fill; frame i starts at i * 92880 us.
            int seekPositionFrame = 0;
            // Short files never look for unloaded frames.
            boolean allLoaded = mFramesLoaded.length < 20;

            // Ends by returning after end of stream, or by falling out when stopped is set, which
            // is the only exit that reaches the release calls below.
            while (!stopped) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);

                // The first positive sample time is kept and used later as the divisor when a seek
                // resets cursample.
                if (duration == 0 && extractor.getSampleTime() > 0) {
                    duration = extractor.getSampleTime();
                }

                // Input is fed only while a free input buffer exists and end of stream has not yet
                // been queued.
                if (!inputEnded[0] && index >= 0) {
                    // Near the end, jump back to the first frame that is not loaded yet.
                    if (seekPositionFrame > mFramesLoaded.length - 5 && !allLoaded) {
                        // Picks the first unloaded frame more than 10 frames from the end and
                        // seeks to its start, e.g. frame 3 gives 3 * 92880 = 278640 us; if none
                        // qualifies mSeekPosition stays 0 and allLoaded stops further scans.
                        for (int i = 0; i < mFramesLoaded.length; i++) {
                            if (!mFramesLoaded[i] && i < mFramesLoaded.length - 10) {
                                mSeekPosition = i * 92880L;
                                break;
                            }
                        }
                        if (mSeekPosition == 0) {
                            allLoaded = true;
                        }
                    }
                    // The frame index comes from the requested time, e.g. 1000000 us gives frame
                    // 10, even though SEEK_TO_PREVIOUS_SYNC may land the extractor slightly
                    // earlier.
                    if (mSeekPosition != 0) {
                        extractor.seekTo(mSeekPosition, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        seekPositionFrame = (int) (mSeekPosition / 92880);
                        cursample = mSeekPosition / duration;
                        mSeekPosition = 0;
                        curnum = seekPositionFrame;
                    }

                    // A negative size means the track has no more samples, which sends the
                    // end-of-stream branch below.
                    sampleSize[0] = extractor.readSampleData(codecInputBuffers[index], 0);
                    if (firstSample[0] &&
                            format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC) &&
                            sampleSize[0] == 2) {
                        // Skip a first AAC sample of only 2 bytes.
                        queuedInputs[0]++;
                        extractor.advance();
                    } else if (sampleSize[0] < 0) {
                        codec.queueInputBuffer(index, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEnded[0] = true;
                    } else {
                        timeUs[0] = extractor.getSampleTime();
                        codec.queueInputBuffer(
                                index, 0, sampleSize[0],
                                timeUs[0], 0);
                        queuedInputs[0]++;
                        extractor.advance();
                    }
                    firstSample[0] = false;
                }

                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);

                // Output buffers without data are skipped; INFO_OUTPUT_BUFFERS_CHANGED makes the
                // holder point at the codec's new array.
                if (outIndex >= 0 && info.size > 0) {

                    // The copy buffer is reused across outputs and reallocated only when a larger
                    // output arrives.
                    if (bufferSize[0] < info.size) {
                        bufferSize[0] = info.size;
                        decodedBytes[0] = new byte[bufferSize[0]];
                    }

                    codecOutputBuffers[0][outIndex].get(decodedBytes[0], 0, info.size);
                    ((Buffer) codecOutputBuffers[0][outIndex]).clear();

                    // cursample counts output buffers, and a new gain is taken only when the
                    // derived value grows past curnum; with 4096-byte buffers, 44100 Hz and 2
                    // channels the integer steps give cursample / 4, so from a fresh start one
                    // gain is taken every fourth output buffer.
                    cursample++;

                    long total = 2048L * cursample * 44100L;

                    if (total / decodedBytes[0].length / mSampleRate / mChannels > curnum) {
                        curnum = total / decodedBytes[0].length / mSampleRate / mChannels;

                        // max starts at 0 and only larger signed values replace it, so negative
                        // peaks never count and an all-negative buffer gives 0.
                        short max = 0;

                        for (int i = 0; i < (decodedBytes[0].length - 2); i += 2) {
                            short val = readShort(decodedBytes[0], i);
                            if (val > max) {
                                max = val;
                            }
                        }
                        // A frame index outside the gain array just releases the buffer and moves
                        // on to the next pass.
                        if (seekPositionFrame >= mFrameGains.length || seekPositionFrame < 0) {
                            codec.releaseOutputBuffer(outIndex, false);
                            continue;
                        }
                        mFramesLoaded[seekPositionFrame] = true;

                        // A full-scale peak of 32767 gives a gain of 181, which exceeds the
                        // starting mMaxGain of 180 and so raises it.
                        mFrameGains[seekPositionFrame] = (int) Math.sqrt(max);
                        if (mFrameGains[seekPositionFrame] > mMaxGain) {
                            mMaxGain = mFrameGains[seekPositionFrame];
                        }
                        seekPositionFrame++;
                    }

                    codec.releaseOutputBuffer(outIndex, false);
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers[0] = codec.getOutputBuffers();
                }
                // At end of stream the gains are saved to the cache file and the method returns
                // straight away.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    WaveformCache.save(mFrameGains, cacheFile.getPath());
                    return;
                }
            }
            extractor.release();
            codec.stop();
            codec.release();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Set the progress listener that will receive notifications
     * as the file is loaded.
     * @param progressListener The progress listener.
     */
    public final void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * Load the samples from the file and create the 
     * buffer of frame gains.
     * @param file the audio file
     */
    public final void loadFile(File file)
            throws IOException, NoAudioTrackException {
        MediaExtractor extractor = new MediaExtractor();
        mFile = file;

        String[] components = mFile.getPath().split("\\.");
        String extension = components[components.length - 1];

        // The file size drives the progress fraction, the skip rate and the buffer growth estimate
        // below.
        mFileSize = mFile.length();
        extractor.setDataSource(mFile.getPath());
        int numTracks = extractor.getTrackCount();
        // find and select the first audio track present in the file.
        MediaFormat format = null;
        int i;
        // The first track whose MIME type starts with "audio/" is selected; if none matches, the
        // loop ends with i equal to numTracks.
        for (i = 0; i < numTracks; i++) {
            format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                break;
            }
        }
        if (i == numTracks) {
            throw new NoAudioTrackException("No audio track found in " + mFile);
        }
        mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mDuration = format.getLong(MediaFormat.KEY_DURATION);
        // java.io.File.hashCode is derived from the path, so the cache is keyed by path and the
        // same path with changed contents still hits the old cache.
        String cacheKey = String.valueOf(file.hashCode());
        File dir = FileStorage.getCacheDir(App.getContext());
        File cacheFile = new File(dir, cacheKey);

        // On a cache hit only mFrameGains and mFrameCount are set; mDecodedSamples, mNumSamples
        // and mBitrate keep their defaults.
        if (cacheFile.exists()) {
            mFrameGains = WaveformCache.load(cacheFile.getPath());
            mFrameCount = mFrameGains.length;
            extractor.release();
            return;
        }

        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();

        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // 8 MiB, both the starting PCM buffer size and a size threshold for choosing decModulo.
        final int kMaxEncodedBytes = 8388608;
        mDecodedBytes = ByteBuffer.allocate(kMaxEncodedBytes);

        // For a 10 MiB file (10485760 bytes), 2.56e8 / size gives 24; the threshold 8388608 / 24 =
        // 349525 is below the size, so decModulo becomes 6.
        int decodePercent = (int) (2.56E08F / mFileSize);
        if (decodePercent < 1) {
            decodePercent = 1;
        }

        // Only every decModulo-th sample is decoded for larger files.
        int decModulo = 1;
        // Files under 256 KiB decode every sample, and those from 256 KiB up to 8 MiB keep one
        // sample in ten.
        if (mFileSize >= 256 * 1024) {
            decModulo = mFileSize < kMaxEncodedBytes ? 10 : mFileSize > kMaxEncodedBytes / decodePercent ? 6 : 1;
        }

        // After the first sample, each input first seeks to the next of 200 evenly spaced times; a
        // 60 s track gives seekStep 300000 us, so inputs start at 0.3 s, 0.6 s and so on, and a
        // duration under 200 us gives 0, which turns seeking off.
        long seekStep = mDuration / 200;
        boolean inputEnded = false;
        int seekIndex = 1;
        boolean firstSample = true;
        boolean seekedToEnd = false;
        int lastBufferSize = 0;
        byte[] decodedBytes = null;
        int queuedBytes = 0;
        int loopCounter = 0;

        do {
            if (stopped) {
                extractor.release();
                codec.stop();
                codec.release();
                return;
            }
            int index = codec.dequeueInputBuffer(TIMEOUT_US);

            if (!inputEnded && index >= 0) {
                long seekTime = seekIndex * seekStep;
                if (!firstSample && seekStep > 0) {
                    if (seekTime < mDuration) {
                        extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        seekIndex++;
                    } else if (!seekedToEnd) {
                        extractor.seekTo(mDuration, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        seekedToEnd = true;
                    }
                }

                int bufferSize = extractor.readSampleData(codecInputBuffers[index], 0);
                if (firstSample &&
                        format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC) &&
                        bufferSize == 2) {
                    // Skip a first AAC sample of only 2 bytes.
                    loopCounter++;
                    extractor.advance();
                    // Skipped samples are counted using the size just read, so queuedBytes is an
                    // estimate of how far through the file input has gone.
                    queuedBytes += bufferSize;
                } else if (bufferSize >= 0) {
                    codec.queueInputBuffer(
                            index, 0, bufferSize,
                            extractor.getSampleTime(), 0);

                    // Advances until it has moved past a sample whose counter is a multiple of
                    // decModulo; with decModulo 10 and loopCounter at 1, it advances ten times
                    // (counters 1 to 10) before stopping.
                    while (true) {
                        int skipped = loopCounter % decModulo;
                        loopCounter++;
                        extractor.advance();
                        if (skipped == 0) {
                            break;
                        }
                        queuedBytes += bufferSize;
                    }

                    queuedBytes += bufferSize;
                    if (mProgressListener != null) {
                        if (!mProgressListener.onProgress((float) queuedBytes / mFileSize)) {
                            extractor.release();
                            codec.stop();
                            codec.release();
                            return;
                        }
                    }
                } else {
                    codec.queueInputBuffer(index, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEnded = true;
                }
                firstSample = false;
            }

            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);

            // size keeps the largest output seen, so lastBufferSize only grows and decodedBytes is
            // reallocated only for larger outputs.
            if (outIndex >= 0 && info.size > 0) {
                int size = info.size;
                if (lastBufferSize < size) {
                    decodedBytes = new byte[size];
                } else {
                    size = lastBufferSize;
                }

                codecOutputBuffers[outIndex].get(decodedBytes, 0, info.size);
                ((Buffer) codecOutputBuffers[outIndex]).clear();

                // The new size scales the bytes decoded so far by the file-to-queued ratio plus
                // 20%; with position 8000000, a 10 MiB file and 2 MiB queued, that is 8000000 * 5
                // * 1.2 = 48000000.
                if (mDecodedBytes.remaining() < info.size) {
                    // Grow the buffer based on the estimated total decoded size.
                    int position = mDecodedBytes.position();
                    int newSize = (int) (position * (mFileSize * 1.0 / queuedBytes) * 1.2);
                    // Guarantees room for the current output plus 5 MiB even when the estimate is
                    // smaller.
                    if (newSize - position < info.size + 5242880) {
                        newSize = info.size + position + 5242880;
                    }
                    // Allocation is tried up to ten times; after ten failures the break below
                    // leaves the decode loop, and the gains are computed from the PCM decoded so
                    // far.
                    int retry = 10;
                    ByteBuffer newDecodedBytes;
                    while (true) {
                        if (retry <= 0) {
                            newDecodedBytes = null;
                            break;
                        }
                        try {
                            newDecodedBytes = ByteBuffer.allocate(newSize);
                        } catch (OutOfMemoryError e) {
                            retry--;
                            continue;
                        }
                        break;
                    }
                    if (retry == 0) {
                        break;
                    }
                    ((Buffer) mDecodedBytes).rewind();
                    // After rewind the limit is still the old capacity, so the whole old buffer is
                    // copied; restoring the position makes new output append after the existing
                    // data.
                    newDecodedBytes.put(mDecodedBytes);
                    mDecodedBytes = newDecodedBytes;
                    ((Buffer) mDecodedBytes).position(position);
                }
                mDecodedBytes.put(decodedBytes, 0, info.size);
                codec.releaseOutputBuffer(outIndex, false);
                lastBufferSize = size;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = codec.getOutputBuffers();
            }
        } while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
        extractor.release();
        codec.stop();
        codec.release();

        // Each sample is 2 bytes per channel, so 441000 bytes of stereo PCM give 110250 samples
        // per channel.
        mNumSamples = mDecodedBytes.position() / (mChannels * 2);
        ((Buffer) mDecodedBytes).rewind();
        mDecodedBytes.order(ByteOrder.LITTLE_ENDIAN);
        mDecodedSamples = mDecodedBytes.asShortBuffer();
        // Estimated kbit/s: 1000000 bytes with 441000 samples at 44100 Hz gives 8000000 * 0.1 /
        // 1000 = 800.
        mBitrate = (int) ((mFileSize * 8) * ((float) mSampleRate / mNumSamples) / 1000);

        // Rounds up so a trailing partial frame gets its own gain: 110250 / 1024 = 107 remainder
        // 682, so 108 frames.
        mFrameCount = mNumSamples / getSamplesPerFrame();
        if (mNumSamples % getSamplesPerFrame() != 0) {
            mFrameCount++;
        }
        mFrameGains = new int[mFrameCount];
        // Each sample position averages the absolute values over all channels and the frame keeps
        // the largest; once the buffer runs out, missing samples add 0.
        for (int frame = 0; frame < mFrameCount; frame++) {
            int gain = -1;
            for (int j = 0; j < getSamplesPerFrame(); j++) {
                int value = 0;
                for (int channel = 0; channel < mChannels; channel++) {
                    if (mDecodedSamples.remaining() > 0) {
                        value += Math.abs(mDecodedSamples.get());
                    }
                }
                value /= mChannels;
                if (gain < value) {
                    gain = value;
                }
            }
            mFrameGains[frame] = (int) Math.sqrt(gain);
        }
        ((Buffer) mDecodedSamples).rewind();
        WaveformCache.save(mFrameGains, cacheFile.getPath());
    }

    /**
     * Reads from mFile, so one of the loading methods must have run first; the cut goes through a
     * fresh extractor into an MPEG-4 muxer using the source track's format.
     */
    public void saveSelection(File outputFile, float startTime, float endTime, float duration, CircleProgressBar circleProgressBar) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(mFile.getPath());
        int fileIndex = AudioCutter.selectTrack(extractor, true);

        {
            MediaMuxer muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int index = muxer.addTrack(extractor.getTrackFormat(fileIndex));
            muxer.start();

            final long startloop = System.currentTimeMillis();

            // Times arrive in seconds and are turned into microseconds, e.g. 12.5 s becomes
            // 12500000; selections under 50 s count as short.
            boolean shortSelection = (long)((endTime - startTime) * 1000 * 1000) < 50000000;
            Long startUs = (long)(startTime * 1000 * 1000);
            Long endUs = (long)(endTime  * 1000 * 1000);
            Long durationUs = (long)(duration * 1000 * 1000);

            if (shortSelection) {
                // Short selections show a timed progress animation first.
                while (circleProgressBar.getCurrentProgress() + 1 <= 100)
                {
                    // One percent per 20 ms, so the bar reaches 100 after about 2 s. The calling
                    // thread is blocked until then, unless it is interrupted.
                    int increment = (int) ((System.currentTimeMillis() - startloop)
                            / (20));
                    if (increment > 100) {
                        increment = 100;
                    }


                    circleProgressBar.setProgress(increment);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                // The bar is already full here, so the cut's progress reports are ignored.
                AudioCutter.cutSelection(extractor, muxer, index, startUs, endUs, durationUs, 0, new AudioCutter.CutProgressCallback() {
                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                // Long selections drive the bar from the cut's own progress, truncated to whole
                // percent.
                AudioCutter.cutSelection(extractor, muxer, index, startUs, endUs, durationUs, 0, new AudioCutter.CutProgressCallback() {
                    @Override
                    public void onProgress(float progress) {
                        circleProgressBar.setProgress((int)progress);
                    }
                });
            }

            muxer.stop();
            muxer.release();
        }
    }

    /**
     * Follows saveSelection step for step but calls cutRange, which takes no total duration.
     */
    public void saveRange(File outputFile, float startTime, float endTime, CircleProgressBar circleProgressBar) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(mFile.getPath());
        int fileIndex = AudioCutter.selectTrack(extractor, true);

        {
            MediaMuxer muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int index = muxer.addTrack(extractor.getTrackFormat(fileIndex));

            muxer.start();

            final long startloop = System.currentTimeMillis();

            Long startUs = (long)(startTime * 1000 * 1000);
            Long endUs = (long)(endTime  * 1000 * 1000);
            boolean shortSelection = (long)((endTime - startTime) * 1000 * 1000) < 50000000;

            if (shortSelection) {
                // Short selections show a timed progress animation first.
                while (circleProgressBar.getCurrentProgress() + 1 <= 100)
                {
                    int increment = (int) ((System.currentTimeMillis() - startloop)
                            / (20));
                    if (increment > 100) {
                        increment = 100;
                    }


                    circleProgressBar.setProgress(increment);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                AudioCutter.cutRange(extractor, muxer, index, startUs, endUs, 0, new AudioCutter.CutProgressCallback() {
                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                AudioCutter.cutRange(extractor, muxer, index, startUs, endUs, 0, new AudioCutter.CutProgressCallback() {
                    @Override
                    public void onProgress(float progress) {
                        circleProgressBar.setProgress((int)progress);
                    }
                });
            }

            muxer.stop();
            muxer.release();
        }
    }

    /**
     * Each dequeue waits at most 100 us, so the decode loops poll and come back to check stopped
     * and mSeekPosition.
     */
    private static final long TIMEOUT_US = 100;

    public final void loadFileAsync(File file)
            throws IOException, NoAudioTrackException {
        MediaExtractor extractor = new MediaExtractor();

        mFile = file;

        String[] components = mFile.getPath().split("\\.");
        String extension = components[components.length - 1];

        // Fixes the frame count from the track duration instead of decoding first, so gains can be
        // filled in any order as seeks happen.
        mFileSize = (int) mFile.length();
        extractor.setDataSource(mFile.getPath());
        int numTracks = extractor.getTrackCount();
        // find and select the first audio track present in the file.
        MediaFormat format = null;
        int i;
        for (i = 0; i < numTracks; i++) {
            format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                break;
            }
        }
        if (i == numTracks) {
            throw new NoAudioTrackException("No audio track found in " + mFile);
        }
        mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mDuration = format.getLong(MediaFormat.KEY_DURATION);

        // One frame per 92880 us of audio.
        mFrameCount = (int)(mDuration / 92880) + 1;

        mFrameGains = new int[mFrameCount];
        mFramesLoaded = new boolean[mFrameCount];

        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();

        // One-element arrays let these values be shared with the background task and changed in
        // place there.
        int[] queuedInputs = {0};
        byte[][] decodedBytes = {null};

        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[][] codecOutputBuffers = {codec.getOutputBuffers()};

        final int[] sampleSize = new int[1];

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final long[] timeUs = new long[1];
        boolean[] inputEnded = {false};
        final int[] bufferSize = {0};
        boolean[] firstSample = {true};

        String cacheKey = String.valueOf(file.hashCode());
        File dir = FileStorage.getCacheDir(App.getContext());
        // The "play" prefix keeps this cache separate from loadFile's, whose gains are per 1024
        // samples rather than per 92880 us.
        File cacheFile = new File(dir, "play" + cacheKey);

        // On a cache hit the codec is released unused and mFramesLoaded stays all false.
        if (cacheFile.exists()) {
            mFrameGains = WaveformCache.load(cacheFile.getPath());
            mFrameCount = mFrameGains.length;
            extractor.release();
            codec.stop();
            codec.release();
            return;
        }


        // The method returns right after submitting, so mFrameGains starts as all zeros until
        // background decoding writes into it.
        TaskExecutor.getInstance().execute(new DecodeTask(this, extractor, codec, inputEnded, sampleSize,
                codecInputBuffers, firstSample, format, bufferSize,
                timeUs, info, queuedInputs, decodedBytes,
                codecOutputBuffers, cacheFile));

    }

    /**
     * Returns the live array, so in the async path values can change while a caller reads them.
     */
    public int[] getFrameGains() {
        return mFrameGains;
    }

    public int getMaxGain() {
        return mMaxGain;
    }

    public int getFrameCount() {
        return mFrameCount;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    /**
     * Used only by loadFile's frame split; the async path sizes frames by time instead.
     */
    public int getSamplesPerFrame() {
        return 1024;
    }

}
