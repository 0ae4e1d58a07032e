/*
 * Dialog step callbacks: next, cancle and done return booleans, and close returns nothing.
 */
package com.prilevel.world2d.group;

/**
 * Each method but close reports a boolean result to its caller.
 */
public interface DialogListener {
   public boolean next();

   public boolean cancle();

   public boolean done();
   public void close();
}
