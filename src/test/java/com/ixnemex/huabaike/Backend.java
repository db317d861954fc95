package com.ixnemex.huabaike;

import java.io.File;

/** Stops and starts the backend stand-in (scripts/backend.sh) for tests that need it silent. */
public final class Backend {
    private Backend() {
    }

    static void run(String what) {
        try {
            Process p = new ProcessBuilder("scripts/backend.sh", what).directory(new File(".").getAbsoluteFile())
                    .inheritIO().start();
            p.waitFor();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        run("stop");
    }

    public static void start() {
        run("start");
    }
}
