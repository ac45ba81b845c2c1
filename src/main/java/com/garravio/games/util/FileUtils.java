/*
 * Reads a whole file into a String using the platform default charset. readFileToString returns
 * null when the file is missing, cannot be opened, or fails partway through a read.
 * readStreamToBytes copies in 8 KB chunks and closes the stream it is given in all cases.
 */
package com.garravio.games.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUtils {

    public static String readFileToString(File file) {
        byte[] content = null;
        if (file.exists()) {
            try {
                content = readStreamToBytes(new FileInputStream(file));
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return content != null ? new String(content) : null;
    }

    private static byte[] readStreamToBytes(final FileInputStream is) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            final byte[] buf = new byte[8192];
            int c;
            while ((c = is.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, c);
            }
            // The finally block still runs after this return, so the input stream is closed on
            // success as well as on error.
            return baos.toByteArray();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
