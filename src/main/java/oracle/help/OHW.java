/*
 * Serves a framed online-help web UI. On the first GET it reads a help configuration, joins the
 * navigators of all its navigator sets into one tab list, and builds each page's Cabo UI tree
 * once, handing the trees to an inner page broker. doGet then routes each request in one of two
 * ways: direct topic URLs go to TopicConverter, and everything else goes through PageBrokerHandler
 * to OHWPageBroker, which picks a page and renders its stored tree with per-request data objects
 * in OHW_NAMESPACE. Browser-side state (current tab, per-tab URL and navigator state, current
 * topic, helpset history) lives in hidden forms and script of a zero-height footer frame, driven
 * by JavaScript that the inner bound value classes generate. Tab indices are global across
 * helpsets, and the view topic tab comes right after the last navigator.
 */
package oracle.help;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageBrokerHandler;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageEventException;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.BaseUIPageBroker;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.share.util.CaboHttpUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.HeadBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.FrameBean;
import oracle.cabo.ui.beans.layout.FrameBorderLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.PageHeaderLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.ApplicationSwitcherBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.GlobalButtonBarBean;
import oracle.cabo.ui.beans.nav.GlobalButtonBean;
import oracle.cabo.ui.beans.nav.GlobalHeaderBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.TabBarBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bind.AccessKeyBoundValue;
import oracle.cabo.ui.data.bind.AndBoundValue;
import oracle.cabo.ui.data.bind.BundleBoundValue;
import oracle.cabo.ui.data.bind.ComparisonBoundValue;
import oracle.cabo.ui.data.bind.ConcatBoundValue;
import oracle.cabo.ui.data.bind.DefaultingBoundValue;
import oracle.cabo.ui.data.bind.FixedBoundValue;
import oracle.cabo.ui.data.bind.IfBoundValue;
import oracle.cabo.ui.data.bind.NotBoundValue;
import oracle.cabo.ui.data.bind.ToStringBoundValue;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.io.OutputMethod;
import oracle.cabo.ui.laf.base.BaseLafUtils;
import oracle.cabo.ui.laf.base.IconURIBoundValue;
import oracle.cabo.ui.laf.base.LafTranslatedBoundValue;
import oracle.cabo.ui.laf.base.UseAccessibilityBoundValue;
import oracle.help.common.AssociativeLink;
import oracle.help.common.Topic;
import oracle.help.common.beans.StampedListBean;
import oracle.help.library.Library;
import oracle.help.navigator.Navigator;
import oracle.help.navigator.NavigatorSet;

// Online Help for the Web servlet, rendered through a Cabo page broker.
public class OHW extends HttpServlet {

	/**
		Namespace to store attributes defined by OHW

	**/
	public static final String OHW_NAMESPACE = "OHW namespace";

	/**
	 * Prefix of the named children in both switchers; the child for global tab index 2 is "tab2",
	 * and the switchers' child-name binding builds the same string from the current tab.
	 */
	public static final String PARAM_TAB = "tab";
	public static final String PARAM_FRAME = "frame";

	/**
	 * Used both as the header frame's name and as that frame's default source, which resolves
	 * relative to the viewTopic/layout page.
	 */
	public static final String FRAME_VALUE_HEADER = "header";
	public static final String FRAME_VALUE_BODY = "body";
	/**
	 * doGet sets this on the BajaContext under OHW_NAMESPACE, and OHWPageBroker.handleRequest
	 * reads it back to force the context help page; ALINK_PAGE_REQUEST_PROPERTY works the same way
	 * for the alink page. Only the value "true" is acted on.
	 */
	public static final String CONTEXT_HELP_PAGE_REQUEST_PROPERTY = "contextHelpPageRequest";
    public static final String ALINK_PAGE_REQUEST_PROPERTY = "alinkPageRequest";

	/**
	    Standard distance to indent components
	**/
	public static final int STANDARD_INDENT = 25;

	/**
	 * Bundle that holds all the localized strings below; each RESOURCE_ constant is a key looked
	 * up through a BundleBoundValue when a page renders, not when the trees are built.
	 */
	private static final String GENERIC_RESOURCE_BUNDLE = "oracle.help.resource.GenericBundle";

	private static final String RESOURCE_OHW_SWITCH_LABEL        = "ohw_servlet.switch_label";
	private static final String RESOURCE_PRINTABLE_PAGE_BUTTON   = "ohw_servlet.printable_page";
	private static final String RESOURCE_VIEW_TOPIC_TAB          = "ohw_servlet.view_topic";
	private static final String RESOURCE_GENERIC_OHW_BRAND       = "ohw_servlet.generic_ohw_brand";
	private static final String RESOURCE_FOOTER_FRAME_ACCESS     = "ohw_servlet.footer_frame_access";
	private static final String RESOURCE_HEADER_FRAME_ACCESS     = "ohw_servlet.header_frame_access";
	private static final String RESOURCE_CONTENT_FRAME_ACCESS    = "ohw_servlet.content_frame_access";
	private static final String RESOURCE_CONTEXT_FRAME_ACCESS    = "ohw_servlet.context_frame_access";
	private static final String RESOURCE_NO_TOPIC_SELECTED       = "ohw_servlet.no_topic_selected";
	private static final String RESOURCE_NO_TOPIC_INSTRUCTIONS   = "ohw_servlet.no_topic_instructions";
	private static final String RESOURCE_CONTEXT_LINK_BUTTON     = "ohw_servlet.context_link_button";
	private static final String RESOURCE_NOSCRIPT_TEXT           = "noscript.text";


	/**
	 * Volatile so the unsynchronized first check in doGet sees the configuration and broker built
	 * by whichever thread set it. It is set only after _initializeOHW returns normally.
	 */
	private volatile boolean _initialized = false;

    /**
     * Parsed from the configFileName init parameter; it supplies the library, navigator sets,
     * branding and help locale used on each request.
     */
    private HelpConfiguration           _helpConfiguration         = null;



    // servlet
	private OHWPageBroker _broker;

	/**
	 * Filled only when the configuration gives branding text; renderPage uses it as the title of
	 * every page.
	 */
	private String _brandingText;

	/**
	 * Navigators of all navigator sets joined in set order, so a navigator's position here is its
	 * global tab index, the value carried in the nav parameter.
	 */
	private ArrayList _navigators;

	private Library _library;

	/**
	 * Total navigator count. It is also the tab index of the view topic tab and the value the
	 * generated isViewTopicTab script compares against.
	 */
	private int _navCount = 0;


