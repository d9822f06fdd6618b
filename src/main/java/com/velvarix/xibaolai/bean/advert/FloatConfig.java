/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.velvarix.xibaolai.bean.advert;

public class FloatConfig {
}
