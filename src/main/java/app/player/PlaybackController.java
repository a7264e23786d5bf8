/*
 * Wraps a single MediaPlayer behind flags that gate every call. A caller builds the controller,
 * then calls load(path). load() creates the player if there is none, resets it, sets the source
 * and starts an asynchronous prepare. The prepared callback sets prepared and tells the
 * PlayerListener, and only after that do play, seek and position act on the player. Completion
 * goes to whichever listener the chosen constructor stored. release() drops the player, and the
 * next load() builds a new one.
 */
package app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

/**
 * Plays one recording for the player, trim and cut screens. Positions and durations are in ms.
 * load() prepares asynchronously and reports onPrepared; before that, and after release, the
 * queries answer 0 or false, and the duration comes from the file's metadata.
 */
public class PlaybackController {

    public interface PlayerListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    /** Completion, under the name each screen uses. */
    public interface PlaybackCallback {
        default void onCompletion(MediaPlayer mediaPlayer) {
        }

        default void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        }
    }

    /** The cut screen's completion callback. */
    public interface PreparedListener {
        void onPlayerPrepared(MediaPlayer mediaPlayer);
    }

    /**
     * Called from the player's prepared callback without a null check, so the constructors must be
     * given a listener.
     */
    private final PlayerListener playerListener;
    /**
     * Only one of playbackCallback and preparedListener is set, depending on which constructor was
     * used.
     */
    private PlaybackCallback playbackCallback;
    private PreparedListener preparedListener;
    private MediaPlayer mediaPlayer;
    private String path;
    private boolean preparing;
    private boolean prepared;
    private boolean paused;
    /**
     * -1 means the metadata has not been read yet. The value is cached after a successful read and
     * cleared by load() for each new file.
     */
    private int fileDuration = -1;
    /**
     * Starts at normal speed. getPlaybackParams returns this stored object and does not ask the
     * player.
     */
    private PlaybackParams playbackParams = new PlaybackParams().setSpeed(1f);

    public PlaybackController(Context context, PlayerListener playerListener, PlaybackCallback playbackCallback) {
        this.playerListener = playerListener;
        this.playbackCallback = playbackCallback;
    }

    public PlaybackController(Context context, PlayerListener playerListener, PreparedListener preparedListener) {
        this.playerListener = playerListener;
        this.preparedListener = preparedListener;
    }

    public void initialize() {
        // Releasing first means a second call does not leave the old player alive, and it also
        // clears both flags.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        // The flags are updated before the listener runs, so the listener may call play() from
        // inside onPrepared.
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            playerListener.onPrepared(mp);
        });
        // playbackCallback takes priority and gets both completion methods in turn.
        // preparedListener is used only when there is no playbackCallback.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playbackCallback != null) {
                playbackCallback.onCompletion(mp);
                playbackCallback.onPlaybackCompleted(mp);
            } else if (preparedListener != null) {
                preparedListener.onPlayerPrepared(mp);
            }
        });
    }

    public void load(String path) {
        if (mediaPlayer == null) initialize();
        this.path = path;
        // Cleared so getDuration reads the new file's metadata rather than the previous file's.
        fileDuration = -1;
        prepared = false;
        preparing = false;
        try {
            // reset() returns the player to idle, which is needed before a new data source can be
            // set on a player that already had one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            // When the source fails, prepare is never started and prepared stays false, so play,
            // seek and position remain no-ops.
            return;
        }
        prepare();
    }

    /** Does nothing while preparing or once prepared. */
    public void prepare() {
        if (mediaPlayer == null || path == null || preparing || prepared) return;
        preparing = true;
        mediaPlayer.prepareAsync();
    }

    public void play() {
        if (!prepared) return;
        mediaPlayer.start();
        paused = false;
    }

    public void pause() {
        // paused is set even when nothing was playing, so isPaused() reports the last request
        // rather than the player's state.
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
        paused = true;
    }

    public void stop() {
        if (prepared) mediaPlayer.stop();
        // Clearing prepared lets prepare() run again after a stop; until then the queries answer 0
        // or false.
        prepared = false;
    }

    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        preparing = false;
    }

    /**
     * Pauses when playing and never starts playback; returns whether it was playing.
     */
    public boolean togglePlayback() {
        boolean wasPlaying = isPlaying();
        if (wasPlaying) pause();
        return wasPlaying;
    }

    public void seekTo(int ms) {
        if (prepared) mediaPlayer.seekTo(ms);
    }

    public long getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long position() {
        return getPosition();
    }

    public int getDuration() {
        if (prepared) return mediaPlayer.getDuration();
        // Before preparation the duration comes from the file's metadata. For example, a duration
        // entry of "12345" gives 12345 ms. A failed read returns 0 without caching, so the next
        // call tries again. The retriever is released in every case.
        if (fileDuration < 0 && path != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                fileDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Turns the remaining -1 (no path yet) into 0.
        return Math.max(fileDuration, 0);
    }

    public int duration() {
        return getDuration();
    }

    public int mediaDuration() {
        return getDuration();
    }

    public int length() {
        return getDuration();
    }

    public int getMaxProgress() {
        return getDuration();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isLooping() {
        // Asks the player whenever one exists, even before it is prepared.
        return mediaPlayer != null && mediaPlayer.isLooping();
    }

    public PlaybackParams getPlaybackParams() {
        return playbackParams;
    }

    /** A speed other than 0 starts playback once prepared, as MediaPlayer does. */
    public void setPlaybackParams(PlaybackParams params) {
        playbackParams = params;
        if (prepared) mediaPlayer.setPlaybackParams(params);
    }
}
