/*
 * A process-wide mutable flag, enabled, shared as a static field and starting false.
 */
package com.jalnovia.cm10085.old;

public class OldUserFlags {
    public static boolean enabled = false;
}
