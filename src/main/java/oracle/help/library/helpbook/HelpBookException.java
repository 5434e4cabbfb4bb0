package oracle.help.library.helpbook;

/**
 * Thrown when a HelpBook cannot be created.
 */
public class HelpBookException extends Exception
{
  public HelpBookException(String message)
  {
    super(message);
  }
}
