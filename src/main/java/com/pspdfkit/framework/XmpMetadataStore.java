/*
 * Reads and writes XMP metadata entries of a document through the native metadata object returned
 * by getMetadata2. get converts a native record into an XmpValue that holds either one string or a
 * list of string maps. set stores a single string value and marks the store unsaved, and it throws
 * when isReadOnly reports the store read-only.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.XmpValue;
import com.pspdfkit.document.ChangeTrackable;
import com.pspdfkit.framework.jni.NativeXMPMetadataRecord;
import com.pspdfkit.framework.utilities.KeepAllowObfuscation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@KeepAllowObfuscation
public final class XmpMetadataStore extends DocumentStateBase implements ChangeTrackable {
    public XmpMetadataStore(DocumentState documentState, boolean writable) {
        super(documentState, writable);
        Intrinsics.checkParameterIsNotNull(documentState, "document");
    }

    public XmpValue get(String key, String xmlNamespace) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(xmlNamespace, "xmlNamespace");
        NativeXMPMetadataRecord fromXMP = getMetadata2().getFromXMP(key, xmlNamespace, 0);
        XmpValue xmpValue = null;
        // A null record, or a record with neither a single value nor multiple values, yields null.
        if (fromXMP != null) {
            // A single value takes precedence over multiple values when both are present.
            if (fromXMP.getSingleValue() != null) {
                xmpValue = new XmpValue(fromXMP.getSingleValue());
            } else if (fromXMP.getMultipleValues() != null) {
                ArrayList<HashMap<String, String>> multipleValues = fromXMP.getMultipleValues();
                ArrayList<XmpValue> values = new ArrayList<>();
                // Each native map becomes an XmpValue map of string XmpValues, kept in list order,
                // so a record with two maps gives a list of two map values.
                for (HashMap<String, String> entries : multipleValues) {
                    HashMap<String, XmpValue> valueMap = new HashMap<>();
                    for (Map.Entry<String, String> entry : entries.entrySet()) {
                        valueMap.put(entry.getKey(), new XmpValue(entry.getValue()));
                    }
                    values.add(new XmpValue(valueMap));
                }
                xmpValue = new XmpValue(values);
            }
        }
        return xmpValue;
    }

    public void set(String key, String value, String namespace, String namespacePrefix) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(namespace, "namespace");
        Intrinsics.checkParameterIsNotNull(namespacePrefix, "namespacePrefix");
        if (!isReadOnly()) {
            // The write and the unsaved flag happen under the same lock, so concurrent set calls
            // on this store apply one at a time.
            synchronized (this) {
                // The value is wrapped as a single-value record, with null passed for the multiple
                // values.
                getMetadata2().setInXMP(key, new NativeXMPMetadataRecord(value, null), namespace, namespacePrefix, 0);
                setUnsaved(true);
            }
            return;
        }
        throw new UnsupportedOperationException("Document metadata are read-only!");
    }
}
