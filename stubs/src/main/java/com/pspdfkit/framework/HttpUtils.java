// Stand-in for the PDF SDK's HttpUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.net.HttpURLConnection;

public class HttpUtils {
    public static HttpURLConnection openConnection(String stringValue) { return null; }

    public static String readResponse(HttpURLConnection httpURLConnection) { return null; }
}
