package oracle.help.library.helpbook;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.help.common.AssociativeLink;
import oracle.help.common.View;
import oracle.help.common.WindowType;
import oracle.help.common.util.Canonicalizer;
import oracle.help.engine.DataEngine;
import oracle.help.library.InspectableBook;

/**
 * HelpBook is an implementation of the Book interface
 * built from a set of control files sharing a base name.
 */

public class HelpBook implements InspectableBook
{
//------- PRIVATE/PROTECTED VARIABLES -------------------------------------------
  private String _baseURL = null;
  private String _baseName = null;
  private String _title = null;
  private String _controlFileEncoding;
  /**
   * Holds only views whose data engine could be instantiated.
   */
  private Vector _views = null;
  /**
   * Null when no .oht file could be read. Maps topic ID to a URL relative to _baseURL.
   */
  private Hashtable _topicHash = null;


//------- CONSTANT VARIABLES ----------------------------------------------------

  // view types
  private static final String TYPE_DEFAULT_ORACLE_TOC       = "oracle.help.navigator.tocNavigator.TOCNavigator";
  private static final String TYPE_DEFAULT_ORACLE_KEYWORD   = "oracle.help.navigator.keywordNavigator.KeywordNavigator";
  private static final String TYPE_DEFAULT_ORACLE_SEARCH    = "oracle.help.navigator.searchNavigator.SearchNavigator";

  // data engine class names
  private static final String ENGINE_ORACLE_HHC_NEW         = "oracle.help.engine.HHCEngine";
  private static final String ENGINE_ORACLE_TOC_NEW         = "oracle.help.engine.TOCEngine";
  private static final String ENGINE_ORACLE_HHK_NEW         = "oracle.help.engine.HHKEngine";
  private static final String ENGINE_ORACLE_TOK_NEW         = "oracle.help.engine.TOKEngine";
  private static final String ENGINE_ORACLE_SEARCH_NEW      = "oracle.help.engine.SearchEngine";

//------- CONSTRUCTORS ----------------------------------------------------------

  /**
   * Creates an empty HelpBook
   */
  public HelpBook()
  {
    _views = new Vector();
    _controlFileEncoding = null;
  } //ctor()

/**
 * Creates/reads a help book from a specified set of help files.
 * 
 * @param  baseClass  if locationSpec is a classpath, baseClass specifies the class
 *                    to be used for locating resources.  If the spec is a URL,
 *                    baseClass params is ignored and can be null  
 *
 * @param locationSpec the base location of the Help Book.  This can be a URL, a
 *                     classpath or a directory relative to the current Java 
 *                     working directory.
 *																						 
 * @param baseName the base name for control files in the help book.  Typically
 *                 "book" (for books.hhc).  Baseame cannot be null or empty "".
 *																					
 * @param title The type of control files contained in the help book.
 *             (ex.  Table of Contents, Index, Glossary)
 *
 * @param encoding the character encoding to use for control files (".oht",
 *                 ".toc", ".tok", ".idx", ".hhc", ".hhk", ".hhform").  If null, the
 *                 default operating system encoding is used.
 */
 
   public HelpBook(Class baseClass, String locationSpec, String baseName, String title, String encoding)
     throws HelpBookException
   {
     this();

     // locationSpec may be null here; _constructDirectoryURL then treats it as the directory
     // relative to baseClass.
     if ( (baseClass == null) || (baseName == null) )
       throw new HelpBookException("HelpBook:  NULL parameters passed to constructor");

     if ( baseName.equals("") )
       throw new HelpBookException("HelpBook:  EMPTY parameters passed to constructor");

        //-----------------------------------------------------------------------------------
        // Do the following in succession, trying each attempt until successful:
        // 	
        // 1) Try the locationSpec as a class resource location, with 
        // the basename ending with .toc on the end of the name, eg,
        //            oracle/help/doc/intro/book.toc
        //						where locationSpec is oracle/help/doc/intro
        //						and baseName is book
        // 2) Try the above attempt with .tok as the base name, eg,
        //            oracle/help/doc/intro/book.tok
        // 3) Try the above attempt with .idx as the base name, eg.,
        //            oracle/help/doc/intro/book.idx
        // 4) Try the above attempt with.hhc as the base name, eg,
        //            oracle/help/doc/intro/book.hhc
        // 5) Try the above attempt with .hhk as the base name, eg.,
        //            oracle/help/doc/intro/book.hhk
        // 6) Try the above attempt with .oht as the base name, eg,
        //            oracle/help/doc/intro/book.oht
     //-----------------------------------------------------------------------------------

     String result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".toc"));
     // The first control file found fixes the directory. The probes in _initHelpBook then look for
     // each file type on their own, so a book found via .toc still picks up .hhk or .oht from the
     // same place.
     if (result == null)
     {
       result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".tok"));
       if (result == null)
       {
         result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".idx"));
         if (result == null)
         {
           result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".hhc"));
           if (result == null)
           {
             result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".hhk"));
             if (result == null)
             {
               result = _constructDirectoryURL(baseClass, locationSpec, baseName.concat(".oht"));
             }
           }
         }
       }
     }   

     // Thrown only when none of the six files resolves as a class resource.
     if (result == null)
       throw new HelpBookException("HelpBook:  Cannot find any "+baseName+"help files at the specified location"+baseClass+locationSpec);

     // result is a directory URL ending in '/'. From here on the book is set up the same way as in
     // the URL constructor.
     _initHelpBook(result, baseName, title, encoding);

   } // ctor


