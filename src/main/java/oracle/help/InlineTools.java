package oracle.help;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.util.CaboHttpUtils;
import oracle.help.library.Book;
import oracle.help.library.InspectableBook;
import oracle.help.library.Library;

/**
 * This is a helper class that will provide a set of static functions
 * for inlining content from a given help system into the given page. 
 * If no output was sent the boolean will return false.
 */
public class InlineTools 
{
    /******************************************************************/
    /***************************** PRIVATE ****************************/
    /******************************************************************/

  // The default setting for using static paths
  private static final boolean USE_STATIC_PATHS               = true;

  // The default setting for using a followed path
  private static final boolean FOLLOWED_USE_STATIC_PATHS      = false;

  // The inline path
  private static final String _PATH_INLINE_COMPLETE           = "/inline";
  
  // The alternate inline path
  private static final String _PATH_INLINE_COMPLETE_ALT       = "/static";
    
  // The static path identifier
  private static final String _PATH_INLINE_IDENTIFIER         = "/__inl";
        
  // The static path seperator
  private static final String _PATH_INLINE_SEPERATOR          = ".";

  // The static path suffix
  private static final String _PATH_INLINE_SUFFIX             = ".html";

  // The default content type
  private static final String _DEFAULT_CONTENT_TYPE           = "text/html";

  // The unique character
  private static final char _PATH_UNIQUE_CHARACTER            = '|';
  
  // The number of characters to sample
  private static final int _SAMPLING_CHARS                    = 500;

  /******************************************************************/
  /***************************** PUBLIC *****************************/
  /******************************************************************/

  /**
   * This method will handle the pathinfo and output a page listing the
   * help topics, starting at the index given in the path. It will return
   * false in case of an error or if the path is not an inline path, and
   * true if the output was sent.
   * @param request  - the servlet request
   * @param response - the servlet response
   * @param library  - the library that is used for inspection 
   * @return boolean - true if successfull or false on error
   */
  public static boolean outputInlinePageSuccess( HttpServletRequest  request,
                                                 HttpServletResponse response,
                                                 Library             library ) {
    // PreProcess the request
	String   pathInfo       = request.getPathInfo();
        
    // "/static" is accepted as an alias. Any path beginning with either prefix passes, such as
    // "/inline/10".
    if( pathInfo == null || !( pathInfo.startsWith( _PATH_INLINE_COMPLETE ) || pathInfo.startsWith( _PATH_INLINE_COMPLETE_ALT ) ) ) {
      return false;
    } 
        
    // Handle the PathInfo
    String[]       pathInfoSplit   = _splitString( pathInfo, "/" );
    int            startIndex      = 0;
        
    // The leading '/' gives an empty first element, so "/inline/10" splits to ["", "inline", "10"]
    // and the start index is element 2.
    if( ( pathInfoSplit.length ) >= 3 ) {
      try {
        startIndex = Integer.parseInt( pathInfoSplit[2], 10 );
      } catch( NumberFormatException nfe ) {
        // A non-numeric index falls back to the first page. A negative one is used as it stands
        // and shortens the first page: -3 shows two topics and links to index 2.
        startIndex = 0;
      }
    }  
    
    // Get the servlet path
    String   servletPath     = CaboHttpUtils.getFullServletPath( request );

    // Output the topic list
    Book[]   books            = library.getBooks();
    ArrayList inspectableBooks = new ArrayList();
    
    // Loop through all books and get what is inspectable
    for( int i = 0; i < books.length; i++ ) {
      Book book = books[i];
      
      if( book != null && book instanceof InspectableBook ) {
        inspectableBooks.add( book );
      }
    }

    // The content type goes on before the writer is obtained and anything is written, since
    // headers are fixed once the response commits.
    response.setContentType( _DEFAULT_CONTENT_TYPE );
    PrintWriter   writer  = null;
    
    try {
      writer = response.getWriter();
    } catch( IOException ioe ) {
      return false;
    }

    _displayInlineContent( servletPath, writer, (InspectableBook[])inspectableBooks.toArray( new InspectableBook[inspectableBooks.size()] ), startIndex );
    return true;
  }    

  /**
   * This method will return the path that must be exposed in order to 
   * use this service, made of the given servlet path and the inline path.
   * @return String    - the path to this service
   */
  public static String getInlinePath( String servletPath ) {
    StringBuffer buffer = new StringBuffer();
    buffer.append( servletPath );
    buffer.append( _PATH_INLINE_COMPLETE );
    return buffer.toString();
  }

