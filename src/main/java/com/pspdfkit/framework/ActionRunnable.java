/*
 * Adapts a one-argument function and a form element task into an RxJava Action, so running the
 * action calls the function with that stored task.
 */
package com.pspdfkit.framework;

import com.pspdfkit.forms.FormElementTask;

import io.reactivex.functions.Action;

final class ActionRunnable implements Action {
    final kotlin.jvm.functions.Function1 action;
    final FormElementTask value;

    @Override
    public final void run() {
        this.action.invoke(this.value);
    }

    ActionRunnable(FormElementTask formElementTask, kotlin.jvm.functions.Function1 action) {
        this.value = formElementTask;
        this.action = action;
    }
}
