/*
 * Stores an annotation's properties as objects keyed by integer, and tracks which keys changed
 * since the last write to the native annotation. Setters route through one synchronized method
 * that updates the map, records the key as dirty and notifies an optional listener. Loading from a
 * native annotation suppresses that tracking. `applyToAnnotation` serializes the current
 * properties into the native annotation and clears the changed keys only when at least one key is
 * dirty. Equality and hashing compare keys and values, and ignore dirty state and the listener.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.datastructures.PropertyDate;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationManager;
import com.pspdfkit.framework.utilities.SimpleCollection;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

public final class AnnotationPropertyMap implements Cloneable {
    private PropertyChangeListener listener;
    /**
     * Set only during `loadFromAnnotation`. While true, `setValue` changes values without marking
     * keys dirty or calling the listener.
     */
    private boolean suppressNotifications;
    private final androidx.collection.SparseArrayCompat<Object> properties;
    /**
     * Holds the keys changed since the last successful apply or `clear`. Whether this is empty is
     * what `applyToAnnotation` and `hasChangedKeys` test.
     */
    private final SimpleCollection<Integer> dirtyKeys = new SimpleCollection<>(50);
    /**
     * Set by any recorded change. It is reset only by `clear`, not by `applyToAnnotation` or
     * `remove`, so it can stay true after the changed keys have been emptied.
     */
    private boolean dirty = false;

    public interface PropertyChangeListener {
        void onPropertyChanged(int key, Object oldValue, Object newValue);
    }

    public AnnotationPropertyMap() {
        this.properties = new androidx.collection.SparseArrayCompat<>(10);
    }

    public void setListener(PropertyChangeListener propertyChangeListener) {
        this.listener = propertyChangeListener;
    }

    /**
     * Notifies the listener first, while the old values are still present, then replaces all
     * entries and marks every copied key dirty. Keys that exist only in this map are dropped
     * without notification and are not marked dirty.
     */
    public synchronized void copyFrom(AnnotationPropertyMap annotationPropertyMap) {
        notifyChanges(this, annotationPropertyMap);
        this.properties.clear();
        int size = annotationPropertyMap.properties.size();
        for (int index = 0; index < size; index++) {
            int key = annotationPropertyMap.properties.keyAt(index);
            this.properties.put(key, annotationPropertyMap.properties.get(key));
            this.dirtyKeys.add(Integer.valueOf(key));
            this.dirty = true;
        }
    }

    public Float getFloat(int key) {
        return getValue(key, Float.class);
    }

    public Integer getInteger(int key) {
        return getValue(key, Integer.class);
    }

    public String getString(int key) {
        return getValue(key, String.class);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return equalsExcluding(obj, null);
    }

    /**
     * Copies only the property values. The listener is left unset, the changed-keys collection is
     * empty and the dirty flag is false.
     */
    public AnnotationPropertyMap(AnnotationPropertyMap annotationPropertyMap) {
        this.properties = annotationPropertyMap.properties.clone();
    }

    /**
     * Also forgets the key's pending change, so a removed key is never written by
     * `applyToAnnotation`. The dirty flag is left as it was.
     */
    public synchronized void remove(int key) {
        this.properties.remove(key);
        this.dirtyKeys.remove(Integer.valueOf(key));
    }

    public synchronized void markChanged(int key) {
        this.dirtyKeys.add(Integer.valueOf(key));
        this.dirty = true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Mixes each key and value with a factor of 37. For one entry with key 2 and value hash 5,
        // the result is (0×37+2)×37+5 = 79. Null values contribute 0.
        int hash = 0;
        for (int index = 0; index < this.properties.size(); index++) {
            hash = (hash * 37) + this.properties.keyAt(index);
            hash = (hash * 37) + (this.properties.valueAt(index) == null ? 0 : this.properties.valueAt(index).hashCode());
        }
        return hash;
    }

    /**
     * A key whose stored value is null counts as absent, which is consistent with `setValue`
     * removing keys on null.
     */
    public synchronized boolean contains(int key) {
        return this.properties.get(key, null) != null;
    }

    public synchronized boolean hasChangedKeys() {
        return this.dirtyKeys.isEmpty() ? false : true;
    }

    public synchronized boolean isDirty() {
        return this.dirty;
    }

    /**
     * Works like `copyFrom`, but no keys are marked dirty. The new values are therefore not sent
     * to the native annotation unless some key was already pending.
     */
    public synchronized void replaceFrom(AnnotationPropertyMap annotationPropertyMap) {
        notifyChanges(this, annotationPropertyMap);
        this.properties.clear();
        int size = annotationPropertyMap.properties.size();
        for (int index = 0; index < size; index++) {
            int key = annotationPropertyMap.properties.keyAt(index);
            this.properties.put(key, annotationPropertyMap.properties.get(key));
        }
    }

    /**
     * Returns the live collection, so changes made through it affect what `applyToAnnotation`
     * writes.
     */
    SimpleCollection<Integer> getChangedKeys() {
        return this.dirtyKeys;
    }

    private synchronized void setValue(int key, Object value) {
        Object oldValue = this.properties.get(key, null);
        // Setting null on a key that is already absent does nothing: nothing is marked dirty and
        // the listener is not called.
        if (oldValue != null || value != null) {
            if (value == null) {
                this.properties.remove(key);
            } else {
                this.properties.put(key, value);
            }
            if (!this.suppressNotifications) {
                this.dirtyKeys.add(Integer.valueOf(key));
                this.dirty = true;
                PropertyChangeListener propertyChangeListener = this.listener;
                // The listener sees a change only when the old and new values are different
                // objects. An equal but distinct object, such as a new boxed Integer of the same
                // value, still counts as a change, and in every case the key is marked dirty.
                if (propertyChangeListener != null && oldValue != value) {
                    propertyChangeListener.onPropertyChanged(key, oldValue, value);
                }
            }
        }
    }

    /**
     * Only keys present in the new map are reported, with the old map's value (null if absent)
     * compared by identity. Nothing is reported without a listener, while suppressed, or when the
     * new map is empty.
     */
    private void notifyChanges(AnnotationPropertyMap oldMap, AnnotationPropertyMap newMap) {
        int size;
        PropertyChangeListener propertyChangeListener = this.listener;
        if (!(propertyChangeListener == null || this.suppressNotifications || (size = newMap.properties.size()) == 0)) {
            for (int index = 0; index < size; index++) {
                int key = newMap.properties.keyAt(index);
                Object oldValue = oldMap.properties.get(key);
                Object newValue = newMap.properties.get(key);
                if (oldValue != newValue) {
                    propertyChangeListener.onPropertyChanged(key, oldValue, newValue);
                }
            }
        }
    }

    public void setInteger(int key, Integer num) {
        setValue(key, num);
    }

    public void setString(int key, String str) {
        setValue(key, str);
    }

    public void setRectF(int key, RectF rectF) {
        setValue(key, rectF);
    }

    public void setDate(int key, Date date) {
        // A null date removes the key. Otherwise the date is stored wrapped in a `PropertyDate`.
        setValue(key, date == null ? null : new PropertyDate(date));
    }

    public Date getDate(int key) {
        return getValue(key, Date.class);
    }

    public void setBoolean(int key, Boolean bool) {
        setValue(key, bool);
    }

    public void setObject(int key, Object obj) {
        setValue(key, obj);
    }

    /**
     * A missing key yields null. A present value of another type throws `IllegalArgumentException`
     * instead of being converted, for example a Float read through `getInteger`.
     */
    public synchronized <T> T getValue(int key, Class<T> cls) {
        Object value = this.properties.get(key, null);
        if (value == null) {
            return null;
        }
        if (cls.isInstance(value)) {
            return cls.cast(value);
        }
        throw new IllegalArgumentException("Property with key " + key + " is not a " + cls.getName());
    }

    /**
     * The default is returned only for a missing key. A mistyped value still throws, as in
     * `getValue`.
     */
    public synchronized <T> T getValueOrDefault(int key, Class<T> cls, T defaultValue) {
        Object value = this.properties.get(key, null);
        if (value == null) {
            return defaultValue;
        }
        if (cls.isInstance(value)) {
            return cls.cast(value);
        }
        throw new IllegalArgumentException("Property with key " + key + " is not a " + cls.getName());
    }

    public Integer getIntegerOrDefault(int key, int defaultValue) {
        return getValueOrDefault(key, Integer.class, Integer.valueOf(defaultValue));
    }

    public Float getFloatOrDefault(int key, float defaultValue) {
        return getValueOrDefault(key, Float.class, Float.valueOf(defaultValue));
    }

    public Boolean getBooleanOrDefault(int key, boolean defaultValue) {
        return getValueOrDefault(key, Boolean.class, Boolean.valueOf(defaultValue));
    }

    /**
     * Drops all pending changes without touching the values. After this, `applyToAnnotation`
     * returns false until something is marked changed again.
     */
    public synchronized void clear() {
        this.dirtyKeys.clear();
        this.dirty = false;
    }

    /**
     * Locks the provider first and then this map. Callers that hold both locks must take them in
     * the same order.
     */
    public boolean applyToAnnotation(InternalAnnotationProvider annotationProvider, NativeAnnotation nativeAnnotation) {
        synchronized (annotationProvider) {
            synchronized (this) {
                // Returns false with no native call and no license check when nothing changed.
                if (this.dirtyKeys.isEmpty()) {
                    return false;
                }
                // The license check comes after the empty check, so an unchanged map never throws
                // `InvalidPSPDFKitLicenseException`.
                if (!ServiceLocator.getFileHelper().allowsAnnotationEditing()) {
                    throw new InvalidPSPDFKitLicenseException("Your license does not allow annotation editing.");
                }
                hg propertiesBuilder = new hg();
                // Both the main and the additional property sets are written from the whole map,
                // not only from the changed keys.
                propertiesBuilder.c(AnnotationPropertiesWriter.of(this).writeProperties(propertiesBuilder));
                hg additionalPropertiesBuilder = new hg();
                additionalPropertiesBuilder.c(AnnotationPropertiesWriter.of(this).writeAdditionalProperties(additionalPropertiesBuilder));
                // The provider may return a new rectangle for the annotation. When it does, the
                // rectangle is stored under key 9 directly, bypassing `setValue`, so it is neither
                // marked dirty nor reported to the listener.
                RectF updatedRect = annotationProvider.applyProperties(nativeAnnotation, additionalPropertiesBuilder.d(), propertiesBuilder.d());
                if (updatedRect != null) {
                    this.properties.put(9, updatedRect);
                }
                // Key 8 is set to the current time on every successful apply, also without marking
                // it dirty.
                this.properties.put(8, new Date());
                this.dirtyKeys.clear();
                return true;
            }
        }
    }

    /**
     * Values read from the native annotation replace entries silently: no key becomes dirty and
     * the listener is not called. Null native properties throw `PSPDFKitException`.
     */
    public synchronized void loadFromAnnotation(NativeAnnotationManager nativeAnnotationManager, NativeAnnotation nativeAnnotation) {
        this.suppressNotifications = true;
        try {
            byte[] properties = nativeAnnotationManager.getProperties(nativeAnnotation);
            if (properties != null) {
                AnnotationPropertiesReader.of(FlatAnnotationProperties.fromByteBuffer(ByteBuffer.wrap(properties))).readInto(this);
            } else {
                throw new PSPDFKitException(String.format("Couldn't fetch properties for annotation %s: %s", nativeAnnotation, nativeAnnotation.getAnnotationId()));
            }
        } finally {
            // Reset in `finally` so that a failed read does not leave notifications suppressed for
            // later setters.
            this.suppressNotifications = false;
        }
    }

    /**
     * Returns true only if both maps hold the same number of keys and every non-excluded key has
     * equal values. A null set excludes nothing.
     */
    public boolean equalsExcluding(Object obj, Set<Integer> set) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnnotationPropertyMap)) {
            return false;
        }
        AnnotationPropertyMap annotationPropertyMap = (AnnotationPropertyMap) obj;
        // Sizes are compared before exclusions are applied. A map with an extra excluded key is
        // therefore still unequal.
        if (this.properties.size() != annotationPropertyMap.properties.size()) {
            return false;
        }
        for (int index = 0; index < this.properties.size(); index++) {
            int key = this.properties.keyAt(index);
            // For each key not excluded, the values are compared first by identity and then with
            // `equals`. A key missing from the other map yields null there and makes the maps
            // unequal.
            if (set == null || !set.contains(Integer.valueOf(key))) {
                if (this.properties.get(key) != annotationPropertyMap.properties.get(key)) {
                    if (this.properties.get(key) == null && annotationPropertyMap.properties.get(key) != null) {
                        return false;
                    }
                    if (!this.properties.get(key).equals(annotationPropertyMap.properties.get(key))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder append = FormatUtils.newStringBuilder("AnnotationPropertyMap{").append(this.properties.toString());
        append.append("}");
        return append.toString();
    }
}
