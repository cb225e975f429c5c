package com.pspdfkit.framework

import android.text.TextUtils
import com.pspdfkit.framework.jni.NativeDateUtilities
import com.pspdfkit.pdfdocument.MetadataValue
import com.pspdfkit.document.DocumentInfo
import java.util.Date

/**
 * Reads and writes metadata through nativeMetadata at index 0. The standard keys are also read
 * from the cached documentMetadata map.
 */
class PdfDocumentInfo(document: DocumentState, readOnly: Boolean) : DocumentStateBase(document, readOnly), DocumentInfo {

    fun get(key: String): MetadataValue? {
        return MetadataConverters.fromNative(nativeMetadata.getFromPDF(key, 0))
    }

    override var author: String?
        get() = documentMetadata["Author"]
        set(value) {
            set("Author", if (value != null) MetadataValue(value) else null)
        }

    override var creationDate: Date?
        get() {
            val creationDate = documentMetadata["CreationDate"]
            if (creationDate != null) {
                // The stored value is a PDF date string, which is converted to a Date here.
                return NativeDateUtilities.stringToPdfDate(creationDate)
            }
            return null
        }
        set(date) {
            if (date == null) set("CreationDate", null)
            else set("CreationDate", MetadataValue(NativeDateUtilities.pdfDateToString(date)))
        }

    override var creator: String?
        get() = documentMetadata["Creator"]
        set(value) {
            set("Creator", if (value != null) MetadataValue(value) else null)
        }

    override var keywords: List<String>?
        get() {
            val keywords = documentMetadata["Keywords"]
            if (keywords != null) {
                val arrayList = ArrayList<String>()
                // Splitting trims spaces around commas and empty entries are dropped, so "a ,
                // b,,c" gives [a, b, c].
                for (str in keywords.split(Regex("\\s*,\\s*")).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                    if (!TextUtils.isEmpty(str)) {
                        arrayList.add(str)
                    }
                }
                // A non-empty value made only of commas, such as ",", gives an empty list rather
                // than null.
                return if (keywords.isEmpty()) null else arrayList
            }
            return null
        }
        set(value) {
            // A null or empty list removes the key rather than storing an empty string.
            if (value.isNullOrEmpty()) {
                set("Keywords", null)
                return
            }
            val sb = StringBuilder()
            val size = value.size
            for (i in 0 until size) {
                // Empty entries are skipped, so [a, "", b] is stored as "a,b".
                if (!TextUtils.isEmpty(value[i])) {
                    sb.append(value[i])
                    if (i < value.size - 1) {
                        sb.append(",")
                    }
                }
            }
            set("Keywords", MetadataValue(sb.toString()))
        }

    val metadata: Map<String, MetadataValue>
        get() {
            val objHashMap = HashMap<String, MetadataValue>()
            // Locks on the same monitor as set, so keys are not read while a write is in progress.
            synchronized(this) {
                for (str in nativeMetadata.getTopLevelKeysFromPDF(0)) {
                    val fromNative = MetadataConverters.fromNative(nativeMetadata.getFromPDF(str, 0))
                    if (fromNative != null) {
                        objHashMap[str] = fromNative
                    }
                }
            }
            return objHashMap
        }

    override var modificationDate: Date?
        get() {
            val modificationDate = documentMetadata["ModDate"]
            if (modificationDate != null) {
                return NativeDateUtilities.stringToPdfDate(modificationDate)
            }
            return null
        }
        set(date) {
            if (date == null) set("ModDate", null)
            else set("ModDate", MetadataValue(NativeDateUtilities.pdfDateToString(date)))
        }

    override var producer: String?
        get() = documentMetadata["Producer"]
        set(value) {
            set("Producer", if (value != null) MetadataValue(value) else null)
        }

    override var subject: String?
        get() = documentMetadata["Subject"]
        set(value) {
            set("Subject", if (value != null) MetadataValue(value) else null)
        }

    override var title: String?
        get() = documentMetadata["Title"]
        set(value) {
            set("Title", if (value != null) MetadataValue(value) else null)
        }

    fun set(key: String, value: MetadataValue?) {
        // Throws before anything is written to the native metadata.
        if (!isWritable) {
            throw UnsupportedOperationException("Document metadata are read-only!")
        }
        synchronized(this) {
            nativeMetadata.setInPDF(key, MetadataConverters.toNative(value), 0)
            // Standard keys are also cached in the document metadata map.
            if (STANDARD_KEYS.contains(key)) {
                if (value == null) {
                    documentMetadata.remove(key)
                } else {
                    documentMetadata.put(key, value.string)
                }
            }
            // Any change, including a removal, marks the document as unsaved.
            setUnsaved(true)
        }
    }

    companion object {
        private val STANDARD_KEYS = listOf("Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate")
    }
}
