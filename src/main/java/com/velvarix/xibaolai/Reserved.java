/*
 * An empty public class with no fields or methods.
 */
package com.velvarix.xibaolai;

public class Reserved {
}
