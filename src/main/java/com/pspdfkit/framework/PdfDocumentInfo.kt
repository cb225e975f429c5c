/*
 * Reads and writes a PDF's document info metadata. Standard fields are read from the
 * documentMetadata string map. set writes through metadata2 into the PDF, copies standard keys
 * into that map and marks the document unsaved. Dates go to and from PDF date strings through
 * NativeDateUtilities, and keywords are stored as one comma-joined string. get and the metadata
 * snapshot read any key directly from metadata2.
 */
package com.pspdfkit.framework

import android.text.TextUtils
import com.pspdfkit.framework.jni.NativeDateUtilities
import com.pspdfkit.pdfdocument.MetadataValue
import com.pspdfkit.document.DocumentInfo
import java.util.Date

class PdfDocumentInfo(document: DocumentState, readOnly: Boolean) : DocumentStateBase(document, readOnly), DocumentInfo {

    /**
     * Reads a key of any name from the PDF rather than from the cached map, and returns null when
     * the converter yields null.
     */
    fun get(key: String): MetadataValue? {
        return MetadataConverters.fromNative(metadata2.getFromPDF(key, 0))
    }

    override fun getAuthor(): String? = documentMetadata["Author"]

    override fun setAuthor(value: String?) {
        set("Author", if (value != null) MetadataValue(value) else null)
    }

    override fun getCreationDate(): Date? {
        // A missing entry gives null; otherwise the stored PDF date string is parsed.
        val creationDate = documentMetadata["CreationDate"]
        if (creationDate != null) {
            return NativeDateUtilities.stringToPdfDate(creationDate)
        }
        return null
    }

    fun setCreationDate(date: Date?) {
        // A null date removes the entry instead of writing an empty value.
        if (date == null) set("CreationDate", null)
        else set("CreationDate", MetadataValue(NativeDateUtilities.pdfDateToString(date)))
    }

    override fun getCreator(): String? = documentMetadata["Creator"]

    fun setCreator(value: String?) {
        set("Creator", if (value != null) MetadataValue(value) else null)
    }

    override fun getKeywords(): List<String>? {
        val keywords = documentMetadata["Keywords"]
        if (keywords != null) {
            val arrayList = ArrayList<String>()
            // Splits on commas together with surrounding whitespace: "a , b,,c" yields a, b, an
            // empty string and c. The empty inner item is then skipped, which leaves [a, b, c].
            for (str in keywords.split(Regex("\\s*,\\s*")).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str)
                }
            }
            // A stored empty string gives null, while a string of only commas gives an empty list.
            return if (keywords.isEmpty()) null else arrayList
        }
        return null
    }

    override fun setKeywords(value: List<String>?) {
        // A null or empty list removes the entry.
        if (value.isNullOrEmpty()) {
            set("Keywords", null)
            return
        }
        val sb = StringBuilder()
        val size = value.size
        // Empty items are skipped, but the comma test uses the index, so ["a","b",""] is written
        // as "a,b,". getKeywords reads that back as [a, b].
        for (i in 0 until size) {
            if (!TextUtils.isEmpty(value[i])) {
                sb.append(value[i])
                if (i < value.size - 1) {
                    sb.append(",")
                }
            }
        }
        set("Keywords", MetadataValue(sb.toString()))
    }

    /**
     * Builds a new map on each access from every top-level key in the PDF, leaving out values the
     * converter returns as null.
     */
    val metadata: Map<String, MetadataValue>
        get() {
            val objHashMap = HashMap<String, MetadataValue>()
            synchronized(this) {
                for (str in metadata2.getTopLevelKeysFromPDF(0)) {
                    val fromNative = MetadataConverters.fromNative(metadata2.getFromPDF(str, 0))
                    if (fromNative != null) {
                        objHashMap[str] = fromNative
                    }
                }
            }
            return objHashMap
        }

    override fun getModificationDate(): Date? {
        val modificationDate = documentMetadata["ModDate"]
        if (modificationDate != null) {
            return NativeDateUtilities.stringToPdfDate(modificationDate)
        }
        return null
    }

    fun setModificationDate(date: Date?) {
        if (date == null) set("ModDate", null)
        else set("ModDate", MetadataValue(NativeDateUtilities.pdfDateToString(date)))
    }

    override fun getProducer(): String? = documentMetadata["Producer"]

    fun setProducer(value: String?) {
        set("Producer", if (value != null) MetadataValue(value) else null)
    }

    override fun getSubject(): String? = documentMetadata["Subject"]

    override fun setSubject(value: String?) {
        set("Subject", if (value != null) MetadataValue(value) else null)
    }

    override fun getTitle(): String? = documentMetadata["Title"]

    override fun setTitle(value: String?) {
        set("Title", if (value != null) MetadataValue(value) else null)
    }

    fun set(key: String, value: MetadataValue?) {
        // The read-only check runs before anything is written.
        if (isReadOnly) {
            throw UnsupportedOperationException("Document metadata are read-only!")
        }
        // The lock keeps the PDF write, the cache update and the unsaved flag together with
        // respect to the metadata snapshot, which takes the same lock.
        synchronized(this) {
            metadata2.setInPDF(key, MetadataConverters.toNative(value), 0)
            // Standard keys are also cached in the document metadata map.
            if (STANDARD_KEYS.contains(key)) {
                if (value == null) {
                    documentMetadata.remove(key)
                } else {
                    documentMetadata.put(key, value.string)
                }
            }
            // Runs for every key, including keys outside STANDARD_KEYS.
            setUnsaved(true)
        }
    }

    companion object {
        /**
         * Only these keys are copied into documentMetadata; other keys reach only the PDF.
         */
        private val STANDARD_KEYS = listOf("Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate")
    }
}
