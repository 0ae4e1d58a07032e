/*
 * Declares a public class with no fields or methods.
 */
package com.prilevel.world2d;

public class u {
}
