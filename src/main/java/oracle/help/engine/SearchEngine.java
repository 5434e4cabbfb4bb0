package oracle.help.engine;

/**
 * Reads a book's search index (.idx file).
 */
public class SearchEngine extends XMLItemEngine
{
  public SearchEngine()
  {
    super(false);
  }
}
