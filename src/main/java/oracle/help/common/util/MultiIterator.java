package oracle.help.common.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterator that provides an iterator over the concatenated contents of
 * multiple iterators.  The method addIterator() can be used to add an iterator.
 */
public class MultiIterator implements Iterator
{
/**
 * Constructor for MultiIterator
 */
  public MultiIterator()
  {
    _iterators = new ArrayList();
    _curIterator = null;
  }

  /**
   * Add an iterator to the multi-iterator.
   */
  public void addIterator(Iterator iter)
  {
    // Adding a null iterator makes a later hasNext or next throw NullPointerException.
    _iterators.add(iter);
  }
  /**
   * Indicates if another elemement can be obtained with next()
   *
   * @return boolean
   */
  public boolean hasNext()
  {
    while ((_curIterator == null) || (!_curIterator.hasNext()))
    {
      if (_iterators.isEmpty())
        return false;

      // Queued iterators are used in the order added and dropped from the queue once taken.
      _curIterator = (Iterator)_iterators.remove(0);
    }

    return _curIterator.hasNext();
  }

  /**
   * Get the next element in the multi-iterator.
   *
   * @return Object
   */
  public Object next()
  {
    while ((_curIterator == null) || (!_curIterator.hasNext()))
    {
      // When every iterator is used up this returns null rather than throwing
      // NoSuchElementException.
      if (_iterators.isEmpty())
        return null;

      _curIterator = (Iterator)_iterators.remove(0);
    }

    return _curIterator.next();
  }

  /**
   * Remove from the multi-iterator.
   * 
   * This throws an <code>UnsupportedOperationException</code> since this is an immutable
   * iterator.
   */
  public void remove()
  {
    throw new UnsupportedOperationException("Immutable iterator.");
  }

  // private data
  private final ArrayList _iterators;
  private Iterator _curIterator;
}
