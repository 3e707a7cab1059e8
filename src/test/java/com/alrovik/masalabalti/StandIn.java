package com.alrovik.masalabalti;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server (stubs/server, package standin) once per JVM as its own process and
 * points the JVM's https and http proxy settings at it. The trust store properties come from
 * surefire's argLine. Call StandIn.start() from a test's @BeforeClass; waitFor runs the app
 * until the stand-in's replies have landed.
 */
public final class StandIn {
    private StandIn() {
    }

    public static synchronized void start() {
        // A system property, not a static field: Robolectric loads test classes once per sandbox.
        if (System.getProperty("standin.port") != null) {
            return;
        }
        try {
            launch();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the step with the stand-in out of reach: https requests made in it fail to connect. */
    public static void unreachable(Runnable step) {
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    private static void launch() throws java.io.IOException {
        File base = new File(System.getProperty("basedir", "."));
        File dir = new File(System.getProperty("standin.dir", new File(base, "target/standin").getPath()));
        dir.mkdirs();
        ProcessBuilder pb = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer", "0",
                new File(dir, "server.p12").getPath(), new File(base, "stubs/data.json").getPath());
        pb.redirectError(new File(dir, "server.log"));
        final Process process = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
        }
        if (line == null) {
            throw new IllegalStateException("stand-in server did not start; see " + new File(dir, "server.log"));
        }
        String port = line.substring(5).trim();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("standin.port", port);
    }
}
