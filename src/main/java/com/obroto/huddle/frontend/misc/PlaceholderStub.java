package com.obroto.huddle.frontend.misc;

/**
 * Has no fields or methods, so instances carry no state.
 */
public class PlaceholderStub{
}
