/*
 * Declares no fields or methods, so its instances hold no state.
 */
package com.obroto.huddle.infrastructure;

public class StorageModule {
}
