// Stand-in for the PDF SDK's ActionType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public enum ActionType {
    GO_TO,
    REMOTE_GO_TO,
    EMBEDDED_GO_TO,
    LAUNCH,
    URI,
    HIDE,
    NAMED,
    SUBMIT_FORM,
    RESET_FORM,
    RENDITION,
    RICH_MEDIA_EXECUTE,
    IMPORT_DATA,
    JAVA_SCRIPT;
}
