package com.obroto.huddle.model;

import java.util.List;

/**
 * The member's workspaces in server order, posted by WorkspaceListFetcher.
 */
public class ChoiceList {
    private final List<Choice> choices;

    public ChoiceList(List<Choice> choices) {
        this.choices = choices;
    }

    public List<Choice> getChoices() {
        return choices;
    }
}
