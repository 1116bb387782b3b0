package com.bravivia.sportsonlinecoach;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the backend stand-in (stubs/java/stub/StubServer.java) as its own JVM, once per test run,
 * and stops it when this JVM exits. Its output goes to target/stub-server.log.
 */
public class StubServerProcess {

	private static Process process;

	/** Returns once the stub answers on ports 80 and 443; does nothing when it already does. */
	public static synchronized void start() throws IOException, InterruptedException {
		// A stub that answers without having been started here leaves process null, so stop()
		// cannot end it.
		if (answers())
			return;
		// Runs the stub's source file directly in a separate JVM.
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/java/stub/StubServer.java", "stubs");
		builder.redirectErrorStream(true);
		// Writing to a File truncates it, so each start begins a fresh log.
		builder.redirectOutput(new File("target/stub-server.log"));
		process = builder.start();
		// Each start adds another hook; destroying a process that has already ended does nothing.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Waits about 60 s at most: 600 tries of 100 ms plus the connect timeouts.
		for (int i = 0; i < 600 && !answers(); i++) {
			// Fails early when the stub dies, and does not wait out the loop.
			if (!process.isAlive())
				throw new IllegalStateException("stub server exited, see target/stub-server.log");
			Thread.sleep(100);
		}
		if (!answers())
			throw new IllegalStateException("stub server does not answer, see target/stub-server.log");
	}

	/** A stub with the seed's state: what earlier tests wrote is gone. */
	public static synchronized void restart() throws IOException, InterruptedException {
		stop();
		start();
	}

	/** Stops the stub that start() brought up, as a backend that is down. */
	public static synchronized void stop() throws InterruptedException {
		if (process != null) {
			process.destroy();
			// Waits for the exit so that the next start finds the ports free.
			process.waitFor();
			process = null;
		}
	}

	private static boolean answers() {
		return answers(80) && answers(443);
	}

	private static boolean answers(int port) {
		try (Socket socket = new Socket()) {
			// Any failure within 500 ms counts as not answering.
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
