package com.bravivia.sportsonlinecoach.appinfo;

/** Represents a status that can be reported as enabled/disabled or ready/not ready. */
public interface StatusChecker {
    /**
     * Two separate flags, and the interface does not tie one to the other.
     */
    boolean isEnabled();

    boolean isReady();
}
