// Stand-in: the PDF SDK's document save options (outside code that no registry serves).
package com.pspdfkit.document;

public class DocumentSaveOptions {
}
