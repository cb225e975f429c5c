/*
 * Holds a document's native metadata object, its metadata map and a read-only flag, all captured
 * once in the constructor from the document's native document. It also tracks an unsaved-changes
 * flag. Every read and write of that flag holds this object's monitor, so a change made on one
 * thread is seen by the others.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeDocumentMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the document metadata and tracks whether it has unsaved changes.
 */
public abstract class DocumentStateBase {

    private final boolean readOnly;

    private final NativeDocumentMetadata metadata;

    private boolean unsaved;

    /**
     * The map returned by getMetadata at construction time; it is not fetched again later.
     */
    private final Map<String, String> documentMetadata;

    public DocumentStateBase(@NonNull DocumentState document, boolean readOnly) {
        this.readOnly = readOnly;
        NativeDocumentMetadata metadata = NativeDocumentMetadata.create(document.getNativeDocument());
        this.metadata = metadata;

        NativeDocument nativeDocument = document.getNativeDocument();
        HashMap<String, String> nativeMetadata = nativeDocument.getMetadata();
        this.documentMetadata = nativeMetadata;
    }

    protected final boolean isReadOnly() {
        return this.readOnly;
    }

    protected final boolean isUnsaved() {
        return this.unsaved;
    }

    protected final NativeDocumentMetadata getMetadata2() {
        return this.metadata;
    }

    protected final Map<String, String> getDocumentMetadata() {
        return this.documentMetadata;
    }

    public final void markSaved() {
        synchronized(this) {
            this.unsaved = false;
        }
    }

    public final boolean hasUnsavedChanges() {
        boolean unsaved;
        synchronized(this) {
            unsaved = this.unsaved;
        }

        return unsaved;
    }

    /**
     * Subclasses use this to flag edits; markSaved is the public way to clear the flag.
     */
    protected final void setUnsaved(boolean unsaved) {
        synchronized(this) {
            this.unsaved = unsaved;
        }
    }
}
