package oracle.help.navigator;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bind.BundleBoundValue;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.help.OHW;
import oracle.help.common.View;
import oracle.help.common.beans.StampedListBean;

/**
 * A Navigator is one tab of OHW: a header with its form fields, and a
 * body listing topics, over the views of one type of a help set's book.
 * NavigatorSet creates navigators by class name, so every navigator
 * has a public constructor without arguments.
 * <p>
 * A navigator with a text field keeps the text typed into it across
 * tab switches through its state scripts.
 */
public abstract class Navigator
{
  /**
   * Name of the data object that getDataBindings returns and the header
   * and body read
   */
  protected static final String DATA_NAME = "navigatorData";

  private static final String GENERIC_RESOURCE_BUNDLE = "oracle.help.resource.GenericBundle";

  private View[] _views;
  private String _label;
  private Locale _locale;
  /**
   * The name of the header's text field and the bundle key of its button,
   * or null for a navigator without header fields
   */
  private String _field;
  private String _buttonKey;

  /**
   * @param field name of the header's text field, or null for none
   * @param buttonKey bundle key of the label of the field's button
   */
  protected Navigator(String field, String buttonKey)
  {
    _field = field;
    _buttonKey = buttonKey;
  }

  /**
   * Sets the views this navigator shows, its configured label and the
   * help locale.  Called by NavigatorSet once the navigator is created.
   *
   * @param views the views of this navigator's type, or null if none
   * @param label the configured label, or null
   * @param locale Locale
   */
  public void init(View[] views, String label, Locale locale)
  {
    _views = (views == null) ? new View[0] : views;
    _label = label;
    _locale = locale;
  }

  /**
   * Returns the configured label of this navigator, or null
   *
   * @return String
   */
  public String getLabel()
  {
    return _label;
  }

  /**
   * Returns the label shown when none is configured
   *
   * @return String
   */
  public abstract String getDefaultLabel();

  /**
   * Returns the data objects that the header and body nodes read, by
   * name, for the request parameters given.
   *
   * @param context RenderingContext
   * @param parameters the request parameters, name to value
   * @param isAgentApp true if topic URLs are encoded once, else twice
   * @return Hashtable of name to DataObject
   */
  public abstract Hashtable getDataBindings(RenderingContext context, Hashtable parameters,
                                            boolean isAgentApp);

  /**
   * Returns the node listing the topics.
   *
   * @param storeBodyURLFunction name of the script function storing the
   *                             body's URL; not used here
   * @param viewTopicFunction name of the script function showing a topic
   * @return UINode
   */
  public abstract UINode getBodyUINode(String storeBodyURLFunction, String viewTopicFunction);

  /**
   * Returns the header node: the text field and its button, if any
   *
   * @param formName the script expression of the enclosing form
   * @return UINode
   */
  public UINode getHeaderUINode(String formName)
  {
    StackLayoutBean header = new StackLayoutBean();
    if (_field != null)
    {
      HTMLWebBean row = new HTMLWebBean("div");
      HTMLWebBean text = new HTMLWebBean("input");
      text.setHTMLAttributeValue("type", "text");
      text.setHTMLAttributeValue("name", _field);
      text.setHTMLAttributeValue("value", new DataBoundValue(OHW.OHW_NAMESPACE, DATA_NAME, _field));
      row.addIndexedChild(text);

      HTMLWebBean button = new HTMLWebBean("input");
      button.setHTMLAttributeValue("type", "submit");
      button.setHTMLAttributeValue("value", new BundleBoundValue(GENERIC_RESOURCE_BUNDLE, _buttonKey));
      row.addIndexedChild(button);
      header.addIndexedChild(row);
    }
    return header;
  }

  /**
   * Returns the script defining getNavigatorState(), which gives the
   * text typed into the header's field
   *
   * @param formName the script expression of the enclosing form
   * @return String
   */
  public String getStateToStringScript(String formName)
  {
    if (_field == null)
      return "function getNavigatorState() { return ''; }";
    return "function getNavigatorState() { return " + formName + "." + _field + ".value; }";
  }

