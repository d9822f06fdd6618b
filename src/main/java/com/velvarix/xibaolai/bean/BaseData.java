/*
 * Filled by AdReporter's Gson parse; an answer without status reads as false.
 */
package com.velvarix.xibaolai.bean;

/**
 * The report server's answer.
 */
public class BaseData {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
