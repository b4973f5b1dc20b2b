/*
 * Returns a fixed share title and a summary picked from PromoTexts by the current time modulo the
 * array length, so successive calls move through the entries. The array must hold at least one
 * entry, or the modulo divides by zero.
 */
package com.ff.common;

/** Default texts of invite shares. */
public class ShareConfig {

    public static String getDefaultTitle() {
        return "滑板鸭：解锁赚零花钱";
    }

    public static String getDefaultSummary() {
        return PromoTexts.promoTexts[(int) (System.currentTimeMillis() % PromoTexts.promoTexts.length)];
    }
}
