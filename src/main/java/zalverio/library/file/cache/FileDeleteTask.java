/*
 * A Callable that, when run, hands its file to the owning FileCache's touchInBackground and
 * returns null; an IOException from that call propagates out of call().
 */
package zalverio.library.file.cache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

class FileDeleteTask implements Callable<Object> {
        final FileCache owner;
        private final File file;

        public FileDeleteTask(FileCache owner, File file) {
            this.owner = owner;
            this.file = file;
        }

        public Void deleteFile() throws IOException {
            owner.touchInBackground(this.file);
            return null;
        }

        @Override
        public Object call() throws IOException {
            return this.deleteFile();
        }
    }
