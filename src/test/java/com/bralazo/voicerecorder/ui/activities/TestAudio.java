package com.bralazo.voicerecorder.ui.activities;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A recording for Robolectric's media shadows. The file's bytes are its encoded samples,
 * SAMPLE_BYTES each, which the shadow decoder passes on unchanged as 16-bit PCM.
 */
public final class TestAudio {
    static final int SAMPLE_BYTES = 4096;
    static long sampleUs;

    /**
     * Robolectric's extractor shadow has no sample clock; here sample n starts at n * sampleUs.
     * It also keeps the extractors given a file and not yet released.
     */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        static final Set<TimedExtractor> open = ConcurrentHashMap.newKeySet();
        private int index;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            super.setDataSource(path);
            open.add(this);
        }

        @Implementation
        protected void release() {
            open.remove(this);
        }

        @Implementation
        @Override
        protected boolean advance() {
            boolean more = super.advance();
            if (more) index++;
            return more;
        }

        @Implementation
        protected long getSampleTime() {
            return index * sampleUs;
        }

        @Implementation
        protected int getSampleFlags() {
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }
    }

    /** Writes the recording and tells the extractor, decoder, player and metadata shadows about it. */
    static File install(File file, byte[] data, int rate, int channels, long sampleUs, int durationMs) throws IOException {
        Files.write(file.toPath(), data);
        TestAudio.sampleUs = sampleUs;
        TimedExtractor.open.clear();
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
        format.setLong(MediaFormat.KEY_DURATION, data.length / SAMPLE_BYTES * sampleUs);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SAMPLE_BYTES);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, data);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(SAMPLE_BYTES, SAMPLE_BYTES, (in, out) -> out.put(in)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    /** 16-bit PCM in which every value of sample n is levels[n]. */
    static byte[] pcm(int... levels) {
        ByteBuffer buffer = ByteBuffer.allocate(levels.length * SAMPLE_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        for (int level : levels) {
            for (int i = 0; i < SAMPLE_BYTES / 2; i++) buffer.putShort((short) level);
        }
        return buffer.array();
    }
}
