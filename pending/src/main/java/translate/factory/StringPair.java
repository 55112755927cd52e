/*
 * Value object holding two strings that compares by content. equals accepts another StringPair
 * whose first and second each match by Preconditions.equal. hashCode feeds the same two fields
 * into Arrays.hashCode, so equal pairs hash alike.
 */
package translate.factory;

import java.util.Arrays;

import app.common.Preconditions;

public final class StringPair
{
  public final String first;
  public final String second;

public StringPair(String p, String p2)
    {


  this.first = p;


  this.second = p2;

  }





  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof StringPair) ) {
      return false;
    }
  else {

      StringPair pair = (StringPair) other;
      boolean obj2 = Preconditions.equal(pair.first, first)
                     && Preconditions.equal(pair.second, second);

      if (!obj2 ||
          !(Preconditions.equal(null, null))) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode()
  {
    return Arrays.hashCode(new Object[] { this.first, this.second, null });
  }
}
