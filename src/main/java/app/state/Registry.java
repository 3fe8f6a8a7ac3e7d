package app.state;

import java.util.HashMap;
import java.util.Map;

public class Registry {
    /**
     * One eagerly created instance, returned to every caller of getInstance().
     */
    private static final Registry r = new Registry();
    private final Map<String, Object> m = new HashMap<>();

    public static Registry getInstance() {
        return r;
    }
}
