package app.audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a file's frame gains on disk: the count, then the gains, as ints.
 */
public class WaveformCache {

    /** Written to a temporary file first, so a reader never sees half a cache. */
    public static void save(int[] gains, String path) throws IOException {
        File tmp = new File(path + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(gains.length);
            for (int gain : gains) out.writeInt(gain);
        }
        if (!tmp.renameTo(new File(path))) throw new IOException("Cannot write " + path);
    }

    /** A file that cannot be read is deleted, so the next load decodes the audio again. */
    public static int[] load(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            int[] gains = new int[in.readInt()];
            for (int i = 0; i < gains.length; i++) gains[i] = in.readInt();
            return gains;
        } catch (IOException | RuntimeException e) {
            new File(path).delete();
            throw new IOException("Bad waveform cache " + path, e);
        }
    }
}
