package app.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Copies the encoded samples of the selected track from an extractor to a muxer, without
 * re-encoding. Times are in microseconds; a sample belongs to a range when its start time does.
 */
public class AudioCutter {

    /** Called on the cutting thread with the share done so far, 0 to 100. */
    public interface CutProgressCallback {
        void onProgress(float percent);
    }

    /** Selects the first audio (or video) track and returns its index. */
    public static int selectTrack(MediaExtractor extractor, boolean audio) throws IOException {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        throw new IOException("No " + prefix + " track");
    }

    /** Keeps startUs..endUs; the kept part starts at ptsOffsetUs. */
    public static void cutRange(MediaExtractor extractor, MediaMuxer muxer, int muxerTrack,
                                long startUs, long endUs, long ptsOffsetUs, CutProgressCallback callback) {
        copy(extractor, muxer, muxerTrack, startUs, endUs, true, endUs - startUs, ptsOffsetUs, callback);
    }

    /** Removes startUs..endUs and closes the gap; the output starts at ptsOffsetUs. */
    public static void cutSelection(MediaExtractor extractor, MediaMuxer muxer, int muxerTrack,
                                    long startUs, long endUs, long durationUs, long ptsOffsetUs, CutProgressCallback callback) {
        copy(extractor, muxer, muxerTrack, startUs, endUs, false, durationUs, ptsOffsetUs, callback);
    }

    private static void copy(MediaExtractor extractor, MediaMuxer muxer, int muxerTrack, long startUs, long endUs,
                             boolean keepRange, long progressSpanUs, long ptsOffsetUs, CutProgressCallback callback) {
        int track = extractor.getSampleTrackIndex();
        if (track < 0) return;
        MediaFormat format = extractor.getTrackFormat(track);
        int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1 << 20;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        if (keepRange) extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long lastPts = -1;
        while (true) {
            buffer.clear();
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) break;
            long time = extractor.getSampleTime();
            boolean inRange = time >= startUs && time < endUs;
            if (keepRange && time >= endUs) break;
            if (inRange == keepRange) {
                long pts = (keepRange ? time - startUs : time < startUs ? time : time - (endUs - startUs)) + ptsOffsetUs;
                pts = Math.max(pts, lastPts + 1);
                lastPts = pts;
                buffer.position(0);
                buffer.limit(sampleSize);
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, sampleSize, pts, flags);
                muxer.writeSampleData(muxerTrack, buffer, info);
                if (progressSpanUs > 0) callback.onProgress(Math.min(100f, 100f * (keepRange ? time - startUs : time) / progressSpanUs));
            }
            extractor.advance();
        }
        callback.onProgress(100f);
    }
}
