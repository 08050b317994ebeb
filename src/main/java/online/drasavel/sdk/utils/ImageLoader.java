package online.drasavel.sdk.utils;

import C0.p_2;

import G0.i_2;

import L0.c_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import coil.target.ImageViewTarget;

import com.bumptech.glide.h_2;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import load.engine.m_2;

public final class ImageLoader {
   private static final String URL_IMAGE = "";
   public static final Companion Companion = new Companion();

   public static final class Companion {
      private Companion() {
      }

      // Signs the request with the app version and night mode so cached resources refresh after updates or theme changes.
      public final void load(@DrawableRes int resId, ImageView imageView) {
         L0.a_2 options = (c_2)((c_2)(new c_2()).b()).e(m_2.d);
         s0.a_2 decodeFormat = s0.a_2.PREFER_ARGB_8888;
         L0.a_2 formatOptions = options.n(p_2.f, decodeFormat).n(i_2.a, decodeFormat);
         c_2 requestOptions = (c_2)formatOptions;
         h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
         requestBuilder.E = resId;
         requestBuilder.F = true;
         ConcurrentHashMap versionSignatures = O0.b_2.a;
         Context context = requestBuilder.z;
         String packageName = context.getPackageName();
         ConcurrentHashMap signatureCache = O0.b_2.a;
         s0.d_2 versionKey = (s0.d_2)signatureCache.get(packageName);
         if (versionKey == null) {
            PackageInfo packageInfo;
            try {
               packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
               packageInfo = null;
            }
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            O0.d_2 newKey = new O0.d_2(version);
            versionKey = (s0.d_2)signatureCache.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
               versionKey = newKey;
            }
         }
         int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
         O0.a_2 signature = new O0.a_2(nightMode, versionKey);
         requestBuilder.a((c_2)(new c_2()).o(signature)).x(imageView);
      }

      public final void load(Uri uri, ImageView imageView) {
         L0.a_2 options = ((c_2)(new c_2()).b()).e(m_2.d);
         c_2 requestOptions = (c_2)options;
         h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
         requestBuilder.E = uri;
         requestBuilder.F = true;
         requestBuilder.x(imageView);
      }

      public final void load(String url, @DrawableRes int placeholderId, @DrawableRes int errorId, ImageView imageView) {
         if (url != null && url.length() != 0) {
            L0.a_2 options = (c_2)((c_2)((c_2)((c_2)(new c_2()).b()).k(placeholderId)).f(errorId)).e(m_2.d);
            s0.a_2 decodeFormat = s0.a_2.PREFER_ARGB_8888;
            L0.a_2 formatOptions = options.n(p_2.f, decodeFormat).n(i_2.a, decodeFormat);
            c_2 requestOptions = (c_2)formatOptions;
            h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
            requestBuilder.E = url;
            requestBuilder.F = true;
            requestBuilder.x(imageView);
         } else {
            imageView.setImageResource(placeholderId);
         }
      }

      public final void load(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            L0.a_2 options = ((c_2)(new c_2()).b()).e(m_2.d);
            c_2 requestOptions = (c_2)options;
            h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
            requestBuilder.E = url;
            requestBuilder.F = true;
            requestBuilder.x(imageView);
         }

      }

      public final void loadAvatar(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            L0.a_2 options = ((c_2)(new c_2()).b()).e(m_2.d);
            c_2 requestOptions = (c_2)options;
            h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
            requestBuilder.E = url;
            requestBuilder.F = true;
            requestBuilder.x(imageView);
         }

      }

      public final void loadDrawable(int drawableId, ImageView imageView) {
         a0.k_2 imageLoader = a0.a_2.a(imageView.getContext());
         j0.h_2 requestBuilder = new j0.h_2(imageView.getContext());
         Integer data = drawableId;
         requestBuilder.c = data;
         requestBuilder.d = new ImageViewTarget(imageView);
         requestBuilder.k = null;
         requestBuilder.l = null;
         requestBuilder.m = null;
         imageLoader.b(requestBuilder.a());
      }

      public final void loadFile(File file, ImageView imageView) {
         a0.k_2 imageLoader = a0.a_2.a(imageView.getContext());
         j0.h_2 requestBuilder = new j0.h_2(imageView.getContext());
         requestBuilder.c = file;
         requestBuilder.d = new ImageViewTarget(imageView);
         requestBuilder.k = null;
         requestBuilder.l = null;
         requestBuilder.m = null;
         imageLoader.b(requestBuilder.a());
      }

      public final void loadImage(String url, ImageView imageView) {
         a0.k_2 imageLoader = a0.a_2.a(imageView.getContext());
         j0.h_2 requestBuilder = new j0.h_2(imageView.getContext());
         requestBuilder.c = url;
         requestBuilder.d = new ImageViewTarget(imageView);
         requestBuilder.k = null;
         requestBuilder.l = null;
         requestBuilder.m = null;
         imageLoader.b(requestBuilder.a());
      }

      public final void loadNoCenterCrop(String url, ImageView imageView) {
         if (url != null && url.length() != 0) {
            L0.a_2 options = new c_2().e(m_2.d);
            c_2 requestOptions = (c_2)options;
            h_2 requestBuilder = com.bumptech.glide.b_2.e(imageView.getContext()).i().a(requestOptions);
            requestBuilder.E = url;
            requestBuilder.F = true;
            requestBuilder.x(imageView);
         }

      }
   }
}
