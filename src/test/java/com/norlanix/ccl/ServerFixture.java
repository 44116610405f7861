package com.norlanix.ccl;

import org.junit.rules.ExternalResource;

import com.norlanix.server.LocalServer;

/**
 * Starts the local server (stubs/server, the stand-in for the app's backend) for the tests that
 * need it: {@code @ClassRule public static final ServerFixture SERVER = new ServerFixture();}
 * starts it once per JVM and gives each test class the data files' state, or call
 * {@link #start()} directly. Tests change or read the server through {@link LocalServer}'s static
 * methods (setVersionCode, set, addRow, requests, stored, favourites).
 */
public final class ServerFixture extends ExternalResource {

	/** Starts the server unless it runs already; its state carries over from earlier tests. */
	public static void start() {
		LocalServer.start();
	}

	@Override
	protected void before() {
		LocalServer.start();
		LocalServer.reset();
	}
}
