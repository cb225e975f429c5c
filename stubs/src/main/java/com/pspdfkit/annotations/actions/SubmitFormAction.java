// Stand-in for the PDF SDK's SubmitFormAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.EnumSet;
import java.util.List;

public class SubmitFormAction extends AdditionalAction {
    public SubmitFormAction(String stringValue, List<String> list, EnumSet enumSet, List list2) {
    }

    public List<String> getFieldNames() { return null; }

    public EnumSet<SubmitFormAction.Flag> getFlags() { return null; }

    public float getUrl() { return 0f; }

    public enum Flag {
        INCLUDE_EXCLUDE,
        INCLUDE_NO_VALUE_FIELDS,
        EXPORT_FORMAT,
        GET_METHOD,
        SUBMIT_COORDINATES,
        XFDF,
        INCLUDE_APPEND_SAVES,
        INCLUDE_ANNOTATIONS,
        SUBMIT_PDF,
        CANONICAL_FORMAT,
        EXCLUDE_NON_USER_ANNOTATIONS,
        EMBED_FORM;
    }
}
