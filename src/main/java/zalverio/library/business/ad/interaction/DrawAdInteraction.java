package zalverio.library.business.ad.interaction;

import zalverio.library.business.request.interaction.AdInteraction;
import zalverio.library.core.Reporter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Video ads: each playback milestone's tracking urls (loaded, start, 25/50/75 %, complete,
 * error) are fired once. The one-letter names are the ones the native video ad calls.
 */
public class DrawAdInteraction extends AdInteraction {
    private final Set<List> reported = Collections.newSetFromMap(new IdentityHashMap<List, Boolean>());

    protected void reportOnce(List urls) {
        if (urls != null && reported.add(urls)) {
            Reporter.getInstance().report(urls, false);
        }
    }

    public void reportVideoLoaded(List urls) { reportOnce(urls); }

    public void reportVideoStart(List urls) { reportOnce(urls); }

    public void reportVideoQuarter(List urls) { reportOnce(urls); }

    public void reportVideoHalf(List urls) { reportOnce(urls); }

    public void reportVideoThreeQuarters(List urls) { reportOnce(urls); }

    public void reportVideoComplete(List urls) { reportOnce(urls); }

    public void reportVideoError(List urls) { reportOnce(urls); }

    public void f(List urls) { reportVideoLoaded(urls); }

    public void g(List urls) { reportVideoStart(urls); }

    public void i(List urls) { reportVideoQuarter(urls); }

    public void j(List urls) { reportVideoHalf(urls); }

    public void k(List urls) { reportVideoThreeQuarters(urls); }

    public void h(List urls) { reportVideoComplete(urls); }

    public void e(List urls) { reportVideoError(urls); }
}
