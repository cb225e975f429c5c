/*
 * Wraps one native document data object with int reads, int writes and key removal, and each of
 * these rejects a null key before calling into it.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeDocumentData;
import com.pspdfkit.framework.jni.NativeDocumentDataStore;
import com.pspdfkit.framework.utilities.Preconditions;

public class DocumentDataAccessor {

    private final NativeDocumentData data;

    DocumentDataAccessor(NativeDocumentDataStore store, NativeDocumentData nativeDocumentData) {
        this.data = nativeDocumentData;
    }

    public int getInt(String key, int defaultValue) {
        Preconditions.checkArgumentNotNull(key, "key");
        Integer value = this.data.getInt(key);
        // The native getter yields a boxed Integer that is null when the key holds no value, so a
        // key that was never put returns defaultValue.
        return value != null ? value.intValue() : defaultValue;
    }

    public void putInt(String key, int value) {
        Preconditions.checkArgumentNotNull(key, "key");
        this.data.putInt(key, value);
    }

    public void remove(String key) {
        Preconditions.checkArgumentNotNull(key, "key");
        this.data.clearKey(key);
    }
}