/**
 * Creates a help book from a URL (could be jar: too)
 *
 * @param baseName the base name for control files in the help book.  Typically
 *                 "book" (for books.hhc).
 *																						 
 * @param title The type of control files contained in the help book.  In most
 *              cases, the title is whatever is displayed on the navigator tabs
 *              (ex.  Table of Contents, Index, Search)
 *
 * @param encoding The character encoding to use for control files ( ".oht",
 *                 ".toc", ".tok", ".idx", ".hhc", ".hhk", ".hhform", etc).  If null, the
 *                 default operating system encoding is passed is used.
 */
   public HelpBook(String locationSpec, String baseName, String title, String encoding)
     throws HelpBookException
   {
     this();
     // No existence check happens here; _initHelpBook throws if no control file is found at
     // locationSpec.
     if ( (locationSpec == null) || (baseName == null) )
       throw new HelpBookException("HelpBook:  NULL parameters passed to constructor");

     if ( (locationSpec.equals("")) || (baseName.equals("")) )
       throw new HelpBookException("HelpBook:  EMPTY parameters passed to constructor");

     _initHelpBook(locationSpec, baseName, title, encoding);

   } //ctor

   
//------- PUBLIC METHODS --------------------------------------------------------
  
  /**
   * Returns the title for this book.  IE:  Java Essentials
   *
   * @return String
   */
  public String getBookTitle()
  {
    return _title;
  }
  
  
  
  /**
   * Returns an array of views supported by an InformationSource.
   *
   * @param type The Navigator type of which to search for Views
   * @return View[]
   */

  public View[] getViewsByType(String type)
  {
    View[] views = null;
    Vector foundViews = new Vector();

    // Both a null type and no match return null, not an empty array.
    if (type == null)
      return null;

    for (int i = 0; i < _views.size(); i++)
    {
      View v = (View)_views.elementAt(i);
      if (v.getType().equals(type))
      {
        foundViews.addElement(v);
      }
    }

    if (foundViews.size() > 0)
    {
      views = new View[foundViews.size()];
      foundViews.copyInto(views);
    }

    return views;
  }

  
  /**
   * Returns an array of all views supported by a Book.
   *
   * @return View[]
   */
  public View[] getAllViews()
  {
    View[] views = null;

    // An empty book returns null, not an empty array.
    if ( _views.size() > 0)
    {
      views = new View[_views.size()];
      _views.copyInto(views);
    }

    return views;
  }



  /**
   * Returns a null value indicating this book does not 
   * support window type linking or window type persistence
   * management.  Needed for Book interface compatibility.
   *
   */
  public WindowType[] getWindowTypes()
  {
    return null;
  }



  /**
   * Return any associative links associated with this book.
   * Associative Links are not supported for a HelpBook.
   *
   * @return AssociativeLink[]
   */
  public AssociativeLink[] getAssociativeLinks()
  {
    return null;
  }  
  
 
  
  /**
   * Returns an iterator for the underlying Topic IDs
   * contained in this book.  The iterator is empty
   * if no topic map (.oht) file was loaded.
   *
   * @return Iterator
   */
  public Iterator getTopicIdList()
  {
    if (_topicHash != null)
      return _topicHash.keySet().iterator();
    else
      return Collections.EMPTY_LIST.iterator();
  }  
 
 
  
  /**
   * Returns a URL for the specified topic id
   *
   * @param topicId String representing the ID unique to the navigator
   * @return URL
   */
  public URL mapIDToURL(String topicId)
  {
    URL url = null;
    String relURL = null;
    
    // With a topic map loaded, a null topicId throws NullPointerException from Hashtable.get. An
    // unknown ID returns null.
    if (_topicHash != null)
      relURL = (String) _topicHash.get(topicId);
    
    if (relURL != null)
    {
      try
      {
        // Resolved against the book directory. A malformed result gives null instead of an
        // exception.
        url = Canonicalizer.getAbsoluteURL(_baseURL, relURL);
      }
      catch (MalformedURLException ex)
      {
        url = null;      
      }
    }
    
    return url;
  }    
 
 
 
  /**
   * Returns a window name for the given TopicURL.
   * This book does not support window types, so null is returned.
   *
   * @return String
   * @param url java.net.URL
   * @see #getWindowTypes()
   */

  public String mapURLToWindowTypeName(URL url)
  {
    return null;
  }
  
  
  
 /**
  * Gets the url to the directory containing this book
  * 
  * @return String
  */
  public String getBaseURL()
   {return _baseURL;}
   

 /**
  * Gets the base name for this book, i.e. "book" for "book.hhc".
  * 
  * @return String
  */
  public String getBaseName()
   {return _baseName;}   



 /**
  * Gets the title for this help book, i.e. "Java Essentials"
  * 
  * @return String
  */
  public String getTitle()
   {return _title;}   
   

