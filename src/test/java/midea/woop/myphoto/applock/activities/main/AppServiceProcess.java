/*
 * Starts the service in a child JVM with the given latest version code and blocks until its first
 * output arrives, so requests go out only once it listens. close kills it and waits for it to
 * exit, freeing the port for the next test.
 */
package midea.woop.myphoto.applock.activities.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs stubs/AppService.java for a test, and lets the main looper run while Volley answers. */
class AppServiceProcess implements AutoCloseable {
    private final Process process;

    AppServiceProcess(int latestVersionCode) throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AppService.java", "" + latestVersionCode).start();
        process.getInputStream().read(); // the stand-in's first line comes once it listens
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Idles the Robolectric main looper every 50 ms so that Volley responses delivered there
        // can run. Returns false if the condition never holds within millis.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor();
    }
}
