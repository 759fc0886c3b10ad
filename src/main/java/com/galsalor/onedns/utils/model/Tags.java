/*
 * Declares an empty public class with no fields or methods.
 */
package com.galsalor.onedns.utils.model;

public class Tags {
}
