/*
 * Accepts only names ending in lowercase ".mp3" and ignores the directory.
 */
package com.nortavel.nssgg.act;

import java.io.File;
import java.io.FilenameFilter;

final class Mp3FileFilter implements FilenameFilter {
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".mp3");
    }
}
