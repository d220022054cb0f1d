package com.brinelor.zczc.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The media type of a file, told by its extension: the pictures are 31 JPEG, 32 GIF, 33 PNG and
 * 34 BMP; any other file is 0.
 */
public class MediaFile {

    private static final List<String> PICTURES = Arrays.asList("JPG|JPEG", "GIF", "PNG", "BMP");

    public static class MediaFileType {
        private final int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileType() {
            return fileType;
        }
    }

    public static MediaFileType getFileType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
        for (int i = 0; i < PICTURES.size(); i++) {
            if (extension.matches(PICTURES.get(i))) return new MediaFileType(31 + i);
        }
        return new MediaFileType(0);
    }
}
