/*
 * An empty public class with no fields or methods.
 */
package com.prilevel.world2d.widget;

public class w {}
