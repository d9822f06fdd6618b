/*
 * Immutable holder of a single type string, set once by the constructor.
 */
package com.velvarix.xibaolai.bean;

public class JumpJson {
    public final String type;

    public JumpJson(String type) {
        this.type = type;
    }
}
