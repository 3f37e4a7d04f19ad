/*
 * File helpers on Okio streams: copy a file, join numbered part files into one, delete a file or a
 * directory tree, and move a file onto a path that may already exist. mergeFiles orders the parts
 * by their trailing number, appends the later parts onto part 0 and then moves part 0 with
 * renameTo. rename clears its destination through delete, which in turn goes through deleteFile.
 */
package com.huxq17.download.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtil {

    /**
     * Copies every byte of src into dest. I/O errors are only printed, so the caller gets no
     * signal of failure. Whichever streams were opened are closed quietly in finally.
     */
    public static void copyFile(File src, File dest) {
        BufferedSink sink = null;
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(src));
            sink = Okio.buffer(Okio.sink(dest));
            // write the whole source into the sink
            sink.writeAll(source);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            Util.closeQuietly(sink);
            Util.closeQuietly(source);
        }
    }

    /**
     * Joins the part files into file, in the order given by the number after the last "-" in each
     * name. For example, parts "x-0", "x-1" and "x-2" with length 3 are joined as 0, 1, 2. Returns
     * false if an index is not below files.length, if an I/O error occurs, or if the joined file
     * can't be moved to file.
     */
    public static boolean mergeFiles(File[] files, File file) {
        BufferedSource source = null;
        BufferedSink sink = null;
        // parts end with "-<index>"; put them in index order
        File[] orderedFiles = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            File part = files[i];
            String name = part.getName();
            // The index is the suffix after the last dash, e.g. "movie-2" gives 2. A name without
            // a dash is parsed whole, and a non-numeric suffix throws NumberFormatException.
            int index = Integer.parseInt(name.substring(name.lastIndexOf("-") + 1));
            if (index >= orderedFiles.length) {
                return false;
            }
            orderedFiles[index] = part;
        }
        boolean result = true;
        try {
            byte[] bytes = new byte[8092];
            int len = 0;
            // the remaining parts are appended to the first one
            sink = Okio.buffer(Okio.appendingSink(orderedFiles[0]));
            for (int i = 1; i < orderedFiles.length; i++) {
                File partFile = orderedFiles[i];
                source = Okio.buffer(Okio.source(partFile));
                while ((len = source.read(bytes)) != -1) {
                    sink.write(bytes, 0, len);
                }
                Util.closeQuietly(source);
            }
            // Flushed before the rename so every buffered byte is in part 0 when it moves.
            sink.flush();
            result = renameTo(orderedFiles[0], file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            Util.closeQuietly(sink);
            Util.closeQuietly(source);
        }
        return result;
    }


    public static boolean delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

    /**
     * Deletes depth first. The children's results are ignored, so the return value only says
     * whether dir itself was removed.
     */
    public static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return false;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i]);
            }
        }
        return dir.delete();
    }

    /**
     * Renames the file to its absolute path plus the current millisecond count, then deletes that
     * name. A failed rename returns false and leaves the file in place.
     */
    public static boolean deleteFile(File file) {
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        return to.delete();
    }

    public static boolean rename(String sourcePath, String destPath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }
        if (TextUtils.isEmpty(destPath)) {
            return false;
        }
        // The destination is deleted before the source is checked, so a missing source still
        // removes an existing destination file.
        delete(destPath);
        File sourcefile = new File(sourcePath);
        File destFile = new File(destPath);
        if (!sourcefile.exists()) {
            return false;
        }
        File destParentFile = destFile.getParentFile();
        if (!destParentFile.exists()) {
            destParentFile.mkdirs();
        }
        return sourcefile.renameTo(destFile);
    }

    /**
     * If dest exists and can't be deleted, returns false without touching file.
     */
    public static boolean renameTo(File file, File dest) {
        if (dest.exists()) {
            if (dest.delete()) {
                return file.renameTo(dest);
            }
            return false;
        } else {
            return file.renameTo(dest);
        }
    }
}
