/*
 * Small process helpers: the current process name, a bounded random integer drawn from one shared
 * Random, and a random UUID string used as a session id.
 */
package com.velvarix.xibaolai.utils;

import android.app.Application;
import android.content.Context;

import java.util.Random;
import java.util.UUID;

public class ProcessUtils {
    private static final Random random = new Random();

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    /**
     * Both ends are included.
     */
    public static int randomInt(int min, int max) {
        // Example: min 3, max 5 calls nextInt(3), which gives 0 to 2, and adding 3 yields 3 to 5;
        // a max below min makes the bound non-positive, and nextInt throws
        // IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
