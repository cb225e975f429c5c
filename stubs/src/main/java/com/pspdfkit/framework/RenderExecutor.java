// Stand-in for the PDF SDK's RenderExecutor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.Scheduler;

public class RenderExecutor {
    public RenderExecutor(String stringValue, int value) {
    }

    public Scheduler createScheduler(int value) { return null; }

    public void shutdown() {}
}
