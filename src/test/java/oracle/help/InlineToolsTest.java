/*
 * Checks how generateStaticPath encodes name/value pairs as __inl path segments, and that the
 * server reads such paths back as topic requests.
 */
package oracle.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The static paths of the frameless topic list.
 */
public class InlineToolsTest
{
  @Test
  public void staticPathCarriesParametersWithSlashesReplaced()
  {
    // Each pair becomes /__inl.name.value, with each / in a value replaced by |, and the path
    // always ends in /__inl.html.
    assertEquals("/__inl.inline.true/__inl.topic.a|b/__inl.html",
                 InlineTools.generateStaticPath(new String[][] {{"inline", "true"}, {"topic", "a/b"}}));
    assertEquals("/__inl.html", InlineTools.generateStaticPath(new String[0][]));
    // A null value makes the whole path null.
    assertNull(InlineTools.generateStaticPath(new String[][] {{"inline", "true"}, {"topic", null}}));
  }

  @Test
  public void staticPathParametersReachTheTopicAndBadStartIsFirstPage() throws Exception
  {
    OHWTester ohw = new OHWTester().start();
    try
    {
      // the last value of a repeated name wins
      String topic = ohw.page("/ohw/__inl.topic.welcome/__inl.inline.true/__inl.topic.glossary/__inl.html");
      assertTrue(topic, topic.contains("<h1>Glossary</h1>") && topic.contains("Help Contents</a>"));
      // A page start that is not a number gives the same page as no start at all.
      assertEquals(ohw.page("/ohw/inline"), ohw.page("/ohw/inline/abc"));
      // a value holding dots travels whole
      String file = ohw.page("/ohw" + InlineTools.generateStaticPath(new String[][] {
        {"inline", "true"}, {"file", OHWTester.HELP + "guide/saving.html"}}));
      // The file URL holds dots, yet it is read back whole and reaches the saving topic.
      assertTrue(file, file.contains("<h1>Saving a Document</h1>"));
    }
    finally
    {
      ohw.stop();
    }
  }
}
