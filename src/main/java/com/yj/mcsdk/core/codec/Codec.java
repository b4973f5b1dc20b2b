/*
 * A two-way text transform. The javax.crypto exceptions signal input that cannot be processed,
 * such as ciphertext made with a different key or damaged padding.
 */
package com.yj.mcsdk.core.codec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Two-way text cipher used by the net cache files.
 */
public interface Codec {
    String encrypt(String src) throws BadPaddingException, IllegalBlockSizeException;

    String decrypt(String src) throws BadPaddingException, IllegalBlockSizeException;
}
