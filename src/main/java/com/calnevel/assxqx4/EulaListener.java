/*
 * Callback for the EULA dialog: when it appears, and whether the user accepted.
 */
package com.calnevel.assxqx4;

/**
 * Told when the EULA dialog shows and what the user answered.
 */
public interface EulaListener {
    void showingEula();

    void optinResult(boolean optedIn);
}
