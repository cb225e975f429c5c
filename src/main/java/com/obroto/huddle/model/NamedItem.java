package com.obroto.huddle.model;

/**
 * A marker for a URL: id is the URL and name the Last-Modified value (or a fixed note) seen for
 * it. Name may be null.
 */
public class NamedItem implements Identifiable {
    private final String identifier;

    private final String name;

    public NamedItem(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || NamedItem.class != other.getClass()) return false;
        NamedItem check = (NamedItem) other;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null)
            return false;
        return name != null ? name.equals(check.name) : check.name == null;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
