package oracle.help.common;

import java.net.URL;

import oracle.help.engine.DataEngine;
import oracle.help.library.Book;

/**
 * A View is one control file of a Book, read by its DataEngine, and
 * shown by the navigator of its type.
 */
public class View
{
  private Book _book;
  private String _type;
  private DataEngine _engine;
  private URL _dataURL;
  private String _encoding;
  /**
   * The engine's data, read on the first call to getViewData.
   */
  private Object _viewData = null;

  /**
   * Creates a view.  The base URL, label, image URL and i18n class
   * name are accepted for the book's sake; this view does not use them.
   *
   * @param book the book holding the control file
   * @param type the class name of the navigator showing this view
   * @param engine the engine reading the control file
   * @param dataURL the URL of the control file
   * @param encoding the character encoding of the control file, or null
   */
  public View(Book book, String baseURL, String type, DataEngine engine, URL dataURL,
              String encoding, String label, URL imageURL, String i18nClassName)
  {
    _book = book;
    _type = type;
    _engine = engine;
    _dataURL = dataURL;
    _encoding = encoding;
  }

  /**
   * Returns the navigator type of this view
   *
   * @return String
   */
  public String getType()
  {
    return _type;
  }

  /**
   * Returns the data of this view, as read by its engine: a TopicTree,
   * or null if the control file could not be read.
   *
   * @return Object
   */
  public synchronized Object getViewData()
  {
    if (_viewData == null)
      _viewData = _engine.getViewData(_book, _dataURL, _encoding);
    return _viewData;
  }
}
