/*
 * Supplies two fixed strings: a dex file name with a leading slash, and a tag string.
 */
package zalverio.library.utils.encoding;

/**
 * 记录dex路径一些信息
 */

public class DexConfig {
    /**
     * Dex文件名
     */
    public static String getDexFileName() {
        return "/AdmobileApiAd_4.9.7.dex";
    }

    public static String getDexTag() {
        return "admobile_api_dex";
    }
}
