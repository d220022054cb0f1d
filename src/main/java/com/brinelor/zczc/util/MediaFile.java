package com.brinelor.zczc.util;

import java.util.HashMap;
import java.util.Locale;

/**
 * The media type of a file, told by its extension: audio 1-8, video 21-29, pictures 31-35
 * (31 JPEG, 32 GIF, 33 PNG, 34 BMP, 35 WBMP).
 */
public class MediaFile {

    public static class MediaFileType {
        private final int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileType() {
            return fileType;
        }
    }

    private static final HashMap<String, MediaFileType> sFileTypeMap = new HashMap<>();

    static {
        add(1, "MP3");
        add(2, "M4A");
        add(3, "WAV");
        add(4, "AMR");
        add(5, "AWB");
        add(6, "WMA");
        add(7, "OGG", "OGA");
        add(8, "AAC");
        add(21, "MP4");
        add(22, "M4V");
        add(23, "3GP", "3GPP");
        add(24, "3G2", "3GPP2");
        add(25, "WMV");
        add(26, "ASF");
        add(27, "MKV");
        add(28, "TS");
        add(29, "AVI");
        add(31, "JPG", "JPEG");
        add(32, "GIF");
        add(33, "PNG");
        add(34, "BMP");
        add(35, "WBMP");
    }

    private static void add(int fileType, String... extensions) {
        MediaFileType type = new MediaFileType(fileType);
        for (String extension : extensions) {
            sFileTypeMap.put(extension, type);
        }
    }

    /**
     * The type of the file by the extension of its path, in any case; null for a path without an
     * extension or with one not listed.
     */
    public static MediaFileType getFileType(String path) {
        int lastDot = path.lastIndexOf('.');
        if (lastDot < 0) {
            return null;
        }
        return sFileTypeMap.get(path.substring(lastDot + 1).toUpperCase(Locale.ROOT));
    }
}
