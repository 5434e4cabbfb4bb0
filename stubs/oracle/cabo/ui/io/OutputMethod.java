// Stand-in for the UI framework's output method: writes HTML to the response writer.
package oracle.cabo.ui.io;

import java.io.PrintWriter;

public class OutputMethod
{
  public OutputMethod(PrintWriter out)
  {
    _out = out;
  }

  /** Starts a tag, left open so attributes can follow. */
  public void startElement(String name)
  {
    _closeStart();
    _out.print('<');
    _out.print(name);
    _startOpen = true;
  }

  /** Writes an attribute of the open tag; a null value is not written. */
  public void writeAttribute(String name, Object value)
  {
    if (value == null)
      return;
    _out.print(' ');
    _out.print(name);
    _out.print("=\"");
    _out.print(_escape(value.toString()));
    _out.print('"');
  }

  /** Ends the element; an empty element such as br or img gets no end tag. */
  public void endElement(String name)
  {
    boolean empty = _startOpen;
    _closeStart();
    if (!empty || _EMPTY.indexOf(" " + name + " ") < 0)
    {
      _out.print("</");
      _out.print(name);
      _out.print('>');
    }
  }

  /** Writes text, HTML-escaped; null writes nothing. */
  public void writeText(Object text)
  {
    if (text != null)
      writeRawText(_escape(text.toString()));
  }

  /** Writes text as it is (markup or script); null writes nothing. */
  public void writeRawText(Object text)
  {
    if (text == null)
      return;
    _closeStart();
    _out.print(text);
  }

  public void endDocument()
  {
    _closeStart();
    _out.flush();
  }

  private void _closeStart()
  {
    if (_startOpen)
      _out.print('>');
    _startOpen = false;
  }

  private static String _escape(String text)
  {
    StringBuffer b = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  private static final String _EMPTY = " br hr img input frame ";

  private PrintWriter _out;
  private boolean _startOpen;
}
