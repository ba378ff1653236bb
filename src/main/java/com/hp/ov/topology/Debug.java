package com.hp.ov.topology;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Levelled logging for the topology views, over java.util.logging.
 * info and status are detail levels (FINE, FINER), so they stay quiet unless the logger is set lower.
 */
public final class Debug {

    private static final Logger LOG = Logger.getLogger("com.hp.ov.topology");

    private Debug() {
    }

    public static boolean isInfo() {
        return LOG.isLoggable(Level.FINE);
    }

    public static void info(String s) {
        LOG.fine(s);
    }

    public static void status(String s) {
        LOG.finer(s);
    }

    public static void warning(String s) {
        LOG.warning(s);
    }

    public static void error(String s, Throwable t) {
        LOG.log(Level.SEVERE, s, t);
    }
}
