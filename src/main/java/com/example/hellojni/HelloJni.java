/*
 * Exposes two native methods that each return a string built by a loaded native library; the class
 * holds no state of its own.
 */
package com.example.hellojni;

/*
 * Declares native methods that return a new VM String.
 */
public class HelloJni {
	public HelloJni(){}

    public native String  stringFromJNI();
    
    /* Calling a native method whose implementation is not found
     * in the loaded native libraries results in a
     * java.lang.UnsatisfiedLinkError exception.
     */
    public native String  unimplementedStringFromJNI();
}
