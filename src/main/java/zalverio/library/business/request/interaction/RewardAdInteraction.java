/*
 * Adds the page-close tracking report to the video milestones, under the same once-per-list rule.
 */
package zalverio.library.business.request.interaction;

import java.util.List;

/** Reward videos: the video milestones, plus the close of the reward page. */
public class RewardAdInteraction extends DrawAdInteraction {
    public void reportAdClose(List urls) {
        reportOnce(urls);
    }
}
