package oracle.help;

import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.help.common.util.Canonicalizer;
import oracle.help.library.Book;
import oracle.help.library.Library;
import oracle.help.library.helpbook.HelpBook;
import oracle.help.navigator.NavigatorSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The configuration of OHW, read from an XML file:
 * <pre>
 * &lt;ohwConfig&gt;
 *   &lt;locale language="en" country="US"/&gt;
 *   &lt;branding text="..."/&gt;  or  &lt;branding image="URL" description="..."/&gt;
 *   &lt;errorPage topicId="..."/&gt;
 *   &lt;helpSet&gt;
 *     &lt;book location="sample/" baseName="book" title="Sample Help" encoding="UTF-8"/&gt;
 *     &lt;navigator type="oracle.help.navigator.tocNavigator.TOCNavigator" label="Contents"/&gt;
 *   &lt;/helpSet&gt;
 * &lt;/ohwConfig&gt;
 * </pre>
 * Every element but helpSet is optional; locations are relative to the
 * configuration file.  Each helpSet becomes a NavigatorSet.
 */
public class HelpConfiguration
{
  private Locale _locale = Locale.getDefault();
  private URL _brandingImageURL = null;
  private String _brandingImageDescription = null;
  private String _brandingText = null;
  private String _errorPageID = null;
  private NavigatorSet[] _navigatorSets;
  private Library _library;
  /**
   * The canonical directory URL of each book, in the order of the books.
   */
  private Vector _contentBases = new Vector();

  /**
   * Reads the configuration file and creates its books and navigators.
   *
   * @param configURL URL of the configuration file
   */
  public HelpConfiguration(URL configURL) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(configURL.toString()).getDocumentElement();

    Element locale = _getElement(root, "locale");
    if (locale != null)
      _locale = new Locale(locale.getAttribute("language"), locale.getAttribute("country"));

    Element branding = _getElement(root, "branding");
    if (branding != null)
    {
      if (branding.hasAttribute("image"))
      {
        _brandingImageURL = new URL(configURL, branding.getAttribute("image"));
        _brandingImageDescription = branding.getAttribute("description");
      }
      else if (branding.hasAttribute("text"))
        _brandingText = branding.getAttribute("text");
    }

    Element errorPage = _getElement(root, "errorPage");
    if (errorPage != null)
      _errorPageID = errorPage.getAttribute("topicId");

    NodeList helpSets = root.getElementsByTagName("helpSet");
    Book[] books = new Book[helpSets.getLength()];
    _navigatorSets = new NavigatorSet[helpSets.getLength()];
    for (int i = 0; i < books.length; i++)
    {
      Element helpSet = (Element)helpSets.item(i);
      Element book = _getElement(helpSet, "book");
      String location = Canonicalizer.appendFileToPath(
        new URL(configURL, book.getAttribute("location")).toString(), "");
      String encoding = book.getAttribute("encoding");

      books[i] = new HelpBook(location, book.getAttribute("baseName"),
                              book.getAttribute("title"),
                              encoding.length() > 0 ? encoding : null);
      _contentBases.addElement(Canonicalizer.getCanonicalURL(location));

      NodeList navigators = helpSet.getElementsByTagName("navigator");
      String[] types = new String[navigators.getLength()];
      String[] labels = new String[types.length];
      for (int j = 0; j < types.length; j++)
      {
        Element navigator = (Element)navigators.item(j);
        types[j] = navigator.getAttribute("type");
        labels[j] = navigator.hasAttribute("label") ? navigator.getAttribute("label") : null;
      }
      _navigatorSets[i] = new NavigatorSet(books[i], types, labels, _locale);
    }

    _library = new Library(books);
  }

  public Library getLibrary()
  {
    return _library;
  }

  public NavigatorSet[] getNavigatorSets()
  {
    return _navigatorSets;
  }

  public Locale getHelpLocale()
  {
    return _locale;
  }

  /**
   * Returns the URL of the branding image, or null if none is configured
   */
  public URL getBrandingImageURL()
  {
    return _brandingImageURL;
  }

  public String getBrandingImageDescription()
  {
    return _brandingImageDescription;
  }

  /**
   * Returns the branding text, or null if none is configured or an
   * image is configured instead
   */
  public String getBrandingText()
  {
    return _brandingText;
  }

  /**
   * Returns the ID of the topic shown for a topic that cannot be found,
   * or null if none is configured
   */
  public String getErrorPageID()
  {
    return _errorPageID;
  }

  /**
   * Returns the index of the content base (a book's directory) holding
   * the canonical form of the URL, or -1 if none holds it.
   *
   * @param url String
   * @return int
   */
  public int getContentBaseID(String url)
  {
    String canonicalURL = Canonicalizer.getCanonicalURL(url);
    for (int i = 0; i < _contentBases.size(); i++)
    {
      if (canonicalURL.startsWith((String)_contentBases.elementAt(i)))
        return i;
    }
    return -1;
  }

  /**
   * Returns the first element of the specified name below parent, or null
   */
  private static Element _getElement(Element parent, String name)
  {
    return (Element)parent.getElementsByTagName(name).item(0);
  }
}
