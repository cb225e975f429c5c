package com.obroto.huddle.model;

import java.util.ArrayList;

/**
 * The attachments of a task, one PropertyGroup each, in response order.
 */
public class SectionList {
    private ArrayList<PropertyGroup> sections;

    public ArrayList<PropertyGroup> getSections() {
        return sections;
    }

    public void setSections(ArrayList<PropertyGroup> sections) {
        this.sections = sections;
    }
}
