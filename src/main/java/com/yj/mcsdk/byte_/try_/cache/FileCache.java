/*
 * Stores each CacheEntry as a file in one directory, named by TextCodec.hash of the directory plus
 * the key. put turns code, value, data and timestamp into text, passes each through codec.encrypt,
 * and writes them as four lines. get reads the same four lines back in the same order through
 * codec.decrypt. If a read fails, get deletes the file and reports a miss, so the next put starts
 * fresh.
 */
package com.yj.mcsdk.byte_.try_.cache;

import android.text.TextUtils;

import com.yj.mcsdk.core.ByteValue;
import com.yj.mcsdk.core.codec.Codec;
import com.yj.mcsdk.core.codec.TextCodec;
import com.yj.mcsdk.util2.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileCache implements CacheStore {
    private String directory;
    private Codec codec;

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }


    public static class Builder {
        private String password;
        private String directory;

        private Builder(String directory) {
            this.directory = directory;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public FileCache build() {
            return new FileCache(this);
        }
    }

    /**
     * Reading a file back needs a FileCache with the same directory, for the name, and the same
     * password setting, for the codec.
     */
    private FileCache(Builder builder) {
        this.directory = builder.directory;
        // 未设置密码时以目录作为密钥
        this.codec = TextCodec.newCodec(TextUtils.isEmpty(builder.password) ? directory : builder.password);
    }

    /**
     * Within one directory the same key always maps to the same file name; the directory is part
     * of the hashed input as well as the parent folder.
     */
    private String buildFileName(String path) {
        return TextCodec.hash(directory + path);
    }

    private String encrypt(String src) throws javax.crypto.BadPaddingException,
            javax.crypto.IllegalBlockSizeException {
        return codec.encrypt(src);
    }

    private String decrypt(String src) throws javax.crypto.BadPaddingException,
            javax.crypto.IllegalBlockSizeException {
        return codec.decrypt(src);
    }

    @Override
    public CacheEntry get(String path) {
        // The name is computed outside the try, so an exception from buildFileName propagates to
        // the caller instead of becoming a miss.
        String file = buildFileName(path);
        BufferedReader br = null;
        try {
            File cache = new File(this.directory, file);
            // A directory at that path counts as a miss and, unlike a read error, is left in
            // place.
            if (cache.exists() && cache.isDirectory() == false) {
                CacheEntry entry = new CacheEntry();
                // 内容解码
                br = new BufferedReader(new FileReader(cache));
                // Field order must match put: code, value, data, timestamp. A missing line, a
                // failed decrypt or a parse error throws and lands in the catch below.
                entry.setCode(Integer.parseInt(decrypt(br.readLine())));
                entry.setValue(ByteValue.parse(decrypt(br.readLine())));
                entry.setData(TextCodec.decodeBytes(decrypt(br.readLine())));
                entry.setTimestamp(Long.parseLong(decrypt(br.readLine())));
                return entry;
            } else {
                return null;
            }
        } catch (Exception e) {
            // 读取失败时删除损坏的缓存文件
            IoUtils.delete(new File(this.directory, file));
            return null;
        } finally {
            IoUtils.closeQuietly(br);
        }
    }

    @Override
    public boolean put(String path, CacheEntry entry) {
        String file = buildFileName(path);
        BufferedWriter bw = null;
        try {
            // Returns false without writing when the name is empty or entry is null; it also
            // returns false when the directory or the file cannot be created.
            if (TextUtils.isEmpty(file) || entry == null) {
                return false;
            }
            if (!IoUtils.createDirectory(this.directory)) {
                return false;
            }
            File cache = new File(this.directory, file);
            if (!IoUtils.createFile(cache)) {
                return false;
            }

            // 内容编码
            bw = IoUtils.buffer(new FileWriter(cache));
            // One encrypted line per field. The last has no trailing newline, and readLine still
            // returns it as a full line.
            bw.write(encrypt(Integer.toString(entry.getCode())));
            bw.newLine();
            bw.write(encrypt(ByteValue.format(entry.getValue())));
            bw.newLine();
            bw.write(encrypt(TextCodec.encodeBytes(entry.getData())));
            bw.newLine();
            bw.write(encrypt(Long.toString(entry.getTimestamp())));
            bw.flush();
        } catch (Exception ignore) {
            // Removes a partly written file so no truncated entry stays on disk.
            IoUtils.delete(new File(this.directory, file));
            return false;
        } finally {
            IoUtils.closeQuietly(bw);
        }
        return true;
    }
}
