/*
 * Loads each target through MixinClassLoader and checks that a thread inside its a() can be
 * released by a thread that holds the object's monitor. The Semaphore in field d is read
 * reflectively, a() runs on another thread, and the test polls until that thread is queued on the
 * semaphore, so the release cannot come first. The release runs inside synchronized (watcher) and
 * must finish within 5 seconds.
 */
package com.talrivio.sodium_options_bridge.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import net.neoforged.fml.loading.mixin.MixinClassLoader;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class FileWatcherMixinTest {
    /**
     * Unmixed, a() holds the watcher's monitor while it waits, so the releasing thread would block.
     */
    @ParameterizedTest
    @ValueSource(strings = {"nolijium.s", "zume.o"})
    void watcherWaitsWithoutHoldingItsMonitor(String target) throws Exception {
        Object watcher = Class.forName(target, true, new MixinClassLoader()).getConstructor().newInstance();
        Field field = watcher.getClass().getDeclaredField("d");
        field.setAccessible(true);
        Semaphore permits = (Semaphore) field.get(watcher);

        Thread waiting = new Thread(() -> {
            try {
                watcher.getClass().getMethod("a").invoke(watcher);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        });
        // Daemon, so a thread left stuck does not keep the JVM alive.
        waiting.setDaemon(true);
        waiting.start();
        while (!permits.hasQueuedThreads())
            Thread.sleep(10);

        CompletableFuture.runAsync(() -> {
            synchronized (watcher) {
                permits.release();
            }
        }).get(5, TimeUnit.SECONDS);
        waiting.join(5_000);
        assertFalse(waiting.isAlive());
    }
}
