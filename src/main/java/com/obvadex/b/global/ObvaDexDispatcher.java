/*
 * Creates the class through its public no-argument constructor and passes the class's simple name
 * as the method name. A class that is not an IEvent is created and then dropped silently. Any
 * failure is only logged.
 */
package com.obvadex.b.global;

import com.obvadex.ad.util.AdLog;
import com.obvadex.b.start.IEvent;

/** Creates a fresh IEvent of the given class and hands it the arguments. */
public class ObvaDexDispatcher {

    public static void dispatcher(Class<?> target, Object... args) {
        try {
            Object event = target.newInstance();
            if (event instanceof IEvent) {
                ((IEvent) event).excute(target.getSimpleName(), args);
            }
        } catch (Throwable e) {
            AdLog.logError("dispatcher " + target.getName() + " failed: " + e);
        }
    }
}
