package com.obroto.huddle.model;

import java.util.Map;

public class AttachmentLabels {

    private final Map<String, String> labels;

    public AttachmentLabels(Map<String, String> map) {
        labels = map;
    }

    /**
     * Goes by ordinal, so reordering AttachmentType constants changes which label a type gets. A
     * missing key yields null from the map.
     */
    public String labelFor(Attachment.AttachmentType attachmentType) {
        // Ordinal 0 takes the image label, ordinal 2 the note label, every other type the PDF label.
        switch (attachmentType.ordinal()) {
            case 0:  {
                return labels.get("image");
            }
            case 2: {
                return labels.get("note");
            }
            default: {
                return labels.get("pdf");
            }
        }
    }

    public Map<String, String> getLabels() {
        return labels;
    }
}
