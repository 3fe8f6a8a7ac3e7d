/*
 * One process-wide instance, created when the class loads, holding a private string-keyed map.
 */
package app.state;

import java.util.HashMap;
import java.util.Map;

public class Registry {
    private static final Registry instance = new Registry();
    private final Map<String, Object> values = new HashMap<>();

    public static Registry getInstance() {
        return instance;
    }
}
