/*
 * Writes and reads frame gains as a count followed by that many big-endian ints, the form
 * DataOutputStream uses. A file holding 3 gains is therefore 16 bytes: 4 for the count and 4 for
 * each gain.
 */
package app.audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a file's frame gains on disk: the count, then the gains, as ints.
 */
public class WaveformCache {

    /**
     * Overwrites any existing file at path; try-with-resources flushes and closes the streams even
     * when a write throws.
     */
    public static void save(int[] gains, String path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)))) {
            out.writeInt(gains.length);
            for (int gain : gains) out.writeInt(gain);
        }
    }

    public static int[] load(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            // A file shorter than its count says fails with an EOFException from readInt.
            int[] gains = new int[in.readInt()];
            for (int i = 0; i < gains.length; i++) gains[i] = in.readInt();
            return gains;
        }
    }
}
