// Stand-in for the PDF SDK's FormManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.forms.manager;

import com.pspdfkit.forms.FormElementTask;

public interface FormManager {
    interface FormElementClickListener {
        boolean isFormElementClickable(FormElementTask formElementTask);

        boolean onFormElementClicked(FormElementTask formElementTask);
    }
}
