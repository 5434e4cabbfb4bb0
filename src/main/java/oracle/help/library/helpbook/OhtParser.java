package oracle.help.library.helpbook;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a topic map (.oht) file:
 * <pre>
 *   &lt;map&gt;&lt;mapID target="ID" url="relative URL"/&gt;...&lt;/map&gt;
 * </pre>
 */
public class OhtParser
{
  /**
   * Returns a Hashtable mapping each topic ID to its relative URL.
   *
   * @param ohtURL the URL of the .oht file
   * @param encoding the character encoding of the file, or null for the
   *                 default
   * @return Hashtable
   */
  public static Hashtable getTopicsHashtable(URL ohtURL, String encoding)
    throws Exception
  {
    InputStream stream = ohtURL.openStream();
    try
    {
      InputStreamReader reader = (encoding == null) ?
        new InputStreamReader(stream) : new InputStreamReader(stream, encoding);
      NodeList ids = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(reader)).getElementsByTagName("mapID");

      Hashtable topics = new Hashtable();
      for (int i = 0; i < ids.getLength(); i++)
      {
        Element id = (Element)ids.item(i);
        topics.put(id.getAttribute("target"), id.getAttribute("url"));
      }
      return topics;
    }
    finally
    {
      stream.close();
    }
  }
}
