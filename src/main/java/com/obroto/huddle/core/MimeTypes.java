/*
 * Maps MIME type strings to small integer file-type codes, and derives a file extension from a
 * file name. A static table is filled once when the class loads. Each group of related MIME
 * strings gets one code from 1 to 12: images, plain text, rich text, markup and script, the note
 * type, word-processing, PDF, spreadsheets, presentations, archives, video and audio. getFileType
 * and getFileTypeOf look a string up in that table and return 0 when it is null or not listed.
 * FileTypeIconDrawable switches on these same numbers to pick an icon, so the two must stay in
 * step. getExtension does not use the table.
 */
package com.obroto.huddle.core;

import com.obroto.huddle.model.Message;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    /**
     * Keys are matched exactly and case-sensitively, with no trimming or parameter stripping. For
     * example, "Image/PNG" or "text/plain; charset=utf-8" are not found and yield 0. The map is
     * written only in the static block below and only read afterwards.
     */
    private static final Map<String, Integer> mimeToType = new HashMap<>();

    static {
        // Every string in this array maps to code 1, the image group.
        String[] types = {
                "image/bmp",
                "image/x-windows-bmp",
                "image/gif",
                "image/jpeg",
                "image/pjpeg",
                "image/x-pcx",
                "image/png",
                "image/x-png",
                "image/photoshop",
                "image/x-tiff",
                "image/tiff",
                "application/postscript",
                "application/illustrator",
                "image/x-icon",
                "application/x-indesign"
        };

        // put overwrites, so a string listed in two groups would keep the later group's code; no
        // string is currently listed twice.
        for (String type : types) {
            mimeToType.put(type, 1);
        }

        // Plain text is the only entry for code 2; the array variable is then reused for the
        // rich-text group, code 3.
        mimeToType.put("text/plain", 2);
        types = new String[]{"text/richtext", "application/rtf", "application/x-rtf", "text/rtf"};

        for (String type : types) {
            mimeToType.put(type, 3);
        }

        // HTML, CSS, XML and JavaScript share code 4.
        types = new String[]{"text/html", "text/htm", "text/css", "text/xml", "application/x-javascript"};

        for (String type : types) {
            mimeToType.put(type, 4);
        }

        // This single type gets code 5; the word-processing list that follows gets code 6.
        mimeToType.put("application/vnd.huddle.note", 5);
        types = new String[]{
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                "application/vnd.ms-word.document.macroenabled.12",
                "application/vnd.ms-word.template.macroenabled.12",
                "application/vnd.ms-project",
        };

        for (String type : types) {
            mimeToType.put(type, 6);
        }

        // PDF alone is code 7.
        mimeToType.put("application/pdf", 7);
        // The CSV and tab-separated text types are grouped with spreadsheets as code 8, so they do
        // not get the plain-text code 2.
        String[] spreadsheetTypes = {
                "application/excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
                "application/vnd.ms-excel.sheet.macroenabled.12",
                "application/vnd.ms-excel.template.macroenabled.12",
                "application/vnd.ms-excel.addin.macroenabled.12",
                "application/vnd.ms-excel.sheet.binary.macroenabled.12",
                "application/vnd.ms-excel",
                "application/vnd.oasis.opendocument.spreadsheet",
                "application/vnd.sun.xml.calc",
                "text/csv", "text/comma-separated-values",
                "text/tab-separated-values",
        };

        for (String type : spreadsheetTypes) {
            mimeToType.put(type, 8);
        }

        // Presentation formats get code 9.
        String[] presentationTypes = {
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.openxmlformats-officedocument.presentationml.template",
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
                "application/vnd.ms-powerpoint.addin.macroenabled.12",
                "application/vnd.ms-powerpoint.presentation.macroenabled.12",
                "application/vnd.ms-powerpoint.template.macroenabled.12",
                "application/vnd.ms-powerpoint.slideshow.macroenabled.12",
                "application/vnd.oasis.opendocument.presentation",
                "application/x-vnd.oasis.opendocument.presentation",
                "application/vnd.sun.xml.impress"
        };

        for (String type : presentationTypes) {
            mimeToType.put(type, 9);
        }

        // Archive formats get code 10.
        types = new String[]{"application/x-gtar", "application/zip", "application/x-zip-compressed"};

        for (String type : types) {
            mimeToType.put(type, 10);
        }

        // Membership in this array, not the "video/" or "audio/" prefix, decides the code: every
        // entry here gets 11.
        String[] videoTypes = {
                "video/mpeg",
                "video/quicktime",
                "video/ms-asf",
                "audio/ms-wmv",
                "video/msvideo",
                "video/flv",
                "video/x-quicktime",
                "video/x-ms-asf",
                "audio/x-ms-wmv",
                "video/x-msvideo",
                "video/x-flv",
                "video/3gpp",
                "video/mp4",
                "video/m4v",
                "video/x-m4v"
        };

        for (String type : videoTypes) {
            mimeToType.put(type, 11);
        }

        // Every entry here gets 12.
        String[] audioTypes = {
                "audio/wav",
                "audio/mpeg",
                "audio/mp3",
                "audio/x-mpeg",
                "audio/aiff",
                "audio/aac",
                "audio/x-wav",
                "audio/x-aiff",
                "audio/x-aac",
                "audio/basic",
                "audio/midi",
                "audio/mp4a-latm",
                "audio/x-ms-wma",
                "audio/x-pn-realaudio"
        };

        for (String type : audioTypes) {
            mimeToType.put(type, 12);
        }
    }

    /**
     * Returns the text after the last dot, keeping its case, or "bin" when there is none. For
     * example, "report.final.pdf" gives "pdf" and ".bashrc" gives "bashrc", while null, "README"
     * and "archive." all give "bin".
     */
    public static String getExtension(String filename) {
        String ext;

        if (filename == null) {
            ext = "bin";
        } else {
            int i = filename.lastIndexOf('.');

            // i > -1 requires a dot to exist, and i + 1 < length requires at least one character
            // after it. For "archive." the index is 7 and the length is 8, so the test fails.
            if (i > -1 && (i + 1) < filename.length()) {
                ext = filename.substring(i + 1);
            } else {
                ext = "bin";
            }
        }

        return ext;
    }

    /**
     * Uses the message's getToken() value as the MIME type and then does the same lookup as
     * getFileType. The message itself must be non-null, since getToken is called on it directly.
     */
    public static int getFileTypeOf(Message message) {
        String mimeType = message.getToken();

        if (mimeType == null) {
            return 0;
        } else {
            // The null check below comes before the Integer is unboxed, so an unlisted type
            // returns 0 instead of throwing.
            Integer type = mimeToType.get(mimeType);

            if (type == null) {
                return 0;
            } else {
                return type;
            }
        }
    }

    /**
     * Null and unknown strings both return 0, which FileTypeIconDrawable shows as the blank icon.
     */
    public static int getFileType(String mimeType) {
        if (mimeType == null) {
            return 0;
        } else {
            Integer type = mimeToType.get(mimeType);

            if (type == null) {
                return 0;
            } else {
                return type;
            }
        }
    }
}
