// Stand-in for the PDF SDK's RichMediaCommandConverter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.RichMediaExecuteAction;

public class RichMediaCommandConverter {
    public static RichMediaExecuteAction.RichMediaExecuteActionType fromFlatbuffers(int command) { return null; }
}