	/**
		Handles a help request; initializes OHW on first use.

	**/
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{


		// Double-checked lazy init: the first request supplies the HttpServletRequest that
		// _initializeOHW needs to resolve a relative config path. If initialization throws, the
		// flag stays false and the next request tries again.
		if (!_initialized)
		{
			synchronized (this)
			{
				if (!_initialized)
				{
					_initializeOHW(request);
					_initialized = true;
				}
			}
		}
		String servletPath = CaboHttpUtils.getFullServletPath(request);
		// Inline requests are answered directly, without the
		// OHW-specific parameter processing below.
		if (InlineTools.outputInlinePageSuccess(
				request,response,_library))
		{
			return;
		}



		// topic, file and inline are read through the delegator from InlineTools, while linkHelp,
		// inOHW and alink are read straight from the request.
		InlineTools.RequestDelegator rd = InlineTools.getMappings(request);


		String topicParam = rd.getParameter("topic");
		String fileParam = rd.getParameter("file");
		String linkHelpParam = request.getParameter("linkHelp");
		String inOhwParam = request.getParameter("inOHW");
		String alinkParam = request.getParameter("alink");
		String inlineParam = rd.getParameter("inline");
		boolean topicURLRequest = false;
		boolean contextHelpRequest = false;
		boolean alinkRequest = false;
		boolean viewTopicRequest = false;
		boolean inOhw = false;
		boolean inInline = false;

		if ("true".equals(inOhwParam))
		{
			inOhw = true;
		}
		// An inline request counts as linkHelp=false, so a topic or file in it goes to
		// TopicConverter unless the URI names viewTopic.
		if ("true".equals(inlineParam))
		{
			inInline = true;
			linkHelpParam = "false";
		}

        if (alinkParam != null)
        {
            alinkRequest = true;
        }

		// Any URI containing viewTopic, such as .../viewTopic/layout?file=x, skips both topic
		// branches below and is rendered by the broker, even when it has a topic or file.
		if (request.getRequestURI().indexOf("viewTopic") != -1)
		{
			viewTopicRequest = true;
		}

		// Worked cases: ?topic=a alone gives the context help frameset; ?topic=a&inOHW=true or
		// ?file=b&linkHelp=false is converted directly; with no topic or file the request falls
		// through to the broker with neither flag set.
		if ((topicParam != null) || (fileParam != null))
		{
			if (!viewTopicRequest)
			{
				if (inOhw || "false".equals(linkHelpParam))
				{
					topicURLRequest = true;
				}
				else
				{
					contextHelpRequest = true;
				}
			}
		}

		// The frames built in this class request .../helpTopic and .../topic with linkHelp=false,
		// so those requests land in this branch.
		if (topicURLRequest)
		{
			TopicConverter.doTopicConversion(
				request,response,rd,_library,_helpConfiguration,servletPath);
			return;

		}
		else
		{

  		    // A new context per request; its locale comes from the help configuration, not from
  		    // the browser.
  		    BajaContext bc = new BaseBajaContext(this, _broker, request, response);

            bc.setLocaleContext(new LocaleContext(_helpConfiguration.getHelpLocale()));

			// Both flags can be set together, for example with ?topic=a&alink=b; handleRequest
			// checks alink last, so the alink page wins.
			if (contextHelpRequest)
				bc.setProperty(OHW_NAMESPACE, CONTEXT_HELP_PAGE_REQUEST_PROPERTY, "true");

            if (alinkRequest)
                bc.setProperty(OHW_NAMESPACE, ALINK_PAGE_REQUEST_PROPERTY, "true");

			// The shared handler calls back into _broker's handleRequest to pick the page and
			// renderPage to write it.
			PageBrokerHandler.sharedInstance().handleRequest(bc);
			return;

		}


	}

	//
	// get the data bindings for the navigator
	//
	public Hashtable getBindingsForNavigator(RenderingContext rc, int nav, Hashtable bindings, boolean isAgentApp)
	{
		// An index past the last navigator, such as the view topic index _navCount, yields no
		// bindings instead of failing.
		if(nav >= _navigators.size()) {
			return new Hashtable();
		} else {
			// The navigator builds its own data objects from the request parameters; renderPage
			// registers each one under its key in OHW_NAMESPACE.
			return ((Navigator)_navigators.get(nav)).getDataBindings(rc, bindings, isAgentApp);
		}
	}


	//
	// Initialize self
	//
	private void _initializeOHW(HttpServletRequest request) throws ServletException {
		_navigators = new ArrayList();

		try {
			String serverSpecificOHWConfigurationFileNameFromWebXML = this.getInitParameter("configFileName");
			URL url = null;
			// The configured name is first tried as an absolute URL. If that constructor throws,
			// for example on a plain path, the name is resolved inside the web application
			// instead.
			try {
				// first try the configured name as an absolute URL
				url = new URL(serverSpecificOHWConfigurationFileNameFromWebXML);
			}
			catch (Exception e) {
				// getRealPath gives a file system path: /srv/app/ohw.xml becomes
				// file:/srv/app/ohw.xml, while C:\app\ohw.xml, which lacks a leading slash, gets
				// file:/ and becomes file:/C:\app\ohw.xml.
				String configFileNameFromWebXML = request.getRealPath(serverSpecificOHWConfigurationFileNameFromWebXML);
				String slashedPrefix = "";
				if (configFileNameFromWebXML.startsWith("/")) {
					slashedPrefix = "file:";
				} else {
					slashedPrefix = "file:/";
				}
				url = new URL(slashedPrefix + configFileNameFromWebXML);
			}

			_helpConfiguration         = new HelpConfiguration(url);

			_library = _helpConfiguration.getLibrary();

            // A failure while collecting navigators is ignored and keeps whatever was already
            // added; failures anywhere else in the outer block become a ServletException.
            try
            {
				_navigators = new ArrayList();
				for(int i = 0; i < _helpConfiguration.getNavigatorSets().length; ++i)
					_navigators.addAll(Arrays.asList(_helpConfiguration.getNavigatorSets()[i].getNavigators()));
            }
            catch (Exception e)
            {
            }

		} catch (Exception e) {
			throw new ServletException(e);
		}

		ServletConfig config = this.getServletConfig();

		// The broker is created before the UI trees below so that each finished tree can be handed
		// to it through its setters.
		_broker = new OHWPageBroker(this);

		_broker.init(this, config);

        // 0 is the default tab.
		DefaultingBoundValue currentTab =
			new DefaultingBoundValue(
			    new DataBoundValue(
					OHW_NAMESPACE, "pageData", "nav"), IntegerUtils.getInteger(0));

	    // Both this binding and currentTab read pageData, which renderPage sets only for the
	    // navigator and viewTopic/header pages; on other pages they fall back to tab 0 and false.
	    BoundValue isViewTopicTabSelected =
			new DefaultingBoundValue(
			new DataBoundValue(
					OHW_NAMESPACE, "pageData", "isViewTopic"),
				 Boolean.FALSE);


		// !isViewTopicTabSelected
		NotBoundValue notIsViewTopicTabSelected =
                new NotBoundValue(
                    isViewTopicTabSelected);


		// True only outside the view topic tab and when accessibility mode is on; it controls both
		// the skip navigation link and its anchor.
		BoundValue renderViewTopicContents = new AndBoundValue(notIsViewTopicTabSelected,
				UseAccessibilityBoundValue.sharedInstance());

		/**
			body with the hidden link and the skip navigation link
		**/

		BodyBean helpToplevelBody = new BodyBean();

		// helpToplevelBody is set as both the navigator page and the viewTopic/header page, and
		// pageData.isViewTopic chooses which of its parts render.
		ImageBean hiddenLink =
			_sCreateHiddenLink(
				InlineTools.getRelativeInlinePath());
		helpToplevelBody.addIndexedChild(hiddenLink);

		ImageBean skipNavigationLink =
			_sCreateSkipNavigationLink("TheContent");

		skipNavigationLink.setAttributeValue(UIConstants.RENDERED_ATTR,
										     renderViewTopicContents);
		helpToplevelBody.addIndexedChild(skipNavigationLink);

		ScriptBean utilScripts = null;

		// loadState, getCurrentNav and saveState are emitted as text on each render, because their
		// content depends on the page name and the nav parameter of that request.
		utilScripts = new ScriptBean();
		utilScripts.setAttributeValue(UIConstants.TEXT_ATTR,
				new LoadStateScriptBoundValue());
		// add the scripts
		helpToplevelBody.addIndexedChild(utilScripts);


		// get frame state
		helpToplevelBody.setOnLoad("loadState();");

		// get current navigator id
		utilScripts = new ScriptBean();
		utilScripts.setAttributeValue(UIConstants.TEXT_ATTR,
				new GetCurrentNavScriptBoundValue());
		// add the scripts
		helpToplevelBody.addIndexedChild(utilScripts);

		HTMLWebBean noscriptBlock = new HTMLWebBean("noscript");
		StyledTextBean noscriptText = new StyledTextBean();
		noscriptText.setTextBinding(
			new BundleBoundValue(GENERIC_RESOURCE_BUNDLE, RESOURCE_NOSCRIPT_TEXT));
		noscriptBlock.addIndexedChild(noscriptText);
		helpToplevelBody.addIndexedChild(noscriptBlock);


		// Navigator header fragments and the helpset switcher script address this form as
		// top.main.document.forms.pageForm; submitting it first copies navigator state into the
		// footer through saveState.
		FormBean ohwStateHolder = new FormBean("pageForm");

			// save frame state from the pageForm in the footer form
		utilScripts = new ScriptBean();
		utilScripts.setAttributeValue(UIConstants.TEXT_ATTR,
				new SaveStateScriptBoundValue());

		// add the scripts
		helpToplevelBody.addIndexedChild(utilScripts);

		ohwStateHolder.setOnSubmit("saveState();");
		helpToplevelBody.addIndexedChild(ohwStateHolder);


		StackLayoutBean topLevelStack = new StackLayoutBean();
		ohwStateHolder.addIndexedChild(topLevelStack);

		StackLayoutBean helpHeader = new StackLayoutBean();
		topLevelStack.addIndexedChild(helpHeader);

		PageHeaderLayoutBean headerLayout = new PageHeaderLayoutBean();
		helpHeader.addIndexedChild(headerLayout);


		// global buttons are shown only with more than one helpset
		GlobalButtonBarBean globalButtons = new GlobalButtonBarBean();

		// The helpset switcher appears in the page header only when there is more than one
		// navigator set; the same test is repeated later and also picks the header frame height.
		if(_helpConfiguration.getNavigatorSets().length > 1)
		{
			headerLayout.setGlobalButtons(globalButtons);
		}

		// make the helpsets drop down.
		ApplicationSwitcherBean helpsetSwitcher =
			new ApplicationSwitcherBean("whichHelpset");

		BoundValue switchLabel =
			   new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_OHW_SWITCH_LABEL);
	   helpsetSwitcher.setAttributeValue(UIConstants.TITLE_ATTR, switchLabel);

