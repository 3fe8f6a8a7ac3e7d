package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the backend stand-in, and waiting for replies that arrive on the main looper. */
public final class TestEnv {
    public static void startBackend() {
        BackendServer.start();
    }

    /** Runs the main looper's tasks until the condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in steps, since Robolectric's clock stands still while the looper is paused.
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step == 500) fail("condition not met within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
