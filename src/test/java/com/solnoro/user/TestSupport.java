/*
 * Shares one test server across all test classes by starting it on first use and publishing its
 * URL in the app.host system property, and it runs the Robolectric main looper until an
 * asynchronous reply arrives.
 */
package com.solnoro.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnoro.server.Server;

import java.util.function.BooleanSupplier;

/**
 * Starts the server replacement once and points the app at it; waits for requests to finish.
 */
public class TestSupport {
	private static Server server;

	/**
	 * Synchronized so that callers on different threads start only one server; later calls return
	 * the same instance and leave app.host as it was first set.
	 */
	public static synchronized Server server() throws Exception {
		if (server == null) {
			server = Server.start();
			System.setProperty("app.host", server.url());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (a request answered), at most 10 s. */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
