// Replacement for the app's server (not to be had here): form and multipart bodies.
package stubs.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Decodes url-encoded and multipart form bodies (file parts are kept as their file name). */
final class Forms {

    static Map<String, String> parse(String encoded) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty())
            return form;
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0)
                    form.put(URLDecoder.decode(pair, "UTF-8"), "");
                else
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    static Map<String, String> parseMultipart(byte[] body, String contentType) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so binary parts survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            String name = attribute(headers, "name");
            if (name == null)
                continue;
            String fileName = attribute(headers, "filename");
            form.put(name, fileName != null ? fileName
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0)
            marker = ";" + key + "=\"";
        start = headers.indexOf(marker);
        if (start < 0)
            return null;
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }
}
