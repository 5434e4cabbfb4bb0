package oracle.help.navigator.keywordNavigator;

import java.text.BreakIterator;
import java.text.Collator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.help.common.KeywordTopicTreeNode;
import oracle.help.common.SimpleTopic;
import oracle.help.common.Target;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.common.View;

/**
 * This class is the information source for a keywordNavigator
 * component.  It can be used to obtain a list of keywords
 * based on view data which has been obtained from one or more
 * <CODE>View</CODE> objects.  It also supports multi-level keywords,
 * and bi-directional languages (left-to-right and right-to-left).
 * <p>
 * In bidi locales, words are typically written as "meaning / concept".
 * However, in a list they are written in order of most specific to most
 * general, resulting in "concept / meaning".
 */

public class KeywordDataSource
{
  private static String GENERIC_RESOURCE_BUNDLE = "oracle.help.resource.GenericBundle";
  private static String WORD_LIST_SEPARATOR     = "navigator.keywordNavigator.wordListSeparator";
  private static String SUB_ITEM_INDENT         = "    ";

  private Locale _locale;
  private Vector _keyViews;
  private Vector _listItems;
  private int _itemCount;
  private Collator _localColl;
  /**
   * Holds the collator result of the last comparison in _findInsertionPoint. _addNodeItems reads
   * it right after its search, so no other search may run in between. An empty list leaves it
   * unchanged from the previous search.
   */
  private int _insertionCompareValue = -1;
  private boolean _leftToRight;
  private String _subItemSeparator;


  /**
   * Constructs the keyword information source with the
   * specified views and Locale.
   *
   * @param views View[]
   * @param locale Locale
   */
  public KeywordDataSource(View[] views, Locale locale)
  {
    _locale = locale;
    _keyViews = new Vector();
    _listItems = new Vector();
    _itemCount = 0;
    _localColl = Collator.getInstance(_locale);
    // A missing bundle or key throws MissingResourceException out of the constructor.
    _subItemSeparator = ResourceBundle.getBundle(GENERIC_RESOURCE_BUNDLE,
                                                 _locale).getString(WORD_LIST_SEPARATOR);

    // Left-to-right means the words appear in narrowing format,
    // such as English "Oracle / Products / Developer".
    // The alternative is right-to-left, where the
    // most specific words appear before more general
    // ones, as in Hebrew "Developer / Products / Oracle".

    _leftToRight = true;
    
    if (views != null)
    {
      for (int i = 0; i < views.length; i++)
      {
        // Duplicate views, by equals, are merged only once.
        if (!_keyViews.contains(views[i]))
          _keyViews.addElement(views[i]);
      }
    }

    if (_keyViews.size() > 0)
    {
      View[] selectedViews = new View[_keyViews.size()];
      _keyViews.copyInto(selectedViews);
      _mergeKeywordIndices(selectedViews, true); 
    }
  }



  /**
   * Returns the number of items found in the index
   *
   * @return int
   */
  public int getItemCount()
  {
    return _listItems.size();
  }



  /**
   * Returns the number of views being used in creating
   * this index list.
   *
   * @return int
   */
  public int getViewCount()
  {
    return _keyViews.size();
  }



  /**
   * If there is a KeywordListItem at the
   * specified index, this method will return its display label.
   *
   * @param index int
   * @return Object
   */
  public Object getData(int index)
  {
    String label = null;
    // A negative index throws ArrayIndexOutOfBoundsException from Vector. For sub-items,
    // left-to-right "Designer" is shown as "    Designer".
    if (index < _listItems.size())
    {
      KeywordListItem lItem = (KeywordListItem)_listItems.elementAt(index);
      if (lItem != null)
      {
        label = lItem.displayLabel;
        
        if (lItem.indented)
        {
          if (_leftToRight)
            label = SUB_ITEM_INDENT + label;
          else
            label = label + SUB_ITEM_INDENT; 
        }
      }
    }

    return label;
  }



