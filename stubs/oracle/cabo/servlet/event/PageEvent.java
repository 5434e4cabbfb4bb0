// Stand-in for the servlet framework's page event (this stand-in never raises one).
package oracle.cabo.servlet.event;

public class PageEvent
{
}
