// Replacement for the app's server (not to be had here): reply envelopes.
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reply envelopes: {code, msg, data, ...}. */
public final class Reply {
    public static final String OK = "200";
    public static final String TOKEN_EXPIRED = "444";

    public static Map<String, Object> ok(Object data) {
        return of(OK, "", data);
    }

    public static Map<String, Object> of(String code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null)
            reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> error(String code, String msg) {
        return of(code, msg, null);
    }

    public static Map<String, Object> tokenExpired() {
        return error(TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    /** A web page the in-app browser opens: {html: document}. */
    public static Map<String, Object> page(String title, String body) {
        return map("html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** A small ordered map: map("a", 1, "b", 2). */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    public static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
    /** A file to download: {file: bytes} made from its name (a placeholder PNG for .png/.jpg, else 256 KB of bytes). */
    public static Map<String, Object> file(String path) {
        java.util.Random random = new java.util.Random(path.hashCode());
        if (path.endsWith(".png") || path.endsWith(".jpg"))
            return map("file", png(path));
        byte[] bytes = new byte[256 * 1024];
        random.nextBytes(bytes);
        return map("file", bytes);
    }

    /** A plain placeholder image: a 120x80 PNG of one solid colour picked by the name (so images tell apart). */
    public static byte[] png(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.5f, 0.85f));
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
