/*
 * Checks that Canonicalizer.getCanonicalURL resolves "." and ".." path segments, drops any ".."
 * that would climb above the root, and leaves the query string alone.
 */
package oracle.help.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CanonicalizerTest
{
  @Test
  public void dotSegmentsResolveAndCannotClimbAboveTheRoot()
  {
    assertEquals("file:/a/c.html", Canonicalizer.getCanonicalURL("file:/a/./b/../c.html"));
    assertEquals("file:/c.html", Canonicalizer.getCanonicalURL("file:/a/b/../../../c.html"));
    assertEquals("file:/a/", Canonicalizer.getCanonicalURL("file:/a/b/.."));
    assertEquals("http://host/x/y/", Canonicalizer.getCanonicalURL("http://host/x/y/z/../"));
    // The "../" inside the query is expected to stay as written; only the path is resolved.
    assertEquals("http://host/y?a=../b", Canonicalizer.getCanonicalURL("http://host/x/../y?a=../b"));
  }
}
