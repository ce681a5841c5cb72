/*
 * Blocking helpers that write a bitmap or bytes to a file, read a stream fully as bytes or UTF-8
 * text, and delete a file by path. getTxt builds on getBytes. The writers log an IOException and
 * return normally, so callers cannot tell a failed write from a good one.
 */
package com.jallaza.dxapp.lib.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHelper {

    /**
     * Writes the bitmap to file as PNG, creating or replacing the file. The folder must exist.
     * Failures are only logged.
     */
    public static void bitmapToFile(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes to file, creating or replacing it. Failures are only logged.
     */
    public static void writeBytes(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        // Assigning the parameter to a try-with-resources variable closes the caller's stream on
        // every exit, including when read throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read reports how many bytes it filled, and only that many are copied. A 20000-byte
            // stream arrives as 8192, 8192 and 3616.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /**
     * Reads the stream as UTF-8 text and closes it. Returns null when reading fails.
     */
    public static String getTxt(InputStream in) {
        try {
            // Malformed UTF-8 bytes become replacement characters rather than an exception.
            return new String(getBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the file at path; false when there is none or it cannot be deleted.
     */
    public static boolean deleteFile(String path) {
        // Removes a file or an empty folder only; a folder that still has contents is left in
        // place.
        return new File(path).delete();
    }
}
