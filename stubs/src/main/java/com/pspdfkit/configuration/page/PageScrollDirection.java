// Stand-in: the PDF SDK's page scroll direction (outside code that no registry serves).
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    HORIZONTAL,
    VERTICAL
}
