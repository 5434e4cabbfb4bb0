// Stand-in for the UI framework's global button bar: its children in a row.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.beans.layout.RowLayoutBean;

public class GlobalButtonBarBean extends RowLayoutBean
{
}
