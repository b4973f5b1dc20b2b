/*
 * Holds one long encoded string literal and returns it unchanged, with no state and no decoding
 * here. Any decoding is left to the caller.
 */
package zalverio.library.utils.encoding;

public class EncodedConstants {
    /**
     * Each call returns the same literal as-is.
     */
    public static String getEncodedPayload() {
        String encoded = "1nJfH0nynnCAK5VkqyD//st2c3v8YCpDDOJyHiSu3Co8A5OChnfZXwzFTVl+0Dl9CGx6HVJdhhUOBJgsGwZuCAdvSWqhRWqBR+jOaayUCZ0zlzk8q7PdgRFJ5B7R/t3eIXL5HzVr/GGUxXnXO3HeS05TA1cYZ0iWzkXunz+lHSI2aQ1h2wwM7W/fSTVoPZzYq8JmR2vD6m6xnB/m6SHdDZ2D/K1dK9oop1FzFyhFGbaoKT5bxcdzkw4MiPAmkKCqmt0xGt+82sPtexZNMOCVaC29fGR/VuJrwxGHyiFK9nCVJAgzEUDi2dmb4hJyV3gkLARMrvIsjpbYWd4YFxtYNpcELLWH5WBKup+KMgFgrz+XIgK6IcYUxIpzx4GCu810INq/IKGhGepjJkkeKu08Ma/W9YukHvimd1l2A+DvFABvph6cRX/z7gl7SeTOImHvrI24al9VK+wKbwvvHWwdqqHGf3cx9y7IfrbUf7areZ5THfsVZs+4tkcnTDJAdkQi3CJ6qVDVFHaY5o1qQ8jXNfbHD9Pgrabucu47YyqzQX2oPRQEHcBBueYigjwFjfp4kocSv8D8mTu3qFZmE1b9UEinFh3krSSrT2h2zJtHwIKTyKkAK+tCd3ahSaUsy8KPnJkRMF32m9mfJ7jj1SUOduQcZ4B1uwLEGWH4ZbhV9ag/MdxvCh0o+WnpqQL9eO9k";
        return encoded;
    }
}
