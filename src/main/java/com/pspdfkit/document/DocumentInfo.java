package com.pspdfkit.document;

import java.util.Date;
import java.util.List;

/**
 * Interface that can be used to access the document metadata and update it.
 */
public interface DocumentInfo {

    /** Returns the document title. */
    String getTitle();

    /** Returns the document author. */
    String getAuthor();

    /** Returns the document subject. */
    String getSubject();

    /** Returns the document keywords. */
    List<String> getKeywords();

    /** Returns the creator of this document. */
    String getCreator();

    /** Returns the producer of this document. */
    String getProducer();

    /** Returns the creation date of this document. */
    Date getCreationDate();

    /** Returns the last modification date of this document. */
    Date getModificationDate();

    /**
     * Set the document title.
     *
     * @param title the new title.
     */
    void setTitle(final String title);

    /**
     * Set the author.
     *
     * @param author the new author.
     */
    void setAuthor(final String author);

    /**
     * Set the subject.
     *
     * @param subject the new subject.
     */
    void setSubject(final String subject);

    /**
     * Set the keywords.
     *
     * @param keywords the new keywords.
     */
    void setKeywords(final List<String> keywords);

    /** Returns whether the document metadata has unsaved changes. */
    boolean hasUnsavedChanges();

}
