package zalverio.library.file.cache;

import zalverio.library.media.cache.proxy.file.KeyGenerator;

/** The file-name generator under this package's name (same as KeyGenerator). */
public interface StepCode extends KeyGenerator {
}
