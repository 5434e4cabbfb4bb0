package oracle.help.library;

import java.util.Iterator;

/**
 * This sub-interface of <code>Book</code> provides additional
 * book-analysis features which are not included in the base Book
 * interface.
 * <p/>
 * Currently this interface exports
 * only one method - the ability to examine the list of valid topic IDs
 * included in that Book.
 */
public interface InspectableBook extends Book
{
  /**
   * Returns a read-only iterator over the complete set of topic IDs
   * that a given book contains.
   * <p/>
   * This method must return an empty iterator if no topics are defined.
   * It must be implemented by every book type.
   *
   * @return an Iterator over the set of potential topic IDs for this book
   */
  Iterator getTopicIdList();
}
