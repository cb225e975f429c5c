/*
 * Shows a circular avatar for an address. The image comes from a shared bitmap cache when present;
 * otherwise it is requested by posting a DeleteAction on the event bus and arrives as a Thumbnail
 * event. The view is registered on the bus only while awaitingThumbnail is true: detaching drops
 * the registration and attaching renews it. The address is kept in saved state so a restored view
 * can reload its image.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.cache.BitmapCache;
import com.obroto.huddle.actions.DeleteAction;
import com.obroto.huddle.model.Thumbnail;
import com.obroto.huddle.frontend.ViewIdGenerator;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarView extends CircleImageView {

    /**
     * The address currently shown; incoming thumbnails are matched against it.
     */
    private String imageUrl;

    private EventBusWrapper eventBus;
    private BitmapCache imageCache;

    private boolean awaitingThumbnail;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (isInEditMode())
            return;
        HuddleApplication application = HuddleApplication.fromContext(getContext());
        this.eventBus = application.getSessionStore();
        imageCache = application.getServiceGraph().getPlatformAuth();
    }

    public void loadAvatar(String emailAddress) {
        // The placeholder is set only when the address changes, so reloading the same address
        // keeps the current image instead of showing the default.
        if (!emailAddress.equals(imageUrl))
            setImageResource(R.drawable.avatar);
        imageUrl = emailAddress;
        Bitmap cached = imageCache.get(emailAddress);
        if (cached != null) {
            setImageBitmap(cached);
            stopAwaiting();
        } else {
            // wait for the bitmap to arrive on the event bus
            awaitThumbnail();
            eventBus.post(new DeleteAction(emailAddress));
        }
        // Every call assigns a new id from ViewIdGenerator, replacing whatever id the view had.
        setId(ViewIdGenerator.newViewId());
    }

    public void onEventMainThread(Thumbnail thumbnail) {
        // Thumbnails for other addresses are ignored, including one this view showed before it was
        // rebound.
        if (!thumbnail.getIdentifier().equals(imageUrl))
            return;
        stopAwaiting();
        setImageBitmap(thumbnail.getThumbnail());
    }

    private void awaitThumbnail() {
        awaitingThumbnail = true;
        eventBus.register(this);
    }

    private void stopAwaiting() {
        awaitingThumbnail = false;
        eventBus.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (awaitingThumbnail) {
            // The thumbnail may have reached the cache while the view was detached and
            // unregistered, so the cache is checked before registering again; the request is not
            // posted a second time.
            Bitmap cached = imageCache.get(imageUrl);
            if (cached != null) {
                setImageBitmap(cached);
                stopAwaiting();
            } else {
                awaitThumbnail();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a view awaiting a thumbnail is registered; onAttachedToWindow registers it again.
        if (awaitingThumbnail) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads back the address saved by onSaveInstanceState and reloads it as loadAvatar
            // does, without the placeholder or the id change.
            imageUrl = bundle.getString("avatarLink");
            if (imageUrl != null) {
                Bitmap cached = imageCache.get(imageUrl);
                if (cached != null) {
                    setImageBitmap(cached);
                    stopAwaiting();
                } else {
                    awaitThumbnail();
                    eventBus.post(new DeleteAction(imageUrl));
                }
            }
            // The superclass gets its own state unwrapped from the bundle; a state that is not a
            // Bundle is passed through unchanged.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putString("avatarLink", imageUrl);
        return bundle;
    }
}