  /**
   * Returns the data associated with the currently
   * selected keyword list item.
   *
   * @param locator Object - contains the indicator of the selected item
   * @return Object 
   */
  public Object getSelectedObject(Object locator)
  {
    String labelSearchKey = null;
    String selectedText = null;
    // locator must be a Long holding a 1-based position; anything else throws ClassCastException.
    int pos = ((Long)locator).intValue();
    pos --;

    if (pos < _listItems.size())
    {
      KeywordListItem lItem = (KeywordListItem)_listItems.elementAt(pos);
      if (lItem != null)
      {
        // Check if we need to backOUT to a parent item.
        
        while (lItem.indented)
        {
          pos --;
          lItem = (KeywordListItem)_listItems.elementAt(pos);
        }
      }

      labelSearchKey = lItem.displayLabel;
    }

    // Now find the selectedText within this topic
    // taking note of locale!  Typically this is a word.

    if (labelSearchKey != null)
    {
      BreakIterator boundary = BreakIterator.getWordInstance(_locale);
      boundary.setText(labelSearchKey);

      int startPos = boundary.first();
      int endPos = boundary.next();

      // Takes word boundaries until the span from the start is at least 5 characters. "Oracle
      // Products" gives "Oracle". "Tab key" has boundaries 3, 4 and 7, so it gives "Tab key".
      while ( ((endPos - startPos) < 5) && (endPos != BreakIterator.DONE)  )
      {
        endPos = boundary.next();
      }

      if (endPos == BreakIterator.DONE)
      {
        // Searched to EOS and couldn't find a fifth letter.
        selectedText = labelSearchKey.substring(startPos);
      }
      else
      {
        selectedText = labelSearchKey.substring(startPos, endPos);
      }
    }
    
    return new String(" "+selectedText+" ");
  }



  /**
   * For the specified index, fetches the associated KeywordListItem which
   * contains information about the item, such as the keyword and the view
   * and treenode from where it came.
   *
   * @param index int
   * @return KeywordListItem
   */
  public KeywordListItem getKeywordListItemForIndex(int index)
  {
    KeywordListItem item = null;
    if (index < _listItems.size())
    {
      item = (KeywordListItem)_listItems.elementAt(index);
    }
    return item;
  }
  


  /**
   * For a given index, the associated label to be used in sorting
   * is returned.  This is often the same as the contained data,
   * but does not have to be.  Return null if no label
   * is available.
   *
   * @param index int
   * @return String
   */
  public String getSortingLabelForIndex(int index)
  {
    String label = null;
    if (index < _listItems.size())
    {
      //Return the un-indented text of the Keyword.

      KeywordListItem lItem = (KeywordListItem)_listItems.elementAt(index);
      label = lItem.sortingLabel;
    }

    return label;
  }



  /**
   * Set the data associated with the specified item.
   *
   * @param index int
   * @param object Object
   */
  public void setData(int index, Object object)
  {
  }
  
  
  /**
   * Add a View to this information source.
   *
   * @param view View object to merge with the current information
   */
  public void addView(View view)
  {
    if ( (view != null) && (!_keyViews.contains(view)) )
    {
      _keyViews.addElement(view);
      View[] selectedView = new View[1];
      selectedView[0] = view;
      // Only the new view's items are merged; existing items are kept.
      _mergeKeywordIndices(selectedView, true); 
    }
  } //addView



  /**
   * If this view has already been removed, or is
   * a view that is not currently present in this data source, no
   * action is taken.  Otherwise, it is removed from the view list
   * and its items are removed from the list.
   * 
   * @param view View object to remove from the current information
   */
  public void removeView(View view)
  {
    if ( (view != null) && (_keyViews.contains(view)) )
    {
      _keyViews.removeElement(view);
      View[] selectedView = new View[1];
      selectedView[0] = view;
      // Removes this view's node references and then any items left with none.
      _mergeKeywordIndices(selectedView, false);      
    }
  }



