package oracle.help.engine;

/**
 * Reads a book's keyword index (.tok file).
 */
public class TOKEngine extends XMLItemEngine
{
  public TOKEngine()
  {
    super(true);
  }
}
