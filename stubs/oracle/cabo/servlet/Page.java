// Stand-in for the servlet framework's page: a name; pages with one name are equal.
package oracle.cabo.servlet;

public class Page
{
  public Page(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public boolean equals(Object o)
  {
    return (o instanceof Page) && _name.equals(((Page)o)._name);
  }

  public int hashCode()
  {
    return _name.hashCode();
  }

  public String toString()
  {
    return "Page[" + _name + "]";
  }

  private String _name;
}
