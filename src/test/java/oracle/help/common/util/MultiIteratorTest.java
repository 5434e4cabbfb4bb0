/*
 * Checks that MultiIterator yields the elements of its added iterators in the order they were
 * added, that an empty one contributes nothing, and that next() past the end returns null.
 */
package oracle.help.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MultiIteratorTest
{
  @Test
  public void iteratorsGivenOneAfterAnother()
  {
    MultiIterator iterator = new MultiIterator();
    iterator.addIterator(Arrays.asList(new String[] {"a", "b"}).iterator());
    // An empty iterator between two others must not stop iteration.
    iterator.addIterator(Collections.EMPTY_LIST.iterator());
    iterator.addIterator(Arrays.asList(new String[] {"c"}).iterator());

    StringBuffer all = new StringBuffer();
    while (iterator.hasNext())
      all.append(iterator.next());
    assertEquals("abc", all.toString());
    assertFalse(iterator.hasNext());
    assertNull(iterator.next());
  }
}
