// Stand-in for Zume's config file watcher (Zume is not served here): a() waits for a
// permit of d while it holds the watcher's own monitor.
package zume;

import java.util.concurrent.Semaphore;

public final class o {
    private final Semaphore d = new Semaphore(0);

    public void a() throws InterruptedException {
        synchronized (this) {
            this.d.acquire();
        }
    }
}
