/*
 * Finds duplicate files on device storage. collectFiles walks the primary external storage and any
 * extra volume roots from getStorageDirectories, and sorts each file by name suffix into
 * filesByType, a map of per-extension lists. findDuplicates then runs one ScanTask on a thread
 * pool; the task calls findDuplicatesOfType for each extension in its category, which groups files
 * by size (groupBySize) and compares same-size pairs (areFilesEqual), and it stores every
 * size-keyed map in the shared DuplicateResults. getCategoryResults and getResultsForType turn
 * those maps into flat display lists through flattenGroups. collectFiles must run before
 * findDuplicates; otherwise every lookup returns null.
 */
package com.caltabex.file.search;

import android.os.Build;
import android.os.Environment;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;

import com.caltabex.file.App;
import com.caltabex.file.ResourceIds;
import com.caltabex.file.callback.ScanCallback;
import com.caltabex.file.data.Duplicate;
import com.caltabex.file.data.DuplicateResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DuplicateFinder {
   /**
    * Set to true once collectFiles has finished a scan. While it is true, later collectFiles calls
    * reuse the existing lists. setFilesCollected(false) forces a fresh scan.
    */
   private boolean filesCollected = false;

    /**
     * Uses the holder idiom: InstanceHolder is initialised on first access, and the JVM's
     * class-initialisation rules ensure that exactly one DuplicateFinder is built, even when
     * threads race.
     */
    public static DuplicateFinder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A new pool is created on each findDuplicates call and shut down within that same call.
     */
    private ThreadPoolExecutor executor;
    /**
     * Keys are string-resource texts resolved through resolveString, and values are the files
     * whose names end in the matching suffix. collectFiles replaces the whole map; the pool thread
     * only reads it.
     */
    private HashMap<String, ArrayList<File>> filesByType;
    /**
     * Replaced with a new, empty object at the start of each findDuplicates call. The ScanTask
     * writes into it, and getResults and getResultsForType read from it.
     */
    private DuplicateResults results;

    /**
     * Runs synchronously and returns only after the scan task finishes. The category codes match
     * those listed in getCategoryResults. Each code matches at most one of the five ifs, so the
     * queue holds zero or one task. Any value outside 0 to 4 queues nothing, and the pool
     * terminates at once, leaving an empty DuplicateResults.
     */
    public void findDuplicates(int category) {
        this.results = new DuplicateResults();
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // The task receives the resolved resource text, not the number. ScanTask.run later
        // compares that text with fixed English literals to pick its branch.
        if (category == 4) {
            queue.add(new ScanTask(App.getInstance().getContext().getString(ResourceIds.StringIds.documents), results));
        }

        if (category == 2) {
            queue.add(new ScanTask(App.getInstance().getContext().getString(ResourceIds.StringIds.audios), results));
        }

        if (category == 3) {
            queue.add(new ScanTask(App.getInstance().getContext().getString(ResourceIds.StringIds.videos), results));
        }

        if (category == 1) {
            queue.add(new ScanTask(App.getInstance().getContext().getString(ResourceIds.StringIds.images), results));
        }

        if (category == 0) {
            queue.add(new ScanTask(App.getInstance().getContext().getString(ResourceIds.StringIds.others), results));
        }

        AppLogger.log("Find Duplicates Start");

        // The tasks were put straight into the work queue instead of being passed to execute.
        // Without prestartAllCoreThreads no worker would exist to drain them. shutdown still lets
        // the queued work finish, and isTerminated turns true only after the queue is empty and
        // all eight workers have exited.
        executor = new ThreadPoolExecutor(8, 8, 2, TimeUnit.SECONDS, queue);
        executor.prestartAllCoreThreads();
        executor.shutdown();

        // busy-wait until every queued task has finished
        while (true) {
            if (executor.isTerminated()) {
                break;
            }
        }

        // The logged count includes group headers. For example, two mp4 groups of two files each
        // flatten to six entries: 1, a, b, 2, c, d.
        AppLogger.log("Find Duplicates Finished : " + flattenGroups(this.results.getMp4Duplicates()).size());
    }

    /**
     * A non-static inner class, so that run can call the outer findDuplicatesOfType, which reads
     * the outer filesByType. It writes each result map into the DuplicateResults passed in.
     */
    private class ScanTask implements Runnable {
        public String categoryName;
        private DuplicateResults results;

        ScanTask(String categoryName, DuplicateResults results) {
            this.categoryName = categoryName;
            this.results = results;
        }

        @Override
        public void run() {
            // The branch is chosen by exact, case-sensitive equality with these literals. A name
            // that matches none of them sets no result and only logs completion. Each setter
            // receives either a size-keyed map or null.
            if (categoryName.equals("Apk Files")) {
                results.setApkDuplicates(findDuplicatesOfType(this.categoryName));
            } else if (categoryName.equals("Zip Files")) {
                results.setZipDuplicates(findDuplicatesOfType(this.categoryName));
            } else if (categoryName.equals("Vcf Files")) {
                results.setVcfDuplicates(findDuplicatesOfType(this.categoryName));
            } else if (categoryName.equals("Audios")) {
                // Plain extension literals are used as map keys here. collectFiles stores lists
                // under resolved resource strings, so a lookup finds a list only when those two
                // texts are identical. If not, findDuplicatesOfType returns null for that
                // extension.
                results.setMp3Duplicates(findDuplicatesOfType("mp3"));
                results.setAacDuplicates(findDuplicatesOfType("aac"));
                results.setAmrDuplicates(findDuplicatesOfType("amr"));
                results.setM4aDuplicates(findDuplicatesOfType("m4a"));
                results.setOggDuplicates(findDuplicatesOfType("ogg"));
                results.setWavDuplicates(findDuplicatesOfType("wav"));
                results.setFlacDuplicates(findDuplicatesOfType("flac"));
            } else if (categoryName.equals("Videos")) {
                results.set3gpDuplicates(findDuplicatesOfType("3gp"));
                results.setMp4Duplicates(findDuplicatesOfType("mp4"));
                results.setMkvDuplicates(findDuplicatesOfType("mkv"));
                results.setWebmDuplicates(findDuplicatesOfType("webm"));
            } else if (categoryName.equals("Images")) {
                results.setJpgDuplicates(findDuplicatesOfType("jpg"));
                results.setJpegDuplicates(findDuplicatesOfType("jpeg"));
                results.setPngDuplicates(findDuplicatesOfType("png"));
                results.setBmpDuplicates(findDuplicatesOfType("bmp"));
                results.setGifDuplicates(findDuplicatesOfType("gif"));
            } else if (categoryName.equals("Documents")) {
                results.setDocDuplicates(findDuplicatesOfType("doc"));
                results.setDocxDuplicates(findDuplicatesOfType("docx"));
                results.setHtmlDuplicates(findDuplicatesOfType("html"));
                results.setPdfDuplicates(findDuplicatesOfType("pdf"));
                results.setTxtDuplicates(findDuplicatesOfType("txt"));
                results.setXmlDuplicates(findDuplicatesOfType("xml"));
                results.setXlsxDuplicates(findDuplicatesOfType("xlsx"));
            } else if (categoryName.equals("Others")) {
                // The apk, zip and vcf lists are looked up under these descriptive literals
                // instead of a bare extension.
                results.setApkDuplicates(findDuplicatesOfType("Apk Files"));
                results.setZipDuplicates(findDuplicatesOfType("Zip Files"));
                results.setVcfDuplicates(findDuplicatesOfType("Vcf Files"));
                results.setJsDuplicates(findDuplicatesOfType("js"));
                results.setCssDuplicates(findDuplicatesOfType("css"));
                results.setDatDuplicates(findDuplicatesOfType("dat"));
                results.setCacheDuplicates(findDuplicatesOfType("cache"));
                results.setNomediaDuplicates(findDuplicatesOfType("nomedia"));
                results.setEmptyshowDuplicates(findDuplicatesOfType("emptyshow"));
            }

            AppLogger.log("Thread completed: " + categoryName);
        }
    }

    /**
     * Returns null in two cases: when the key has no list, or when any exception occurs, for
     * example while filesByType is still null before collectFiles. An existing but empty list
     * gives an empty map instead. flattenGroups turns both null and empty into an empty list.
     */
    private HashMap<Long, ArrayList<File>> findDuplicatesOfType(String key) {
        ArrayList<File> list;
        try {
            list = filesByType.get(key);
            if (list == null) return null;
            return findEqualFiles(key, filesByType.get(key));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Compares only files of equal size, so each size bucket of n files costs n·(n−1) ordered
     * comparisons; a bucket of 3 files runs 6. Visiting both (i, j) and (j, i) adds both members
     * of a matching pair, and the contains check stops a file from being added twice. The result
     * is keyed by length alone, so if A=B and C=D are all 4000 bytes long, all four end up in one
     * group.
     */
    private HashMap<Long, ArrayList<File>> findEqualFiles(String key, ArrayList<File> list) {

        HashMap<Long, ArrayList<File>> results = new HashMap<Long, ArrayList<File>>();

        if (list != null) {
            // group the list based on the length of the files
            HashMap<Long, ArrayList<File>> groups = groupBySize(key, list);

            ArrayList<Long> keys = new ArrayList(groups.keySet());
            for (int r = 0; r < keys.size(); r++) {

                ArrayList<File> chunk = groups.get(keys.get(r));
                int count = chunk.size();

                for (int i = 0; i < count; i++) {
                    for (int j = 0; j < count; j++) {
                        if (i != j && i < count && j < count) {
                            try {
                                if (areFilesEqual(chunk.get(i), chunk.get(j))) {
                                    File duplicate = chunk.get(i);
                                    if (results.containsKey(duplicate.length())) {
                                        ArrayList<File> group = results.get(duplicate.length());
                                        if (!group.contains(duplicate)) {
                                            group.add(duplicate);
                                        }
                                    } else {
                                        ArrayList<File> group = new ArrayList<File>();
                                        group.add(duplicate);
                                        results.put(duplicate.length(), group);
                                    }
                                }
                            } catch (Exception ex) {
                                // A failure on one pair is logged and that pair is skipped; the
                                // remaining pairs are still compared.
                                AppLogger.log("Looking for duplicates: " + ex.getLocalizedMessage());
                            }
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Produces the display layout: an Integer group number, followed by one Duplicate for each
     * file in that group. For example, {4000:[a,b], 9000:[c,d,e]} becomes [1, a, b, 2, c, d, e],
     * with groups in HashMap iteration order. A null or empty source gives an empty list. Empty
     * groups are skipped and use up no number.
     */
    private ArrayList<Object> flattenGroups(HashMap<Long, ArrayList<File>> source) {
        ArrayList<Object> outList = new ArrayList<>();
        int groupNumber = 1;
        if (source != null && source.size() > 0) {
            ArrayList<Long> keys = new ArrayList(source.keySet());
            for (Long key : keys) {
                ArrayList<File> group = source.get(key);
                if (group != null && group.size() > 0) {
                    outList.add(groupNumber);
                    for (int i = 0; i < group.size(); i++) {
                        Duplicate duplicateFile = new Duplicate();
                        duplicateFile.setFile(group.get(i));
                        // Only the first entry of each group is set explicitly; the others keep
                        // whatever checked state Duplicate starts with.
                        if (i == 0) {
                            // the first file of each group is left unchecked
                            duplicateFile.setChecked(false);
                        }
                        outList.add(duplicateFile);
                    }
                    groupNumber++;
                }
            }
        }
        return outList;
    }

    /**
     * Buckets files by File.length(), which is 0 for a file that no longer exists, so files that
     * vanished land together in the 0 bucket. Sizes with a single file are then dropped, because
     * they cannot hold a duplicate. For example, sizes 10, 10 and 20 leave only {10:[x, y]}.
     */
    private HashMap<Long, ArrayList<File>> groupBySize(String key, ArrayList<File> list) {
        HashMap<Long, ArrayList<File>> results = new HashMap<Long, ArrayList<File>>();
        ArrayList<File> group;
        long filesize;

        for (File file : list) {
            filesize = file.length();
            if (results.containsKey(filesize)) {
                group = results.get(filesize);
                group.add(file);
            } else {
                group = new ArrayList<>();
                group.add(file);
                results.put(filesize, group);
            }
        }

        // The keys are copied into a separate list before entries are removed. Removing while
        // iterating the live key set would throw ConcurrentModificationException.
        ArrayList<Long> keys = new ArrayList(results.keySet());
        for (int i = 0; i < keys.size(); i++) {
            try {
                if (results.get(keys.get(i)).size() == 1) {
                    results.remove(keys.get(i));
                }
            } catch (Exception e) {
                AppLogger.logError(Log.getStackTraceString(e));
            }
        }
        return results;
    }

    /**
     * Rejects missing files and files of different lengths first. Files longer than 3000 bytes are
     * judged by three 512-byte samples, taken from the start, the middle and the end. Bytes
     * outside those 1536 are never read, so two files that match in the samples count as equal.
     * Smaller files go to StorageUtils.filesEqual. Any IOException along either path produces
     * false.
     */
    private boolean areFilesEqual(File file1, File file2) throws IOException {
        FileInputStream in1;
        FileInputStream in2;

        if (!file1.exists()) return false;
        if (!file2.exists()) return false;

        if (file1.length() != file2.length()) return false;

        if (file1.length() > 3000) {
            try {
                if (file1.exists()) {

                    // If the second file cannot be opened, the first stream is closed before the
                    // exception is rethrown. The outer catch then logs it, and the method returns
                    // false.
                    in1 = new FileInputStream(file1);
                    try {
                        in2 = new FileInputStream(file2);
                    } catch (FileNotFoundException e) {
                        in1.close();
                        throw e;
                    }

                    try {
                        byte[] bytes;

                        // read from beginning of the file
                        bytes = new byte[512];
                        StorageUtils.readFully(in1, bytes, 0, bytes.length);
                        byte[] file1Begin = bytes;

                        // read from middle of the file; the skip counts from the current
                        // position, which is just past the start sample
                        StorageUtils.skipFully(in1, file1.length() / 2 - 512 / 2 - 512);
                        bytes = new byte[512];
                        StorageUtils.readFully(in1, bytes, 0, bytes.length);
                        byte[] file1Middle = bytes;

                        // read from end of the file; the skip counts from the current
                        // position, which is just past the middle sample
                        StorageUtils.skipFully(in1, file1.length() - 512 - (file1.length() / 2 - 512 / 2 + 512));
                        bytes = new byte[512];
                        StorageUtils.readFully(in1, bytes, 0, bytes.length);
                        byte[] file1End = bytes;

                        // read from beginning of the file
                        bytes = new byte[512];
                        StorageUtils.readFully(in2, bytes, 0, bytes.length);
                        byte[] file2Begin = bytes;

                        // read from middle of the file; the skip counts from the current
                        // position, which is just past the start sample
                        StorageUtils.skipFully(in2, file2.length() / 2 - 512 / 2 - 512);
                        bytes = new byte[512];
                        StorageUtils.readFully(in2, bytes, 0, bytes.length);
                        byte[] file2Middle = bytes;

                        // read from end of the file; the skip counts from the current
                        // position, which is just past the middle sample
                        StorageUtils.skipFully(in2, file2.length() - 512 - (file2.length() / 2 - 512 / 2 + 512));
                        bytes = new byte[512];
                        StorageUtils.readFully(in2, bytes, 0, bytes.length);
                        byte[] file2End = bytes;

                        // The samples are compared byte for byte. Returning from inside the try
                        // still runs the finally block, which closes both streams.
                        if (Arrays.equals(file1Begin, file2Begin) && Arrays.equals(file1Middle, file2Middle) && Arrays.equals(file1End, file2End)) {
                            AppLogger.log("Files are equal");
                            return true;
                        }

                        AppLogger.log("Files are not equal");

                        in1.close();
                        in2.close();
                        in1.close();
                        in2.close();

                    } catch (IOException e) {
                        // A read or skip failure is logged here. Control then reaches the return
                        // false after the finally block has closed both streams.
                        AppLogger.logError(Log.getStackTraceString(e));
                    } finally {
                        in1.close();
                        in2.close();
                    }
                }
            } catch (FileNotFoundException e) {
                AppLogger.logError(Log.getStackTraceString(e));
            }
            // Reached when the samples differ or when any stream error was caught.
            return false;
        }


        // Files of 3000 bytes or fewer are too short for three separate 512-byte samples around a
        // centred middle, so they are compared by the helper instead.
        try {
            return StorageUtils.filesEqual(file1, file2);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passing false makes the next collectFiles call rebuild filesByType and walk the storage
     * again.
     */
    public void setFilesCollected(boolean value) {
        filesCollected = value;
    }

    /**
     * Runs on the caller's thread and calls the callback when it finishes. If a scan has already
     * completed, it calls back at once and reuses the old lists. Otherwise it builds a fresh map
     * with one empty list per suffix, before the walk, so that categorizeFile can append without
     * creating keys.
     */
    public void collectFiles(ScanCallback callback) {
        if (filesCollected) {
            callback.onFinished();
            return;
        }
        filesCollected = false;
        filesByType = new HashMap<String, ArrayList<File>>();
        filesByType.put(resolveString(ResourceIds.StringIds.apk), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.zip), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.vcf), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.mp3), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.aac), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.amr), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.m4a), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.ogg), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.wav), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.flac), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds._3gp), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.mp4), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.mkv), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.webm), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.jpg), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.jpeg), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.png), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.bmp), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.gif), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.doc), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.docx), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.html), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.pdf), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.txt), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.xml), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.xlsx), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.js), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.css), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.dat), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.cache), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.nomedia), new ArrayList<File>());
        filesByType.put(resolveString(ResourceIds.StringIds.emptyshow), new ArrayList<File>());
        AppLogger.log("Collect Started");
        scanStorage();
        // Set only after the walk has returned, so a later call reuses these lists.
        filesCollected = true;
        callback.onFinished();
    }

    /**
     * Walks the primary external storage recursively first, then each child of every extra root.
     * Any exception stops the remaining walk; files already collected are kept, and "Collect
     * Finished" is logged either way.
     */
    private void scanStorage() {
        try {
            File directory = Environment.getExternalStorageDirectory();
            scanDirectory(directory);

            String[] paths = getStorageDirectories();
            if (paths != null && paths.length > 0) {
                for (String path : paths) {
                    File file = new File(path);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            for (File f : files) {
                                if (f != null)
                                    scanDirectory(f);
                            }
                        } else if (file.isFile()) {
                            scanDirectory(file);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logError(Log.getStackTraceString(ex));
        }
        AppLogger.log("Collect Finished");
    }

    /**
     * Every filesByType key, and every type comparison in getResultsForType, goes through this
     * lookup, so the stored keys and the lookups agree.
     */
    private String resolveString(int id) {
        return App.getInstance().getContext().getString(id);
    }

    /**
     * Recursion depth follows directory nesting depth. Directories whose listFiles returns null,
     * such as unreadable ones, are skipped silently.
     */
    private void scanDirectory(File directory) {
        if (directory == null) return;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null) {
                        if (file.isDirectory()) {
                            scanDirectory(file);
                        } else {
                            categorizeFile(file);
                        }
                    }
                }
            }
        } else if (directory.isFile()) {
            categorizeFile(directory);
        }
    }

    /**
     * The first suffix that matches wins. String.endsWith is case-sensitive, so a name such as
     * "PHOTO.JPG" is not collected. Files with none of the listed suffixes are ignored. The ".doc"
     * test does not catch "a.docx", because that name does not end in ".doc".
     */
    private void categorizeFile(File f) {
        ArrayList<File> list;
        String name = f.getName();
        AppLogger.log("Name : " + name);

        if (name.endsWith(".apk")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.apk));
            if (list != null) list.add(f);
        } else if (name.endsWith(".zip")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.zip));
            if (list != null) list.add(f);
        } else if (name.endsWith(".vcf")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.vcf));
            if (list != null) list.add(f);
        } else if (name.endsWith(".mp3")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.mp3));
            if (list != null) list.add(f);
        } else if (name.endsWith(".aac")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.aac));
            if (list != null) list.add(f);
        } else if (name.endsWith(".amr")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.amr));
            if (list != null) list.add(f);
        } else if (name.endsWith(".m4a")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.m4a));
            if (list != null) list.add(f);
        } else if (name.endsWith(".ogg")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.ogg));
            if (list != null) list.add(f);
        } else if (name.endsWith(".wav")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.wav));
            if (list != null) list.add(f);
        } else if (name.endsWith(".flac")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.flac));
            if (list != null) list.add(f);
        } else if (name.endsWith(".3gp")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds._3gp));
            if (list != null) list.add(f);
        } else if (name.endsWith(".mp4")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.mp4));
            if (list != null) list.add(f);
        } else if (name.endsWith(".mkv")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.mkv));
            if (list != null) list.add(f);
        } else if (name.endsWith(".webm")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.webm));
            if (list != null) list.add(f);
        } else if (name.endsWith(".jpg")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.jpg));
            if (list != null) list.add(f);
        } else if (name.endsWith(".jpeg")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.jpeg));
            if (list != null) list.add(f);
        } else if (name.endsWith(".png")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.png));
            if (list != null) list.add(f);
        } else if (name.endsWith(".bmp")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.bmp));
            if (list != null) list.add(f);
        } else if (name.endsWith(".gif")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.gif));
            if (list != null) list.add(f);
        } else if (name.endsWith(".doc")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.doc));
            if (list != null) list.add(f);
        } else if (name.endsWith(".docx")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.docx));
            if (list != null) list.add(f);
        } else if (name.endsWith(".html")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.html));
            if (list != null) list.add(f);
        } else if (name.endsWith(".pdf")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.pdf));
            if (list != null) list.add(f);
        } else if (name.endsWith(".txt")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.txt));
            if (list != null) list.add(f);
        } else if (name.endsWith(".xml")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.xml));
            if (list != null) list.add(f);
        } else if (name.endsWith(".xlsx")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.xlsx));
            if (list != null) list.add(f);
        } else if (name.endsWith(".js")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.js));
            if (list != null) list.add(f);
        } else if (name.endsWith(".css")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.css));
            if (list != null) list.add(f);
        } else if (name.endsWith(".dat")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.dat));
            if (list != null) list.add(f);
        } else if (name.endsWith(".cache")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.cache));
            if (list != null) list.add(f);
        } else if (name.endsWith(".nomedia")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.nomedia));
            if (list != null) list.add(f);
        } else if (name.endsWith(".emptyshow")) {
            list = filesByType.get(resolveString(ResourceIds.StringIds.emptyshow));
            if (list != null) list.add(f);
        }
    }

    /**
     * On KitKat and later, it takes each app-specific external files directory and keeps the text
     * before "/Android" as the volume root; "/storage/sdcard1/Android/data/x/files" gives
     * "/storage/sdcard1". On Lollipop and later only removable volumes are kept, and on KitKat
     * only mounted ones. If nothing is kept, it falls back to parsing the output of a shell mount
     * listing.
     */
    private String[] getStorageDirectories() {
        // Final set of paths
        final List<String> roots = new ArrayList<String>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final File[] dirs = App.getInstance().getContext().getExternalFilesDirs(null);
            if (dirs != null && dirs.length > 0) {
                for (final File dir : dirs) {
                    if (dir == null) continue;
                    final String[] parts = dir.getPath().split("/Android");
                    if (parts == null || parts.length <= 0) continue;
                    final String root = parts[0];
                    boolean keep = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The primary storage is normally not removable, so this check usually
                        // keeps it out of the extra roots that scanStorage walks again.
                        keep = Environment.isExternalStorageRemovable(dir);
                    } else {
                        keep = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(dir));
                    }

                    if (!keep) continue;
                    roots.add(root);
                }
            }
        }
        AppLogger.log("getExternalStorageDirectories: " + roots.size());
        if (roots.isEmpty()) {
            String output = "";
            InputStream in = null;
            try {
                // redirectErrorStream merges stderr into the same stream, so any error text is
                // parsed as mount lines as well. The output is read only after waitFor returns.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                process.waitFor();
                in = process.getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, count);
                }
                in.close();
            } catch (final Exception e) {
                try {
                    if (in != null) in.close();
                } catch (IOException ex) {
                    AppLogger.logError(Log.getStackTraceString(ex));
                }
                AppLogger.logError(Log.getStackTraceString(e));
            }

            // Blank output adds nothing, and the method then returns an empty array.
            if (!output.trim().isEmpty()) {
                final String[] lines = output.split("\n");
                if (lines.length > 0) {
                    for (final String line : lines) {
                        String[] fields = line.split(" ");
                        // Takes the third space-separated field of each line. A line with fewer
                        // than three fields throws ArrayIndexOutOfBoundsException, which is not
                        // caught here. scanStorage's catch receives it, after the primary storage
                        // has already been walked.
                        roots.add(fields[2]);
                    }
                }
            }
        }


        // Convert the list of paths to an array
        final String[] arr = new String[roots.size()];
        // The result is a zero-length array when no roots were found, never null.
        for (int i = 0; i < roots.size(); i++) {
            arr[i] = roots.get(i);
        }
        return arr;
    }

    /**
     * Null until findDuplicates has run at least once.
     */
    public DuplicateResults getResults() {
        return this.results;
    }

    /**
     * Any code other than 1 to 4 falls through to others. findDuplicates, by contrast, queues
     * nothing for an unknown code.
     */
    public ArrayList<Object> getCategoryResults(int category) {
        // 1 == images
        // 2 == audios
        // 3 == videos
        // 4 == documents
        // 0 == others
        switch (category) {
            case 1:
                return getResultsForType(App.getInstance().getContext().getString(ResourceIds.StringIds.images));
            case 2:
                return getResultsForType(App.getInstance().getContext().getString(ResourceIds.StringIds.audios));
            case 3:
                return getResultsForType(App.getInstance().getContext().getString(ResourceIds.StringIds.videos));
            case 4:
                return getResultsForType(App.getInstance().getContext().getString(ResourceIds.StringIds.documents));
        }
        return getResultsForType(App.getInstance().getContext().getString(ResourceIds.StringIds.others));
    }

    /**
     * The apk, zip and vcf types return a single flattened map immediately. The five category
     * types concatenate the flattened list of each of their extensions. If results is null, or the
     * type is unknown, the result is an empty list.
     */
    public ArrayList<Object> getResultsForType(String type) {
        ArrayList<Object> outList = new ArrayList<>();
        ArrayList<Object> tmp = new ArrayList<>();
        if (this.results != null) {
            // apk, zip and vcf duplicate results
            if (type.equals(resolveString(ResourceIds.StringIds.apk)))
                return flattenGroups(this.results.getApkDuplicates());

            if (type.equals(resolveString(ResourceIds.StringIds.zip)))
                return flattenGroups(this.results.getZipDuplicates());

            if (type.equals(resolveString(ResourceIds.StringIds.vcf)))
                return flattenGroups(this.results.getVcfDuplicates());

            // audio duplicate results
            if (type.equals(resolveString(ResourceIds.StringIds.audios))) {
                tmp = flattenGroups(this.results.getMp3Duplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getAacDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getAmrDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getM4aDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getOggDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getWavDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);

                tmp = flattenGroups(this.results.getFlacDuplicates());
                if (tmp.size() > 0)
                    outList.addAll(tmp);
            } else

                // video duplicate results
                if (type.equals(resolveString(ResourceIds.StringIds.videos))) {
                    tmp = flattenGroups(this.results.get3gpDuplicates());
                    if (tmp.size() > 0)
                        outList.addAll(tmp);

                    tmp = flattenGroups(this.results.getMp4Duplicates());
                    if (tmp.size() > 0)
                        outList.addAll(tmp);

                    tmp = flattenGroups(this.results.getMkvDuplicates());
                    if (tmp.size() > 0)
                        outList.addAll(tmp);

                    tmp = flattenGroups(this.results.getWebmDuplicates());
                    if (tmp.size() > 0)
                        outList.addAll(tmp);
                } else

                    // photo duplicate results
                    if (type.equals(resolveString(ResourceIds.StringIds.images))) {
                        tmp = flattenGroups(this.results.getJpgDuplicates());
                        if (tmp.size() > 0)
                            outList.addAll(tmp);

                        tmp = flattenGroups(this.results.getJpegDuplicates());
                        if (tmp.size() > 0)
                            outList.addAll(tmp);

                        tmp = flattenGroups(this.results.getPngDuplicates());
                        if (tmp.size() > 0)
                            outList.addAll(tmp);

                        tmp = flattenGroups(this.results.getBmpDuplicates());
                        if (tmp.size() > 0)
                            outList.addAll(tmp);

                        tmp = flattenGroups(this.results.getGifDuplicates());
                        if (tmp.size() > 0)
                            outList.addAll(tmp);
                    } else

                        // document duplicate results
                        if (type.equals(resolveString(ResourceIds.StringIds.documents))) {
                            tmp = flattenGroups(this.results.getDocDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getDocxDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getHtmlDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getPdfDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getTxtDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getXmlDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);

                            tmp = flattenGroups(this.results.getXlsxDuplicates());
                            if (tmp.size() > 0)
                                outList.addAll(tmp);
                        } else

                            // others duplicate results
                            if (type.equals(resolveString(ResourceIds.StringIds.others))) {
                                tmp = flattenGroups(this.results.getJsDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getCssDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getDatDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getCacheDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getNomediaDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getEmptyshowDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                // Others also gathers the apk, zip and vcf maps, placed after the
                                // other extensions.
                                tmp = flattenGroups(this.results.getApkDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getZipDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);

                                tmp = flattenGroups(this.results.getVcfDuplicates());
                                if (tmp.size() > 0)
                                    outList.addAll(tmp);
                            }
        }
        // renumber the group headers so they run on across the merged lists
        int groupId = 1;
        // Each flattenGroups call restarts numbering at 1. For example, mp3 [1, a, b] plus wav [1,
        // c, d] merges to [1, a, b, 1, c, d], and this loop makes it [1, a, b, 2, c, d].
        for (int i = 0; i < outList.size(); i++) {
            if (outList.get(i) instanceof Integer) {
                outList.set(i, groupId);
                groupId++;
            }
        }
        return outList;
    }

    /**
     * Loaded only when getInstance first touches it, which defers building the single instance
     * until then.
     */
    private static class InstanceHolder {
        private static DuplicateFinder instance = new DuplicateFinder();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DuplicateFinder() {
        filesCollected = false;
    }

}
