package oracle.help.library;

import java.net.URL;

import oracle.help.common.AssociativeLink;
import oracle.help.common.View;
import oracle.help.common.WindowType;

/**
 * A Book is a set of help topics with the views that navigate them.
 */
public interface Book
{
  /**
   * Returns the title of this book
   */
  String getBookTitle();

  /**
   * Returns the views of the specified navigator type, or null if none
   */
  View[] getViewsByType(String type);

  /**
   * Returns all views of this book, or null if none
   */
  View[] getAllViews();

  /**
   * Returns the window types of this book, or null if none
   */
  WindowType[] getWindowTypes();

  /**
   * Returns the associative links this book declares, or null if none
   */
  AssociativeLink[] getAssociativeLinks();

  /**
   * Returns the URL of the topic with the specified ID, or null
   */
  URL mapIDToURL(String topicId);

  /**
   * Returns the name of the window type for the specified URL, or null
   */
  String mapURLToWindowTypeName(URL url);
}