		// For 'goto', the current helpset is pushed on the footer history and the tab last used
		// for the chosen helpset is opened. Otherwise the history is popped, and an empty history,
		// which gives undefined, cancels the switch. The handler always returns false.
		helpsetSwitcher.setAttributeValue(UIConstants.ON_SWITCH_APP_ATTR, "if(type == 'goto'){" +
							  "var helpset = document.forms.pageForm.whichHelpset.selectedIndex;" +
					  "top.footer.pushOnHistory(document.forms.pageForm['currentHelpset'].value);" +
							  "var tab = top.footer.getTabForHelpset(helpset);" +
							  "top.footer.switchToTab(tab);" +
													  "}else{" +
							  "var helpset = top.footer.popFromHistory();" +
							  "if(helpset == (void 0)) { return false; } " +
							  "var tab = top.footer.getTabForHelpset(helpset);" +
							  "top.footer.switchToTab(tab);" +
													  "}" +
							  "return false;");
	   globalButtons.addIndexedChild(helpsetSwitcher);

		// To keep track of the current helpset without having to
		// inspect the state info below
		FormValueBean currentHelpset =
						new FormValueBean("currentHelpset");
		globalButtons.addIndexedChild(currentHelpset);

		// product branding: image, text or the generic brand
		UINode productBranding = null;
		ImageBean brandingImage = null;

		// Image branding takes precedence over text; with neither, the generic brand from the
		// bundle is shown. Only the text case fills _brandingText.
		if(_helpConfiguration != null) {

			if (_helpConfiguration.getBrandingImageURL() != null) {

				String iURL = _helpConfiguration.getBrandingImageURL().toString();
				brandingImage = new ImageBean(iURL, _helpConfiguration.getBrandingImageDescription());
				productBranding = brandingImage;

			} else if(_helpConfiguration.getBrandingText() != null) {
				HTMLWebBean nobrBean = new HTMLWebBean("nobr");
				_brandingText = _helpConfiguration.getBrandingText();
				FormattedTextBean ftb = new FormattedTextBean(_brandingText);
				ftb.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,"OraHeaderSub");
				nobrBean.addIndexedChild(ftb);
				productBranding = nobrBean;
			}  else {
				HTMLWebBean nobrBean = new HTMLWebBean("nobr");
				FormattedTextBean ftb = new FormattedTextBean();
				ftb.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,"OraHeaderSub");

