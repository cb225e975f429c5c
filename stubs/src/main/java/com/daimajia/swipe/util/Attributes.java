// Stand-in: AndroidSwipeLayout's Attributes (outside code that no registry serves).
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        /** At most one row open at a time. */
        Single,
        Multiple
    }
}
