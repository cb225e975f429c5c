/*
 * Holds a name and a count, both set once in the constructor. Equality and hash code use both
 * fields.
 */
package com.obroto.huddle.events;

/**
 * A name paired with a count.
 */
public class NamedCount {
    private String name;
    private int count;

    public NamedCount(String name, int count){
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NamedCount.class != o.getClass()) return false;

        NamedCount that = (NamedCount) o;

        // The int comparison runs first; after it, a null name equals only another null name.
        if (count != that.count) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Combines the fields as 31 times the name hash plus the count, so a name hash h with
        // count 3 gives 31*h + 3.
        result = 31 * result + count;
        return result;
    }

}
