// Stand-in for the PDF SDK's ActionFactory (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.framework.PdfObjectRef;
import java.util.List;

public class ActionFactory {
    public static AdditionalAction createEmbeddedGoToAction(String path, int pageIndex, boolean newWindow, List<AdditionalAction> subActions) { return null; }

    public static AdditionalAction createHideAction(List<PdfObjectRef> annotationReferences, boolean hide, List<AdditionalAction> subActions) { return null; }

    public static AdditionalAction createImportDataAction(List<AdditionalAction> subActions) { return null; }

    public static AdditionalAction createRenditionAction(RenditionAction.RenditionActionType renditionActionType, int annotationObjectNumber, String script, List<AdditionalAction> subActions) { return null; }

    public static AdditionalAction createRichMediaExecuteAction(RichMediaExecuteAction.RichMediaExecuteActionType commandType, int annotationObjectNumber, List<AdditionalAction> subActions) { return null; }

    public static List<PdfObjectRef> getAnnotationReferences(HideAction hideAction) { return null; }
}
