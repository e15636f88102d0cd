/*
 * Writes a byte array to a file, creating its folder first.
 */
package com.tsy.sdk.social.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFileUtil {

    /**
     * Returns false when opening or writing throws IOException; the result of mkdirs is not
     * checked, so a folder that cannot be made shows up as that failure.
     */
    public static boolean writeFileToSDCard(byte[] buffer, String folder, String fileName, boolean append, boolean autoLineEnd) {
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName), append)) {
            out.write(buffer);
            // Adds one newline byte after the buffer when asked.
            if (autoLineEnd) {
                out.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
