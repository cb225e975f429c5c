// Stand-in for the PDF SDK's ChoiceFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

import java.util.List;

public class ChoiceFormElement extends FormElementTask {
    public List<FormChoiceOption> getOptions() { return null; }

    public List<Integer> getSelectedIndexes() { return null; }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {}
}
