package com.obroto.huddle.json;

/**
 * Concrete parser used where only the shared helper methods of {@link BaseParser} are needed.
 */
public class DefaultJsonParser extends BaseParser {

    /**
     * Holds no state of its own; an instance only carries the BaseParser helpers.
     */
    public DefaultJsonParser() {
        super();
    }
}
