/*
 * Loads images into an ImageView with Glide for the load overloads, loadAvatar and
 * loadNoCenterCrop, and with Coil for loadDrawable, loadFile and loadImage. Every Glide request
 * caches its transformed result with DiskCacheStrategy.RESOURCE, and all of them except
 * loadNoCenterCrop center-crop. The URL-based Glide methods start no request for a null or empty
 * URL, while the Coil methods pass their data on unchecked.
 */
package online.drasavel.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import coil.Coil;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageLoader {
   private static final String URL_IMAGE = "";
   public static final Companion Companion = new Companion();

   /**
    * Gives Java callers a static entry point without going through Companion; it loads with Coil,
    * not with the Glide settings of the other URL loaders.
    */
   public static void loadImage(String url, ImageView imageView) {
      Companion.loadImage(url, imageView);
   }

   public static final class Companion {
      private Companion() {
      }

      // Glide signs a drawable request with the app version and night mode, so cached resources refresh after updates or theme changes.
      public final void load(@DrawableRes int resId, ImageView imageView) {
         // Along with the placeholder overload, this one also asks for PREFER_ARGB_8888 decoding,
         // which the Uri and plain-URL overloads do not.
         RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888);
         Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(resId).into(imageView);
      }

      public final void load(Uri uri, ImageView imageView) {
         RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
         Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(uri).into(imageView);
      }

      /**
       * With a non-empty url, placeholderId shows while the image loads and errorId shows if it
       * fails; a null or empty url starts no request and sets the placeholder directly.
       */
      public final void load(String url, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageView imageView) {
         if (url != null && url.length() != 0) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(url).into(imageView);
         } else {
            imageView.setImageResource(placeholderId);
         }
      }

      /**
       * A null or empty url leaves the view untouched, so it keeps whatever image it showed
       * before.
       */
      public final void load(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(url).into(imageView);
         }

      }

      /**
       * Builds the same request as load(String, ImageView) and skips null or empty URLs in the
       * same way.
       */
      public final void loadAvatar(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(url).into(imageView);
         }

      }

      /**
       * The request is queued on Coil's shared loader and finishes asynchronously; no crop or
       * cache strategy is set, so Coil's defaults apply.
       */
      public final void loadDrawable(int drawableId, ImageView imageView) {
         Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext()).data(drawableId).target(imageView).build());
      }

      public final void loadFile(File file, ImageView imageView) {
         Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext()).data(file).target(imageView).build());
      }

      public final void loadImage(String url, ImageView imageView) {
         Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext()).data(url).target(imageView).build());
      }

      /**
       * Without centerCrop, Glide picks its transformation from the ImageView's scaleType.
       */
      public final void loadNoCenterCrop(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(imageView.getContext()).asDrawable().apply(requestOptions).load(url).into(imageView);
         }

      }
   }
}