//------- PRIVATE/PROTECTED METHODS ---------------------------------------------  

  /**
   * Initializes the helpbook when called by the constructor
   */
  private void _initHelpBook(String locationSpec, String baseName, String title, String encoding)
    throws HelpBookException
  {
    // Every probe below builds its URL from _baseURL, so it must be set before them.
    _baseURL = Canonicalizer.fixSeparators(locationSpec);
    _baseName = baseName;
    _title = title;
    _controlFileEncoding = encoding;

    //Look for TOC, Index, Search and Topic Hash files
    _checkForTOC();
    _checkForIndex();
    _checkForSearch();
    _checkForTopicHash();

    // A topic map alone, with no views, is enough for a valid book.
    if ( (_views.size() == 0) && (_topicHash == null) )
      throw new HelpBookException("HelpBook:  Unable to find any valid control files");

   } // throws HelpBookException


  //Determine whether either a .toc or .hhc file exists
  private void _checkForTOC()
  {
    String dataEngineClassName = null;
    URL tocURL = null;
    URL testTOCURL1 = null;
    URL testTOCURL2 = null;

    try
    {
      // The file counts as present only if its stream opens. Any failure, including a malformed
      // URL, falls through to .hhc. .toc wins over .hhc, so at most one TOC view is added.
      testTOCURL1 = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".toc"));
      InputStream stream = testTOCURL1.openStream();
      stream.close();
      tocURL = testTOCURL1;
      dataEngineClassName = ENGINE_ORACLE_TOC_NEW;
    }

    catch (Exception ex1)
    {
      //ignore, might find a .hhc file
      testTOCURL1 = null;
    }
      
    // .hhc is probed only when .toc failed.
    if (testTOCURL1 == null)
    {
      try
      {
        testTOCURL2 = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".hhc"));
        InputStream stream = testTOCURL2.openStream();
        stream.close();
        tocURL = testTOCURL2;
        dataEngineClassName = ENGINE_ORACLE_HHC_NEW;      
      }

      catch (Exception ex2)
      {
        //no standard tree was specified
        testTOCURL2 = null;
      }
    }

    if (tocURL != null && dataEngineClassName != null)
      _addView(TYPE_DEFAULT_ORACLE_TOC, dataEngineClassName, tocURL);
  } //_checkForTOC()


  //Determine whether either a .tok or .hhk file exists
  private void _checkForIndex()
  {
    String dataEngineClassName = null;
    URL indexURL = null;
    URL testIndexURL1 = null;
    URL testIndexURL2 = null;

    try
    {
      // .tok wins over .hhk, so at most one keyword view is added.
      testIndexURL1 = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".tok"));
      InputStream stream = testIndexURL1.openStream();
      stream.close();
      indexURL = testIndexURL1;
      dataEngineClassName = ENGINE_ORACLE_TOK_NEW;
    }

    catch (Exception ex1)
    {
      //ignore, might find a .hhk file
      testIndexURL1 = null;
    }
      
    if (testIndexURL1 == null)
    {
      try
      {
        testIndexURL2 = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".hhk"));
        InputStream stream = testIndexURL2.openStream();
        stream.close();
        indexURL = testIndexURL2;
        dataEngineClassName = ENGINE_ORACLE_HHK_NEW;      
      }

      catch (Exception ex2)
      {
        //no standard index was specified
        testIndexURL2 = null;
      }
    }

    if (indexURL != null && dataEngineClassName != null)
      _addView(TYPE_DEFAULT_ORACLE_KEYWORD, dataEngineClassName, indexURL);
  } //_checkForIndex()    


  //Determine whether a view with search data is specified
  private void _checkForSearch()
  {
    String dataEngineClassName = null;
    URL indexURL = null;
    URL testIndexURL1 = null;

    //We use .idx for determining if we are valid.
    try
    {
      // The search view depends only on the .idx file. It is optional, so a miss adds nothing.
      testIndexURL1 = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".idx"));
      InputStream stream = testIndexURL1.openStream();
      stream.close();
      indexURL = testIndexURL1;
      dataEngineClassName = ENGINE_ORACLE_SEARCH_NEW;
    }

    catch (Exception ex)
    {
      //well, we can't find it - it isn't required anyway
      testIndexURL1 = null;
    }
      
    if (indexURL != null && dataEngineClassName != null)
      _addView(TYPE_DEFAULT_ORACLE_SEARCH, dataEngineClassName, indexURL);
  } //_checkForSearch()


