/*
 * Contract for building a raw parameter map from a JSON string.
 */
package zalverio.library.map;

import java.util.Map;

public interface MapProvider {

    Map buildParams(String json);
}
