// Stand-in for the PDF SDK's DocumentLoader (outside code that no registry serves): called members only; like the other document openers here it opens nothing while no licence is initialised.
package com.pspdfkit.document;

import android.content.Context;
import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;
import com.pspdfkit.source.DocumentSource;
import io.reactivex.Single;
import java.util.List;

public class DocumentLoader {
    public static Single<PdfDocument> loadDocument(Context context, List<DocumentSource> documentSources) {
        return Single.error(new PSPDFKitNotInitializedException("PSPDFKit must be initialized before loading a document!"));
    }
}
