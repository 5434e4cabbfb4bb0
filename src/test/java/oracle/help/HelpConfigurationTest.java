/*
 * Checks what OHW derives from a configuration written for each test: the branding in the
 * navigator header, the choice of error page, and which URLs getContentBaseID places inside a
 * book. The pages helper starts a tester for the given elements, fetches the error page and then
 * the navigator page, and stops the tester in finally.
 */
package oracle.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.eclipse.jetty.http.HttpTester;
import org.junit.Test;

/**
 * The choices OHW makes from its configuration: branding, error topic
 * and content bases.
 */
public class HelpConfigurationTest
{
  /**
   * Configuration text for two help sets, joined with other elements in the tests below.
   */
  private static final String GUIDE = OHWTester.helpSet("guide", "guide");
  private static final String TOOLS = OHWTester.helpSet("tools", "tools");

  /** Returns the navigator page and the error page for an unknown topic */
  private static String[] pages(String elements) throws Exception
  {
    OHWTester ohw = new OHWTester(OHWTester.writeConfig(elements)).start();
    try
    {
      HttpTester.Response error = ohw.get("/ohw/topic?linkHelp=false&topic=nosuch", null);
      // Without inOHW the unknown topic answers 200 with the error page as its body; OHWPagesTest
      // expects a 302 when inOHW=true.
      assertEquals(200, error.getStatus());
      return new String[] {ohw.page("/ohw/navigator"), error.getContent()};
    }
    finally
    {
      ohw.stop();
    }
  }

  @Test
  public void brandingIsImageTextOrGenericBrand() throws Exception
  {
    // An image takes precedence over text: neither 'Ignored' nor the OraHeaderSub span appears.
    // The src resolves against the directory of the written configuration file.
    String image = pages("<branding image='brand.gif' description='Brand' text='Ignored'/>" + GUIDE)[0];
    // relative to the configuration file
    assertTrue(image, image.matches("(?s).*<img src=\"file:/[^\"]*/ohw\\d+/brand.gif\" alt=\"Brand\".*"));
    assertTrue(!image.contains("Ignored") && !image.contains("OraHeaderSub"));

    // A text brand supplies both the page title and the header span.
    String text = pages("<branding text='My Help'/>" + GUIDE)[0];
    assertTrue(text, text.contains("<title>My Help</title>") &&
               text.contains("<span class=\"OraHeaderSub\">My Help</span>"));

    // With no branding element the header reads Online Help, and the help-set switcher appears
    // only when there are two help sets.
    String generic = pages(GUIDE)[0];
    assertTrue(generic.contains("<span class=\"OraHeaderSub\">Online Help</span>"));
    // one help set: no help-set switcher
    assertTrue(!generic.contains("whichHelpset") && pages(GUIDE + TOOLS)[0].contains("whichHelpset"));
  }

  @Test
  public void errorTopicOnlyWhenItsIDMaps() throws Exception
  {
    // An errorPage whose topicId maps to nothing gives the same page as having no errorPage at
    // all.
    String[] withUnmapped = pages("<errorPage topicId='nosuch'/>" + GUIDE);
    String[] without = pages(GUIDE);
    assertEquals(without[1], withUnmapped[1]);
    assertTrue(without[1].contains("<title>Topic Not Found</title></head><body>" +
                                   "The requested help topic could not be found."));
  }

  @Test
  public void contentBaseHoldsOnlyCanonicalURLsBelowABook() throws Exception
  {
    HelpConfiguration config = new HelpConfiguration(new URL(OHWTester.writeConfig(GUIDE + TOOLS)));
    String guide = OHWTester.HELP + "guide/";
    // URLs are compared after . and .. are resolved: 0 is the guide book and 1 the tools book. It
    // is -1 for anything that resolves outside a book's directory, including a file at the help
    // root and guidebook, which only shares the prefix guide.
    assertEquals(0, config.getContentBaseID(guide + "welcome.html"));
    assertEquals(1, config.getContentBaseID(guide + "../tools/./editor.html"));
    assertEquals(0, config.getContentBaseID(guide + "images/../style.css"));
    assertEquals(-1, config.getContentBaseID(guide + "../guide.html"));
    assertEquals(-1, config.getContentBaseID(guide + "../../web.xml"));
    assertEquals(-1, config.getContentBaseID(OHWTester.HELP + "guidebook/welcome.html"));
  }
}
