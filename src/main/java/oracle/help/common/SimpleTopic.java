package oracle.help.common;

import oracle.help.library.Book;

/**
 * A Topic holding a label, an optional target and its book.
 */
public class SimpleTopic implements Topic
{
  private String _label;
  private Target _target;
  private Book _book;

  /**
   * Creates a topic without a target
   */
  public SimpleTopic(String label, Book book)
  {
    this(label, null, book);
  }

  /**
   * Creates a topic pointing at the specified target
   */
  public SimpleTopic(String label, Target target, Book book)
  {
    _label = label;
    _target = target;
    _book = book;
  }

  public String getLabel()
  {
    return _label;
  }

  public Target getTarget()
  {
    return _target;
  }

  public Book getParentBook()
  {
    return _book;
  }
}
