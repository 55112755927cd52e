/*
 * Reads a nullable Parcelable: a nonzero int marker means the creator reads the object, and zero
 * returns null.
 */
package app.modules.internal;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils
{
  public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator)
  {
    return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
  }
}
