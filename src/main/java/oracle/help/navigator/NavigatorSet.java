package oracle.help.navigator;

import java.util.Locale;
import java.util.Vector;

import oracle.help.library.Book;

/**
 * The navigators of one help set, all working over one Book.
 */
public class NavigatorSet
{
  private Book _book;
  private Navigator[] _navigators;

  /**
   * Creates the navigators by class name, each over the book's views
   * of its type.  A navigator class that cannot be created is skipped.
   *
   * @param book the book of the help set
   * @param types the class names of the navigators
   * @param labels the configured label of each navigator, or null
   * @param locale the help locale
   */
  public NavigatorSet(Book book, String[] types, String[] labels, Locale locale)
  {
    _book = book;
    Vector navigators = new Vector();
    for (int i = 0; i < types.length; i++)
    {
      try
      {
        Navigator navigator = (Navigator)Class.forName(types[i]).newInstance();
        navigator.init(book.getViewsByType(types[i]), labels[i], locale);
        navigators.addElement(navigator);
      }
      catch (Exception ex)
      {
        System.err.println("Unable to create navigator " + types[i] + ": " + ex);
      }
    }
    _navigators = new Navigator[navigators.size()];
    navigators.copyInto(_navigators);
  }

  public Navigator[] getNavigators()
  {
    return _navigators;
  }

  public Book getAssociatedBook()
  {
    return _book;
  }
}
