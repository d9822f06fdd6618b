/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.velvarix.xibaolai.bean;

public class SuperDouble {
}
