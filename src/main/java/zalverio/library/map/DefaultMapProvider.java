/*
 * A MapProvider that ignores its JSON and returns a new, empty, mutable HashMap on each call.
 */
package zalverio.library.map;

import java.util.HashMap;
import java.util.Map;

public class DefaultMapProvider implements MapProvider {

    @Override
    public Map buildParams(String json) {

        return new HashMap();
    }
}
