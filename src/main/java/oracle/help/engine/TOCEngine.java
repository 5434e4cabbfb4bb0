package oracle.help.engine;

/**
 * Reads a book's table of contents (.toc file).
 */
public class TOCEngine extends XMLItemEngine
{
  public TOCEngine()
  {
    super(false);
  }
}