  /**
   * Loops through each Node in the specified TopicTree (within
   * the specified view) and adds it to the list of Items.
   * If the new item is identical in label text to another
   * item in the list, the topic nodes associated with both items
   * are merged together so only one KeywordListItem is created.
   * <p>
   *
   * @param view A View containing data in TopicTree format
   */
  private void _addViewItems(View view)
  {
    if (view != null) 
    {
      TopicTree tree = _getTopicTree(view);
      if (tree != null)
      {
        Vector children = tree.getRoot().getChildren();
        if (children != null)
        {
          for(int i=0; i<children.size(); i++)
          {
            _addNodeItems((TopicTreeNode)children.elementAt(i), view, null); 
          }
        }
      }
    }
  }



  /**
   * Loops through each item in the list, and removed references
   * to any nodes associated with the specified view.
   * Then, if there are no node references left in the item, the
   * item has become obsolite and is also removed.
   * <p>
   *
   * @param view A View containing data in TopicTree format
   */
  private void _removeViewItems(View view)
  {
    if (view != null) 
    {
      // Walks backwards so removeElementAt does not shift items not yet visited.
      for (int i = _listItems.size() -1; i >= 0; i--)
      {

        KeywordListItem lItem = (KeywordListItem)_listItems.elementAt(i);

        // remove all node references for the specified tree

        lItem.removeNodeInfosForView(view);

        if (lItem.getNodeInfoCount() == 0)
        {
          _listItems.removeElementAt(i);
        }
      }

    }
  }



