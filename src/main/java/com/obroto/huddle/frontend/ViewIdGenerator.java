/*
 * Hands out unique view ids by delegating to View.generateViewId, which needs API level 17.
 */
package com.obroto.huddle.frontend;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private final static AtomicInteger counter=new AtomicInteger(1);
    @SuppressLint("NewApi")
    public static int newViewId(){
        return View.generateViewId();
    }
}
