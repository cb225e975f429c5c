// Stand-in for the PDF SDK's SimpleCollection (outside code that no registry serves): a plain list
// of values, kept in an ArrayList.
package com.pspdfkit.framework.utilities;

import java.util.ArrayList;

public class SimpleCollection<T> extends ArrayList<T> {

    public SimpleCollection(int initialCapacity) {
        super(initialCapacity);
    }
}
