package oracle.help.engine;

/**
 * Reads a book's table of contents (.hhc file).
 */
public class HHCEngine extends SitemapEngine
{
  public HHCEngine()
  {
    super(false);
  }
}
