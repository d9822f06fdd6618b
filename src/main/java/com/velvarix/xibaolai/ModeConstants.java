/*
 * Two int constants for an enabled (1) and a disabled (0) state.
 */
package com.velvarix.xibaolai;

public class ModeConstants {

    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 0;
}
