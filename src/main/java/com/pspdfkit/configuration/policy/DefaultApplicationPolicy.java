/*
 * Allows each application event listed in its switch after checking the event is not null; any
 * other event is logged and denied.
 */
package com.pspdfkit.configuration.policy;

import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.utils.PdfLog;

/**
 * An application policy that allows all known application events.
 */
public class DefaultApplicationPolicy extends ApplicationPolicy {
    @Override
    public boolean isEventAllowed(ApplicationEvent event) {
        Preconditions.checkArgumentNotNull(event, "event");
        switch (event) {
            case TEXT_COPY_PASTE:
            case ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION:
                return true;
        }

        // Only reached by an event the switch does not list, such as one added to the enum later.
        PdfLog.e("DefaultApplicationPolicy", "event %s not included in current policy: %s", event, DefaultApplicationPolicy.class.getSimpleName());
        return false;
    }
}
