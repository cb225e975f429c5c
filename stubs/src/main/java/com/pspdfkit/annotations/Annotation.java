// Stand-in: the PDF SDK's annotation base class (outside code that no registry serves).
package com.pspdfkit.annotations;

/**
 * An annotation on a page: its type comes from the subclass, its contents are its text.
 */
public abstract class Annotation {

    private String contents;

    public abstract AnnotationType getType();

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