  /**
   * Adds all the nodes for this view into the list of items.
   * Also adds other nodes within the children of this node,
   * recursively.
   * <p/>
   * If parentLabel is non-null, it indicates that we are
   * to append the value for this node to the parent, and
   * start a new list item.
   *
   * @param node  Current TopicTreeNode
   * @param view  current View 
   * @param parentLabel  if non-null, we are adding a level in the hierarchy
   */
  private void _addNodeItems(TopicTreeNode node, View view, String parentLabel)
  {
    // Split the word if necessary, adding further nodes to hold
    // the split information
    _fixNodeWithSeparators(node);

    // Read after the split above, so this is the part before the separator.
    String labelText = node.getTopic().getLabel();
    String displayText;
    boolean bIndented = false;

    if (parentLabel == null)
    {
      bIndented = false;
      displayText = labelText;
    }
    else
    {
      bIndented = true;

      // With ";" as separator, "Oracle" and "Designer" give "Oracle; Designer".
      if (_leftToRight)
        displayText = parentLabel+_subItemSeparator+" "+labelText;
      else
        displayText = labelText+" "+_subItemSeparator+parentLabel;
    }

    // Create a new KeywordListItem for this node
    // and add the label text from this node.
    KeywordListItem newItem;
    String sortingLabel = _convertForCollate(displayText);

    // _findInsertionPoint returns an equal item's index, or else the last item sorting before the
    // key, or -1. Adding one gives the insertion index: for [A, C] and key B it returns 0, so B
    // goes in at 1.
    int pos = _findInsertionPoint(sortingLabel);
    pos ++;

    // On a match, pos-1 is the equal item, so the same label from several views or nodes shares
    // one list item. The size check guards against a stale compare value left by an earlier
    // search.
    if ((_insertionCompareValue == 0) && (_listItems.size() > 0))
    {
      // Pre-existing node - lets update it to 
      // reference the Topic for this node.
      KeywordListItem lItem = (KeywordListItem)_listItems.elementAt(pos-1);
      lItem.addNodeInfo(node, view);
    }
    else
    {
      // New KeywordListItem needs to be created
      newItem = new KeywordListItem(labelText, displayText, sortingLabel, bIndented);
      newItem.addNodeInfo(node, view);
      _listItems.insertElementAt(newItem, pos);
    }

    // Now add children of this node, recursively.
    // This is done AFTER we insert this node.

    node.getChildren();

    TopicTreeNode ttnChild;
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      ttnChild = node.getChildByIndex(i);
      // Display text has at most two levels. Grandchildren are labelled with the top-level label,
      // not their own parent's: "Oracle" > "Designer" > "Forms" shows "Oracle; Forms".
      if (parentLabel == null)
      {
        _addNodeItems(ttnChild, view, displayText);
      }
      else
      {
        _addNodeItems(ttnChild, view, parentLabel);
      }
    } //for

  } //addNodeItems



  /**
   * Search through the label text for the specified node.  If we find
   * the sub-item separator, then split up the node's label into a parent
   * node and a child node.  This results in multiple list items which
   * reference the same topic in the help book.
   * <p/>
   * For example, in a left-to-right locale with ";" as the separator,
   * "Oracle;Designer" would be split into "Oracle" (parent)
   * with a child of "Designer".
   *
   * @param node node to check
   */
  private void _fixNodeWithSeparators(TopicTreeNode node)
  {
    Topic topic = node.getTopic();
    Target target = topic.getTarget();
    String topicLabel = topic.getLabel();
    // In left-to-right mode only the first separator splits. The rest stays in the child and is
    // split again when the child is visited. idx+1 assumes a one-character separator.
    int idx = topicLabel.indexOf(_subItemSeparator);

    if (idx != -1)
    {
      String lowerTextSection = null;
      String upperTextSection = null;

      if (_leftToRight)
      {
        lowerTextSection = topicLabel.substring(0, idx);
        upperTextSection = topicLabel.substring(idx+1);
      }
      else
      {
        idx = topicLabel.lastIndexOf(_subItemSeparator);
        lowerTextSection = topicLabel.substring(idx+1);
        upperTextSection = topicLabel.substring(0, idx);
      }

      // Create the topic nodes we need to split this node into.
      SimpleTopic mainTopic = new SimpleTopic(lowerTextSection, topic.getParentBook());
      // Only the sub-item keeps the original target; the new parent topic has none.
      SimpleTopic subTopic = new SimpleTopic(upperTextSection, target, topic.getParentBook());

      // assign the "split" topic to this node, and add
      // the the remainder as a child node.

      node.setTopic(mainTopic);
      KeywordTopicTreeNode kNode = new KeywordTopicTreeNode(subTopic, node);

      // Move any associated entries to the new child node

      if (node instanceof KeywordTopicTreeNode)
      {
        KeywordTopicTreeNode keywordNode = (KeywordTopicTreeNode)node;
        for (int i = 0; i < keywordNode.getNumEntries(); i++)
        {
          kNode.addEntry(keywordNode.getEntryByIndex(i));
        }
        // Entries move to the new child, so only the leaf refers to them.
        keywordNode.removeAllEntries();
      }

      node.addChild(kNode);
    }

  } //_fixNodeWithSeparators()



  /**
   * For the specified label text, find the list item
   * which would display the text closest to
   * the one specified.
   *
   * @param startWithText String
   * @return int
   */
  public int findClosestListItem(String startWithText)
  {
    if (_listItems.size() == 0)
    {
      return -1;
    }

    // First look for a match in the key label text and the
    // starting letters of a keyword list item.

    String convertedText = _convertForCollate(startWithText);
    int pos = _findInsertionPoint(convertedText);

    // -1 means the text sorts before every item, so the first item is chosen.
    if (pos == -1)
    {
      pos = 0;
    }
    else
    {
      // Check if we are pointing at a matched list item
      // and then see if we need to move up one entry.

      KeywordListItem  lItem = (KeywordListItem)_listItems.elementAt(pos);
      String letters = lItem.convertedLabel;

      int result = _localColl.compare(letters.toLowerCase(), convertedText.toLowerCase());

      // Without an exact match, pos is the item just before the text. The next item is taken
      // instead if it begins with the typed text, ignoring case.
      if ((result != 0) && ((pos+1) < _listItems.size()))
      {
        lItem = (KeywordListItem)_listItems.elementAt(pos+1);
        if (_leftToRight)
        {
          if (lItem.sortingLabel.toLowerCase().startsWith(startWithText.toLowerCase()))
          {
            pos++; // Use the next item.
          }
        }
        else
        {
          if (lItem.sortingLabel.toLowerCase().endsWith(startWithText.toLowerCase()))
          {
            pos++; // Use the next item.
          }
        }
      }
    }

    return pos;
  }



  /**
   * For a given string, the item in the KeywordList which
   * matches the string most closely is located using a java.text.Collator.
   *
   * @param key String
   * @return int position in list which best matches the key string
   */
  private int _findInsertionPoint(String key)
  {
    if (key == null)
    {
      return -1;
    }

    int low = 0;
    int high = _listItems.size() -1;
    int middle = 0;

    KeywordListItem lItem;

    // Binary search. It is correct only while _listItems stays sorted by this collator, which the
    // insertion in _addNodeItems keeps.
    while (low <= high)
    {
      middle = (low + high)/2;

      lItem = (KeywordListItem)_listItems.elementAt(middle);               
      _insertionCompareValue = _localColl.compare(key, lItem.convertedLabel);

      if (_insertionCompareValue == 0)
      {
        return middle;
      }

      if (_insertionCompareValue < 0)
      {
        //key sorts before middle.
        //look between low and middle

        high = middle - 1;            

      }
      else
      {
        //key sorts after middle
        //look between middle and high
        low = middle + 1;
      }

    }
    // With no match, high is the last item sorting before key, or -1 when key sorts first.
    return high;
  }



  /**
   * Surrounds each whitespace character with apostrophes.
   * This is used for the Collator compare method, so that
   * whitespace is not ignored and does not throw off our sort.
   *
   * @param keyword String
   * @return String
   */
  private String _convertForCollate(String keyword)
  {

    int kwLength = keyword.length();
    // Reused for every whitespace character; index 1 takes the actual character, so "a b" becomes
    // "a' 'b" and a tab stays a tab.
    char spaceInserter[] = {'\'', ' ', '\''};
    StringBuffer newString = new StringBuffer(kwLength);
    char c;

    for (int i = 0; i < kwLength; i++)
    {
      c = keyword.charAt(i);
      if (Character.isWhitespace(c))
      {
        spaceInserter[1] = c;
        newString.append(spaceInserter);
      }
      else
      {
        newString.append(c);
      }
    }
    return newString.toString();
  } // _convertForCollate



  /**
   * Returns the topic tree stored in the specified View object.
   * If the view is null or its data is not a TopicTree,
   * null is returned.
   *
   * @param view View
   * @return TopicTree
   */
  private TopicTree _getTopicTree(View view)
  {
    TopicTree tree = null;

    if (view != null)
    {
      try
      {
        // A view whose data is not a TopicTree throws ClassCastException here. It is reported and
        // the view adds no items.
        tree = (TopicTree)view.getViewData();
      }

      catch(Exception ex)
      {
        System.err.println("View passed to KeywordDataSource does " +
                           "not contain data in TopicTree format.");
        ex.printStackTrace();
        tree = null;
      }
    }

    return tree;
  }



  /**
   * Merges all keywords for the new views
   * into a master index.  If multiple views
   * have the same keyword in their index, the
   * Entry triplet list will be merged into one list.
   * <p>
   * The following algorithm is followed in building the
   * master index:
   * <p>
   * For each topic tree in the list:
   * - Traverse the tree and record key/view/entry triplet
   *
   * @param newViews View[] to add to or delete from the current information
   * @param bAdding true if we are adding to, false if we are removing from
   */
  private void _mergeKeywordIndices(View[] newViews, boolean bAdding)
  {
    if (newViews != null)
    {

      for (int i = 0; i < newViews.length; i++)
      {
        if (bAdding)
          _addViewItems(newViews[i]);
        else
          _removeViewItems(newViews[i]);
      } //for all views
    }
  } //_mergeKeywordIndices

};
