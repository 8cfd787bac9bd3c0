// Stand-in for Nolijium's config file watcher (Nolijium is not served here): a() waits for a
// permit of d while it holds the watcher's own monitor.
package nolijium;

import java.util.concurrent.Semaphore;

public final class s {
    private final Semaphore d = new Semaphore(0);

    public void a() throws InterruptedException {
        synchronized (this) {
            this.d.acquire();
        }
    }
}
