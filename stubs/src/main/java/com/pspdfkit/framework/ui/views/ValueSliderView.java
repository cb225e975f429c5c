// Stand-in for the PDF SDK's ValueSliderView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.views;

import android.content.Context;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ValueSliderView extends View {
    public ValueSliderView(Context context) {
        super(context);
    }

    public void configure(String stringValue, int value, int value2, int value3) {}

    public Function1<Integer, Unit> getListener() { return null; }

    public int getValue() { return 0; }

    public void setListener(Function1<Integer, Unit> function1) {}

    public void setValue(int value, boolean enabled) {}
}
