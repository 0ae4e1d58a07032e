/*
 * Declares an empty public class with no fields or methods.
 */
package com.prilevel.world3d;

public class ax {
}
