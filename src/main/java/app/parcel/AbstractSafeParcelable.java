/*
 * Base for SafeParcelable types that fixes describeContents at 0 for every subclass; the int
 * constructor ignores its argument.
 */
package app.parcel;

public abstract class  AbstractSafeParcelable
    implements SafeParcelable
{
  public AbstractSafeParcelable()
  {
  }

  @Override
  public final int describeContents()
  {
return 0;
  }

  public AbstractSafeParcelable(int ignored)
  {
  }

}
