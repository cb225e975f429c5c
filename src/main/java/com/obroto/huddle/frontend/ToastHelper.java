/*
 * Shows long toasts from string resources by posting each one to the main looper, so callers on
 * any thread can use it. Before each post, the application context is wrapped in a themed context.
 */
package com.obroto.huddle.frontend;

import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.obroto.huddle.R;

public class ToastHelper {
    private Context context;
    public ToastHelper(Context context)
    {
        this.context=context;
    }
    private void showMessage(String msg){
        // Reassigns the field, so the runnable's toast uses this themed application context rather
        // than the context passed to the constructor.
        context = context.getApplicationContext();
        context = new ContextThemeWrapper(context, R.style.Toolbar);
        Runnable r = new ToastRunnable(msg);
        Handler h = new Handler(context.getMainLooper());
        h.post(r);
    }

    public void showToast(int stringRes) {
        showMessage(context.getString(stringRes));
    }

    public void showFormatted(int formatRes, Object... args) {
        showMessage(String.format(context.getString(formatRes),args));
    }


    private class ToastRunnable implements Runnable{
        private final String message;
        ToastRunnable( String message){
            this.message=message;
        }

        @Override
        public void run() {
            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
        }
    }

}
