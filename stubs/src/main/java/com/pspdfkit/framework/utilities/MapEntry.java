// Stand-in for the PDF SDK's MapEntry (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

public class MapEntry<K, V> {
    public K key;
    public V value;
}
