// Stand-in for the PDF SDK's NetworkClient (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import okio.BufferedSink;
import okio.Source;

public class NetworkClient {
    public static void access$800(NetworkClient networkClient, Source source, BufferedSink bufferedSink) {}
}
