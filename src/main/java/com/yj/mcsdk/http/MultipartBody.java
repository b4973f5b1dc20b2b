/*
 * The builder collects named text and file parts in insertion order, and build() copies its map.
 * Later builder calls therefore leave an already built body unchanged, and HttpRequest reads parts
 * directly to make form-data parts. Names are map keys, so reusing a name replaces the earlier
 * part, whether file or text, at its first position.
 */
package com.yj.mcsdk.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart/form-data body of text fields and files.
 */
public class MultipartBody {
    final Map<String, Object> parts;

    private MultipartBody(Map<String, Object> parts) {
        this.parts = parts;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> parts = new LinkedHashMap<>();

        public Builder addFile(String name, File file) {
            parts.put(name, file);
            return this;
        }

        public Builder addField(String name, String value) {
            parts.put(name, value);
            return this;
        }

        public Builder file(String name, File file) {
            return addFile(name, file);
        }

        public Builder param(String name, File file) {
            return addFile(name, file);
        }

        public Builder param(String name, String value) {
            return addField(name, value);
        }

        public MultipartBody build() {
            return new MultipartBody(new LinkedHashMap<>(parts));
        }
    }
}
