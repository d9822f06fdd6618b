/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.velvarix.xibaolai.bean.advert;

public class ThirdAdOpen {
}
