// Stand-in for the UI framework's attribute keys.
package oracle.cabo.ui;

public interface UIConstants
{
  public static final String RENDERED_ATTR       = "rendered";
  public static final String TEXT_ATTR           = "text";
  public static final String TITLE_ATTR          = "title";
  public static final String ON_SWITCH_APP_ATTR  = "onSwitchApp";
  public static final String STYLE_CLASS_ATTR    = "styleClass";
  public static final String SELECTED_INDEX_ATTR = "selectedIndex";
  public static final String ACCESS_KEY_ATTR     = "accessKey";
  public static final String SHORT_DESC_ATTR     = "shortDesc";
  public static final String SOURCE_ATTR         = "source";
  public static final String NODES_ATTR          = "nodes";
}
