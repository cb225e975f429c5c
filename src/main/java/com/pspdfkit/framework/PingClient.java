/*
 * Runs HTTP requests for the native library on a background worker and returns the results through
 * its callback interface. sendPing posts raw bytes and fetchLatestVersion issues a GET. Each call
 * creates its own worker from ServiceLocator's thread utilities, runs one task, reports through
 * NativeResponseCallback and then disposes the worker. Success delivers the body as UTF-8 bytes
 * with the status code and a false error flag. Any exception delivers a null body, code 0, a true
 * flag and the exception text. getDeviceInfo separately builds a JSON string describing the
 * device, locale and app.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pspdfkit.framework.jni.NativeResponseCallback;

import io.reactivex.Scheduler;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes pings from the native library to the backend.
 */
public class PingClient {

  /**
   * Holds the status code and body text read from one connection.
   */
  private static class PingResponse {
    private int responseCode;
    private String body;

    public PingResponse(int responseCode, String body) {
      this.responseCode = responseCode;
      this.body = body;
    }

    public int getResponseCode() {
      return responseCode;
    }

    public String getBody() {
      return body;
    }
  }

  public static void sendPing(final byte[] data, final NativeResponseCallback responseCallback) {
    final Scheduler.Worker worker = ServiceLocator.getThreadUtils().getCompletable(1).createWorker();
    worker.schedule(() -> sendPingOnWorker(data, responseCallback, worker));
  }

  private static void sendPingOnWorker(final byte[] data,
      final NativeResponseCallback responseCallback, final Scheduler.Worker worker) {
    try {
      // Null data makes postPing return null, so the getBody call throws and the error branch
      // reports it.
      PingResponse response = postPing(data);
      if (responseCallback != null) {
        responseCallback.didReceiveResponse(response.getBody().getBytes("UTF-8"),
            response.getResponseCode(), false, null);
      }
    } catch (Exception e) {
      if (responseCallback != null) {
        responseCallback.didReceiveResponse(null, 0, true, e.toString());
      }
    }
    // Runs after either branch completes, releasing the worker created for this single task.
    worker.dispose();
  }

  public static void fetchLatestVersion(final NativeResponseCallback responseCallback) {
    final Scheduler.Worker worker = ServiceLocator.getThreadUtils().getCompletable(1).createWorker();
    worker.schedule(() -> fetchLatestVersionOnWorker(responseCallback, worker));
  }

  /**
   * Returns null if any JSON put fails; a missing package entry only leaves out the two app
   * version fields.
   */
  public static String getDeviceInfo(Context context) {
    try {
      final JSONObject object = new JSONObject();
      object.put("product_id", 2);
      object.put("system_version", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
      object.put("device_model", Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE);
      object.put("preferred_locale", Locale.getDefault().toString());
      object.put("bundle_id", context.getPackageName());
      // Get the used app version.
      try {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        object.put("app_version", info.versionName);
        long app_ver_short;
        // From API 28 the long version code is used, which can carry extra high bits; older
        // releases read the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          app_ver_short = info.getLongVersionCode();
        } else {
          app_ver_short = info.versionCode;
        }
        // Make sure we store this as unsigned int.
        object.put("app_version_short", String.valueOf(app_ver_short & 0xffffffffL));
      } catch (PackageManager.NameNotFoundException e) {
        // Nothing to add, version isn't available.
      }
      object.put("pspdf_version", "6.0.0");
      object.put("pspdf_date", "2019-09-20T13:15:59.652Z");

      // And encode.
      return object.toString();
    } catch (JSONException e) {
      return null;
    }
  }

  private static PingResponse postPing(byte[] data) throws IOException {
    if (data == null) return null;
    final HttpURLConnection connection = HttpUtils.openConnection("/api/v1/ping");
    connection.setDoOutput(true);
    connection.setDoInput(true);
    connection.setUseCaches(false);
    connection.setRequestMethod("POST");
    connection.setRequestProperty("Content-Type", "application/octet-stream");
    try {
      connection.connect();
      // try-with-resources closes the stream after the status and body are read, and the outer
      // finally disconnects even when writing or reading throws.
      try (OutputStream os = new BufferedOutputStream(connection.getOutputStream())) {
        os.write(data);
        os.flush();
        final int responseCode = connection.getResponseCode();
        final String responseBody = HttpUtils.readResponse(connection);
        return new PingResponse(responseCode, responseBody);
      }
    } finally {
      connection.disconnect();
    }
  }

  private static void fetchLatestVersionOnWorker(final NativeResponseCallback responseCallback,
      final Scheduler.Worker worker) {
    try {
      final HttpURLConnection connection =
          HttpUtils.openConnection("/api/v1/products/pspdfkit-android/version");
      connection.setDoOutput(false);
      connection.setDoInput(true);
      connection.setUseCaches(false);
      connection.setRequestMethod("GET");
      final PingResponse response;
      // The connection is disconnected before the callback runs; failures from connecting or
      // reading propagate to the outer catch, which reports them as errors.
      try {
        connection.connect();
        final int responseCode = connection.getResponseCode();
        final String responseBody = HttpUtils.readResponse(connection);
        response = new PingResponse(responseCode, responseBody);
      } finally {
        connection.disconnect();
      }
      if (responseCallback != null) {
        responseCallback.didReceiveResponse(response.getBody().getBytes("UTF-8"),
            response.getResponseCode(), false, null);
      }
    } catch (Exception e) {
      if (responseCallback != null) {
        responseCallback.didReceiveResponse(null, 0, true, e.toString());
      }
    }
    worker.dispose();
  }
}
