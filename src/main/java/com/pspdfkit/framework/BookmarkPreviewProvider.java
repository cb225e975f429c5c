/*
 * Supplies bookmark previews, page text and page thumbnails, each produced lazily as an RxJava
 * Maybe that completes empty when bookmark.i() yields null. loadPageText normalizes the text and
 * stores it in a per-page cache. getCachedPageText reads that cache synchronously, so it only sees
 * pages whose text has already been loaded. Thumbnails combine the document, the page
 * configuration derived at construction, the excluded annotation types and drawables from the
 * registered providers. setChanged and setDrawableProviders both bump the revision counter, and
 * the changed flag is read into each thumbnail render.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.utilities.ConfigurationUtils;
import com.pspdfkit.utils.Size;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToMaybe;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.maybe.MaybeFromSingle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.text.StringsKt;

public final class BookmarkPreviewProvider {
   private final Context context;
   private final ArrayList<com.pspdfkit.r.g_2> excludedAnnotationTypes;
   private final ArrayList<com.pspdfkit.ui.drawable.DrawableProvider> drawableProviders;
   /**
    * Keyed by page index and filled only by loadPageText, so an entry appears only after that
    * Maybe has run for the page.
    */
   private final SparseArray<String> pageTextCache;
   private final ga pdfDocument;
   private final com.pspdfkit.configuration.e.b_2 pageConfiguration;
   private boolean changed;
   /**
    * Incremented on every setChanged and setDrawableProviders call, even when the value set is the
    * same as before.
    */
   private int revision;

   public BookmarkPreviewProvider(ga pdfDocument, Context context, PdfConfiguration configuration) {
      this.pdfDocument = pdfDocument;
      this.context = context;
      this.pageConfiguration = ConfigurationUtils.a(configuration, pdfDocument);
      this.excludedAnnotationTypes = configuration.j();
      this.drawableProviders = new ArrayList<>();
      this.pageTextCache = new SparseArray<>();
   }

   /**
    * Static accessors that let the anonymous Callables below read this instance's private fields
    * and call collectDrawables.
    */
   public static final Context access$getContext$p(BookmarkPreviewProvider provider) {
      return provider.context;
   }

   public static final ArrayList access$getExcludedAnnotationTypes$p(BookmarkPreviewProvider provider) {
      return provider.excludedAnnotationTypes;
   }

   public static final com.pspdfkit.configuration.e.b_2 access$getPageConfiguration$p(BookmarkPreviewProvider provider) {
      return provider.pageConfiguration;
   }

   public static final ga access$getPdfDocument$p(BookmarkPreviewProvider provider) {
      return provider.pdfDocument;
   }

   public static final SparseArray access$getPageTextCache$p(BookmarkPreviewProvider provider) {
      return provider.pageTextCache;
   }

   public static final List access$collectDrawablesFrom(BookmarkPreviewProvider provider, Context context, int pageIndex) {
      return provider.collectDrawables(context, pageIndex);
   }

   public final int getRevision() {
      return this.revision;
   }

   public final boolean isChanged() {
      return this.changed;
   }

   public final Maybe<String> loadPageText(final com.pspdfkit.s.e_2 bookmark) {
      // fromCallable defers reading the text until subscription, and a null return makes the Maybe
      // complete without a value.
      Maybe<String> pageText = Maybe.fromCallable((Callable)(new Callable() {
         @Override public final String call() throws IOException {
            Integer pageIndex = bookmark.i();
            String text;
            if (pageIndex != null) {
               text = BookmarkPreviewProvider.access$getPdfDocument$p(BookmarkPreviewProvider.this).getPageText(pageIndex.intValue());
               // Newlines become a bullet separator before carriage returns are stripped, so
               // "a\r\nb" becomes "a • b". The last replace merges the double space that appears
               // when a space preceded the newline, as in "a \nb".
               text = StringsKt.replace(text, "\n", " \u2022 ", false);
               text = StringsKt.replace(text, "\r", "", false);
               text = StringsKt.replace(text, "  ", " ", false);
               // Caching happens as a side effect each time the Maybe runs, overwriting any
               // earlier entry for that page.
               BookmarkPreviewProvider.access$getPageTextCache$p(BookmarkPreviewProvider.this).put(pageIndex.intValue(), text);
            } else {
               text = null;
            }

            return text;
         }
      }));
      return pageText;
   }

   public final void setChanged(boolean changed) {
      this.changed = changed;
      ++this.revision;
   }

   /**
    * The list is cleared and refilled in place, so the final field keeps its reference.
    */
   public final void setDrawableProviders(List<? extends com.pspdfkit.ui.drawable.DrawableProvider> drawableProviders) {
      this.drawableProviders.clear();
      this.drawableProviders.addAll(drawableProviders);
      ++this.revision;
   }

   /**
    * Returns null when bookmark.i() is null or loadPageText has not cached that page yet, and it
    * never loads text itself.
    */
   public final String getCachedPageText(com.pspdfkit.s.e_2 bookmark) {
      Object cachedText = null;
      Integer pageIndex = bookmark.i();
      if (pageIndex != null) {
         int index = pageIndex.intValue();
         if (this.pageTextCache.get(index) != null) {
            cachedText = this.pageTextCache.get(index);
         }
      }

      return (String)cachedText;
   }

   public final Maybe<Bitmap> renderThumbnail(final com.pspdfkit.s.e_2 bookmark, final Size thumbnailSize) {
      // defer builds the render only on subscription, so the page size, drawable providers and
      // isChanged() are read at that moment.
      Maybe<Bitmap> thumbnail = Maybe.defer((Callable)(new Callable() {
         @Override public Object call() {
            Integer pageIndex = bookmark.i();
            Object result;
            if (pageIndex != null) {
               int index = pageIndex.intValue();
               Size pageSize = BookmarkPreviewProvider.access$getPdfDocument$p(BookmarkPreviewProvider.this).getPageSize(index);
               // Fit the page into the thumbnail size while keeping its aspect ratio.
               float scale = Math.min(thumbnailSize.width / pageSize.width, thumbnailSize.height / pageSize.height);
               // For a 600x800 page and a 150x150 thumbnail, scale is min(0.25, 0.1875) = 0.1875,
               // giving 112x150 after the int casts truncate.
               int width = (int)(pageSize.width * scale);
               int height = (int)(pageSize.height * scale);
               eb.a_2 builder = (FullPageRenderOptions.Builder) ((FullPageRenderOptions.Builder) ((FullPageRenderOptions.Builder) ((FullPageRenderOptions.Builder) ((FullPageRenderOptions.Builder) new FullPageRenderOptions.Builder(BookmarkPreviewProvider.access$getPdfDocument$p(BookmarkPreviewProvider.this), index)
                       .c(10)).a_6(BookmarkPreviewProvider.access$getPageConfiguration$p(BookmarkPreviewProvider.this)).b(width)).a(height)).a(Integer.valueOf(0))).a(BookmarkPreviewProvider.access$getExcludedAnnotationTypes$p(BookmarkPreviewProvider.this));
               BookmarkPreviewProvider provider = BookmarkPreviewProvider.this;
               // Drawables for this page are collected afresh on every subscription, alongside the
               // current changed flag.
               FullPageRenderOptions renderOptions = ((FullPageRenderOptions.Builder) ((FullPageRenderOptions.Builder) builder.a(BookmarkPreviewProvider.access$collectDrawablesFrom(provider, BookmarkPreviewProvider.access$getContext$p(provider), index))).a(BookmarkPreviewProvider.this.isChanged())).build();
               Single<Bitmap> rendering = cb.a(renderOptions);
               // Convert the rendering Single into a Maybe.
               result = rendering instanceof FuseToMaybe ? ((FuseToMaybe<Bitmap>) rendering).fuseToMaybe()
                       : new MaybeFromSingle<>(rendering);
            } else {
               // With no page index there is nothing to render, so the Maybe completes empty.
               result = MaybeEmpty.INSTANCE;
            }

            return result;
         }
      }));
      return thumbnail;
   }

   /**
    * Concatenates each provider's drawables in provider order. Null or empty lists are skipped,
    * and with no providers the result is an empty list.
    */
   private final List<com.pspdfkit.ui.drawable.MatrixDrawable> collectDrawables(Context context, int pageIndex) {
      ArrayList drawables = new ArrayList();
      Iterator iterator = this.drawableProviders.iterator();

      while(iterator.hasNext()) {
         List providerDrawables = ((com.pspdfkit.ui.drawable.DrawableProvider)iterator.next()).createDrawables(context, this.pdfDocument, pageIndex);
         if (providerDrawables != null && !providerDrawables.isEmpty()) {
            drawables.addAll((Collection)providerDrawables);
         }
      }

      return drawables;
   }
}
