/*
 * Parcelable extension that adds one non-null string constant, NULL, available to every
 * implementer.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface SafeParcelable
    extends Parcelable
{
  @NonNull
  public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
