/*
 * Replaces the body of the target's no-argument method a with a plain acquire on its semaphore
 * field d.
 */
package com.talrivio.sodium_options_bridge.mixin;

import java.util.concurrent.Semaphore;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "zume.o", remap = false)
public abstract class ZumeFileWatcherMixin {
	// Shadowed by name; must match the target's field.
	@Shadow @Final private Semaphore d;

	/**
	 * Runs first, blocks until d has a permit, then cancels, so the target's own body never
	 * executes.
	 */
	@Inject(method = "a()V", at = @At("HEAD"), cancellable = true)
	private void acquireWithoutHoldingMonitor(CallbackInfo ci) throws InterruptedException {
		this.d.acquire();
		ci.cancel();
	}
}