  /**
   * This method will return the relative path that
   * this service will be located under. It will always
   * be no slash, followed by inline. However, if the
   * specific mappings of the home path is not relative,
   * then that value should be taken.
   * @return String    - the relative path to this service
   */
  public static String getRelativeInlinePath() {
    // Drops the leading '/', giving "inline".
    return _PATH_INLINE_COMPLETE.substring( 1 );
  }  
  
  /**
   * This method will return the alternate relative path that
   * this service will be located under. It will always
   * be no slash, followed by static. However, if the
   * specific mappings of the home path is not relative,
   * then that value should be taken.
   * @return String    - the relative path to this service
   */
  public static String getRelativeInlinePathAlternate() {
    return _PATH_INLINE_COMPLETE_ALT.substring( 1 );
  }    
  
  /**
   * This method will return the request delegator object. This object will
   * keep track of the parameters that are presented via the "followed path"
   * and augment them into the request as expected.
   */
  public static RequestDelegator getMappings( HttpServletRequest request ) {
    String                pathInfo    = request.getPathInfo();
    InlineTools.RequestDelegator  delegator   = new RequestDelegator( request );

    // Only paths ending in "/__inl.html" are parsed. Any other path leaves every lookup passing
    // straight through to the request.
    if( pathInfo == null || !pathInfo.endsWith( _PATH_INLINE_IDENTIFIER + _PATH_INLINE_SUFFIX ) ) {
      return delegator;
    }

    String[][]            mappings    = _getParametersFromStaticPath( pathInfo );

    for( int i = 0; i < mappings.length; i++ ) {
      delegator.setParameter( mappings[i][0], mappings[i][1] );
    }
    
    return delegator;
  }
  
  /**
   * This method will specifically handle generating a static path based
   * on an array of inputs. The array of inputs will be treated as a
   * two dimentional array where the second array represents the parameter
   * first and the value second. Slashes in the values are replaced by
   * the unique character.
   * @param params - an array of parameters with array[][0] as name, array[][1]
   *                       is the value
   * @return String - the generated static path, or null if any name or value is null
   */
  public static String generateStaticPath( String[][] params ) {
    if( params == null )
      return null;
    
    // {{"inline","true"},{"topic","a/b"}} gives "/__inl.inline.true/__inl.topic.a|b/__inl.html".
    // An empty array gives "/__inl.html". getMappings only parses paths that end with this final
    // identifier and suffix.
    StringBuffer buffer = new StringBuffer();
    for( int i = 0; i < params.length; i++ ) {
      // A single null name or value makes the whole result null, even after earlier pairs were
      // appended.
      if( params[i][0] == null || params[i][1] == null ) {
        return null;
      }
    
      buffer.append( _PATH_INLINE_IDENTIFIER );
      buffer.append( _PATH_INLINE_SEPERATOR );
      buffer.append( params[i][0] );
      buffer.append( _PATH_INLINE_SEPERATOR );

      // Handle the unique patterning
      String value = params[i][1].replace( '/', _PATH_UNIQUE_CHARACTER );
      // '/' becomes '|' so the value stays within one path segment. Names are not encoded, so they
      // must contain neither '/' nor '.'.
      buffer.append( value );
    }
    buffer.append( _PATH_INLINE_IDENTIFIER );
    buffer.append( _PATH_INLINE_SUFFIX );
    return buffer.toString();
  }

  /**
   * This method will return a valid source location for a file link
   * inlined page request.
   */
  public static String generateFileLinkSource( String servletPath, String value ) {
    // value is appended as given, so it must already be in a form that can stand in a query
    // string.
    StringBuffer buffer = new StringBuffer();
    
    buffer.append( servletPath );
    buffer.append( "/topic" );
    buffer.append( "?inline=true" );
    buffer.append( "&file=" );
    buffer.append( value );
      
    return buffer.toString();
  }  


  /******************************************************************/
  /**************************** PRIVATE *****************************/
  /******************************************************************/

