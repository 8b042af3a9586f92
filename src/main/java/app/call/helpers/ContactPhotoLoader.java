/*
 * Decodes contact photos into bitmaps sized for a square target taken from the image_size
 * dimension, and fills image views from a URI, a bitmap or a fallback drawable. loadContactPhoto
 * opens the contact's photo stream and hands it to decodeStream, which reads the bounds, picks a
 * sample size with calculateInSampleSize, decodes, and then shrinks the result with scaleBitmap.
 * circleCrop can then make the bitmap round. Failures are logged to Timber and Crashlytics and end
 * in a null bitmap or the fallback drawable instead of an exception.
 */
package app.call.helpers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ContactPhotoLoader {

  private final int imageSize;

  private final int targetWidth;

  private final int targetHeight;

  @Inject
  public ContactPhotoLoader(Context context) {
    // The dimension is truncated to whole pixels and used for both sides, so the target is always
    // square.
    this.imageSize = (int) context.getResources().getDimension(R.dimen.image_size);
    this.targetWidth = imageSize;
    this.targetHeight = targetWidth;
  }

  /**
   * Tries the URI through Picasso first, then the bitmap, then the fallback, and any error thrown
   * by these calls also ends in the fallback.
   */
  public static void setPhotoOrFallback(Uri photoUri, Bitmap photoBitmap, Drawable fallbackDrawable,
      ImageView imageView) {
    try {
      if (photoUri != null) {
        Picasso.get()
            .load(photoUri)
            .into(imageView);
      } else {
        if (photoBitmap != null) {
          imageView.setImageBitmap(photoBitmap);
        } else {
          setFallbackDrawable(fallbackDrawable, imageView);
        }
      }
    } catch (OutOfMemoryError e1) {
      Throwable e = e1;
      Crashlytics.logException(e);
      Timber.e(e);
      setFallbackDrawable(fallbackDrawable, imageView);
    } catch (Exception e2) {
      Crashlytics.logException(e2);
      Timber.e(e2);
      setFallbackDrawable(fallbackDrawable, imageView);
    }
  }

  /**
   * Returns null on any failure, including a null decode result reaching scaleBitmap; the stream
   * is not closed here, so the caller closes it.
   */
  public Bitmap decodeStream(InputStream inputStream) {
    Bitmap bitmap = null;
    System.gc();
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // The bounds pass reads the stream once; the mark lets the full decode read it again.
      inputStream = new BufferedInputStream(inputStream);
      inputStream.mark(Integer.MAX_VALUE);
      BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.reset();
      options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
      options.inJustDecodeBounds = false;
      options.inScaled = false;
      options.inMutable = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
      bitmap = scaleBitmap(decodedBitmap, imageSize);
    } catch (Exception | OutOfMemoryError e) {
      Timber.e(e);
      Crashlytics.logException(e);
    }
    Timber.i("Size %s", bitmap);
    System.gc();
    return bitmap;
  }

  /** Scales the bitmap down so that its longer side equals {@code maxSize}, keeping the aspect ratio. */
  public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // A bitmap that already fits comes back as the same object and is not recycled.
    if (Math.max(width, height) <= maxSize) {
      return bitmap;
    }
    int newWidth;
    int newHeight;
    if (width > height) {
      newWidth = maxSize;
      // Example: 400x200 with maxSize 100 gives 100 wide and 200*100/400 = 50 high.
      newHeight = height * maxSize / width;
    } else {
      newWidth = width * maxSize / height;
      newHeight = maxSize;
    }
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    // The input is recycled, so callers must not touch the bitmap they passed in.
    bitmap.recycle();
    return scaledBitmap;
  }

  /**
   * Doubles the sample size while both half sides divided by it stay at least 80% of the request.
   * Example: 1000x1000 against 100x100 passes at 1, 2 and 4 since 500/4 = 125 >= 80, then stops as
   * 500/8 = 62, returning 8 and a decode near 125x125 that scaleBitmap brings to 100. An image
   * within the request keeps 1.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      while (halfHeight / inSampleSize >= reqHeight * 0.8 && halfWidth / inSampleSize >= reqWidth * 0.8) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  /**
   * A contactId of 0, or a contact without a photo stream, returns null; the true flag asks for
   * the high-resolution photo when there is one.
   */
  public Bitmap loadContactPhoto(ContentResolver cr, long contactId) {
    Bitmap photo = null;
    if (contactId != 0) {
      try {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream is = null;
        if (contactUri != null) {
          is = ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri, true);
        }
        if (is != null) {
          photo = decodeStream(is);
          is.close();
        } else {
          return photo;
        }
      } catch (Exception | OutOfMemoryError e) {
        Timber.e(e);
        Crashlytics.logException(e);
      }
    }
    return photo;
  }

  /**
   * Unlike setPhotoOrFallback, the bitmap wins over the URI, and fit() has Picasso resize the
   * image to the view's measured size.
   */
  public static void loadPhotoInto(Uri photoUri, Bitmap photoBitmap, Drawable fallbackDrawable,
      ImageView imageView) {
    try {
      if (photoBitmap != null) {
        imageView.setImageBitmap(photoBitmap);
      } else {
        if (photoUri != null) {
          RequestCreator requestCreator = Picasso.get()
              .load(photoUri);
          requestCreator.fit();
          requestCreator.into(imageView);
        } else {
          setFallbackDrawable(fallbackDrawable, imageView);
        }
      }
    } catch (OutOfMemoryError e1) {
      Throwable e = e1;
      Crashlytics.logException(e);
      Timber.e(e);
      setFallbackDrawable(fallbackDrawable, imageView);
    } catch (Exception e2) {
      Crashlytics.logException(e2);
      Timber.e(e2);
      setFallbackDrawable(fallbackDrawable, imageView);
    }
  }

  /**
   * Outputs a square whose side is the shorter input side, showing the input's top-left square
   * inside a circle. SRC_IN keeps bitmap pixels only where the circle was drawn, so the paint
   * colour acts only as a mask. Example: 200x100 gives 100x100 with radius 50 centred at (50, 50),
   * and the rest of the drawn rect falls off the canvas.
   */
  public Bitmap circleCrop(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    Bitmap output;
    if (bitmap.getWidth() > bitmap.getHeight()) {
      output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    } else {
      output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas2 = new Canvas(output);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    float radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() / 2 : bitmap.getWidth() / 2;
    paint.setAntiAlias(true);
    canvas2.drawARGB(0, 0, 0, 0);
    paint.setColor(-12434878);
    canvas2.drawCircle(radius, radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas2.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  private static void setFallbackDrawable(Drawable fallbackDrawable, ImageView imageView) {
    imageView.setImageDrawable(fallbackDrawable);
  }
}
