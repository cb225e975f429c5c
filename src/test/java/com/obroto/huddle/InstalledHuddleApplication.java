package com.obroto.huddle;

import static org.robolectric.Shadows.shadowOf;

import android.content.RestrictionsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The app as a device installs it: the permissions that the manifest requests are granted (the
 * package manager's job, which Robolectric leaves to the test) and the managed configuration is
 * empty, as on a device with no device management (Robolectric's is null); the app's content
 * provider is created on the main thread before onCreate, as a device does at process start;
 * the default event bus of an earlier test is dropped, as each start is a new process; then
 * HuddleApplication.onCreate runs whole.
 */
public class InstalledHuddleApplication extends HuddleApplication {

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(this).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getContentResolver().acquireContentProviderClient("com.obroto.huddle").close();
        shadowOf((RestrictionsManager) getSystemService(RESTRICTIONS_SERVICE)).setApplicationRestrictions(new Bundle());
        // EventBus creates and installs its default under this lock: an earlier test's thread
        // that asks for the default meanwhile waits for the one that onCreate installs.
        synchronized (EventBus.class) {
            try {
                Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
                defaultBus.setAccessible(true);
                defaultBus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }
}