  /**
   * This method will take a given path and based on the specified pattern
   * create a valid parameter mappings. These mappings will then be used to
   * set each parameter to a given value.
   * @return String[][] - the set of mappings - [i][0] = name/[i][1] = value
   */
  private static String[][] _getParametersFromStaticPath( String pathInfo ) {
    // "/__inl.inline.true/__inl.topic.a|b/__inl.html" splits into "", two segments of three or
    // more pieces and "__inl.html", which has two pieces and is skipped. The result is
    // {inline,true} and {topic,a/b}.
    String[]              paths               = _splitString( pathInfo, "/" );
    List                  parameters          = new ArrayList();

    for ( int i = 0; i < paths.length; i++ ) {
      String[]            mappings            = _splitString( paths[i], _PATH_INLINE_SEPERATOR );      
      
      // This is the path we are looking for. At the same time
      // get the parameter mappings
      if( mappings.length >= 3 ) {
        parameters.add( mappings[1] );

        // Handle the unique patterning; the value is the rest of the segment, dots included
        String value = paths[i].substring( mappings[0].length() + mappings[1].length() +
          2 * _PATH_INLINE_SEPERATOR.length() ).replace( _PATH_UNIQUE_CHARACTER, '/' );
        parameters.add( value );
      }
      // Otherwise we aren't interested in it              
    }

    // Pairs are always added together, so the list size is even and each step can take two
    // elements.
    String[][] mappings = new String[parameters.size()/2][2];
    Iterator iterator    = parameters.iterator();
    for( int index = 0; iterator.hasNext(); ) {
      mappings[index][0] = (String)iterator.next();
      mappings[index++][1] = (String)iterator.next();
    }

    return mappings;
  }

  /**
   * This method will split a string based on the input string
   * seperator.
   * @param input         - the string to split
   * @param seperator     - the literal string to split on
   * @return String[]     - the split strings
   */
  private static String[]   _splitString( String input,
                                          String seperator ) {
    // Splits on a literal separator. A leading separator gives an empty first element. A trailing
    // separator gives no empty last element. An empty input gives an empty array. For example,
    // "/inline/5" split on "/" gives ["", "inline", "5"].
    int length = input.length();
    int seperatorLength = seperator.length();
    int last   = 0;
    List list  = new ArrayList();
              
    for( int i = 0; i < length; i++ ) {
      // Check whether the seperator starts here
      boolean match = input.regionMatches( i, seperator, 0, seperatorLength );
      
      // If the first char then just grab
      if( last == 0 && match ) {
        list.add( input.substring( last, i ) );
        last = i + 1;
      }
      // Set last to the data after
      else if( match ) {        
        // last sits one past the first separator character, so adding seperatorLength - 1 skips
        // the rest of a longer separator.
        list.add( input.substring( last + seperatorLength - 1, i ) );
        last = i + 1;
      }
      else if( last == 0 && i == ( length - 1 ) ) {
        list.add( input.substring( last, length ) );                
      }          
      // Add the last string
      else if ( i == ( length - 1 ) ){
        list.add( input.substring( last + seperatorLength - 1, length ) );
      }      
    }
    
    // Return it as an array              
    return (String[])list.toArray( new String[list.size()] );
  }

  /**
   * This method will handle the specific inline data for the given
   * base path. It will output all of the inline data
   * to the desired stream.
   * @param   servletPath - the complete servlet path to prepend
   * @param   writer      - the writer to send data to
   * @param   books       - the list of inspectable books as an array
   * @param   start       - the initial start index
   */
  private static void _displayInlineContent( String servletPath, PrintWriter writer, InspectableBook[] books, int start ) {
    try {      
      writer.print( "<html><head><title>Inline Topic List</title>" );        
      writer.print( "<meta name=\"resource-type\" content=\"document\">" );
      writer.print( "<meta name=\"robots\" content=\"noindex\">" );
      writer.print( "</head><body>" );
      writer.print( "<h1>Welcome to OHW Topics Viewer</h1>" );
      writer.print( "The following are links to topics contained with the OHW " );
      writer.print( "help content set. Please click on a link to be sent to that " );
      writer.print( "topic. You can also enter the main site if your browser " );
      writer.print( "supports frames." );
      writer.print( "<br><hr>" );
        
      boolean stop_search  = false;		     
          
      int     topicCount   = 0;
      int     numToView    = 5;
      // A page holds five topics, counted across all books in order. A start of 5 shows topics 5
      // to 9 (zero-based) and links to "/inline/10".
      int     maxCount     = start+numToView;
          
      // Loop through each book
      for( int i = 0; i < books.length; i++ ) {
        Iterator topics = books[i].getTopicIdList();
        
        while( topics.hasNext() ) {
          // If not the start check - skip
          if( topicCount < start ) {
            // Skipped topics are consumed without opening their URLs.
            topics.next();	            
            topicCount++;
            continue;            
          }
          // Else if greater then what we want stop
          else if( topicCount >= maxCount ) {
            // The next-page link appears only when another topic remains after a full page, so the
            // last page has none. It always uses "/inline/", even when the request came in under
            // "/static".
            writer.write( "<a href='" );
            writer.write( servletPath + "/inline/" + ( maxCount ) );
            writer.write( "'" );
            writer.write( ">Continue to Next Page</a>" );
            stop_search = true;
            break;                
          }

          // Else we are within            
          String topic = (String)topics.next();
          URL    url = books[i].mapIDToURL( topic );          
          // The reader decodes with the platform default charset. Any exception here, including a
          // null URL, ends the whole page through the outer catch, which skips the closing tags
          // and close() below.
          Reader reader = new InputStreamReader( url.openStream() );
          _printWordSampling( reader, writer, servletPath, topic );
          reader.close();
          writer.write( "...<br><br>" );
          writer.print( _generateTopicLink( servletPath, topic, "Click here to learn more ..." ) );
          writer.write( "<br><hr><br>" );
          topicCount++;
        }

        // The break above only leaves the topic loop; this one leaves the book loop.
        if( stop_search ) {
          break;
        }
      }
                
      // Close out the document.
      writer.print( "</body></html>" );
      // Reached only when every topic was written without an exception.
      writer.close();
    } catch( Exception e ) {
    }
  }      

