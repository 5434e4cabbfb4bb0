// Stand-in for the UI framework's URL encoder.
package oracle.cabo.share.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncoderUtils
{
  /** URL-encodes the text in the charset. */
  public static String encodeString(String text, String charset)
    throws UnsupportedEncodingException
  {
    return URLEncoder.encode(text, charset);
  }
}
