/*
 * Writes a downloaded recording body into an app-specific recordings folder and, on Android O and
 * later, stamps fixed ID3v2 tags on it. saveRecording streams the body to the target file, then
 * writeTags saves a tagged copy with a .TAG suffix. Only when tagging succeeds is the untagged
 * file deleted and the copy renamed to the original name. deleteRecording removes a file by its
 * full path.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import android.annotation.SuppressLint;
import android.os.Build;

import com.eltaria.recorder.android9.AndroidApplication;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class RecordingFileSaver {
    /**
     * Computed once when the class loads, so AndroidApplication must already be initialised by
     * then.
     */
    public static final String recordingsDirectory = AndroidApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/ACR9/Recordings";

    @SuppressLint("ObsoleteSdkInt")
    public static boolean saveRecording(ResponseBody body, String targetFileName) {

        // result becomes true only after the whole body has been written and flushed.
        boolean result = false;
        boolean savedWithTags;
        try {
            File directory = new File(recordingsDirectory);
            if (directory.exists()) {
                Timber.e("directory.exists");
            } else {
                // The mkdirs result is only logged. If the folder is missing, FileOutputStream
                // throws, and the IOException is caught below.
                Timber.e("directory mkdir success %s", directory.mkdirs());
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                File file = new File(recordingsDirectory, targetFileName);
                // A 4096-byte buffer; read returns -1 at end of stream. Only the bytes actually
                // read are written, so a final read of 1000 bytes writes 1000, not 4096.
                byte[] fileReader = new byte[4096];
                in = body.byteStream();
                out = new FileOutputStream(file);

                while (true) {
                    int read = in.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    out.write(fileReader, 0, read);
                }

                out.flush();

                result = true;
            } catch (IOException e) {
                Timber.e(e, "IOException1 save");
                result = false;
            } finally {

                // The finally block runs on both success and failure. If close throws, the outer
                // catch sets result to false even after a complete copy, and tagging is skipped.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

                savedWithTags = false;
                // Tags only a fully written file, and only on API 26 or later.
                if (result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    savedWithTags = writeTags(targetFileName);
                }

                Timber.e("savedWithTags %s", savedWithTags);

                // The untagged file is deleted before the .TAG copy takes its name. Both outcomes
                // are only logged, so saveRecording still returns true if either step fails.
                if (savedWithTags) {
                    Timber.e("deleteFileWithoutTags %s", deleteFile(recordingsDirectory, targetFileName));
                    Timber.e("renameFile %s", renameTagFile(targetFileName));
                }
            }
        } catch (IOException e) {
            Timber.e(e, "IOException2 save");
            result = false;
        }
        return result;
    }

    /**
     * Moves name.TAG back to name inside the recordings folder; returns false if the rename fails.
     */
    private static boolean renameTagFile(String targetFileName) {
        return new File(recordingsDirectory, targetFileName + ".TAG")
                .renameTo(new File(recordingsDirectory, targetFileName));
    }

    /**
     * Reuses the file's existing ID3v2 tag or attaches a new v2.4 tag, sets fixed fields, and
     * saves to a separate name.TAG path. Any listed exception returns false, which leaves the
     * untagged file as the result.
     */
    private static boolean writeTags(String targetFileName) {
        try {
            Mp3File mp3 = new Mp3File(recordingsDirectory + File.separator + targetFileName);
            ID3v2 tag;
            if (mp3.hasId3v2Tag()) {
                tag = mp3.getId3v2Tag();
            } else {
                tag = new ID3v24Tag();
                mp3.setId3v2Tag(tag);
            }
            tag.setComment("created by ACR9");
            tag.setArtist("Northwind Studio");
            tag.setDate("2019");
            tag.setTitle("Call Recorder for Android 9");
            String newFilename = recordingsDirectory + File.separator + targetFileName + ".TAG";
            mp3.save(newFilename);

            Timber.e("newFilename %s", newFilename);

            return true;
        } catch (UnsupportedTagException | InvalidDataException | NotSupportedException | IOException e) {
            Timber.e(e);
        }
        return false;
    }

    public static boolean deleteRecording(String filePath) {
        return deleteFile(filePath, "");
    }

    /**
     * Returns false when the file is absent or deletion fails.
     */
    private static boolean deleteFile(String parentPath, String childName) {
        File file = new File(parentPath, childName);
        return file.exists() && file.delete();
    }
}
