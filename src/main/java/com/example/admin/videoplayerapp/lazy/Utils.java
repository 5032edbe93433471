/*
 * Copies one byte stream into another in 1024-byte chunks; the class has only static use, since
 * its private constructor blocks creating instances.
 */
package com.example.admin.videoplayerapp.lazy;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    private static Utils utils;

    private static final String KEY_SONG_POSITION = "position";
    private static final String KEY_SEEK_POSITION = "seek";

    private Utils() {
    }

    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            while (true) {
                int count = is.read(bytes, 0, 1024);
                // read returns -1 at end of stream, which ends the copy; a count of 0 writes
                // nothing and loops again.
                if (count == -1)
                    return;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {

        }
    }


}
