package oracle.help.common;

/**
 * A window type a book may declare for its topics.
 */
public interface WindowType
{
}
