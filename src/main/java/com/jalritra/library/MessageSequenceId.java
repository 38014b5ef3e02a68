package com.jalritra.library;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A process-wide increasing number, to tell pages of the same class apart.
 */
public class MessageSequenceId {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static long gen() {
        return SEQUENCE.incrementAndGet();
    }
}
