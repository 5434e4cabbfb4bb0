// Stand-in for the servlet framework's page event failure.
package oracle.cabo.servlet.event;

public class PageEventException extends Exception
{
}
