package oracle.help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.jetty.http.HttpTester;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletTester;
import org.junit.rules.ExternalResource;

/**
 * Runs OHW in Jetty over the shipped web application, with the shipped
 * configuration file or another one; as a class rule, for a test class.
 */
public class OHWTester extends ExternalResource
{
  public static final File WEBAPP = new File("src/main/webapp").getAbsoluteFile();
  /** The URL of the sample help sets' directory, ending in '/' */
  public static final String HELP = new File(WEBAPP, "WEB-INF/help").toURI().toString();
  public static final String MOZILLA = "Mozilla/5.0 (X11; Linux x86_64)";
  public static final String IE55 = "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)";

  private ServletTester _tester = new ServletTester("/");

  /**
   * @param configFileName the configuration file, as web.xml names it or
   *                       as a URL
   */
  public OHWTester(String configFileName)
  {
    _tester.setResourceBase(WEBAPP.getPath());
    _tester.addServlet(OHW.class, "/ohw/*").setInitParameter("configFileName", configFileName);
    _tester.addServlet(DefaultServlet.class, "/");
  }

  /** Runs OHW with the shipped configuration file */
  public OHWTester()
  {
    this("/WEB-INF/ohwconfig.xml");
  }

  public HttpTester.Response get(String uri, String userAgent) throws Exception
  {
    return HttpTester.parseResponse(_tester.getResponses(
      "GET " + uri + " HTTP/1.1\r\nHost: localhost\r\n" +
      ((userAgent == null) ? "" : "User-Agent: " + userAgent + "\r\n") +
      "Connection: close\r\n\r\n"));
  }

  /** Returns the page at uri, requested without a User-Agent */
  public String page(String uri) throws Exception
  {
    return get(uri, null).getContent();
  }

  public OHWTester start() throws Exception
  {
    _tester.start();
    return this;
  }

  public void stop() throws Exception
  {
    _tester.stop();
  }

  protected void before() throws Exception
  {
    start();
  }

  protected void after()
  {
    try
    {
      stop();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Returns how many files of the sample help sets this process holds open */
  public static int openHelpFiles() throws Exception
  {
    File[] fds = new File("/proc/self/fd").listFiles();
    int open = 0;
    for (int i = 0; i < fds.length; i++)
    {
      try
      {
        if (Files.readSymbolicLink(fds[i].toPath()).toString().startsWith(WEBAPP + "/WEB-INF/help/"))
          open++;
      }
      catch (IOException e)
      {
        // closed since the listing
      }
    }
    return open;
  }

  /** Returns a new empty directory */
  public static File tempDir() throws Exception
  {
    File dir = File.createTempFile("ohw", "");
    dir.delete();
    dir.mkdir();
    return dir;
  }

  /** Writes text into the named file of dir, and returns dir */
  public static File write(File dir, String name, String text) throws Exception
  {
    FileOutputStream out = new FileOutputStream(new File(dir, name));
    out.write(text.getBytes("UTF-8"));
    out.close();
    return dir;
  }

  /**
   * Writes a configuration file holding the elements given, and returns
   * its URL
   */
  public static String writeConfig(String elements) throws Exception
  {
    return new File(write(tempDir(), "ohwconfig.xml", "<ohwConfig>" + elements + "</ohwConfig>"),
                    "ohwconfig.xml").toURI().toString();
  }

  /** Returns a helpSet element for a sample book with a TOC navigator */
  public static String helpSet(String dir, String baseName)
  {
    return "<helpSet><book location='" + HELP + dir + "/' baseName='" + baseName +
      "' title='" + baseName + "'/><navigator type=" +
      "'oracle.help.navigator.tocNavigator.TOCNavigator'/></helpSet>";
  }
}
