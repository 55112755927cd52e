/*
 * Packs several unrelated roles into one object whose kind is fixed by the constructor, and kind
 * decides how the shared fields are read. The roles are a byte matrix indexed row first, a consent
 * update result carrying two status codes and a form, a time-arithmetic adapter over
 * DefaultTimeArithmetic, a reader of two resource ids from XML attributes, and a view whose height
 * and top padding follow the window insets. The two ints heightOffset and topPadding hold a width
 * and height, status codes, resource ids or pixel offsets, depending on that role. Each method
 * casts target to the type its role stores, so a method only works on an instance built for that
 * role.
 */
package app.ads.core;

import app.layout.LayoutConstraints;
import app.layout.StyleableAttrs;
import app.time.ClockSource;
import app.time.DefaultTimeArithmetic;
import app.time.TimeArithmetic;
import app.time.TimeBase;
import app.time.TimeValue;
import app.view.InsetsListener;
import app.view.WindowInsetsData;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ByteMatrixHolder implements TimeArithmetic, InsetsListener
{
   /**
    * Set once by each constructor: 0 for a consent result, 1 for XML attributes, 2 for time
    * arithmetic, 5 for a view, and the given value for the three-int constructor; toString prints
    * the matrix only for 3.
    */
   public final int kind;
   /**
    * Holds the role's object, such as a byte[][] matrix, a ConsentFormInfo, a
    * DefaultTimeArithmetic, an ArrayList or a View, and every accessor casts it to the type it
    * expects.
    */
   public final Object target;
   /**
    * Also serves as the column count for the matrix; applyInsets treats a negative value as a
    * signal to leave the view height unchanged.
    */
   public int heightOffset;
   public int topPadding;

   /**
    * Adds topPadding and heightOffset as whole seconds and converts the sum to microseconds,
    * ignoring the three time arguments; for example, 2 and 3 give 5,000,000.
    */
   @Override
   public long totalMicros(TimeValue currentUtcTime, TimeValue previousTime, TimeValue timeOffset)
   {
      int height = this.getTopPadding();
      return (this.getHeightOffset() + height) * 1000000L;
   }

   public ByteMatrixHolder()
   {
      this.kind = 4;
      this.target = new ByteMatrixHolder[256];
      this.heightOffset = 0;
      this.topPadding = 0;
   }

   public void setCell(int x, int y, int value)
   {
      ((byte[][]) this.target)[y][x] = (byte) value;
   }

   public void setFlag(int x, int y, boolean flag)
   {
      ((byte[][]) this.target)[y][x] = (byte) (flag ? 1 : 0);
   }

   /**
    * Passes the fixed totalMicros value to the DefaultTimeArithmetic in target, so only an
    * instance built with a ClockSource can answer.
    */
   @Override
   public TimeValue plus(TimeValue currentUtcTime, TimeValue previousTime, TimeValue timeOffset)
   {
      long totalMicros = totalMicros(currentUtcTime, previousTime, timeOffset);
      return ((DefaultTimeArithmetic) this.target).scale(totalMicros, currentUtcTime, previousTime, timeOffset);
   }

   @Override
   public TimeValue minus(long basic, TimeValue currentUtcTime, TimeValue previousTime, TimeValue timeOffset)
   {
      return ((DefaultTimeArithmetic) this.target).minus(basic, currentUtcTime, previousTime, timeOffset);
   }

   @Override
   public boolean isDisabled()
   {
      return false;
   }

   /**
    * Adds the top inset from getInsets(7) to both stored values. With heightOffset 56 and an inset
    * of 24, the height becomes 80 and the top padding becomes topPadding plus 24; a negative
    * heightOffset keeps the current height. The edited params are set again so the view picks up
    * the new height, and the insets are returned unchanged for further listeners.
    */
   @Override
   public WindowInsetsData applyInsets(View view, WindowInsetsData windowInsets)
   {
      int statusBarHeight = windowInsets.impl.getInsets(7).top;
      int localHeightOffset = this.heightOffset;
      View localTarget = (View) this.target;
      if (localHeightOffset >= 0) {
         localTarget.getLayoutParams().height = localHeightOffset + statusBarHeight;
         localTarget.setLayoutParams(localTarget.getLayoutParams());
      }
      localTarget.setPadding(localTarget.getPaddingLeft(), this.topPadding + statusBarHeight, localTarget.getPaddingRight(), localTarget.getPaddingBottom());
      return windowInsets;
   }

   public int getHeightOffset()
   {
      return this.heightOffset;
   }

   /**
    * Reads row y first and then column x, which matches the byte[height][width] allocation.
    */
   public byte getCell(int x, int y)
   {
      return ((byte[][]) this.target)[y][x];
   }

   public int getTopPadding()
   {
      return this.topPadding;
   }

   @Override
   public TimeValue scale(long basic, TimeValue currentUtcTime, TimeValue previousTime, TimeValue timeOffset)
   {
      return ((DefaultTimeArithmetic) this.target).scale(basic, currentUtcTime, previousTime, timeOffset);
   }

   /**
    * Only kind 3 prints cells: 0 becomes " 0", 1 becomes " 1" and any other byte becomes two
    * spaces, with a newline after each row. For example, a one-row matrix {0, 1} gives " 0 1" and
    * a newline; every other kind uses Object.toString.
    */
   @Override
   public String toString()
   {
      switch (this.kind)
      {
         case 3:
            int cols = this.heightOffset;
            int rows = this.topPadding;
            StringBuilder result = new StringBuilder(cols * 2 * rows + 2);
            for (int y = 0; y < rows; y++) {
               byte[] bits = ((byte[][]) this.target)[y];
               for (int x = 0; x < cols; x++) {
                  byte b = bits[x];
                  result.append(b != 0 ? (b != 1 ? "  " : " 1") : " 0");
               }
               result.append('\n');
            }
            return result.toString();
         default:
            break;
      }

      return super.toString();
   }

   public ByteMatrixHolder(int width, int height, int kind)
   {
      this.kind = kind;
      switch (kind)
      {
         case 4:
            this.target = null;
            this.heightOffset = width;
            // Keeps the low three bits of height and maps 0 to 8, so topPadding lies in 1..8; for
            // example, 13 gives 5 and 16 gives 8.
            int _height = height & 7;
            this.topPadding = _height == 0 ? 8 : _height;
            break;
         default:
            // Any kind other than 4 allocates a zeroed matrix of height rows, each width bytes
            // long, and records its column and row counts for toString.
            this.target = new byte[height][width];
            this.heightOffset = width;
            this.topPadding = height;
      }

   }

   /**
    * MultiTaskRunnable's consent update reads heightOffset as the consent status, topPadding as
    * the privacy options requirement status and target as the form.
    */
   public ByteMatrixHolder(int width, int height, ConsentFormInfo consentForm)
   {
      this.kind = 0;
      this.heightOffset = width;
      this.topPadding = height;
      this.target = consentForm;
   }

   public ByteMatrixHolder(int width, int height, final ClockSource initializer)
   {
      this.kind = 2;
      this.heightOffset = width;
      this.topPadding = height;
      // The same width and height feed both totalMicros and the TimeBase.
      this.target = new DefaultTimeArithmetic(new TimeBase(width, height, initializer));
   }

   public ByteMatrixHolder(Context context, XmlResourceParser parser)
   {
      this.kind = 1;
      this.target = new ArrayList();
      // The value -1 is the fallback handed to getResourceId when the attribute holds no resource;
      // heightOffset starts at the int default 0 for the same purpose.
      this.topPadding = -1;

      TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.STATE);
      int indexCount = a.getIndexCount();
      for (int i = 0; i < indexCount; i++) {
         // getIndex yields positions within StyleableAttrs.STATE, so 0 and 1 are the first and
         // second styleable entries.
         int attr = a.getIndex(i);
         if (attr == 0) {
            heightOffset = a.getResourceId(attr, heightOffset);
         } else if (attr == 1) {
            topPadding = a.getResourceId(attr, topPadding);
            String type = context.getResources().getResourceTypeName(topPadding);
            String name = context.getResources().getResourceName(topPadding);
            // Only layout resources are inflated; they are inflated without a parent, must have a
            // ConstraintLayout root, and have their constraints cloned into a fresh
            // LayoutConstraints.
            if ("layout".equals(type)) {
               LayoutConstraints constraints = new LayoutConstraints();
               constraints.cloneFrom((ConstraintLayout) LayoutInflater.from(context).inflate(topPadding, null));

            }
         }
      }
      // The TypedArray is recycled once, after the loop, and must not be read after this point.
      a.recycle();
   }

   /**
    * This is the role applyInsets relies on: width becomes the base height added to the inset, and
    * height becomes the base top padding.
    */
   public ByteMatrixHolder(View view, int width, int height)
   {
      this.kind = 5;
      this.heightOffset = width;
      this.target = view;
      this.topPadding = height;
   }

}
