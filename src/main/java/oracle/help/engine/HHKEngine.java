package oracle.help.engine;

/**
 * Reads a book's keyword index (.hhk file).
 */
public class HHKEngine extends SitemapEngine
{
  public HHKEngine()
  {
    super(true);
  }
}
