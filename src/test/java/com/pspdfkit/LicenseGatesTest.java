/*
 * Confirms that without a granted licence the checker's feature queries answer no, and that
 * licence-guarded construction and property writes throw InvalidPSPDFKitLicenseException. It also
 * confirms that the annotation property map keeps values, defaults, copies and equality as
 * expected. The first two tests go through the ServiceLocator checker and real SDK objects; the
 * third uses the property map alone.
 */
package com.pspdfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.RedactionAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.InternalAnnotationProvider;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.utilities.LicenseFeatureChecker;

import org.junit.Test;

import java.util.Collections;

/**
 * The SDK part's licence gates act on the native licence, which grants no feature here because
 * no key is ever accepted.
 */
public class LicenseGatesTest {

    @Test
    public void everyFeatureIsOff() {
        LicenseFeatureChecker checker = ServiceLocator.getFileHelper();
        assertFalse(checker.isAnnotationEditingSupported());
        assertFalse(checker.isTextSelectionSupported());
        assertFalse(checker.isIndexedFtsSupported());
        assertFalse(checker.isPdfCreationSupported());
        assertFalse(checker.isDocumentEditingSupported());
        assertFalse(checker.isAcroFormsSupported());
        assertFalse(checker.isDigitalSignaturesSupported());
        assertFalse(checker.isAnnotationRepliesSupported());
        assertFalse(checker.isImageDocumentSupported());
        assertFalse(checker.isRedactionSupported());
        assertFalse(checker.isComparisonSupported());
        // The gates callers ask answer from the same licence.
        assertFalse(checker.allowsAnnotationEditing());
        assertFalse(checker.hasRedactionLicense());
        // The one true result: this gate asks whether redaction is restricted, so with no licence
        // the answer flips.
        assertTrue(checker.isRedactionRestricted());
        assertFalse(checker.hasDocumentEditorLicense());
        assertFalse(checker.hasDigitalSignatureFeature());
        assertFalse(checker.isSigningEnabled());
        assertFalse(checker.isFormHighlightEnabled());
        assertFalse(checker.isDialogEnabled());
        // Licence and configuration together: the licence alone already says no.
        PdfConfiguration configuration = new PdfConfiguration.Builder().d();
        assertFalse(checker.isAnnotationEditingEnabled(configuration));
        assertFalse(checker.canUseProcessingMode(configuration, AnnotationType.INK));
        assertFalse(checker.canAnnotateOrFillForms(configuration, null));
        // The answers are cached; after a reset the licence is asked again, with the same result.
        ServiceLocator.reset();
        assertFalse(ServiceLocator.getFileHelper().isAnnotationEditingSupported());
    }

    @Test
    public void hardGatesThrow() {
        try {
            // Page 0 and no rectangles are minimal arguments; any exception other than the licence
            // one escapes the catch and fails the test.
            new RedactionAnnotation(0, Collections.emptyList());
            fail("a redaction annotation was created without the redaction licence");
        } catch (InvalidPSPDFKitLicenseException expected) {
        }
        AnnotationPropertyMap properties = new AnnotationPropertyMap();
        InternalAnnotationProvider provider = new InternalAnnotationProvider();
        // Nothing changed: nothing is written, so the licence is not asked.
        assertFalse(properties.applyToAnnotation(provider, null));
        // Setting key 1 records a change, so the next apply has something to write and must meet
        // the licence gate.
        properties.setInteger(1, 3);
        try {
            properties.applyToAnnotation(provider, null);
            fail("annotation properties were written without the annotation editing licence");
        } catch (InvalidPSPDFKitLicenseException expected) {
        }
    }

    @Test
    public void propertyMapKeepsValuesAndDefaults() {
        AnnotationPropertyMap properties = new AnnotationPropertyMap();
        // Key 1 is not yet set, so the given default 5 is returned.
        assertEquals(Integer.valueOf(5), properties.getIntegerOrDefault(1, 5));
        properties.setInteger(1, 3);
        properties.setString(2, "note");
        assertEquals(Integer.valueOf(3), properties.getIntegerOrDefault(1, 5));
        assertTrue(properties.hasChangedKeys());
        // The copy constructor must produce a map equal in content and hash code to the source.
        AnnotationPropertyMap copy = new AnnotationPropertyMap(properties);
        assertEquals(properties, copy);
        assertEquals(properties.hashCode(), copy.hashCode());
        // Setting null removes the value, so the default applies again.
        properties.setString(2, null);
        assertNull(properties.getString(2));
        // The copy kept its string when the source cleared key 2, so the two maps now differ.
        assertFalse(properties.equals(copy));
        try {
            // Key 1 holds an Integer, so reading it as a String must fail with
            // IllegalArgumentException.
            properties.getValue(1, String.class);
            fail("an integer was read as a string");
        } catch (IllegalArgumentException expected) {
        }
    }
}
