/*
 * Adds once-only reporting of video milestone tracking urls to AdInteraction. Every report method
 * passes its list to reportOnce, which remembers lists by identity. The same list object fires
 * once no matter how often its milestone is reached, while an equal but distinct list fires again.
 */
package zalverio.library.business.ad.interaction;

import zalverio.library.business.request.interaction.AdInteraction;
import zalverio.library.core.Reporter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Video ads: each playback milestone's tracking urls (loaded, start, 25/50/75 %, complete,
 * error) are fired once.
 */
public class DrawAdInteraction extends AdInteraction {
    /**
     * The set uses identity because List.equals compares contents; a plain HashSet would suppress
     * a different milestone whose url list happens to be identical.
     */
    private final Set<List> reported = Collections.newSetFromMap(new IdentityHashMap<List, Boolean>());

    protected void reportOnce(List urls) {
        // add returns false for a list already seen. A null list is skipped without being
        // recorded. Urls are sent one request each, not batched.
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
}
