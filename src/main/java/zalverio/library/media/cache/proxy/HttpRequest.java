/*
 * Parses the header block of one proxied request, read up to the first empty line. The path after
 * GET / becomes uri, and a Range of the form bytes=N- sets rangeOffset to N and partial to true.
 */
package zalverio.library.media.cache.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The player's GET to the proxy: the requested path and the start of its Range, if any. */
final class HttpRequest {
    private static final Pattern RANGE = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL = Pattern.compile("GET /(.*) HTTP");

    final String uri;
    final long rangeOffset;
    final boolean partial;

    private HttpRequest(String request) {
        Matcher range = RANGE.matcher(request);
        // bytes=1024- gives offset 1024 and partial. No Range header, or a range with no start
        // such as bytes=-500, gives -1, which becomes rangeOffset 0 and partial false.
        long offset = range.find() && !range.group(1).isEmpty() ? Long.parseLong(range.group(1)) : -1;
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        Matcher url = URL.matcher(request);
        // A request without a GET line is rejected with IllegalArgumentException.
        if (!url.find()) {
            throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
        }
        // The greedy pattern takes everything between GET / and the last " HTTP" on the line, so
        // GET /x HTTP/1.1 yields x, still percent-encoded.
        this.uri = url.group(1);
    }

    static HttpRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // Reading stops at the blank line that ends the headers or at end of stream; any body is
        // left unread.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            sb.append(line).append('\n');
        }
        return new HttpRequest(sb.toString());
    }
}
