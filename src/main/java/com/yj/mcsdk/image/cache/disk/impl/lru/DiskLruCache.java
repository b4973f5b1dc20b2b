/*
 * Keeps an access-ordered map from key to file length, plus a running total of those lengths. The
 * constructor replays the journal into the map and then rewrites it as one CLEAN line per live
 * entry, keeping the writer open for appends. put records a file already written into the
 * directory, and evictWhile deletes the eldest files and appends REMOVE lines. redundantOpCount
 * counts journal lines a rebuild would drop. Only put and rebuildJournal synchronize on the cache;
 * the trim methods take no lock themselves.
 */
package com.yj.mcsdk.image.cache.disk.impl.lru;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size- and count-bounded file cache in one directory, least recently used entries first out.
 * Each change is appended to a journal; JournalTrimTask trims and compacts it.
 */
final class DiskLruCache {
    private final File directory;
    private final File journalFile;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * With access order on, put on an existing key moves it to the end, so iteration starts at the
     * least recently written entry.
     */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<String, Long>(0, 0.75f, true);
    private long size;
    Writer journalWriter;
    int redundantOpCount;

    DiskLruCache(File directory, long maxSize, int maxFileCount) throws IOException {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
        directory.mkdirs();
        readJournal();
        rebuildJournal();
    }

    private void readJournal() throws IOException {
        if (!journalFile.exists()) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                // Only "CLEAN key length" and "REMOVE key" lines count; any other line is skipped.
                // A repeated CLEAN replaces the length: CLEAN a 10 followed by CLEAN a 4 leaves
                // size at 4.
                if (parts.length == 3 && parts[0].equals("CLEAN")) {
                    long length = Long.parseLong(parts[2]);
                    Long old = lruEntries.put(parts[1], length);
                    size += length - (old == null ? 0 : old);
                } else if (parts.length == 2 && parts[0].equals("REMOVE")) {
                    Long old = lruEntries.remove(parts[1]);
                    if (old != null) {
                        size -= old;
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    synchronized void put(String key, File file) throws IOException {
        Long old = lruEntries.put(key, file.length());
        // The file must already be complete, since its length is read now. Replacing a 100-byte
        // entry with a 150-byte file raises size by 50.
        size += file.length() - (old == null ? 0 : old);
        if (old != null) {
            // Replacing a key leaves its older CLEAN line behind in the journal, which is why it
            // counts as redundant.
            redundantOpCount++;
        }
        journalWriter.write("CLEAN " + key + " " + file.length() + "\n");
        journalWriter.flush();
    }

    void trimToSize() throws IOException {
        evictWhile(true);
    }

    void trimJournal() throws IOException {
        evictWhile(false);
    }

    /** bySize: evict until under maxSize; otherwise until under maxFileCount. */
    private void evictWhile(boolean bySize) throws IOException {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        // Walks from the eldest entry. With maxSize 100 and entries of 60, 50 and 30 bytes (size
        // 140), only the 60-byte one goes, leaving size at 80.
        while (it.hasNext() && (bySize ? size > maxSize : lruEntries.size() > maxFileCount)) {
            Map.Entry<String, Long> eldest = it.next();
            // The delete result is not checked; the entry leaves the map and the total either way.
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            it.remove();
            redundantOpCount++;
            journalWriter.write("REMOVE " + eldest.getKey() + "\n");
        }
        journalWriter.flush();
    }

    /** Worth compacting once at least 2000 lines are redundant and they outnumber the entries. */
    boolean journalRebuildRequired() {
        // For example, 2500 redundant lines with 3000 entries gives false, while 2500 redundant
        // lines with 2000 entries gives true.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // Opening the stream truncates the journal, which is then rewritten entirely from the map.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile), "US-ASCII"));
        for (Map.Entry<String, Long> e : lruEntries.entrySet()) {
            writer.write("CLEAN " + e.getKey() + " " + e.getValue() + "\n");
        }
        writer.flush();
        // Later put and evict calls append through this new writer.
        journalWriter = writer;
    }
}