  /**
   * Returns the script defining setNavigatorState(state), which puts
   * saved text back into the header's field
   *
   * @param formName the script expression of the enclosing form
   * @return String
   */
  public String getStringToStateScript(String formName)
  {
    if (_field == null)
      return "function setNavigatorState(state) {}";
    return "function setNavigatorState(state) { if (state != '') " + formName + "." + _field +
      ".value = state; }";
  }

  protected View[] getViews()
  {
    return _views;
  }

  protected Locale getLocale()
  {
    return _locale;
  }

  /**
   * Returns the text of the specified key from the generic bundle
   */
  protected String getString(String key)
  {
    return ResourceBundle.getBundle(GENERIC_RESOURCE_BUNDLE, _locale).getString(key);
  }

  /**
   * Returns the header field's text among the request parameters, or
   * null
   */
  protected String getFieldText(Hashtable parameters)
  {
    return (String)parameters.get(_field);
  }

  /**
   * Returns the data bindings for a list of items made by createItem,
   * with the header field's text.
   *
   * @param items Vector of DataObject
   * @param fieldText the header field's text, or null
   * @return a Hashtable holding the data object read by the nodes
   */
  protected Hashtable createBindings(Vector items, String fieldText)
  {
    DataObject[] itemArray = new DataObject[items.size()];
    items.copyInto(itemArray);

    DictionaryData data = new DictionaryData("items", new ArrayDataSet(itemArray));
    if (fieldText != null)
      data.put(_field, fieldText);

    Hashtable bindings = new Hashtable();
    bindings.put(DATA_NAME, data);
    return bindings;
  }

  /**
   * Creates a list item linking to a topic.
   *
   * @param label the text of the item
   * @param url the topic's URL, or null for an item without a link
   * @param indent the indentation level
   * @param isAgentApp true to encode the URL once, else twice
   * @return DictionaryData
   */
  protected static DictionaryData createItem(String label, URL url, int indent,
                                             boolean isAgentApp)
  {
    DictionaryData item = new DictionaryData("label", label);
    item.put("style", "margin-left:" + (indent * OHW.STANDARD_INDENT) + "px");
    if (url != null)
    {
      try
      {
        String encoded = EncoderUtils.encodeString(url.toString(), "UTF-8");
        if (!isAgentApp)
          encoded = EncoderUtils.encodeString(encoded, "UTF-8");
        item.put("url", encoded);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return item;
  }

  /**
   * Returns the node listing the items of createBindings: one line each,
   * indented, linking through the view-topic function.
   *
   * @param viewTopicFunction name of the script function showing a topic
   * @return StampedListBean
   */
  protected static StampedListBean createItemList(String viewTopicFunction)
  {
    StampedListBean list = new StampedListBean();
    list.setAttributeValue(UIConstants.NODES_ATTR,
                           new DataBoundValue(OHW.OHW_NAMESPACE, DATA_NAME, "items"));

    HTMLWebBean item = new HTMLWebBean("div");
    item.setHTMLAttributeValue("style", new DataBoundValue("style"));
    item.setHTMLAttributeValue("id", new DataBoundValue("id"));

    LinkBean link = new LinkBean();
    link.setTextBinding(new DataBoundValue("label"));
    link.setDestinationBinding(new TopicLinkBoundValue(viewTopicFunction));
    item.addIndexedChild(link);

    list.setItemStamp(item);
    return list;
  }

  /**
   * The link of the current item: a call of the view-topic function with
   * the item's encoded URL, or null for an item without a URL.
   */
  private static class TopicLinkBoundValue implements BoundValue
  {
    private String _viewTopicFunction;
    private BoundValue _url = new DataBoundValue("url");

    public TopicLinkBoundValue(String viewTopicFunction)
    {
      _viewTopicFunction = viewTopicFunction;
    }

    public Object getValue(RenderingContext context)
    {
      Object url = _url.getValue(context);
      if (url == null)
        return null;
      return "javascript:" + _viewTopicFunction + "('" + url + "');";
    }
  }
}
