// Stand-in: the PDF SDK's page scroll mode (outside code that no registry serves).
package com.pspdfkit.configuration.page;

public enum PageScrollMode {
    PER_PAGE,
    CONTINUOUS
}
