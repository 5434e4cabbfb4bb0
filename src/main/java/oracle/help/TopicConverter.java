package oracle.help;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.share.url.EncoderUtils;
import oracle.help.common.AssociativeLink;
import oracle.help.common.Topic;
import oracle.help.common.util.Canonicalizer;
import oracle.help.common.util.ServletUtils;
import oracle.help.library.Library;

import org.apache.regexp.RE;

/**
 * Handles conversion of help topics for display in browser
 */

public class
TopicConverter
{
  /**
   * The three keys below name entries in this resource bundle, used only by the fallback error
   * page in _returnErrorPage.
   */
  private static String GENERIC_RESOURCE_BUNDLE = 
                        "oracle.help.resource.GenericBundle";
  private static String RESOURCE_ERROR_HEADER = 
                        "topic_converter.error_header";
  private static String RESOURCE_ERROR_BODY   = 
                        "topic_converter.error_body";

  /**
   * Converts a topic so it can be viewed by web browser
   */
  public static void
  doTopicConversion(
    HttpServletRequest request,
    HttpServletResponse response,
    InlineTools.RequestDelegator delegator,
    Library library,
    HelpConfiguration config,
    String baseURL)
  {
    // The locale only selects the resource bundle for the built-in error page; topic text is not
    // localized here.
    Locale locale = config.getHelpLocale();

    // conversion involves streaming html from the topic file to the
    // browser buffer by buffer. Links in the html are converted so
    // the topic can be properly viewed by the browser.
    // some parameters are necessary to make conversion decisions and 
    // to connect to the topic.

    // this will be 'true' if help is being displayed in an OHW frame
    boolean framed = Boolean.valueOf(request.getParameter("inOHW"));

    // this will be 'true' if we want to display this topic inline
    boolean inline = Boolean.valueOf(delegator.getParameter("inline"));

    // store some useful information about the browser type and version
    Agent agent = HttpAgents.getAgent(request);
    int browserType = agent.getAgentApplication();
    String browserVersion = agent.getAgentVersion();

    // make decisions about how links will be converted
    boolean isNetscape = (browserType == 1);
    boolean isIE55 = false;
    
    if(browserType == 2 && browserVersion.startsWith("5.5"))
    {
      isIE55 = true;
    }
      
    // 'topicURLString' will store the URL of the topic being viewed
    String topicURLString = null;

    // get the topic request parameter
    String topicID = delegator.getParameter("topic");
    
    // if this is a link directly into a topic, convert topic ID
    // to file name and try to open a connection
    if(topicID != null)
    {
      // get the URL of the associated file
      URL topicURL = library.mapIDToURL(topicID);
      // A topic ID that maps to no URL leaves topicURLString null, so the error page is sent; the
      // "file" parameter is not consulted as a fallback.
      if(topicURL != null)
      {
        topicURLString = topicURL.toString();
      }
    }
    else 
    {
      // Without a topic ID the "file" parameter is taken as a URL as is; it still goes through
      // canonicalization and the content-base check below.
      topicURLString = delegator.getParameter("file");
    }
    
    // if a valid topic was found, attempt to read it buffer by buffer
    // and stream it to the browser.
    if(topicURLString != null)
    {
      // The content-base check, the connection and the resolution of relative links all use this
      // canonical string, so they always agree on which file is meant.
      topicURLString = Canonicalizer.getCanonicalURL(topicURLString);

      // the topic's stream, closed however the conversion ends
      InputStream topicIS = null;

      try
      {
        URL topicURL = new URL(topicURLString);

        // getContentBaseID returns -1 for a URL outside every configured content base; such a file
        // is never opened, and the error page is sent instead.
        boolean urlIsValid = 
          (config.getContentBaseID(topicURLString) != -1);

        if(!urlIsValid)
        {
          _returnErrorPage(
            request,
            response,
            library,
            config,
            locale,
            baseURL);
          return;
        }

        // Only a 404 from an HTTP connection becomes the error page; other status codes fall
        // through to the streaming code below.
        URLConnection topicConnection = topicURL.openConnection();
        
        if(topicConnection instanceof HttpURLConnection)
        {
          HttpURLConnection httpTopicConnection = 
            (HttpURLConnection)topicConnection;
          
          if(httpTopicConnection.getResponseCode() == 
               HttpURLConnection.HTTP_NOT_FOUND)
          {
            _returnErrorPage(
              request,
              response,
              library,
              config,
              locale,
              baseURL);

            return;
          }
        }

        String contentType = topicConnection.getContentType();

        // Only an exact "text/html" is rewritten, so a type carrying a charset parameter, such as
        // "text/html; charset=UTF-8", is passed through unchanged like any other file.
        if(!"text/html".equals(contentType))
        {
          // When the connection reports no usable type, a ".css" suffix decides, so stylesheets
          // are still served as text/css.
          if((contentType == null || "content/unknown".equals(contentType))
             && topicURLString.endsWith(".css"))
          {
            contentType = "text/css";
          }

          // the content file is not a pure HTML page, so pass it
          // through unchanged and let the browser figure it out
          // content type of HTML files is set below
          response.setContentType(contentType);
          
          topicConnection.connect();
          
          topicIS = topicConnection.getInputStream();
          OutputStream responseOS = response.getOutputStream();

          // Non-HTML content is copied as raw bytes, so images and other binary files are never
          // altered by character decoding.
          byte buffer[] = new byte[4096];

          int length = topicIS.read(buffer);

          while(length != -1)
          {
            responseOS.write(buffer, 0, length);
            length = topicIS.read(buffer);
          }

          topicIS.close();
          responseOS.flush();
          responseOS.close();
          return;
        }
        
        // if we got here, then the content type of file is HTML
        response.setContentType("text/html");

        // get the output stream to the browser
        OutputStream os = response.getOutputStream();

        // connect and get the input stream topic file
        topicConnection.connect();
        // ISO8859_1 maps every byte to exactly one char and back at the write below, so the
        // topic's bytes pass through unchanged in any encoding; only inserted text is new.
        topicIS = topicConnection.getInputStream();

        // wrap the input stream with a buffered reader, use 8859_1 encoding
        BufferedReader reader = 
          new BufferedReader(new InputStreamReader(topicIS, "ISO8859_1"));

        /////////////////////////////////////////////////////////////////
        //
        //  This uses regular expressions to modify the HTML stream
        //  Text read from the input file is scanned for certain
        //  patterns and these patterns are replaced as necessary.
        //  The patterns that must be replaced are 'body' 'href' and
        //  'src'.
        //
        /////////////////////////////////////////////////////////////////

        // certain defaults need to be set at the beginning of the file
        // this means we must scan for the first body tag in the html file
        // and insert stuff after it. bodyFound will be true after
        // the body tag has been found; only then are plain links
        // converted to topic requests
        boolean bodyFound = false;

        // regular expression pattern used to match body tags, href's &
        // src's
        // (<body([^>]*)>) matches the body open tag and anything in the tag
        // ((src)|(href))=\"([^\"]*)\" matches the attribute name (either
        //     src or href) and the attribute value
        // \" is an escaped quote
        RE matchPattern = 
          new RE("((src)|(href))=\"([^\"]*)\"|(<body([^>]*)>)", 
                 RE.MATCH_CASEINDEPENDENT);

        // regular expression pattern used to match popup anchors
        RE popupPattern =
          new RE("popup:", RE.MATCH_CASEINDEPENDENT);

        // regular expression pattern used to match associative anchors
        RE alinkPattern =
          new RE("alink:", RE.MATCH_CASEINDEPENDENT);

        // regular expression pattern used to match a topic ID
        RE topicPattern =
          new RE("topicid:", RE.MATCH_CASEINDEPENDENT);

        // regular expression pattern used to match JavaScript
        RE javascriptPattern =
          new RE("javascript:", RE.MATCH_CASEINDEPENDENT);

        // regular expresson to match a file with http at the beginning
        // of the path
        RE httpPattern = 
          new RE("http:", RE.MATCH_CASEINDEPENDENT);

        /////////////////////////////////////////////////////////////////
        //
        //  These variables hold the buffers used to stream the topic
        //  through the conversion.
        //
        /////////////////////////////////////////////////////////////////
        
        // length of output buffer
        int outputBufferLength = 2048;

        // need a StringBuffer to do the HTML manipulations
        StringBuffer outputBuffer = new StringBuffer(2 * outputBufferLength);

        // use this to track the position we are reading
        int outputStartIndex = 0;

        // input buffer length
        int inputBufferLength = 2048;
        
        // I/O buffer used to read from file
        char inputBuffer[] = new char[inputBufferLength];

        // stores the number of characters read from file
        int lengthRead;
        
        // read next buffer of topic file
        lengthRead = reader.read(inputBuffer);

        // this will store the current line of text being scanned
        String currentLine;
        
        // check to see if the file is empty (pathological case)
        if(lengthRead == -1)
        {
          // For an empty file the main loop never runs, so the response is text/html with an empty
          // body.
          currentLine = "";
        }
        else
        {
          // create a String of the data read in
          currentLine = new String(inputBuffer, 0, lengthRead);
        }
        
        // that's enough buffer, let's read in next buffer
        lengthRead = reader.read(inputBuffer);

        // this will store the next line of text
        String nextLine;
        
        // if lengthRead is -1, then we have reached the end of file
        // in this case return an empty string for the next line
        if(lengthRead == -1)
        {
          // An empty string always means end of file: read() on a non-empty array returns at least
          // one char or -1, never 0, and the main loop relies on "" as its only stop signal.
          nextLine = "";
        }
        else
        {
          // Chunks are at most 2048 chars. A match must start in currentLine but may end in
          // nextLine, so a pattern can span two chunks but not three.
          nextLine = new String(inputBuffer, 0, lengthRead);
        }

        // this is the take care of URLs strings we send to the browser
        String urlString;

        // this is set to the current tag tried to match in the RE
        String matchString;
      
        // this is the url from the topic "./graphics/tracker.gif"
        URL topicRelativeURL;
        
        // continue scanning and writing output to the browser
        // until the whole file has been read
        while(!currentLine.equals(""))
        {
          // Here comes the tricky part. Sometimes instances of RE patterns
          // to be replaced will occur in the middle of a buffer and may
          // extend into the following buffer. To catch these we scan
          // the current line together with the next line, but only
          // accept matches that start in the current line. The '\n'
          // character is treated as a normal character
          String combinedLine = currentLine + nextLine;

          // reset buffer
          outputBuffer.delete(0, outputBuffer.length());

          // keep track of index of current I/O position in String buffer
          int startingMatchingIndex = 0;

          // scan for matches and replace html patterns
          while(matchPattern.match(combinedLine, startingMatchingIndex) &&
                matchPattern.getParenStart(0) < currentLine.length())
          {
            // reset starting place to next character after match
            startingMatchingIndex = matchPattern.getParenStart(0) + 1;

            // a src or href attribute was matched
            if(matchPattern.getParen(1) != null)
            {
              // if a src or href attribute was found, create 
              // the new urlString and replace the old one
              urlString = matchPattern.getParen(4);
            
              // this is a src
              if(matchPattern.getParen(2) != null)
              {
                // get the external form of the image we want 
                // in the file's relative path in the content set
                topicRelativeURL = new URL(topicURL, urlString);
                String imageURLString = topicRelativeURL.toExternalForm();

                // get source declaration of file
                String imageHREFSource = 
                  _createNonHTMLTextDestination(
                    imageURLString,
                    baseURL);
                
                // Images are served through a topic request with the resolved URL as the "file"
                // parameter, so they are read through this same method's pass-through branch.
                matchString = "src=\"" + imageHREFSource + "\"";
              }
              // this is an href
              else
              {
                // this is a popup
                if(popupPattern.match(urlString))
                {
                  // get the topic title
                  String topicTitle = 
                    urlString.substring(popupPattern.getParenEnd(0));

                  // trim white space if necessary
                  if(topicTitle != null)
                    topicTitle = topicTitle.trim();
                    
                  // get the source
                  String sourceDestination;
                  // The pattern is searched anywhere in the value, not only at its start; the
                  // title is everything after the first "popup:", trimmed, and is appended without
                  // encoding.
                  sourceDestination = baseURL + "/topic?inOHW=" + framed +
                    "&linkHelp=false" +
                    "&topic=" + topicTitle;

                  // An empty matchString drops the href attribute from the output altogether; for
                  // browsers other than IE 5.5 that is the result when the popup ID maps to no
                  // topic.
                  matchString = "";
                  if(sourceDestination != null)
                  {
                    // internet explorer 5.5 uses a different popup engine
                    if(isIE55)
                      matchString = "href=\"#\" onClick=\"popup('" +
                        sourceDestination + "'); return false;\"";
                  }
              
                  // For IE 5.5 this lookup does not affect the output, since the condition below
                  // excludes it.
                  URL popupURL = library.mapIDToURL(topicTitle);
                  
                  // the popup topic exists and the browser is not IE 5.5
                  if(popupURL != null && !isIE55)
                  {
                    // Outside IE 5.5 a popup becomes an ordinary link to the target topic.
                    sourceDestination =
                      _createDestination(
                        popupURL.toString(),
                        baseURL,
                        isNetscape,
                        framed,
                        inline,
                        config);
              
                    matchString = "href=\"" +
                      sourceDestination + "\"";
                  }
                }
                // this is an associative link
                else if(alinkPattern.match(urlString))
                {
                  // get the topic title
                  String alinkTitle = 
                    urlString.substring(alinkPattern.getParenEnd(0));

                  // trim white space if necessary
                  if(alinkTitle != null)
                    alinkTitle = alinkTitle.trim();

                  // get the source
                  String sourceDestination = null;

                  AssociativeLink link = 
                    library.getAssociativeLink(alinkTitle);

                  // An unknown associative link name also drops the href attribute.
                  if(link == null)
                  {
                    matchString = "";
                  }
                  else
                  {
                    // need special JavaScript for Internet Explorer 5.5
                    if(isIE55)
                    {
                      // get the url strings and titles of all the topics
                      // pointed to by the associative link
                      Topic topics[] = link.getTopics();

                      // The topics are written as a JavaScript object literal of label to
                      // destination; the "href=" prefix is only added at the end, once the literal
                      // is complete.
                      matchString =
                        "\"#\" onClick=\"alink(" +
                        (isNetscape ? "event, " : "") + "{";
                      
                      // Every topic but the last is followed by ", " and the last one closes the
                      // literal, so the object never has a trailing comma.
                      String destination;

                      // encode each target
                      for(int i = 0; i < topics.length - 1; i++)
                      {
                        // encode the URL as the HREF
                        destination =
                          _createDestination(
                            topics[i].getTarget().getURL().toString(),
                            baseURL,
                            isNetscape,
                            framed,
                            inline,
                            config);
                      
                        // scan string and escape quotes
                        int quoteIndex = destination.indexOf('\'');

                        while(quoteIndex >= 0)
                        {
                          destination = 
                            destination.substring(0, quoteIndex) + 
                            "\\'" +
                            destination.substring(quoteIndex + 1);

                          // The search restarts two places on so the quote just escaped is
                          // skipped. For "x'y'z", the quote at 1 gives "x\'y'z", the search from 3
                          // finds the quote at 4, and the result is "x\'y\'z".
                          quoteIndex = destination.indexOf('\'', quoteIndex + 2);
                        }

                        matchString = matchString + 
                        "'" + topics[i].getLabel() + 
                        "':'" + destination + "', ";
                      }
                      
                      // encode the last one
                      destination =
                        _createDestination(
                          topics[topics.length - 1].getTarget().getURL().toString(),
                          baseURL,
                          isNetscape,
                          framed,
                          inline,
                          config);                        
                      
                      // scan string and escape quotes
                      int quoteIndex = destination.indexOf('\'');

                      while(quoteIndex >= 0)
                      {
                        destination = 
                          destination.substring(0, quoteIndex) + 
                          "\\'" +
                          destination.substring(quoteIndex + 1);
                        
                        // Same escaping as in the loop above, for the last topic.
                        quoteIndex = destination.indexOf('\'', quoteIndex + 2);
                      }
                      
                      matchString = matchString +
                        "'" + topics[topics.length - 1].getLabel() + 
                      "':'" + destination + "'}); return false;";

                      matchString = "href=" + matchString + "\"";
                    }
                    else
                    {
                      // create topic request of associative link
                      sourceDestination = baseURL +
                        "/topic?inOHW=" + framed +
                        "&linkHelp=false" +
                        "&alink=" + alinkTitle;
                      
                      // Other browsers get a plain topic request carrying the "alink" name; the
                      // name is appended without encoding.
                      matchString = "href=\"" +
                        sourceDestination + "\"";
                    }
                  }
                }
                else if(topicPattern.match(urlString))
                {
                  // get the topic ID
                  String linkTopicID = 
                    urlString.substring(topicPattern.getParenEnd(0));
                  
                  // trim white space if necessary
                  if(linkTopicID != null)
                    linkTopicID = linkTopicID.trim();
                  
                  // get the source
                  String sourceDestination = null;
                  
                  URL linkTopicURL = library.mapIDToURL(linkTopicID);

                  // A topic ID that maps to nothing drops the href attribute, like an unknown
                  // popup.
                  matchString = "";                  
                  if(linkTopicURL != null)
                  {
                    sourceDestination = 
                      _createDestination(
                        linkTopicURL.toString(),
                        baseURL,
                        isNetscape,
                        framed,
                        inline,
                        config);
                    
                    // The whole value after the first "topicid:", trimmed, is used as the ID.
                    matchString = "href=\"" +
                      sourceDestination + "\"";
                  }
                }
                // this is a javascript link
                else if(javascriptPattern.match(urlString))
                {
                  // just copy the URL
                  matchString = "href=\"" + urlString + "\"";
                }
                else if(urlString.endsWith(".css"))
                {
                  // stylesheets are also requested through a topic request
                  
                  // get the external form of the file we want
                  // in the file's relative path in the content set
                  topicRelativeURL = new URL(topicURL, urlString);
                  String textFileURLString = topicRelativeURL.toExternalForm();
                  
                  // get source declaration of file
                  String htmlFileSource =
                    _createNonHTMLTextDestination(textFileURLString,
                                                  baseURL);
                  matchString = "href=\"" + htmlFileSource + "\"";
                }
                else if("".equals(urlString))
                {
                  // This test must stay ahead of the charAt(0) test below, which would throw on an
                  // empty value.
                  matchString = "";
                }
                else if(urlString.charAt(0) == '#')
                {
                  // Fragment-only links are kept unchanged so they still scroll within the current
                  // page.
                  matchString = "href=\"" + urlString + "\"";
                }
                else
                {
                  // resolve relative links against the topic URL
                  if(!httpPattern.match(urlString))
                  {
                    // Values containing "http:" anywhere, case-insensitively, are left as they
                    // are; everything else is resolved against the topic's own URL.
                    topicRelativeURL = new URL(topicURL, urlString);
                    urlString = topicRelativeURL.toExternalForm();
                  }
                  
                  // Links before the first body tag, such as those in the head, keep their
                  // resolved URL; only links after it are turned into topic requests.
                  if( bodyFound)
                  {
                    // get source declaration of file
                    String htmlFileSource =
                      _createDestination(urlString,
                                         baseURL,
                                         isNetscape,
                                         framed,
                                         inline,
                                         config);
                    
                    matchString = "href=\"" + htmlFileSource + "\"";
                  }
                  else
                  {
                    matchString = "href=\"" + urlString + "\"";
                  }
                }
              }
            }
            else
            {
              // Group 1 is null here, so the body-tag alternative matched. Every body tag found
              // sets this flag and gets the definitions inserted right after the tag.
              bodyFound = true;
              
              // if body match was found, report the link definitions
              // so they can be inserted into the HTML
              if(isNetscape)
              {
                // Netscape needs its own popup definitions
                matchString = matchPattern.getParen(0) +
                  _getNNDefinitions(request);
              }
              else
              {
                // otherwise use the Internet Explorer definitions
                matchString = matchPattern.getParen(0) +
                  _getIEDefinitions(request);
              }

              String topHead = "";
              // Inline display puts a right-aligned "Help Contents" link and a rule at the top of
              // the body, before any topic text.
              if(inline)
              {
                // when displaying inline, add a link back to the
                // help contents
                String rightAlignedFrameDiv = 
                  "<table width=\"100%\"><tr><td align=\"right\">";
                rightAlignedFrameDiv = rightAlignedFrameDiv +
                  "<a href=\"" + baseURL + "/" + 
                  "\">Help Contents</a>";
                topHead = "</td></tr></table><hr width=\"100%\">";
                
                matchString = matchString + rightAlignedFrameDiv + 
                  topHead;
              }
            }   
            
            // write out the new HTML to the file
            outputBuffer.append(
              combinedLine.substring(outputStartIndex, 
                                     matchPattern.getParenStart(0)));
            // Text between the previous match end and this match's start is copied from
            // combinedLine, so nothing inside currentLine is skipped between matches.
            outputBuffer.append(matchString);
            // The end of a match may lie past currentLine's end when the match runs into nextLine;
            // in that case no straggler text is appended below.
            outputStartIndex = matchPattern.getParenEnd(0);
          }  // end while(matchPattern.match(combinedLine, startingMatchingIndex)...
        
          // pick up stragglers
          if(outputStartIndex < currentLine.length())
            outputBuffer.append(
              currentLine.substring(outputStartIndex, currentLine.length()));
        
          // write the current line to the file
          os.write(outputBuffer.toString().getBytes("ISO8859_1"));

          // reset scanning point, past the part of a match that ran into
          // nextLine, which is already written
          outputStartIndex = Math.max(0, outputStartIndex - currentLine.length());

          // for the next time
          currentLine = nextLine;
          
          // read the next line and do it all over again
          lengthRead = reader.read(inputBuffer);
          
          // if the lengthRead is -1, we have read the whole file
          // however, remember there is still currentLine in the
          // queue so we need one more pass
          if(lengthRead == -1)
            nextLine = "";
          else
            nextLine = new String(inputBuffer, 0, lengthRead);
          
        } // end while(!currentLine.equals(""))...
            
      } // end try
      catch(Exception e) 
      {
        // Any failure, including one after output has started, ends here. If the response is
        // already committed, the redirect in _returnErrorPage throws IllegalStateException, which
        // is caught and printed there.
        e.printStackTrace();
        _returnErrorPage(
          request,
          response,
          library,
          config,
          locale,
          baseURL);
      } // end catch(Exception e)...
      finally
      {
        try
        {
          if(topicIS != null)
            topicIS.close();
        }
        catch(IOException e)
        {
          // the topic has been sent or has failed; a failed close changes neither
        }
      }
    }
    else
    {
      // no topic could be found
      _returnErrorPage(
        request, 
        response, 
        library, 
        config, 
        locale,
        baseURL);
    }
  }
  
  /**
   * Display an error page if topic cannot be found
   */
  private static void
  _returnErrorPage(
    HttpServletRequest request,
    HttpServletResponse response,
    Library library,
    HelpConfiguration config,
    Locale locale,
    String baseURL)
  {
    try
    {
      String errorTopicID = config.getErrorPageID();
      // The configured error topic is used only when its ID maps to a URL; otherwise the localized
      // text from the bundle is sent.
      if((errorTopicID != null) && (library.mapIDToURL(errorTopicID) != null))
      {
	String url = baseURL  + "/?linkHelp=false&topic=" + errorTopicID;
	response.sendRedirect(response.encodeRedirectURL(url));
      }
      else
      {
	ResourceBundle bundle = ResourceBundle.getBundle(GENERIC_RESOURCE_BUNDLE,
                                                         locale);	
	// The writer encodes the bundle text as UTF-8, unlike the ISO8859_1 byte pass-through used for
	// topics.
	response.setContentType("text/html;charset=UTF-8");
	response.getWriter().print("<html><head>" + 
                    "<META HTTP-EQUIV=\"Content-Type\"" +
                    "CONTENT=\"text/html; charset=UTF-8\">" +
                                   "<title>" +
                                   bundle.getString(RESOURCE_ERROR_HEADER) +
				   "</title></head><body>" +
				   bundle.getString(RESOURCE_ERROR_BODY) + 
				   "</body></html>");	
      }
    }
    catch(Exception e)
    {
      // Errors while sending the error page are only printed, so the response may be left empty.
      e.printStackTrace();
    }
    
  }

  /**
   * Converts any URL pointing to a help topic so it doesn't cause the
   * browser to lose its state
   */
  private static String _createDestination(
    String topicURL,
    String baseURL,
    boolean isNetscape,
    boolean framed,
    boolean inline,
    HelpConfiguration config)
  {
    // check to see if user is trying to access file outside of the
    // content base for tihs library
    if(config.getContentBaseID(topicURL) == -1)
    {
      // if user is trying to get something *outside* of the content
      // set then simply return the destination URL
      return topicURL;
    }
    else
    {
      // Destinations inside a content base are rewritten to go through the help system; anything
      // outside one was already returned unchanged above.
      try
      {
        // The framed check comes first, so inline has no effect while help is shown in an OHW
        // frame.
        if(framed)
        {
          // Netscape gets the URL encoded once and all other browsers get it encoded twice, inside
          // the same viewTopic call.
          if(isNetscape)
          {
            return "javascript:top.footer.viewTopic('" +
              EncoderUtils.encodeString(topicURL, "UTF-8") + "');";
          }
          else
          {
            // the URL is encoded twice for other browsers
            return "javascript:top.footer.viewTopic('" +
              EncoderUtils.encodeString(
                EncoderUtils.encodeString(topicURL, "UTF-8"), "UTF-8") +
              "');";
          }
        }
        else if(inline)
        {
          // this is inline so link the file right to the topic frame
          return InlineTools.generateFileLinkSource(baseURL, topicURL);
        }
        else
        {
          // The file URL is appended without encoding and is read back by this class as the "file"
          // parameter.
          return baseURL + "/topic?inOHW=false&linkHelp=false&file=" + topicURL;
        }
      }
      catch(Exception e)
      {
        // If encoding fails the raw URL is returned, so the link still points at the file itself.
        e.printStackTrace();
        return topicURL;
      }
    }
  }

  /**
   * Maps a link to non-HTML text to a topic requesting that text
   */
  private static String 
  _createNonHTMLTextDestination(String fileURL, String baseURL)
  {
    // Unlike _createDestination, this never checks the content base and never depends on browser
    // or frame; the content-base check happens when the request comes back here.
    return baseURL + "/topic?inOHW=false&linkHelp=false&file=" + fileURL;
  }

  /**
   * Returns the JavaScript and HTML tags necessary for 
   * Microsoft Internet Explorer to display HTML tags for popups 
   * 
   * @param request Current <code>ServletRequest</code> from browser, 
   *        used to determine context root on server.
   * @return <code>String</code> including tags
   */
  private static String _getIEDefinitions(ServletRequest request)
  {
    // The context URI lets the script and stylesheet resolve under the web application's root,
    // wherever it is deployed.
    String contextURI = ServletUtils.getContextURI(request);

    // add JavaScript popup function                
    String tagString = "<script language=\"JavaScript\" src=\"" +
      contextURI + "/jsLibs/IEAlinkPopup.js\"></script>";

    // include the style sheet
    tagString = tagString + "<link rel=\"stylesheet\" type=\"text/css\" " +
      "href=\"" + contextURI + "/jsLibs/IEAlinkPopup.css\">";

    return tagString;
  }


  /**
   * Returns the JavaScript and HTML tags necessary for Netscape Navigator
   * to display associative links and popups.
   * 
   * @param request Current <code>ServletRequest</code> from browser, used to
   *        determine context root on server.
   * @return <code>String</code> including tags
   */
  private static String _getNNDefinitions(ServletRequest request)
  {
    String contextURI = ServletUtils.getContextURI(request);

    // add JavaScript popup function
    String tagString = "<script language=\"JavaScript\" src=\"" +
      contextURI + "/jsLibs/NNAlinkPopup.js\"></script>";

    // include the style sheet
    tagString = tagString + "<link rel=\"stylesheet\" type=\"text/css\" " +
      "href=\"" + contextURI + "/jsLibs/NNAlinkPopup.css\">";

    // add layers so they can be written to when rendering
    // mouse overs & associative links
    tagString = tagString + "<layer ID=\"NNpopupLayer1\" width=100 " +
      "style=\"visibility:hidden;\" ></layer>";
    // Seven hidden layers of widths 100 to 700 are written, each with its own ID.
    tagString = tagString + "<layer ID=\"NNpopupLayer2\" width=200 " +
      "style=\"visibility:hidden;\" ></layer>";
    tagString = tagString + "<layer ID=\"NNpopupLayer3\" width=300 " +
      "style=\"visibility:hidden;\" ></layer>";
    tagString = tagString + "<layer ID=\"NNpopupLayer4\" width=400 " +
      "style=\"visibility:hidden;\" ></layer>";
    tagString = tagString + "<layer ID=\"NNpopupLayer5\" width=500 " +
      "style=\"visibility:hidden;\" ></layer>";
    tagString = tagString + "<layer ID=\"NNpopupLayer6\" width=600 " +
      "style=\"visibility:hidden;\" ></layer>";
    tagString = tagString + "<layer ID=\"NNpopupLayer7\" width=700 " +
      "style=\"visibility:hidden;\" ></layer>";

    // add a section to display an associative link in
    tagString = tagString + "<div ID=\"NNalinkDiv\" style=" +
      "\"position:absolute; visibility:hidden;\"></div>";

    return tagString;
  }
}