//Check for the topic hash table that maps topic id to relative URL names
//used by the mapIDToURL method
  private void _checkForTopicHash()
    {
      URL ohtURL = null;

      try
      {
        ohtURL = new URL(Canonicalizer.appendFileToPath(_baseURL, _baseName+".oht"));
        // Any read or parse failure leaves the book without a topic map, and the caller gets no
        // error.
        _topicHash = OhtParser.getTopicsHashtable (ohtURL, _controlFileEncoding);
      }

      catch (Exception ex1)
      {
        //ignore, might not find the oht file
        ohtURL = null;
        _topicHash = null;
      }

    }
    

  /**
   * Adds a new view to the helpbook once we know we can find valid data.
   * If we cannot resolve the dataengine class, just don't create the view.
   *
   */
  private void _addView(String navigatorClassName, String dataEngineClassName, URL dataURL)
  {
    View helpView = null;
    DataEngine dataEngine = null;

    //Create the dataEngine
    try
    {
      // Engines are created by class name. On any failure the view is skipped after a message on
      // stderr, so a book whose engines all fail and that has no .oht makes _initHelpBook throw.
      Class theEngineClass = Class.forName(dataEngineClassName);
      if (theEngineClass != null)
        dataEngine = (DataEngine)theEngineClass.newInstance();
    }

    catch(java.lang.ClassNotFoundException ex)
    {
      System.err.println("Could not find specified engine class.  Make sure "+dataEngineClassName+"is on your class path.");
    }
    catch (java.lang.ClassCastException ex2)
    {
      System.err.println("Specified engine "+dataEngineClassName+" not a subclass of oracle.help.engine.DataEngine");
    }
    catch (java.lang.Exception ex3)
    {
      System.err.println("Unable to create specified engine "+dataEngineClassName);
    }

    //Create the HelpView and add to the vector
    if (dataEngine != null)
    {
      // Every view shares the book's base URL and encoding, and uses the book title as its label.
      helpView = new View(this, 
                          _baseURL,
                          navigatorClassName, 
                          dataEngine,
                          dataURL,
                          _controlFileEncoding,
			  _title,  //View Label
			  null,    //View ImageURL
			  null);   //View I18N Class Name
      _views.addElement(helpView);                          
    }

  }


  /**
   * Uses the baseClass in combination with the passed root
   * directory to locate the resource rootFile, and returns the
   * URL of the directory containing it.
   *
   * @param baseClass The class used for locating resources
   * @param rootComponent The directory given as the book location
   * @param rootFile The file name to look for within that directory
   * @return the directory URL ending with '/', or null if not found
   */
  private String _constructDirectoryURL(Class baseClass, String rootComponent, String rootFile)
  {
    String url = null;

    String dirSpec = rootComponent;
    // With "." or an empty spec only rootFile is passed to Class.getResource. That resolves it
    // relative to baseClass's package, or from the classpath root if rootFile starts with '/'.
    if (dirSpec == null)
      dirSpec = ".";

    String tmpSpec = Canonicalizer.fixSeparators(dirSpec);

    String finalSpec = null;

    if ( (tmpSpec.equals(".")) || (tmpSpec.equals("./")) || (tmpSpec.equals("")) )
      finalSpec = rootFile;
    else
      finalSpec = Canonicalizer.appendFileToPath(tmpSpec, rootFile);

    try
    {
      URL temp = baseClass.getResource(finalSpec);

      if (temp != null)
      {
        String tmp = temp.toString();
        // Keeps everything up to and including the last '/'; for example "file:/a/b/book.toc"
        // becomes "file:/a/b/".
        url = tmp.substring(0, tmp.lastIndexOf('/')+1);
      }
    }

    catch (Exception ex2)
    {
      url = null;
    }

    return url;
  } //_constructDirectoryURL

} //HelpBook