  /**
   * This method will generate a topic link based on the given topic and
   * href text. The servlet path should contain the "prefixed" path.
   * @param servletPath - the base servlet path to prepend to generated urls.   
   * @param topic       - the topic to link to
   * @param linkText    - the text that will be surrounded by the link
   * @return String     - the result
   */
  private static String _generateTopicLink( String servletPath, String topic, String linkText ) {
    StringBuffer buffer = new StringBuffer();

    buffer.append( "<a href=\"" );
    buffer.append( servletPath );
    buffer.append( generateStaticPath ( new String[][] {
      { "inline", "true" },
      { "topic",  topic }
    } ) );
    buffer.append( "\">" );
    buffer.append( linkText );
    buffer.append( "</a><br>" );

    return buffer.toString();
  }

  
  /**
   * This method will generate the opening tag of a topic link based on
   * the given topic. The servlet path should contain the "prefixed" path.
   * @param servletPath - the base servlet path to prepend to generated urls.   
   * @param topic       - the topic to link to
   * @return String     - the result
   */
  private static String _generateTopicLinkHeader( String servletPath, String topic ) {
    StringBuffer buffer = new StringBuffer();

    buffer.append( "<a href=\"" );
    buffer.append( servletPath );
    buffer.append( generateStaticPath ( new String[][] {
      { "inline", "true" },
      { "topic",  topic }
    } ) );
    buffer.append( "\">" );
    return buffer.toString();
  }

  
  /**
   * This method will process the desired html document at a given stream
   * and output a sampling of the words contained within the 
   * document to the provided stream. Text inside tags such as head,
   * script or style is skipped, and the title is output as a linked heading.
   * @param   reader      - the input stream to get chars from
   * @param   writer      - the writer to output each word to
   * @param   servletPath - the base path topic link generation
   * @param   topic       - the topic link name    
   */
  private static void _printWordSampling( Reader reader, Writer writer, String servletPath, String topic ) {
    try {
      int      counter           = 0;
      boolean  inTag             = false;
      boolean  insideTag         = false;
      String   tagName           = "";

      // Stops after 500 printed characters or at end of stream, which _read reports as an
      // IOException caught below. Text before the first '>' is never printed.
      while( counter < _SAMPLING_CHARS ) {                
        char     character        = _read( reader );

        // If a tag
        if( character == '<' ) {
          inTag  = false;
          insideTag = true;
          
          // "</title>" leaves tagName as "/title", so the closing "</h3></a>" is written at the
          // '<' of the following tag, after any text that comes after "</title>". If sampling
          // stops first, the heading is never closed.
          if( tagName.equalsIgnoreCase( "/title" ) ) {
            writer.write( "</h3></a>" );
          }

          tagName = "";  
        }

        // Determine if we should print char
        if( inTag ) {
          if( _shouldPrintChar( tagName ) ) {
            writer.write( character );
            counter++;
          }
        }
        // Whitespace or '>' ends the tag name
        else if( _matchesTerminator( character ) && insideTag ) {
          insideTag = false;
         
          if( tagName.equalsIgnoreCase( "title" ) ) {
            writer.write( _generateTopicLinkHeader( servletPath, topic ) );
            writer.write( "<h3>" );
          }          
        }
        else if( insideTag && character != '<' ) {
          tagName += character;
        }

        // Handle end state
        if( character == '>' ) {
          inTag = true;
        }
      }
    } catch( IOException e ) {
    }  
  }

