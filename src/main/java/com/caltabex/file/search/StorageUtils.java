/*
 * Static file helpers for a duplicate-file feature. They read and compare streams and files byte
 * by byte, format sizes, find secondary storage volumes, and resolve or create Storage Access
 * Framework documents on those volumes. Deleting a duplicate ties them together: getResultsForFile
 * picks the group map for the file's extension from DuplicateFinder's results, and
 * deleteDuplicateFile finds the file in the list keyed by its length. It deletes the file
 * directly, or through getDocumentFile when it lives on a secondary volume, then removes it from
 * that shared list. getDocumentFile depends on a tree URI stored in PrefManager under "sdCardUri";
 * showSdCardDialog and requestSdCardAccess open the system tree picker, and isSdCardRootUri checks
 * a returned URI.
 */
package com.caltabex.file.search;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caltabex.file.App;
import com.caltabex.file.ResourceIds.LayoutIds;
import com.caltabex.file.ResourceIds.StringIds;
import com.caltabex.file.data.DuplicateResults;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageUtils {

    /**
     * Scratch buffer that skipFully reads into and discards; allocated on first use and then
     * shared by every later call.
     */
    private static byte[] skipBuffer;

    /**
     * Fills b from offset with up to len bytes, looping because a single read may return fewer
     * bytes than asked; for example, with len 10 and only 6 bytes left in the stream it returns 6,
     * and with len 0 it returns 0 without reading.
     */
    public static int readFully(InputStream input, byte[] b, int offset, int len)
            throws IOException {
        if (len < 0)
            throw new IllegalArgumentException("Length must not be negative: " + len);
        int remaining = len;
        while (remaining > 0) {
            // Bytes already stored, so each read continues right after the previous one inside b.
            int location = len - remaining;
            int count = input.read(b, offset + location, remaining);
            if (-1 == count) { // EOF
                break;
            }
            remaining -= count;
        }
        // Equals len unless EOF was hit first, so callers compare the result with len to detect a
        // short stream.
        return len - remaining;
    }


    /**
     * Skips by reading and discarding rather than calling InputStream.skip, in chunks of at most
     * 2048 bytes; skipping 5000 bytes reads 2048, 2048 and then 904, and the return value is
     * smaller than toSkip only when EOF comes first.
     */
    public static long skipFully(InputStream input, long toSkip) throws IOException {
        if (toSkip < 0) {
            throw new IllegalArgumentException("Skip count must be non-negative, actual: " + toSkip);
        }
        // Lazily created once; its 2048-byte size matches the chunk cap used in the read below.
        if (skipBuffer == null) {
            skipBuffer = new byte[2048];
        }
        long remain = toSkip;
        while (remain > 0) {
            // The min with 2048 keeps the int cast in range even when remain is a huge long.
            long n = input.read(skipBuffer, 0, (int) Math.min(remain, 2048));
            if (n < 0) { // EOF
                break;
            }
            remain -= n;
        }
        return toSkip - remain;
    }

    /**
     * Compares two files by content, cheapest checks first: existence, directory, length, then
     * canonical identity, and only then a byte-by-byte read of both files.
     */
    public static boolean filesEqual(File file1, File file2) throws IOException {
        boolean file1Exists = file1.exists();
        //first check whether both files exist or not
        if (file1Exists != file2.exists()) {
            return false;
        }

        //return true if neither file exists
        if (!file1Exists) {
            // Two missing files count as equal; one present and one missing was already rejected
            // above.
            return true;
        }

        // Directories can't be compared
        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }

        //check if there are same number of bytes
        if (file1.length() != file2.length()) {
            return false;
        }

        // Check to see if the files are the same file. The same file must be
        // equal to itself.
        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            return true;
        }
        InputStream input1 = null;
        InputStream input2 = null;
        try {
            // Create FileInputStream for both of the files
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);

            // Both streams are opened before comparing and closed in finally even when the
            // comparison throws.
            return streamsEqual(input1, input2);
        } finally {
            closeQuietly(input1);
            closeQuietly(input2);
        }
    }

    /**
     * Closes the given object and discards any IOException; a null argument is allowed and does
     * nothing, which the finally block in filesEqual relies on when the first open fails.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Wraps unbuffered streams so the one-byte reads below do not each reach the underlying
     * source, then walks both streams in step until input1 ends.
     */
    public static boolean streamsEqual(InputStream input1, InputStream input2)
            throws IOException {
        if (!(input1 instanceof BufferedInputStream)) {
            input1 = new BufferedInputStream(input1);
        }
        if (!(input2 instanceof BufferedInputStream)) {
            input2 = new BufferedInputStream(input2);
        }

        // read() returns 0 to 255 for a byte and -1 at EOF, so a mismatch also catches input2
        // ending before input1.
        int ch = input1.read();
        while (-1 != ch) {
            final int ch2 = input2.read();
            if (ch != ch2) {
                return false;
            }
            ch = input1.read();
        }

        // input1 is exhausted; the streams are equal only if input2 has no extra bytes.
        final int ch2 = input2.read();
        return ch2 == -1;
    }

    /**
     * Picks the largest binary unit (1024 steps) in which the size is at least 1 and formats it
     * with up to two decimals; 1536 gives "1.5 KB" and 1048576 gives "1 MB". DecimalFormat uses
     * the default locale, so separators vary by device.
     */
    public static String byteCountToDisplaySize(long size) {
        String displaySize;

        NumberFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        // Sizes under 1024, zero and negative values included, fall into the byte branch.
        if (size / 1024D < 1) {
            // return size in bytes
            try {
                displaySize = decimalFormat.format(size) + " Byte(s)";
            } catch (Exception e) {
                displaySize = size + " Byte(s)";
            }

        } else if (size / (1024 * 1024D) < 1) {
            // return size in KB
            displaySize = decimalFormat.format(size / 1024D) + " KB";
        } else if (size / (1024 * 1024 * 1024D) < 1) {
            // return size in MB
            displaySize = decimalFormat.format(size / (1024 * 1024D)) + " MB";
        } else if (size / (1024 * 1024 * 1024 * 1024D) < 1) {
            // return size in GB
            displaySize = decimalFormat.format(size / (1024 * 1024 * 1024D)) + " GB";
        } else {
            // return size in TB
            displaySize = decimalFormat.format(size / (1024 * 1024 * 1024 * 1024D)) + " TB";
        }

        return displaySize;
    }

    /**
     * Maps the numeric category codes 1 to 4 to localized names for images, audios, videos and
     * documents; any other value, 0 or negative included, yields the "others" string.
     */
    public static String getCategoryName(int categoryType) {
        String categoryName;
        switch (categoryType) {
            case 1:
                categoryName = App.getInstance().getContext().getString(StringIds.images);
                break;
            case 2:
                categoryName = App.getInstance().getContext().getString(StringIds.audios);
                break;
            case 3:
                categoryName = App.getInstance().getContext().getString(StringIds.videos);
                break;
            case 4:
                categoryName = App.getInstance().getContext().getString(StringIds.documents);
                break;
            default:
                categoryName = App.getInstance().getContext().getString(StringIds.others);
                break;
        }
        return categoryName;
    }

    /**
     * True when the file's canonical path lies under one of the secondary volume roots from
     * getExternalStorageRoots; the primary external storage does not count.
     */
    public static boolean isOnExternalStorage(File file, Context context) {
        return getExternalStorageRoot(file, context) != null;
    }

    /**
     * Returns the first root that is a string prefix of the file's canonical path, or null when
     * none matches or the path cannot be resolved.
     */
    @Nullable
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getExternalStorageRoot(File file, Context context) {
        String[] roots = getExternalStorageRoots(context);
        for (int i = 0; i < roots.length; i++) {
            try {
                // A plain string prefix test, so the root must be a path prefix of the file, for
                // example "/storage/XXXX" before "/storage/XXXX/DCIM/a.jpg".
                if (file.getCanonicalPath().startsWith(roots[i])) {
                    return roots[i];
                }
            } catch (IOException e) {
                // A file whose canonical path cannot be computed is treated as not on a secondary
                // volume.
                return null;
            }
        }
        return null;
    }

    /**
     * Derives each volume's root from the app's per-volume external files directories, skipping
     * the primary one, and returns them as canonical paths.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String[] getExternalStorageRoots(Context context) {
        List<String> results = new ArrayList<>();
        // Entries can be null for volumes that are not currently available, which the null check
        // below skips.
        File[] dirs = context.getExternalFilesDirs("external");
        for (File dir : dirs) {
            if (dir != null) {
                // Excludes the directory returned by getExternalFilesDir, which is the primary
                // volume, so only secondary volumes remain.
                if (!dir.equals(context.getExternalFilesDir("external"))) {
                    // The root is the part before "/Android/data"; for
                    // "/storage/XXXX/Android/data/<package>/files/external" that leaves
                    // "/storage/XXXX".
                    int index = dir.getAbsolutePath().lastIndexOf("/Android/data");
                    if (index < 0) {
                        Log.w("log", "Unexpected external file dir: " + dir.getAbsolutePath());
                    } else {
                        String path = dir.getAbsolutePath().substring(0, index);
                        try {
                            path = new File(path).getCanonicalPath();
                        } catch (IOException e) {
                            //Keep non-canonicalized path
                        }
                        results.add(path);
                    }
                }
            }
        }
        // With no secondary volume found, the list still holds one fixed default path, so callers
        // always get at least one root.
        if (results.isEmpty()) { //Fall back to a default SD card path
            results.add("/storage/sdcard1");
        }
        return results.toArray(new String[0]);
    }


    /**
     * Chooses the duplicate map from DuplicateFinder's shared results that matches the file name's
     * suffix, and returns it only when it exists and has at least one key. Matching is
     * case-sensitive and the first matching suffix wins, so "A.JPG" or an unlisted extension gives
     * null. The map keys are file lengths, as deleteDuplicateFile's lookup by file.length() shows.
     */
    public static HashMap<Long, ArrayList<File>> getResultsForFile(String selectedCategoryType, File file) {
        String fileName = file.getName();
        DuplicateResults duplicateResults = DuplicateFinder.getInstance().getResults();

        if (fileName.endsWith(".apk")) {
            if (duplicateResults.getApkDuplicates() != null && duplicateResults.getApkDuplicates().keySet().size() > 0)
                return duplicateResults.getApkDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".zip")) {
            if (duplicateResults.getZipDuplicates() != null && duplicateResults.getZipDuplicates().keySet().size() > 0)
                return duplicateResults.getZipDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".vcf")) {
            if (duplicateResults.getVcfDuplicates() != null && duplicateResults.getVcfDuplicates().keySet().size() > 0)
                return duplicateResults.getVcfDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".mp3")) {
            if (duplicateResults.getMp3Duplicates() != null && duplicateResults.getMp3Duplicates().keySet().size() > 0)
                return duplicateResults.getMp3Duplicates();
            else
                return null;
        } else if (fileName.endsWith(".aac")) {
            if (duplicateResults.getAacDuplicates() != null && duplicateResults.getAacDuplicates().keySet().size() > 0)
                return duplicateResults.getAacDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".amr")) {
            if (duplicateResults.getAmrDuplicates() != null && duplicateResults.getAmrDuplicates().keySet().size() > 0)
                return duplicateResults.getAmrDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".m4a")) {
            if (duplicateResults.getM4aDuplicates() != null && duplicateResults.getM4aDuplicates().keySet().size() > 0)
                return duplicateResults.getM4aDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".ogg")) {
            if (duplicateResults.getOggDuplicates() != null && duplicateResults.getOggDuplicates().keySet().size() > 0)
                return duplicateResults.getOggDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".wav")) {
            if (duplicateResults.getWavDuplicates() != null && duplicateResults.getWavDuplicates().keySet().size() > 0)
                return duplicateResults.getWavDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".flac")) {
            if (duplicateResults.getFlacDuplicates() != null && duplicateResults.getFlacDuplicates().keySet().size() > 0)
                return duplicateResults.getFlacDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".3gp")) {
            if (duplicateResults.get3gpDuplicates() != null && duplicateResults.get3gpDuplicates().keySet().size() > 0)
                return duplicateResults.get3gpDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".mp4")) {
            if (duplicateResults.getMp4Duplicates() != null && duplicateResults.getMp4Duplicates().keySet().size() > 0)
                return duplicateResults.getMp4Duplicates();
            else
                return null;
        } else if (fileName.endsWith(".mkv")) {
            if (duplicateResults.getMkvDuplicates() != null && duplicateResults.getMkvDuplicates().keySet().size() > 0)
                return duplicateResults.getMkvDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".webm")) {
            if (duplicateResults.getWebmDuplicates() != null && duplicateResults.getWebmDuplicates().keySet().size() > 0)
                return duplicateResults.getWebmDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".jpg")) {
            if (duplicateResults.getJpgDuplicates() != null && duplicateResults.getJpgDuplicates().keySet().size() > 0)
                return duplicateResults.getJpgDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".jpeg")) {
            if (duplicateResults.getJpegDuplicates() != null && duplicateResults.getJpegDuplicates().keySet().size() > 0)
                return duplicateResults.getJpegDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".png")) {
            if (duplicateResults.getPngDuplicates() != null && duplicateResults.getPngDuplicates().keySet().size() > 0)
                return duplicateResults.getPngDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".bmp")) {
            if (duplicateResults.getBmpDuplicates() != null && duplicateResults.getBmpDuplicates().keySet().size() > 0)
                return duplicateResults.getBmpDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".gif")) {
            if (duplicateResults.getGifDuplicates() != null && duplicateResults.getGifDuplicates().keySet().size() > 0)
                return duplicateResults.getGifDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".doc")) {
            if (duplicateResults.getDocDuplicates() != null && duplicateResults.getDocDuplicates().keySet().size() > 0)
                return duplicateResults.getDocDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".docx")) {
            if (duplicateResults.getDocxDuplicates() != null && duplicateResults.getDocxDuplicates().keySet().size() > 0)
                return duplicateResults.getDocxDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".html")) {
            if (duplicateResults.getHtmlDuplicates() != null && duplicateResults.getHtmlDuplicates().keySet().size() > 0)
                return duplicateResults.getHtmlDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".pdf")) {
            if (duplicateResults.getPdfDuplicates() != null && duplicateResults.getPdfDuplicates().keySet().size() > 0)
                return duplicateResults.getPdfDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".txt")) {
            if (duplicateResults.getTxtDuplicates() != null && duplicateResults.getTxtDuplicates().keySet().size() > 0)
                return duplicateResults.getTxtDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".xml")) {
            if (duplicateResults.getXmlDuplicates() != null && duplicateResults.getXmlDuplicates().keySet().size() > 0)
                return duplicateResults.getXmlDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".xlsx")) {
            if (duplicateResults.getXlsxDuplicates() != null && duplicateResults.getXlsxDuplicates().keySet().size() > 0)
                return duplicateResults.getXlsxDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".js")) {
            if (duplicateResults.getJsDuplicates() != null && duplicateResults.getJsDuplicates().keySet().size() > 0)
                return duplicateResults.getJsDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".css")) {
            if (duplicateResults.getCssDuplicates() != null && duplicateResults.getCssDuplicates().keySet().size() > 0)
                return duplicateResults.getCssDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".dat")) {
            if (duplicateResults.getDatDuplicates() != null && duplicateResults.getDatDuplicates().keySet().size() > 0)
                return duplicateResults.getDatDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".cache")) {
            if (duplicateResults.getCacheDuplicates() != null && duplicateResults.getCacheDuplicates().keySet().size() > 0)
                return duplicateResults.getCacheDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".nomedia")) {
            if (duplicateResults.getNomediaDuplicates() != null && duplicateResults.getNomediaDuplicates().keySet().size() > 0)
                return duplicateResults.getNomediaDuplicates();
            else
                return null;
        } else if (fileName.endsWith(".emptyshow")) {
            if (duplicateResults.getEmptyshowDuplicates() != null && duplicateResults.getEmptyshowDuplicates().keySet().size() > 0)
                return duplicateResults.getEmptyshowDuplicates();
            else
                return null;
        }
        // Reached when the name ends with none of the listed suffixes.
        return null;
    }

    /**
     * Get a DocumentFile corresponding to the given file (for writing on the external SD card). If
     * the file is not existing, it is created.
     *
     * @param fileToGet      The file to get the document for.
     * @param isDirectory    flag indicating if the file should be a directory.
     * @param context        current context
     * @return The DocumentFile
     */
    @Nullable
    public static DocumentFile getDocumentFile(String selectedCategoryType, File fileToGet, boolean isDirectory, Context context) {

        // The tree URI persisted under "sdCardUri"; an empty default means access was never
        // stored, which makes the method return null below.
        String sdCardUri = PrefManager.getInstance().getString("sdCardUri", "");
        // The relative path is computed against this volume root, so the stored tree URI is
        // assumed to name the root of the same volume.
        String extSdCardPath = getExternalStorageRoot(fileToGet, context);

        if (extSdCardPath == null)
            return null;

        // first get the path relative to the SD card root
        String relativePath = null;
        boolean rootForSdCard = false;

        try {
            String fullPath = fileToGet.getCanonicalPath();
            if (!extSdCardPath.equals(fullPath)) {
                // The +1 drops the separator after the root; "/storage/XXXX/DCIM/a.jpg" under
                // "/storage/XXXX" gives "DCIM/a.jpg".
                relativePath = fullPath.substring(extSdCardPath.length() + 1);
            } else {
                rootForSdCard = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            // Any other failure while computing the path makes the method return the tree root
            // document.
            rootForSdCard = true;
        }

        // Parsed only when non-empty; otherwise no document can be resolved and null is returned.
        Uri sdcardTreeUri = null;
        if (sdCardUri != null && !sdCardUri.equals(""))
            sdcardTreeUri = Uri.parse(sdCardUri);

        if (sdcardTreeUri == null)
            return null;

        // start with root and then follow down / create if not exists
        DocumentFile document = DocumentFile.fromTreeUri(context, sdcardTreeUri);
        // The file is the volume root itself, so the tree document is returned without walking any
        // path.
        if (rootForSdCard)
            return document;
        // Each path segment is looked up under the current document, starting from the tree root;
        // "DCIM/a.jpg" walks "DCIM" and then "a.jpg".
        String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                // Every missing segment except the last is created as a directory; the last is a
                // directory only when isDirectory is set.
                if ((i < parts.length - 1) || isDirectory) {
                    nextDocument = document.createDirectory(parts[i]);
                } else {
                    String url = Uri.fromFile(fileToGet).toString();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // The MIME type comes from the file's extension; when no type is known, the
                    // category name chosen in the UI decides a generic top-level type.
                    if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                        nextDocument = document.createFile(mimeType, parts[i]);
                    } else {
                        // Compared against the localized category names, so selectedCategoryType
                        // must be one of those strings; if it matches none, nextDocument stays
                        // null.
                        if (selectedCategoryType.equals(App.getInstance().getContext().getString(StringIds.audios)))
                            nextDocument = document.createFile("audio", parts[i]);
                        if (selectedCategoryType.equals(App.getInstance().getContext().getString(StringIds.images)))
                            nextDocument = document.createFile("image", parts[i]);
                        if (selectedCategoryType.equals(App.getInstance().getContext().getString(StringIds.videos)))
                            nextDocument = document.createFile("video", parts[i]);
                        if (selectedCategoryType.equals(App.getInstance().getContext().getString(StringIds.documents)))
                            nextDocument = document.createFile("application", parts[i]);
                    }
                }
            }
            // Descends one level; after the loop this is the document for the full path.
            document = nextDocument;
        }

        return document;
    }

    /**
     * Opens the system chooser to send the file as a stream with read permission granted on its
     * URI; any failure, including no app able to receive it, is printed and reported with a toast.
     */
    public static void shareFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = getShareUri(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants read access to this app's own package for the URI, in addition to the flag
            // set on the intent below.
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type decides which apps the chooser offers.
            intent.setType(MimeUtils.getMimeType(file));

            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(StringIds.no_app_found);
        }
    }

    public static Uri getShareUri(File file) {
        Uri uri;
        // The authority string below must match a provider declared in the app manifest, or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getInstance().getContext(), "com.phonecleaner.memorycleaner.fastcharging.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * Looks up the group through getResultsForFile and then the list keyed by the file's length,
     * so a file whose length changed since the scan is not found.
     */
    public static boolean deleteDuplicateFile(Context context, File file, String selectedCategoryType) {
        // Deletes the file and removes it from its duplicate group, and returns whether it was
        // deleted. When the file has no matching group or path, or its delete fails, nothing
        // changes.
        boolean deleted = false;
        HashMap<Long, ArrayList<File>> map = getResultsForFile(selectedCategoryType, file);
        if (map != null) {
            // Groups are keyed by file size in bytes, so only files of the same length share a
            // list.
            ArrayList<File> files = map.get(file.length());
            if (files != null && files.size() > 0) {
                int i = 0;
                while (i < files.size()) {
                    // Entries are matched by path string, not canonical path.
                    if (files.get(i).getPath().equals(file.getPath())) {
                        File groupFile = files.get(i);
                        // From Lollipop on, files on a secondary volume are deleted through the
                        // document tree granted for the SD card; all others are deleted directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StorageUtils.isOnExternalStorage(groupFile, App.getInstance().getContext())) {
                            try {
                                DocumentFile document = getDocumentFile(selectedCategoryType, groupFile, false, context);
                                deleted = document.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                deleted = groupFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The first failed delete stops the method and leaves the list unchanged
                        // for that entry.
                        if (!deleted)
                            return false;
                        // Removes the deleted entry from the shared result list in
                        // DuplicateResults, so later lookups no longer show it.
                        if (i < files.size())
                            files.remove(i);
                        // the next entry has moved to index i
                        continue;
                    }
                    i++;
                }
            }
        }
        // False when no group or no matching path was found, since deleted keeps its initial
        // value.
        return deleted;
    }


    /**
     * Reports a secondary volume when the app has at least two external files directories and both
     * of the first two are available, that is, non-null.
     */
    public static boolean hasSdCard() {
        File[] externalDirs = ContextCompat.getExternalFilesDirs(App.getInstance().getContext(), null);
        if (externalDirs.length > 1) {
            if (externalDirs[0] != null && externalDirs[1] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a dialog whose positive button closes it and starts the tree picker through
     * requestSdCardAccess.
     */
    public static void showSdCardDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(LayoutIds.dialog_duplicate_sdcard);
        builder.setPositiveButton(StringIds.grant_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestSdCardAccess(activity);
            }
        });
        builder.create().show();
    }

    /**
     * Launches the system document tree picker with request code 100, so the chosen URI arrives in
     * the activity's onActivityResult under that code; failures to start it are logged.
     */
    public static void requestSdCardAccess(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            AppLogger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Accepts only a tree URI from the external storage provider that points at a volume root and
     * is not the primary volume, as a check on the folder picked for SD card access.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isSdCardRootUri(Uri uri) {
        return isExternalStorageAuthority(uri) && isTreeRootUri(uri) && !isPrimaryStorageUri(uri);
    }

    /**
     * Tree document IDs of the external storage provider have the form "volume:path", so the root
     * of a volume has an empty path, for example "XXXX-XXXX:" rather than "XXXX-XXXX:DCIM".
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isTreeRootUri(Uri uri) {
        final String docId = DocumentsContract.getTreeDocumentId(uri);
        return docId.endsWith(":");
    }

    /**
     * The primary shared storage uses the volume name "primary" in its document IDs; this is a
     * substring test on the tree document ID.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isPrimaryStorageUri(Uri uri) {
        return isExternalStorageAuthority(uri) && DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    /**
     * Matches the authority of the system external storage documents provider; URIs from any other
     * provider give false.
     */
    public static boolean isExternalStorageAuthority(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
}
