// Stand-in for the PDF SDK's SharingConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.pdf.processing.policy.SharingPolicy;
import java.util.List;

public class SharingConfiguration {
    public SharingConfiguration(SharingPolicy sharingPolicy, List<Range> list, String stringValue) {
    }
}
