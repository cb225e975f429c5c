// Stand-in for the PDF SDK's PropertyDate (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.datastructures;

import java.util.Date;

public class PropertyDate {
    public PropertyDate(Date date) {
    }
}
