/*
 * Collects the settings a CacheProxy needs and gives each a default in the constructor: an entry
 * store, a cache directory, a size limiter, a key generator and a map provider. Only the size
 * limit can be replaced afterwards. build() packs the current field values into a StepCode and
 * hands it to a new CacheProxy, so any setter must be called before build() to take effect.
 */
package zalverio.library.media.cache.proxy;

import zalverio.library.media.cache.proxy.file.CacheLimiter;
import zalverio.library.file.cache.ExtensionKeyGenerator;
import zalverio.library.media.cache.proxy.file.KeyGenerator;
import zalverio.library.map.MapProvider;
import zalverio.library.store.EntryStore;
import zalverio.library.media.cache.proxy.storage.EntryStoreFactory;

import android.content.Context;

import java.io.File;

/**
 * 建造者模式构造SDK缓存代理
 */
public final class CacheBuilder {

    //实体类存储
    private EntryStore entryStore;
    //缓存磁盘的位置
    private File cacheDir;
    //缓存大小限制者
    private CacheLimiter limiter;
    //缓存key生产工具
    private KeyGenerator keyGenerator;
    private MapProvider mapProvider;


    public CacheBuilder(Context context) {

        this.entryStore = EntryStoreFactory.create(context);
        this.cacheDir = CacheDirectory.getDirectory(context);
        // 512MB
        this.limiter = new zalverio.library.media.cache.proxy.file.SizeCacheLimiter(536870912L);
        this.keyGenerator = new ExtensionKeyGenerator();
        this.mapProvider = new zalverio.library.map.DefaultMapProvider();

    }

    /**
     * 设置代理的的配置参数
     */
    private StepCode createConfig() {

        return new StepCode(this.cacheDir, this.keyGenerator, this.limiter, this.entryStore, this.mapProvider);
    }



    /**
     * 设置缓存大小限制
     */
    public CacheBuilder setCacheLimit(long maxSize) {

        // Swaps in a new SizeCacheLimiter instead of changing the old one; the default of
        // 536870912 bytes is 512 × 1024 × 1024.
        this.limiter  = new zalverio.library.media.cache.proxy.file.SizeCacheLimiter(maxSize);
        return this;
    }


    /**
     * Alias of setCacheLimit that returns the same builder, so calls can still be chained.
     */
    public CacheBuilder setMaxSize(long maxSize) {
        return setCacheLimit(maxSize);
    }

    public CacheProxy build() {
        StepCode config = this.createConfig();
        return new CacheProxy(config);
    }
}
