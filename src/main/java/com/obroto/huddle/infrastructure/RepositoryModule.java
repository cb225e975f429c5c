/*
 * Empty; repository factories here throw NullPointerException in get() when it is null.
 */
package com.obroto.huddle.infrastructure;

public class RepositoryModule {
}
