/*
 * Shows the app's licensing text from a raw resource in a scrollable TextView, keeping the text
 * and the reading position across recreation. On first creation LicenseLoader reads the resource
 * on a background thread and fills the view in onPostExecute. When state is restored, onCreate
 * takes the saved text and offset, and onCreateView shows the text at once and scrolls back to the
 * saved line.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Application;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.FontHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LicensingFragment extends Fragment {
  private ScrollView scrollView;
  private TextView licenseText;

  /**
   * Character offset of the start of the top visible line, not a pixel offset; on restore it is
   * turned back into a line and that line's top.
   */
  private int scrollPosition;
  private String licenseData;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      licenseData = savedInstanceState.getString("license_data");
      scrollPosition = savedInstanceState.getInt("pos");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    View view =inflater.inflate(R.layout.fragment_licensing, container, false);
    scrollView = view.findViewById(R.id.scroll_view);
    licenseText = view.findViewById(R.id.license_text);
    // licenseData is only set from saved state in onCreate, so a first launch always loads from
    // the resource.
    if (licenseData == null) {
      new LicenseLoader(getActivity().getApplication(), licenseText)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      licenseText.setText(licenseData);
      FontHelper.applyFont(licenseText);
      // Posted so it runs after layout, when getLayout() is available; a saved offset of 1200 maps
      // to whichever line now holds character 1200, even if a new width rewrapped the text.
      scrollView.post(new Runnable() {
        @Override
        public void run() {
          int line = licenseText.getLayout().getLineForOffset(scrollPosition);
          int height = licenseText.getLayout().getLineTop(line);
          scrollView.scrollTo(0, height);
        }
      });
    }
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Takes the line at the current scroll top and stores its first character's offset, so the
    // position survives rewrapping; the TextView must already be laid out for getLayout() to be
    // non-null.
    int vLine = licenseText.getLayout().getLineForVertical(scrollView.getScrollY());
    scrollPosition = licenseText.getLayout().getLineStart(vLine);

    outState.putInt("pos", scrollPosition);
    // Saving the shown text lets a restore skip the background reload.
    outState.putString("license_data", licenseText.getText().toString());
    super.onSaveInstanceState(outState);
  }

  /**
   * Static and holding the view only through a WeakReference, so a running task does not keep a
   * destroyed view alive; the Application is held directly.
   */
  static class LicenseLoader extends AsyncTask<Void, Void, String> {
    private final WeakReference<TextView> textViewRef;
    private final Application application;

    LicenseLoader(Application application, TextView textView) {
      this.application = application;
      textViewRef = new WeakReference<>(textView);
    }

    @Override
    protected String doInBackground(Void... voids) {
      BufferedInputStream bis = null;
      try {
        InputStream is = application.getResources().openRawResource(R.raw.licensing);
        bis = new BufferedInputStream(is);
        // The buffer is sized from available() and the bytes are decoded with the platform default
        // charset.
        byte[] data = new byte[bis.available()];
        bis.read(data);
        return new String(data);
      } catch (IOException e) {
        Timber.e(e, "Error reading licensing information");
      } finally {
        if (bis != null) {
          try {
            bis.close();
          } catch (IOException e) {
            Timber.e(e, "Error closing stream");
          }
        }
      }
      // Reached only after an IOException; onPostExecute ignores null.
      return null;
    }

    @Override
    protected void onPostExecute(String licenses) {
      TextView textView = textViewRef.get();
      // Leaves the view unchanged when it has been collected or the read failed.
      if (textView != null && licenses != null) {
        textView.setText(licenses);
        FontHelper.applyFont(textView);
      }
    }
  }
}
