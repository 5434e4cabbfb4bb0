// Stand-in for the shared utility library's Integer helper.
package oracle.bali.share.util;

public class IntegerUtils
{
  /** Returns an Integer for the value. */
  public static Integer getInteger(int value)
  {
    return Integer.valueOf(value);
  }
}
