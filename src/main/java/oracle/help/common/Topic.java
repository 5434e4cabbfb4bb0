package oracle.help.common;

import oracle.help.library.Book;

/**
 * A Topic is a labelled entry of a view, such as a table of contents
 * item or a keyword, optionally pointing at a target in a Book.
 */
public interface Topic
{
  /**
   * Returns the label of this topic
   *
   * @return String
   */
  String getLabel();

  /**
   * Returns the target of this topic, or null if it has none
   *
   * @return Target
   */
  Target getTarget();

  /**
   * Returns the book this topic belongs to
   *
   * @return Book
   */
  Book getParentBook();
}
