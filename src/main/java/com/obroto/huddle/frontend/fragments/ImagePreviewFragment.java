/*
 * Shows an image attachment in an ImageView that PhotoViewAttacher makes zoomable. Both bindTask
 * and a recreated view decode the attachment bytes on a background task. On the UI thread the task
 * then sets the bitmap, refreshes the attacher and reapplies a stored zoom scale. The bytes, the
 * file path and the clamped current scale are written to the saved-instance bundle so a recreated
 * fragment can decode the image again. The shown bitmap is recycled when a new preview loads and
 * when the fragment is destroyed.
 */
package com.obroto.huddle.frontend.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.frontend.touch.DoubleTapZoomListener;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends PreviewFragment {

    private ImageView imageView;
    private String imagePath;
    private byte[] imageBytes;
    private PhotoViewAttacher photoAttacher;
    private float scale = 1.0f;

    /**
     * Needs photoAttacher whenever imageView is set, since both are assigned together in
     * onCreateView.
     */
    private void recycleImage() {
        if (imageView == null) {
            return;
        }

        // Recycle the current bitmap, if there is one, and clear the view.
        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // The cast holds for images set by ImageDecodeTask, because setImageBitmap wraps the
            // bitmap in a BitmapDrawable.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        // The drawable is cleared after recycling so the view stops referring to the freed bitmap,
        // and update() makes the attacher recompute for an empty view.
        imageView.setImageDrawable(null);
        photoAttacher.update();
    }

    @Override
    public void loadPreview() {
        // Swap out old bitmap to save memory
        recycleImage();
    }

    @Override
    public void bindTask(Attachment attachment, boolean consumeLongClick) {
        // The path is only written to the saved state and read back from it.
        imagePath = attachment.getFile().getPath();
        imageBytes = attachment.getData();

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Display metrics are read here on the UI thread and passed in, so the background decode
        // knows the screen density.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The scale field is 1.0 unless it was restored from saved state, so a fresh bind shows
        // the image unzoomed.
        new ImageDecodeTask(imageView, photoAttacher, scale, displayMetrics).execute(imageBytes);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_image_preview, container, false);

        imageView = (ImageView) view.findViewById(R.id.fragment_image_preview_image);

        // Create a view attacher for zooming
        photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher));
        // onSaveInstanceState clamps the saved scale to this maximum.
        photoAttacher.setMaximumScale(2.25f);

        if (savedInstanceState != null) {
            scale = savedInstanceState.getFloat("scale");

            imagePath = savedInstanceState.getString("imageFilePath");
            imageBytes = savedInstanceState.getByteArray("imageFileStream");

            // Don't re-create an ImageDecodeTask with no bytes if we couldn't grab a stream from
            // the bundle
            if (imageBytes != null && imageBytes.length != 0) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Decode the image from bytes, update the view asynchronously, AND reset the
                // scale to what it should be
                new ImageDecodeTask(imageView, photoAttacher, scale, displayMetrics).execute(imageBytes);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Do a final ImageView clean up, and reset scale
        recycleImage();
        // Resets the scale so a reused instance starts unzoomed.
        scale = 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        final float scale;
        if (photoAttacher != null) {
            // Clamping keeps the restored scale within the attacher's range; for example, a scale
            // of 3.0 is saved as 2.25.
            scale = Math.min(photoAttacher.getScale(), photoAttacher.getMaximumScale());
        } else {
            // With no attacher, because no view was created, the scale saved is 1.0.
            scale = 1.0f;
        }

        outState.putString("imageFilePath", imagePath);
        outState.putFloat("scale", scale);
        // The whole byte array goes into the bundle so the image can be decoded again after
        // recreation.
        outState.putByteArray("imageFileStream", imageBytes);
    }

    private class ImageDecodeTask extends AsyncTask<byte[], Void, Bitmap> {

        private final float scale;
        /**
         * Weak references keep a pending decode from holding on to the view and attacher;
         * onPostExecute skips the update if either has been collected.
         */
        private final WeakReference<ImageView> imageViewRef;
        private final WeakReference<PhotoViewAttacher> attacherRef;
        private final DisplayMetrics metrics;

        public ImageDecodeTask(ImageView imageView, PhotoViewAttacher attacher, float scale,
                               final DisplayMetrics displayMetrics) {
            super();

            this.scale = scale;
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.attacherRef = new WeakReference<PhotoViewAttacher>(attacher);
            this.metrics = displayMetrics;
        }

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            final byte[] bytes = params[0];

            // Need to set target and screen density to make sure 1 pixel == 1 pixel.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inDensity at 160 and both target and screen density set to the device dpi, the
            // decoder scales by dpi/160 unless the device is 160 dpi; for example, at 480 dpi a
            // 100-pixel-wide image decodes 300 pixels wide.
            options.inTargetDensity = metrics.densityDpi;
            options.inScreenDensity = metrics.densityDpi;
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT; // DisplayMetrics.DENSITY_DEFAULT == 160dpi

            // Decode the image
            final Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            return image;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            final ImageView imageView = imageViewRef.get();
            final PhotoViewAttacher attacher = attacherRef.get();

            if (imageView != null && attacher != null) {
                imageView.setImageBitmap(image);

                // update() runs after the bitmap is set so the attacher measures the new drawable
                // before the scale is applied.
                attacher.update();

                // Restore the saved scale around the centre of the view
                float scale = this.scale;
                final ImageView imgView = attacher.getImageView();
                if (imgView != null) {
                    // The focus is getRight()/2 and getBottom()/2 with integer division, so right
                    // 1080 and bottom 1920 give (540, 960); false applies the scale without
                    // animation.
                    attacher.setScale(scale, imgView.getRight() / 2,
                            imgView.getBottom() / 2, false);
                }
            }
        }
    }
}
