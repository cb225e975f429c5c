// Stand-in for the PDF SDK's XmpValue (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document;

import java.util.ArrayList;
import java.util.HashMap;

public class XmpValue {
    public XmpValue(String stringValue) {
    }

    public XmpValue(HashMap<String, XmpValue> hashMap) {
    }

    public XmpValue(ArrayList<XmpValue> arrayList) {
    }
}
