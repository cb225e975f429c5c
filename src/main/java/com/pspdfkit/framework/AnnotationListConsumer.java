/*
 * Calls update() on every form field in the list that is passed in, as a single shared RxJava
 * consumer that needs no state.
 */
package com.pspdfkit.framework;

import com.pspdfkit.forms.FormField;

import io.reactivex.functions.Consumer;

import java.util.List;

final class AnnotationListConsumer<T> implements Consumer {
    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final AnnotationListConsumer INSTANCE = new AnnotationListConsumer<>();

    AnnotationListConsumer() {
    }

    @Override
    public void accept(Object obj) {
        // The raw Consumer parameter is cast to a list of form fields, so the emitted value must
        // be such a list.
        for (FormField formField : (List<FormField>) obj) {
            formField.update();
        }
    }
}
