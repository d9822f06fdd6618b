/*
 * Process-wide static state; reset puts both fields back to their start values, -1 and false.
 */
package com.velvarix.xibaolai.bean;

/**
 * The running super-double task: state -1 means none.
 */
public class ActiveConfig {
    public static int state = -1;
    public static boolean isSupering;

    public static void reset() {
        state = -1;
        isSupering = false;
    }
}
