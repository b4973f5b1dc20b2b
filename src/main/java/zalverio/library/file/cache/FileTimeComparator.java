/*
 * Orders files by last-modified time, oldest first. It compares the longs directly, so large gaps
 * cannot overflow an int the way a subtraction could, and a missing file reports 0 and sorts
 * first.
 */
package zalverio.library.file.cache;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator<File> {
      
    public FileTimeComparator() {
    }

    @Override
    public int compare(File file1, File file2) {
        return this.compareLastModified(file1, file2);
    }

    public int compareLastModified(File file1, File file2) {
        long lastModified1 = file1.lastModified();
        long lastModified2 = file2.lastModified();
        return this.compareTimes(lastModified1, lastModified2);
    }

    private int compareTimes(long time1, long time2) {
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