  /**
   * This method will return a Boolean value indicating if the 
   * current character given for the current tag should be printed or not.
   * This is used to determine if we are inside a script, head, etc tag
   * that should not be printed.
   * @param   tag     - the current tag to check if allowed
   * @return  boolean - true if the <pre>_SAMPLING_CHARS</pre> should be incremented
   */
  private static boolean _shouldPrintChar( String tag ) {
    // Not allowed
    if( tag.equalsIgnoreCase( "head" ) ||
        tag.equalsIgnoreCase( "script" ) ||
        tag.equalsIgnoreCase( "tr" ) ||
        tag.equalsIgnoreCase( "style" ) ||
        tag.equalsIgnoreCase( "a" ) ||
        tag.equalsIgnoreCase( "img" ) ||
        tag.equalsIgnoreCase( "noscript" ) ||
        tag.equalsIgnoreCase( "meta" ) ) {
      // Exclusion only covers text up to the next '<'. Text after a tag nested inside, such as a
      // title inside head, is printed again. Closing names like "/head" never match.
      return false;
    }

    return true;
  }

  /**
   * This method will return a boolean based on the value that is passed
   * in and whether or not it is a stop character for parsing purposes:
   * space, newline, carriage return, tab or '>'.
   * @param   character - the character to be looked at
   * @return  boolean   - true if it should terminate the parsing
   */
  private static boolean _matchesTerminator( char character ) {
    return character == ' '  ||
           character == '\n' ||
           character == '\r' ||
           character == '\t' ||
           character == '>';
  }  

  /**
   * This method will return the actual character that is inside the
   * stream.
   * @param reader    - the reader to get data out of
   * @return character - the character that was read from reader
   * @throws IOException - if there was an error reading from Reader or eof
   */
  private static char _read( Reader reader ) throws IOException {
    int    value   = reader.read();

    if( value == -1 ) {
      // End of stream becomes an IOException so the caller's catch ends sampling.
      throw new IOException();
    } else {
      return (char)value;
    }
  }
  
  /******************************************************************/
  /*************************** INNER CLASSES ************************/
  /******************************************************************/
  
  /**
   * This is the inner class for doing the request delegation that is
   * needed for handling the followed paths for this servlet. It will
   * handle overriding mappings such as get parameter. Note that although
   * the desired objects are in request object and attribute values, this
   * object will NOT do any resolution of these objects reference. It will
   * assume the values that are returned from this request object are legit
   * string values. If not then the holding objects need to be resolved
   * before going to this object.
   */  
  public static class RequestDelegator {
    // the HashMap mappings from name  --> value
    private HashMap                 _mappings  = null;
    private HttpServletRequest       _request   = null;

    /**
     * This method will create a delegator for the given servlet reqeust object.
     */
    public RequestDelegator( HttpServletRequest request ) {
      _request = request;
    }
    
    
    /**
     * This method will return a parameter from the HashMap if it exists,
     * otherwise the parameter from the request.
     * It will take preference over the parameters stored in the request.
     * @return String - the parameter value for specified name
     */
    public String getParameter( String name ) {
      // Look in our private first to see if it has it
      String value = null;
      
      if( _mappings != null ) {
        value = (String)_mappings.get( name );
      }

      // A mapped value takes precedence. With no mapping for the name, or no map yet, the
      // request's own parameter is returned.
      return value != null ? value : _request.getParameter( name );
    }    

    /**
     * This method will allow the parameter to be set directly.
     * @param   name    - the parameter name
     * @param   value   - the value of the parameter
     */
    public void setParameter( String name, String value ) {
      if( _mappings == null ) {
        _mappings = new HashMap();
      }

      // Null names or values are ignored. A repeated name keeps the last value, so in getMappings
      // the last pair in the path wins.
      if( name != null && value != null ) {
        _mappings.put( name, value );
      }
    }
  }
}