				BundleBoundValue bbv = new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_GENERIC_OHW_BRAND);
				ftb.setAttributeValue(UIConstants.TEXT_ATTR,bbv);
				nobrBean.addIndexedChild(ftb);
				productBranding = nobrBean;

			}
		}


		headerLayout.setProductBranding(productBranding);

		TabBarBean tabBar = new TabBarBean();

        // Counted after the navigators are collected, so it matches the number of tab links added
        // below. The helpset loop later reduces mainNavigatorCount, while _navCount keeps the
        // total.
        int mainNavigatorCount = _navigators.size();
		_navCount = mainNavigatorCount;

		headerLayout.setTabs(tabBar);
		headerLayout.setPageHeader(new GlobalHeaderBean());

		BoundValue selectedIndexNode =null;

		// the view topic tab comes after all navigator tabs
		BoundValue viewTopicValue = new FixedBoundValue(IntegerUtils.getInteger(mainNavigatorCount));

		// With three navigators, a view topic page selects tab index 3, the view topic link added
		// last; any other page selects the nav value from pageData.
		selectedIndexNode = new IfBoundValue(
				isViewTopicTabSelected,viewTopicValue,currentTab);


		// mirror in the nav index form value.
		FormValueBean mirrorValue = new FormValueBean("nav");
		// The nav field carries the current tab index along with pageForm.
		mirrorValue.setValueBinding(currentTab);
		ohwStateHolder.addIndexedChild(mirrorValue);

		tabBar.setAttributeValue(
			UIConstants.SELECTED_INDEX_ATTR,
			selectedIndexNode);

		// The header and body switchers each show only the current tab's named child, and both are
		// hidden on the view topic tab.
		SwitcherBean headerSwitcher = new SwitcherBean();

		headerSwitcher.setAttributeValue(UIConstants.RENDERED_ATTR, notIsViewTopicTabSelected);
		helpHeader.addIndexedChild(headerSwitcher);

		HTMLWebBean div = new HTMLWebBean("div");
		div.setHTMLAttributeValue("align","right");

		ButtonBean printablePageButton = new ButtonBean();

		BundleBoundValue printablePageString  =
			   new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_PRINTABLE_PAGE_BUTTON);

		AccessKeyBoundValue printablePageTextBinding = new AccessKeyBoundValue(printablePageString,false);
		AccessKeyBoundValue printablePageAccessKeyBinding = new AccessKeyBoundValue(printablePageString,true);

		printablePageButton.setAttributeValue(UIConstants.TEXT_ATTR, printablePageTextBinding);
		printablePageButton.setAttributeValue(UIConstants.ACCESS_KEY_ATTR,printablePageAccessKeyBinding);
		// Shown only on the view topic tab. Clicking it loads the content frame's current document
		// into the whole main frame, which drops the header.
		printablePageButton.setAttributeValue(UIConstants.RENDERED_ATTR, isViewTopicTabSelected);


		printablePageButton.setOnClick("top.main.location = top.main.content.document.location.href; return false;");
		div.addIndexedChild(printablePageButton);

		div.addIndexedChild(new HTMLWebBean("br"));

		div.addIndexedChild(new SpacerBean(6,6));

		helpHeader.addIndexedChild(div);


		// child name of the switchers: "tab" + current tab
		BoundValue[] childNameParts = new BoundValue[2];
		// With currentTab 2 this concatenates to "tab2", matching the names given to the switcher
		// children in the navigator loop.
		childNameParts[0]   = new FixedBoundValue(PARAM_TAB);
		childNameParts[1]   = new ToStringBoundValue(currentTab);
		ConcatBoundValue childNameBV = new ConcatBoundValue(childNameParts);
		headerSwitcher.setChildNameBinding(childNameBV);

		// This same table row is added both here and to the context link page, where it serves as
		// a full-width dark divider.
		HTMLWebBean tableBlock = new HTMLWebBean("table");
		tableBlock.setHTMLAttributeValue("border","0");
		tableBlock.setHTMLAttributeValue("cellpadding","0");
		tableBlock.setHTMLAttributeValue("cellspacing","0");
		tableBlock.setHTMLAttributeValue("width","100%");
		helpHeader.addIndexedChild(tableBlock);

		HTMLWebBean trBlock = new HTMLWebBean("tr");
		tableBlock.addIndexedChild(trBlock);

		HTMLWebBean tdBlock = new HTMLWebBean("td");
		tdBlock.setHTMLAttributeValue("width","100%");
		tdBlock.setHTMLAttributeValue("class","OraBGColorDark");

		trBlock.addIndexedChild(tdBlock);

		tdBlock.addIndexedChild(new SpacerBean(1,4));


		StackLayoutBean helpBody = new StackLayoutBean();
		topLevelStack.addIndexedChild(helpBody);

		// Named anchor that the skip navigation link targets as #TheContent; both render under the
		// same condition.
		LinkBean beginning = new LinkBean();

		// target of the skip navigation link
		helpBody.addIndexedChild(beginning);
		beginning.setName("TheContent");

		beginning.setAttributeValue(UIConstants.RENDERED_ATTR, renderViewTopicContents);

		SwitcherBean bodySwitcher = new SwitcherBean();


		helpBody.addIndexedChild(bodySwitcher);


		// button bar switching binding
		bodySwitcher.setChildNameBinding(childNameBV);

		bodySwitcher.setAttributeValue(UIConstants.RENDERED_ATTR, notIsViewTopicTabSelected);


		// The footer page sits in the zero-height bottom frame and holds the client state that
		// must survive reloads of the main frame.
		BodyBean footerBody = new BodyBean();

		String classicQueryString =
				InlineTools.getRelativeInlinePathAlternate();

		// Link to the alternate inline path, for users who end up viewing the footer page itself.
		LinkBean classicToFrames =
			new LinkBean("Click here to see the topics.",
				classicQueryString);
		footerBody.addIndexedChild(classicToFrames);

		FormBean globalsForm = new FormBean("footerForm");
		footerBody.addIndexedChild(globalsForm);
		// add the scripts
		utilScripts = new ScriptBean();
		utilScripts.setAttributeValue(UIConstants.TEXT_ATTR,
				new GetUtilScriptBoundValue());

		footerBody.addIndexedChild(utilScripts);



		if(_helpConfiguration != null) {

			if(_helpConfiguration.getNavigatorSets().length > 1)
			{
				headerLayout.setGlobalButtons(globalButtons);
			}

			// picks the helpset that owns the current tab
			BoundValue currentHelpsetIndex = new FixedBoundValue(IntegerUtils.getInteger(0));
			int helpsetIndex, navigatorIndex;

			for(helpsetIndex = _helpConfiguration.getNavigatorSets().length-1;
				            helpsetIndex >= 0; --helpsetIndex)
			{

				// Builds nested IfBoundValues from the last helpset to the first, so the outermost
				// test belongs to helpset 0. Before helpset h is handled, the count equals the
				// navigators in helpsets 0 through h: with helpsets of 2 and 3 navigators, helpset
				// 1 is tested against 5 and helpset 0 against 2. If no test holds, the value is 0.
				currentHelpsetIndex = new IfBoundValue(new ComparisonBoundValue(-4, currentTab,
						   new FixedBoundValue(IntegerUtils.getInteger(mainNavigatorCount))),
						   new FixedBoundValue(IntegerUtils.getInteger(helpsetIndex)), currentHelpsetIndex);

				mainNavigatorCount -= _helpConfiguration.getNavigatorSets()[helpsetIndex].getNavigators().length;
			}

			helpsetSwitcher.setSelectedIndexBinding(currentHelpsetIndex);
			currentHelpset.setValueBinding(currentHelpsetIndex);

			// And the helpset to Set mapping.
			// Used in conjunction with back to main
			String tabScript = "var helpsetForTab = new Array();";

			// navigatorIndex runs across all helpsets, so tab links, switcher children and footer
			// fields share the global index used in _navigators and the nav parameter.
			for(helpsetIndex = 0, navigatorIndex = 0; helpsetIndex < _helpConfiguration.getNavigatorSets().length; ++helpsetIndex)
			{
				NavigatorSet ns = _helpConfiguration.getNavigatorSets()[helpsetIndex];

				String bookTitle = ns.getAssociatedBook().getBookTitle();

				helpsetSwitcher.addOption(new OptionBean(bookTitle));

				for(int i = 0; i < ns.getNavigators().length; ++i, ++navigatorIndex)
				{
					StackLayoutBean tabHeader = new StackLayoutBean();
					// helpsetForTab maps each global tab to its helpset for switchToTab;
					// setTabForHelpset starts each helpset's remembered tab at its first
					// navigator.
					tabScript += "helpsetForTab[" + navigatorIndex + "] = " + helpsetIndex + ";";

					FixedBoundValue tabText = null;

					// the first tab of each helpset is its initial tab
					if(i == 0)
						tabScript += "setTabForHelpset(" + navigatorIndex + ", " + helpsetIndex + ");";

					Navigator nav = ns.getNavigators()[i];

					// A blank or whitespace-only label falls back to the navigator's default
					// label.
					String currentLabel = nav.getLabel();
					if(currentLabel != null)
					{
						currentLabel = currentLabel.trim();
						if(currentLabel.length() > 0)
						{
							tabText = new FixedBoundValue(currentLabel);
						}
					}

					if(tabText == null)
						tabText = new FixedBoundValue(nav.getDefaultLabel());

					LinkBean tabLink = new LinkBean("javascript:top.footer.switchToTab(" + (navigatorIndex) + ");");

					tabLink.setAttributeValue(UIConstants.TEXT_ATTR, tabText);
					// rendered depending on the current helpset
					tabLink.setAttributeValue(UIConstants.RENDERED_ATTR,
						new ComparisonBoundValue(1, currentHelpsetIndex, IntegerUtils.getInteger(helpsetIndex)));

					tabBar.addLink(tabLink);

					// Each navigator's header fragment and its two state scripts address pageForm
					// in the main frame, where saveState and loadState call them.
					UINode fragment = nav.getHeaderUINode("top.main.document.forms.pageForm");
					tabHeader.addIndexedChild(fragment);

					ScriptBean stateToStringScript = new ScriptBean();
					stateToStringScript.setText(nav.getStateToStringScript("top.main.document.forms.pageForm"));
					tabHeader.addIndexedChild(stateToStringScript);


					ScriptBean stringToStateScript = new ScriptBean();
					stringToStateScript.setText(nav.getStringToStateScript("top.main.document.forms.pageForm"));
					tabHeader.addIndexedChild(stringToStateScript);

					headerSwitcher.setNamedChild(PARAM_TAB+navigatorIndex, tabHeader);

					bodySwitcher.setNamedChild(PARAM_TAB+navigatorIndex,
										nav.getBodyUINode("top.footer.storeNavigatorBodyURL", "top.footer.viewTopic"));
					// formState<n> holds the serialized navigator state written by saveState and
					// starts empty. HTMLState<n> holds the URL that reloads the tab: at first the
					// navigator page for n, later the last location loadState wrote.
					FormValueBean frameState = new FormValueBean("formState" + navigatorIndex, "");

					globalsForm.addIndexedChild(frameState);

					FormValueBean HTMLState = new FormValueBean("HTMLState" + navigatorIndex);
					HTMLState.setValueBinding(new FooterFormValueBoundValue(navigatorIndex));

					globalsForm.addIndexedChild(HTMLState);
				}
				// One script bean is appended per helpset, carrying the mapping text accumulated
				// so far. Each one redefines the arrays, so the last, which holds entries for
				// every helpset, is the mapping in effect once the footer loads.
				ScriptBean tabScriptBean = new ScriptBean();

				tabScriptBean.setText("var tab = new Array();" +
										 "function getTabForHelpset(h) { return tab[h]; }" +
										 "function setTabForHelpset(t, h) { tab[h] = t; }" + tabScript);
				footerBody.addIndexedChild(tabScriptBean);

			}

		} // end if(_helpConfiguration != null) {

		// Current topic.
		globalsForm.addIndexedChild(new FormValueBean("currentTopic", "default"));


		// Context help frameset

		FrameBorderLayoutBean helpContextToplevelBody = new FrameBorderLayoutBean();


		// The context help page is a two-frame set: a 40-pixel link bar loading .../link on top,
		// and the requested topic below it.
		FrameBean contextLinkFrame = new FrameBean();
		contextLinkFrame.setName("helpContentsLink");



		BundleBoundValue contextFrameAccessText =
			new BundleBoundValue(
					GENERIC_RESOURCE_BUNDLE,
					RESOURCE_CONTEXT_FRAME_ACCESS);


		contextLinkFrame.setAttributeValue(UIConstants.SHORT_DESC_ATTR, contextFrameAccessText);


		ContextLinkPageBoundValue contextLinkPage = new ContextLinkPageBoundValue();

		contextLinkFrame.setAttributeValue(UIConstants.SOURCE_ATTR,
									 contextLinkPage);
		contextLinkFrame.setHeight("40");
		helpContextToplevelBody.setTop(contextLinkFrame);

		FrameBean topicFrame = new FrameBean();
		topicFrame.setName("helpTopic");


		BundleBoundValue contentFrameAccessText =
			new BundleBoundValue(
					GENERIC_RESOURCE_BUNDLE,
					RESOURCE_CONTENT_FRAME_ACCESS);


		topicFrame.setAttributeValue(UIConstants.SHORT_DESC_ATTR, contentFrameAccessText);

		// Its URL reaches doGet with linkHelp=false and a topic or file, so TopicConverter serves
		// the topic frame.
		ContextHelpTopicBoundValue topicFromContext = new ContextHelpTopicBoundValue();


		topicFrame.setAttributeValue(UIConstants.SOURCE_ATTR, topicFromContext);


		helpContextToplevelBody.setCenter(topicFrame);

		_broker.setContextHelpNode(helpContextToplevelBody);


		BodyBean helpContextBody = new BodyBean();

		StackLayoutBean contextBody = new StackLayoutBean();
		RowLayoutBean rawContextBody = new RowLayoutBean();


		LocaleContext localeContext = new LocaleContext(_helpConfiguration.getHelpLocale());

		// reading direction 1 is left to right
		rawContextBody.setHAlign(localeContext.getReadingDirection() == 1 ? "right" : "left");

		GlobalButtonBean contextLinkButton = new GlobalButtonBean();

		BundleBoundValue contextLinkButtonText  =
			   new BundleBoundValue(
					GENERIC_RESOURCE_BUNDLE,
					RESOURCE_CONTEXT_LINK_BUTTON);

		AccessKeyBoundValue contextLinkTextBinding = new AccessKeyBoundValue(contextLinkButtonText,false);
		AccessKeyBoundValue contextLinkAccessKeyBinding = new AccessKeyBoundValue(contextLinkButtonText,true);

		contextLinkButton.setAttributeValue(UIConstants.TEXT_ATTR, contextLinkTextBinding);
		contextLinkButton.setAttributeValue(UIConstants.ACCESS_KEY_ATTR, contextLinkAccessKeyBinding);
		// Goes to the servlet root in _parent, replacing the context frameset with the full help
		// window.
		contextLinkButton.setDestinationBinding(new ServletPathBoundValue());
		contextLinkButton.setTargetFrame("_parent");

		rawContextBody.addIndexedChild(contextLinkButton);

		contextBody.addIndexedChild(rawContextBody);

        // a little bit of space, and then a divider...

		contextBody.addIndexedChild(new SpacerBean(0, 16));

		contextBody.addIndexedChild(tableBlock);

		helpContextBody.addIndexedChild(contextBody);

		_broker.setContextLinkNode(helpContextBody);


		BodyBean alinkTopLevelBody = new BodyBean();

		StackLayoutBean alinkBody = new StackLayoutBean();
		alinkTopLevelBody.addIndexedChild(alinkBody);

		// Stamps alinkItem once for each data object in alinkData.alinkTopicItems, which
		// renderPage fills on each alink request; alinkLabel and alinkURI are read from each item.
		StampedListBean alinkList = new StampedListBean();
		alinkBody.addIndexedChild(alinkList);

		alinkList.setAttributeValue(UIConstants.NODES_ATTR,
						 new DataBoundValue(
								OHW_NAMESPACE, "alinkData", "alinkTopicItems"));


		HTMLWebBean alinkItem = new HTMLWebBean("div");
		alinkItem.setHTMLAttributeValue("style", "margin-bottom:10");
		alinkList.setItemStamp(alinkItem);

		StackLayoutBean alinkItemBody = new StackLayoutBean();
		alinkItem.addIndexedChild(alinkItemBody);

		RowLayoutBean topicItem = new RowLayoutBean();
		alinkItemBody.addIndexedChild(topicItem);

		LinkBean alinkLink = new LinkBean();
		alinkLink.setTextBinding(new DataBoundValue("alinkLabel"));
		alinkLink.setDestinationBinding(new DataBoundValue("alinkURI"));
		topicItem.addIndexedChild(alinkLink);

		RowLayoutBean locationRow = new RowLayoutBean();

		alinkItemBody.addIndexedChild(locationRow);
		locationRow.addIndexedChild(new SpacerBean(20, 1));

		alinkBody.addIndexedChild(alinkItem);

        _broker.setAlinkNode(alinkTopLevelBody);


		// The toplevel page: the navigator page in the main frame and the footer page in a
		// zero-height bottom frame, with a notice and an inline link for browsers without frames.
		FrameBorderLayoutBean helpToplevelBodyBorder = new FrameBorderLayoutBean();


		// shown by browsers without frames
		FlowLayoutBean noFramesContent = new FlowLayoutBean();
		StringBuffer noFramesText = new StringBuffer();

		noFramesText.append("Online Help for the Web requires a browser that can support frames.");

		noFramesContent.addIndexedChild(noFramesText.toString());

		ImageBean classicLink =
                    _sCreateHiddenLink(
                            InlineTools.getRelativeInlinePath());
		noFramesContent.addIndexedChild(classicLink);

		helpToplevelBodyBorder.setAlternateContent(noFramesContent);

				FrameBean mainBeanLayout = new FrameBean("navigator");

				mainBeanLayout.setName("main");

				helpToplevelBodyBorder.setCenter(mainBeanLayout);


				FrameBean footerViewer = new FrameBean("footer");
				footerViewer.setName("footer");
				BundleBoundValue footerFrameAccessText = new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_FOOTER_FRAME_ACCESS);
				footerViewer.setAttributeValue(UIConstants.SHORT_DESC_ATTR, footerFrameAccessText);
				// hidden footer frame
				footerViewer.setHeight("0");

				helpToplevelBodyBorder.setBottom(footerViewer);

		_broker.setTopLevelNode(helpToplevelBodyBorder);
							// end toplevel




		FrameBorderLayoutBean helpTabHeaderBody = new FrameBorderLayoutBean();

		/* header frame of the view topic layout */

		FrameBean headerRawHeaderBeanLayout = new FrameBean(FRAME_VALUE_HEADER);

		// Defaults to the relative URL header, which resolves beside viewTopic/layout; renderPage
		// replaces it with header?nav=n when the request has a nav.
		DefaultingBoundValue headerSource =
        	new DefaultingBoundValue(
        						new DataBoundValue(
        							OHW_NAMESPACE,
        							"headerData",
        							"source"), FRAME_VALUE_HEADER);

		headerRawHeaderBeanLayout.setAttributeValue(UIConstants.SOURCE_ATTR,headerSource);


		headerRawHeaderBeanLayout.setName(FRAME_VALUE_HEADER);

		BundleBoundValue headerFrameAccessText = new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_HEADER_FRAME_ACCESS);

		headerRawHeaderBeanLayout.setAttributeValue(UIConstants.SHORT_DESC_ATTR, headerFrameAccessText);

							if(_helpConfiguration.getNavigatorSets().length > 1)
							{
								// taller header for the helpset switcher
								headerRawHeaderBeanLayout.setHeight("180");
							}
							else
							{
								headerRawHeaderBeanLayout.setHeight("113");
							}

		helpTabHeaderBody.setTop(headerRawHeaderBeanLayout);


		FrameBean viewerRawContentBeanLayout = new FrameBean();

		// Defaults to content, the placeholder page saying no topic is selected; a file parameter
		// replaces it with a /topic URL.
		DefaultingBoundValue contentSource =
        	new DefaultingBoundValue(
        						new DataBoundValue(
        							OHW_NAMESPACE,
        							"contentData",
        							"source"), "content");

		viewerRawContentBeanLayout.setAttributeValue(UIConstants.SOURCE_ATTR,contentSource);

		viewerRawContentBeanLayout.setName("content");

		viewerRawContentBeanLayout.setAttributeValue(UIConstants.SHORT_DESC_ATTR,contentFrameAccessText);

		helpTabHeaderBody.setCenter(viewerRawContentBeanLayout);
		_broker.setViewTopicLayoutNode(helpTabHeaderBody);

							//  viewTopic/header

		BodyBean helpTabHeaderBodyBeanBody = new BodyBean();

		// The header frame reuses the navigator page tree. The viewTopic/header branch sets
		// isViewTopic, so in this frame the tree selects the view topic tab, shows the printable
		// page button and hides the switchers.
		_broker.setViewTopicHeaderNode(helpToplevelBody);

							// add in contents
							HTMLWebBean helpTabContentBeanLayout = new HTMLWebBean("div");
							helpTabContentBeanLayout.setHTMLAttributeValue("style", "margin-left:" +
																		STANDARD_INDENT);

		HeaderBean helpbeanTabContent = new HeaderBean();

		BundleBoundValue noTopicSelected=
			new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_NO_TOPIC_SELECTED);

	   helpbeanTabContent.setAttributeValue(UIConstants.TEXT_ATTR, noTopicSelected);

		helpTabContentBeanLayout.addIndexedChild(helpbeanTabContent);

		BundleBoundValue noTopicInstructions=
			new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_NO_TOPIC_INSTRUCTIONS);

		StyledTextBean instruction = new StyledTextBean();
		instruction.setTextBinding(noTopicInstructions);
		instruction.setAttributeValue(UIConstants.STYLE_CLASS_ATTR,"OraInstructionText");

		helpbeanTabContent.addIndexedChild(instruction);

		helpTabHeaderBodyBeanBody.addIndexedChild(helpTabContentBeanLayout);

		_broker.setViewTopicContentNode(helpTabHeaderBodyBeanBody);


		_broker.setNavigatorNode(helpToplevelBody);



		_broker.setFooterNode(footerBody);



		// Finally, add the view topic tab link
		LinkBean viewTopicLink = new LinkBean("javascript:top.footer.switchToViewTopic();");
		// Added after every navigator link, so its index is _navCount, the index that
		// viewTopicValue selects.
		BundleBoundValue viewTopicName = new BundleBoundValue(GENERIC_RESOURCE_BUNDLE,RESOURCE_VIEW_TOPIC_TAB);
		viewTopicLink.setAttributeValue(UIConstants.TEXT_ATTR, viewTopicName);
		tabBar.addLink(viewTopicLink);

	}


	/**
	 * Builds an image link to #targetName using the transparent icon t.gif, with the look-and-feel
	 * skip text as its description.
	 */
	private static ImageBean _sCreateSkipNavigationLink(String targetName) {
		ImageBean result = new ImageBean();
		LafTranslatedBoundValue skipText = new LafTranslatedBoundValue("SKIP_PAST_NAVIGATION_TXT");
		result.setDestination("#"+targetName);
		result.setAttributeValue(UIConstants.SHORT_DESC_ATTR, skipText);
		result.setSourceBinding(new IconURIBoundValue("t.gif"));
		return result;
	}

	/**
	 * Parsing and re-printing the value keeps only integer text for the generated scripts: "07"
	 * gives "7", while a null request, a missing value or "x" gives "0".
	 */
	private static String _sGetNavParameter(ServletRequest sreq) {
		String nav = (sreq == null) ? null : sreq.getParameter("nav");
		if (nav != null) {
			try {
				return String.valueOf(Integer.parseInt(nav));
			} catch (NumberFormatException e) {
			}
		}
		return "0";
	}

	/**
	 * Wraps the transparent icon t.gif in a link to the given destination.
	 */
	private static ImageBean _sCreateHiddenLink(String topic) {
		ImageBean hiddenLink = new ImageBean();
		hiddenLink.setDestination(topic);
		hiddenLink.setSourceBinding(new IconURIBoundValue("t.gif"));
		return hiddenLink;
	}

	/**
	 * First value of the footer's HTMLState field for one tab: the navigator page URL, such as
	 * /ohw/navigator?nav=2 when the servlet path is /ohw.
	 */
	private class FooterFormValueBoundValue implements BoundValue
	{
		private int _navIndex;

		public FooterFormValueBoundValue(int navIndex)
		{
			_navIndex = navIndex;
		}

		public Object getValue(RenderingContext cx)
		{
			ServletRequest sreq = ServletRenderingContext.getServletRequest(cx);

			HttpServletRequest hsreq = (HttpServletRequest) sreq;

			String fullServletPath = CaboHttpUtils.getFullServletPath(hsreq);

			return (fullServletPath + "/navigator?nav=" + _navIndex);
		}
	}

	/**
	 * Emits the footer script that all frames call. switchToTab saves the main frame's state,
	 * loads the URL stored in HTMLState for the target tab, and records it as that helpset's tab.
	 * switchToViewTopic loads viewTopic/layout with the current nav and a topic file when one is
	 * known. Called with no argument, it reuses currentTopic, whose first value 'default' means no
	 * file; a passed topic is stored as currentTopic first.
	 */
	private class GetUtilScriptBoundValue implements BoundValue
	{
		public GetUtilScriptBoundValue()
		{
		}

		public Object getValue(RenderingContext cx)
		{
			ServletRequest sreq                           = ServletRenderingContext.getServletRequest(cx);
			HttpServletRequest hsreq                      = (HttpServletRequest) sreq;
			String servletPath  = CaboHttpUtils.getFullServletPath(hsreq);

			// _navCount is read at render time, after initialization has set it.
			return ("function isViewTopicTab(t) { return t == " + _navCount + "; }  " +

					"var helpsetHistory = new Array();" +
					"var lastViewTopicNav = 0;" +

					"function pushOnHistory(hs)" +
					"{" +
					"helpsetHistory.push(hs);" +
					"}" +

					"function popFromHistory()" +
					"{" +
					"return helpsetHistory.pop();" +
					"}" +

					"function switchToTab(to) {  " +
					"if (top.main.saveState != (void 0)) {top.main.saveState()}; " +
					"  var pageURL = top.footer.document.forms.footerForm['HTMLState' + to].value;  " +
					"  setTabForHelpset(to, helpsetForTab[to]); " +
					"  top.main.document.location.href = pageURL;  " +
					"}" +

					"function switchToViewTopic(topic) { " +
					"var currentNav = 0;" +
					"if (top.main.getCurrentNav != (void 0)) {currentNav = top.main.getCurrentNav()} else {currentNav = lastViewTopicNav}; " +
					"lastViewTopicNav = currentNav;" +
					"if(topic == (void 0)) " +
					"{ " +
						" topic = top.footer.document.forms.footerForm['currentTopic'].value;" +
								" if(topic == 'default')" +
								" {" +
									"  top.main.document.location.href = '" + servletPath + "/viewTopic/layout?inOHW=true&linkHelp=false&nav=' + currentNav; " +
								" }" +
								" else " +
								" {" +
									" top.main.document.location.href = '" + servletPath + "/viewTopic/layout?inOHW=true&linkHelp=false&nav=' + currentNav + '&file=' + topic;" +
								" }" +
					"} " +
					"else " +
					"{" +
						" top.footer.document.forms.footerForm['currentTopic'].value = topic;" +
					    " top.main.document.location.href = '" + servletPath + "/viewTopic/layout?inOHW=true&linkHelp=false&nav=' + currentNav + '&file=' + topic;" +
					"} " +
					"}" +

					"function viewTopic(topicURL) { " +
					"switchToViewTopic(topicURL);" +
					"}" +

					"");
		}
	}

	/**
	 * Emits getCurrentNav, which switchToViewTopic calls in the main frame so the view topic
	 * layout gets the nav of the tab the user came from.
	 */
	private class GetCurrentNavScriptBoundValue implements BoundValue
	{
		public GetCurrentNavScriptBoundValue()
		{
		}

		public Object getValue(RenderingContext cx)
		{
			String curNav = null;

			ServletRequest sreq = ServletRenderingContext.getServletRequest(cx);
			curNav = _sGetNavParameter(sreq);

			String result = "function getCurrentNav() {  " +
							"return " + curNav + ";" +
							"}";

			return result;
		}
	}

	/**
	 * Only the navigator page gets a working saveState, which copies its navigator state into
	 * formState<nav> in the footer. Other pages sharing this body get an empty function, so the
	 * form's onsubmit call still resolves.
	 */
	private class SaveStateScriptBoundValue implements BoundValue
	{
		public SaveStateScriptBoundValue()
		{
		}

		public Object getValue(RenderingContext cx)
		{
			String curNav = null;
			ServletRequest sreq = ServletRenderingContext.getServletRequest(cx);
			Page page = BajaRenderingContext.getPage(cx);

			String result = null;
			if("navigator".equals(page.getName()))
			{
				curNav = _sGetNavParameter(sreq);

				result = "function saveState() {" +
						 "var state = getNavigatorState();  " +
						 "top.footer.document.forms.footerForm['formState' + " + curNav + "].value = state;  " +
						 "}";
			}
			else
			{
				result = "function saveState() {}";

			}

			return result;
		}
	}

	/**
	 * On the navigator page, loadState records the current URL in HTMLState<nav>, so switching
	 * back reloads it, and then restores the saved formState<nav>. It returns early when the
	 * footer frame or form is absent, as when the page is opened outside the frameset.
	 */
	private class LoadStateScriptBoundValue implements BoundValue
	{
		public LoadStateScriptBoundValue()
		{
		}

		public Object getValue(RenderingContext cx)
		{
			String curNav = null;
			ServletRequest sreq = ServletRenderingContext.getServletRequest(cx);
			Page page = BajaRenderingContext.getPage(cx);

			String result = null;
			if("navigator".equals(page.getName()))
			{
				curNav = _sGetNavParameter(sreq);

				result = "function loadState() {  " +
						 "if((top.footer == (void 0)) || (top.footer.document == (void 0)) || (top.footer.document.forms.footerForm == (void 0))) { return; }" +
						 "top.footer.document.forms.footerForm['HTMLState' + " + curNav + "].value = document.location.href;  " +
						 "var state = top.footer.document.forms.footerForm['formState' + " + curNav + "].value;  " +

						 "setNavigatorState(state);  " +
						 "}";
			}
			else
			{
				result = "function loadState() {}";
			}

			return result;
		}
	}

	/**
	 * Source of the MarlinCore.js script placed in every page head, found under the configured
	 * shared JavaScript directory.
	 */
	private class ScriptLocationBoundValue implements BoundValue
	{

		/**
		Method to calcuate the location of the material to make the
		menu bar.

		@param cx The RenderingContext.
		@return A String representing where the js libraries live.
		**/
		public Object getValue(RenderingContext cx)
		{

			String jsLibsURL = BaseLafUtils.getSharedConfiguredURL(cx, Configuration.JSLIBS_DIRECTORY);

			StringBuffer scriptLocation = new StringBuffer();

			scriptLocation.append(jsLibsURL);

			scriptLocation.append("MarlinCore.js");

			return scriptLocation.toString();
		}
	}

	/**
	 * Destination of the context link button: the servlet path with a trailing slash.
	 */
	private class ServletPathBoundValue implements BoundValue
	{
		public Object getValue(RenderingContext cx)
		{
			String servletPath = CaboHttpUtils.getFullServletPath((HttpServletRequest)ServletRenderingContext.getServletRequest(cx));

			return servletPath + "/";
		}
	}

	/**
	 * Source of the context frameset's top frame, the link page.
	 */
	private class ContextLinkPageBoundValue implements BoundValue
	{
		public Object getValue(RenderingContext cx)
		{
			String servletPath = CaboHttpUtils.getFullServletPath((HttpServletRequest)ServletRenderingContext.getServletRequest(cx));

			return servletPath + "/link";
		}
	}

	/**
	 * Builds the topic frame URL from the request's topic and file, each UTF-8 encoded; with only
	 * topic=a it gives <servlet>/helpTopic?topic=a&linkHelp=false. The linkHelp=false makes doGet
	 * convert the topic instead of answering with another context frameset.
	 */
	private class ContextHelpTopicBoundValue implements BoundValue
	{
		public Object getValue(RenderingContext cx)
		{
			HttpServletRequest rq = (HttpServletRequest)ServletRenderingContext.getServletRequest(cx);
			String servletPath = CaboHttpUtils.getFullServletPath(rq);

			String topic = rq.getParameter("topic");
			String file = rq.getParameter("file");

			try
			{
				return servletPath + "/helpTopic" + "?"
					+ (topic != null ? "topic=" + EncoderUtils.encodeString(topic, "UTF-8") + "&" : "")
					+ (file != null ? "file=" + EncoderUtils.encodeString(file, "UTF-8") + "&" : "")
					+ "linkHelp" + "=false";
			}
			catch (UnsupportedEncodingException e)
			{
				// UTF-8 is supported on every Java platform
				throw new RuntimeException(e);
			}
		}
	}

	// PageBroker serving the OHW pages

	private static class OHWPageBroker extends BaseUIPageBroker
	{
		/**
		 * Page names are the paths that follow the servlet path; viewTopic/layout is also the name
		 * whose URI makes doGet hand a topic or file to the broker.
		 */
		Page topLevelPage;
		Page viewTopicLayoutPage;
		Page viewTopicHeaderPage;
		Page viewTopicContentPage;
		Page navigatorPage;
		Page footerPage;
		Page topicPage;
		Page contextHelpPage;
		Page contextLinkPage;
		Page alinkPage;

		UINode topLevelNode;
		UINode viewTopicLayoutNode;
		UINode viewTopicHeaderNode;
		UINode viewTopicContentNode;
		UINode navigatorNode;
		UINode footerNode;
		UINode contextHelpNode;
		UINode contextLinkNode;
		UINode alinkNode;

		private final OHW owner;

		private OHWPageBroker(OHW owner)
		{
			this.owner = owner;

			topLevelPage = new Page("toplevel");
			viewTopicLayoutPage = new Page("viewTopic/layout");
			viewTopicHeaderPage = new Page("viewTopic/header");
			viewTopicContentPage = new Page("viewTopic/content");
			navigatorPage = new Page("navigator");
			footerPage = new Page("footer");
			topicPage = new Page("topic");
			contextHelpPage = new Page("context");
			contextLinkPage = new Page("link");
			alinkPage = new Page("alink");
		}

		/**
		 * A null page gives the toplevel page. The context help and alink properties set by doGet
		 * override any page, with alink checked last.
		 */
		public Page handleRequest(BajaContext bc, Page p, PageEvent pe)
			throws PageEventException
		{
			Page page = p;

			// p == null must return the toplevel page
			if (page == null)
				page = topLevelPage;

			if ("true".equals(bc.getProperty(OHW_NAMESPACE, CONTEXT_HELP_PAGE_REQUEST_PROPERTY)))
				page = contextHelpPage;

            if ("true".equals(bc.getProperty(OHW_NAMESPACE, ALINK_PAGE_REQUEST_PROPERTY)))
                page = alinkPage;

			return page;
		}

		public void renderPage(BajaContext bc, Page p)
		{
			try {
				BajaRenderingContext rc = new BajaRenderingContext(bc, p);

				HttpServletRequest request =
					(HttpServletRequest)ServletRenderingContext.getServletRequest(rc);

				String servletPath = CaboHttpUtils.getFullServletPath(request);

				// Output is UTF-8, written in this order: the html element, the head, the chosen
				// page's tree, the closing tag and the document end; the response is finished
				// last.
				rc.prepareResponse("UTF-8",true);

				// write the root tag and the head section

				OutputMethod oMethod = rc.getOutputMethod();

				oMethod.startElement("html");

				// The dir attribute uses the help configuration's locale, the same locale doGet
				// gives the BajaContext.
				oMethod.writeAttribute("dir", new LocaleContext(owner._helpConfiguration.getHelpLocale()).getReadingDirection() ==
										   1 ? "ltr" : "rtl");

				HeadBean hb = new HeadBean();
				hb.setTitle(owner._brandingText);
				ScriptBean sb = new ScriptBean();

				ScriptLocationBoundValue location = owner.new ScriptLocationBoundValue();
				sb.setAttributeValue(UIConstants.SOURCE_ATTR, location);
				hb.addIndexedChild(sb);
				hb.render(rc);


				// On the navigator page, pageData carries nav and helpsetHistory for the shared
				// body's bindings, and then the navigator's own data objects are added. A nav that
				// is not an integer makes parseInt throw, and the catch at the end of this method
				// prints it.
				if(p.equals(navigatorPage)) {
					String helpsetHistory = request.getParameter("helpsetHistory");
					String nav = request.getParameter("nav");
					int nnav = (nav == null ? 0 : Integer.parseInt(nav));

					DictionaryData dd = new DictionaryData();
					dd.put("helpsetHistory", (helpsetHistory == null ? "" : helpsetHistory));
					dd.put("nav", IntegerUtils.getInteger(nnav));
					rc.setDataObject(OHW_NAMESPACE, "pageData", dd);

					// Every request parameter is passed to the navigator, one value per name.
					Hashtable paramHT = new Hashtable();
					for(Enumeration paramEnum = request.getParameterNames(); paramEnum.hasMoreElements();) {
						String paramName = (String)paramEnum.nextElement();
						paramHT.put(paramName, request.getParameter(paramName));
					}

					boolean isAgent =
							rc.getAgent().getAgentApplication() == 1;
					Hashtable navBindingsHT = owner.getBindingsForNavigator(rc, nnav, paramHT, isAgent);

					for(Enumeration navEtor = navBindingsHT.keys(); navEtor.hasMoreElements();) {
						String key = (String)navEtor.nextElement();
						DataObject tempDO = (DataObject) navBindingsHT.get(key);

						rc.setDataObject(OHW_NAMESPACE, key, tempDO);
					}

					navigatorNode.render(rc);
				} else if(p.equals(viewTopicLayoutPage)) {

					// Builds the content frame URL. With file=a.htm, no topic and inOHW=true it is
					// <servlet>/topic?inOHW=true&linkHelp=false&file=a.htm, which doGet passes to
					// TopicConverter. Without a file, the content frame keeps its default
					// placeholder.
					String inOHW = request.getParameter("inOHW");

					if (inOHW == null) {
						inOHW = "false";
					}
					String topicStr = request.getParameter("file");
					String id = request.getParameter("topic");


					if(topicStr != null)
					{
						StringBuffer qb = new StringBuffer(servletPath);

						qb.append("/topic");

						qb.append("?");

						qb.append("inOHW" + "=" + inOHW);

						qb.append("&");
						qb.append("linkHelp" + "=" + "false");

						if(id != null)
						{
							qb.append("&");
							qb.append("topic=" + id);
						}

						qb.append("&");

						topicStr = "file=" + topicStr;
                        qb.append(topicStr);

						DictionaryData ddObj = new DictionaryData("source", qb.toString());

						rc.setDataObject(OHW_NAMESPACE, "contentData", ddObj);
					}

					// Passing nav to the header frame lets that page's currentTab, nav field and
					// helpset selection match the tab that was left.
					String nav = request.getParameter("nav");

					if(nav != null)
					{
						rc.setDataObject(OHW_NAMESPACE, "headerData", new DictionaryData("source", "header?nav=" + nav));
					}

					viewTopicLayoutNode.render(rc);





				} else if(p.equals(viewTopicHeaderPage))
				{
					// isViewTopic TRUE selects the view topic tab in the shared body; nav still
					// drives the helpset selection.
					DictionaryData ddObj = new DictionaryData();

					String navStr = request.getParameter("nav");
					String helpsetHistory = request.getParameter("helpsetHistory");
					ddObj.put("nav", (navStr == null ? IntegerUtils.getInteger(0) : IntegerUtils.getInteger(Integer.parseInt(navStr))));
					ddObj.put("isViewTopic", Boolean.TRUE);
					ddObj.put("helpsetHistory", (helpsetHistory == null ? "" : helpsetHistory));

					rc.setDataObject(OHW_NAMESPACE, "pageData", ddObj);

					viewTopicHeaderNode.render(rc);

				} else if(p.equals(viewTopicContentPage))
				{
					viewTopicContentNode.render(rc);
				} else if(p.equals(topLevelPage)) {
					topLevelNode.render(rc);
				} else if(p.equals(footerPage)) {
					footerNode.render(rc);
				} else 	if(p.equals(contextHelpPage)) {
					contextHelpNode.render(rc);
                }  else if(p.equals(contextLinkPage)) {
					contextLinkNode.render(rc);
                } else if(p.equals(alinkPage)) {
                    // With inOHW=true the links call viewTopic in the footer frame; otherwise they
                    // open /topic directly.
                    String alinkID = request.getParameter("alink");
                    boolean inOHW = Boolean.valueOf(request.getParameter("inOHW")).booleanValue();
                    boolean isAgent =
                            rc.getAgent().getAgentApplication() == 1;

                    DictionaryData ddObj = new DictionaryData();

                    AssociativeLink alink = owner._library.getAssociativeLink(alinkID);

                    // a name that no book knows lists no topics
                    Topic[] topics = (alink == null) ? new Topic[0] : alink.getTopics();

                    DataObject[] alinkTopics = new DataObject[topics.length];

                    for(int i = 0; i < topics.length; ++i) {

                      DictionaryData holder = new DictionaryData();
                      String topicAlink_URI = null;

                      // A topic whose target URL cannot be read is logged, and its item keeps the
                      // label but gets no alinkURI.
                      try {
                        URL targetURL    = topics[i].getTarget().getURL();
                        String URLString = targetURL.toString();

                          if (inOHW)
                          {
                              // agent applications get the URL encoded once, others twice
                              String encoded;
                              if (isAgent)
                                  encoded = EncoderUtils.encodeString(URLString, "UTF-8");
                              else
                                  encoded = EncoderUtils.encodeString(EncoderUtils.encodeString(URLString, "UTF-8"), "UTF-8");

                              // The encoded URL goes into a single-quoted script string for the
                              // footer's viewTopic, which stores it as currentTopic and loads it
                              // as the file parameter.
                              topicAlink_URI = "javascript:top.footer.viewTopic('" + encoded + "');";
                          }
                          else
                          {
							  topicAlink_URI = servletPath + "/topic" + "?"
								               + "inOHW=false" + "&"
								               + "linkHelp" + "=" + "false" + "&"
								               + "file" + "=" + URLString;
                          }

                      } catch(Exception e) {
                        System.err.println("error getting alink url");
                      }

                      holder.put("alinkLabel", topics[i].getLabel());
                      if(topicAlink_URI != null) {
                          holder.put("alinkURI", topicAlink_URI);
                      }

                      alinkTopics[i] = holder;
                    }

                    ddObj.put("alinkTopicItems", new ArrayDataSet(alinkTopics));
                    rc.setDataObject(OHW_NAMESPACE, "alinkData", ddObj);

					alinkNode.render(rc);
                }

				else {
					// An unknown page still gets the html wrapper and head, but no body.
					System.err.println("unrecognized page request " + p);
				}

				oMethod.endElement("html");

				oMethod.endDocument();

				rc.finishResponse();
			} catch(Exception e) {
				// Any exception is printed and not rethrown.
				e.printStackTrace();
			}
		}

		/**
		 * _initializeOHW calls each setter once, before the first request reaches handleRequest;
		 * renderPage renders the stored node for the matching page.
		 */
		public void setTopLevelNode(UINode node)
		{
			topLevelNode = node;
		}

		public void setViewTopicLayoutNode(UINode node)
		{
			viewTopicLayoutNode = node;
		}

		public void setViewTopicHeaderNode(UINode node)
		{
			viewTopicHeaderNode = node;
		}

		public void setViewTopicContentNode(UINode node)
		{
			viewTopicContentNode = node;
		}

		public void setNavigatorNode(UINode node)
		{
			navigatorNode = node;
		}

		public void setFooterNode(UINode node)
		{
			footerNode = node;
		}

		public void setContextHelpNode(UINode node)
		{
			contextHelpNode = node;
		}

		public void setContextLinkNode(UINode node)
		{
			contextLinkNode = node;
		}

		public void setAlinkNode(UINode node)
	    {
	        alinkNode = node;
	    }

	}

}
