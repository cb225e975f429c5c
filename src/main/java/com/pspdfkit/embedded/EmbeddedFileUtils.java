/*
 * Empty utility class in this package; it declares no members.
 */
package com.pspdfkit.embedded;

public class EmbeddedFileUtils {
}
