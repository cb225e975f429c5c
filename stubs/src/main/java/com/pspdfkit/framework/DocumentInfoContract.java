// Stand-in for the PDF SDK's DocumentInfoContract (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.framework.ui.documentinfo.DocumentInfoGroup;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoItem;
import com.pspdfkit.ui.documentinfo.DocumentInfoChangesListener;
import io.reactivex.Single;
import java.util.List;

public interface DocumentInfoContract {
    void addDocumentInfoListener(DocumentInfoChangesListener listener);

    Single<List<DocumentInfoGroup>> loadDocumentInfo();

    void removeDocumentInfoListener(DocumentInfoChangesListener listener);

    void saveDocumentInfo();

    void updateDocumentInfoItem(DocumentInfoItem item);
}
