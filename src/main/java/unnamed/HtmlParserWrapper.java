package unnamed;

import org.jsoup.nodes.Document;

import java.io.Reader;
import java.io.StringReader;

public class HtmlParserWrapper {

    /**
     * Replaced on every parse, so it only holds errors from the latest call.
     */
    private ParseErrorList errorList;

    /**
     * Zero means no tracking; trackErrors is true only when this is above zero.
     */
    private int maxErrors = 0;

    // Custom TreeBuilder to use for parsing;
    private TreeBuilder treeBuilder;

    private ParseSettings settings;

    /**
     * Create a parser that uses the given TreeBuilder and its default settings
     * @param treeBuilder custom tree builder
     */
    public HtmlParserWrapper(TreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
        // Settings come from the builder's defaults at construction time.
        settings = treeBuilder.defaultSettings();
    }

    /**
     * Parse HTML into a DOM
     *
     * @param html      input HTML
     * @param baseUri   base URI of the document
     *
     * @return the parsed Document
     */
    public Document parse(String html, String baseUri) {
        // A new error list on each call discards errors from earlier parses.
        errorList = trackErrors() ? ParseErrorList.tracking(maxErrors) : ParseErrorList.noTracking();
        return treeBuilder.parse(new StringReader(html), baseUri, errorList, settings);
    }

    /**
     * Parse HTML into a DOM
     *
     * @param input     input HTML stream
     * @param baseUri   base URI of the document
     *
     * @return the parsed Document
     */
    public Document parse(Reader input, String baseUri) {
        errorList = trackErrors() ? ParseErrorList.tracking(maxErrors) : ParseErrorList.noTracking();
        return treeBuilder.parse(input, baseUri, errorList, settings);
    }

    public boolean trackErrors() {
        return maxErrors > 0;
    }

    // static parse functions below

    /**
     * Parse HTML into a DOM document.
     *
     * @param html    HTML to parse
     * @param baseUri base URI of the document
     * @return parsed document
     */
    public static Document parseHtml(String html, String baseUri) {
        // A new tree builder on each call, so calls to this static method share no parser state.
        TreeBuilder treeBuilder = new HtmlTreeBuilder();
        return treeBuilder.parse(new StringReader(html), baseUri, ParseErrorList.noTracking(), treeBuilder.defaultSettings());
    }

    /**
     * Create a new HTML parser.
     * @return a new HTML parser.
     */
    public static HtmlParserWrapper createHtmlParser() {
        return new HtmlParserWrapper(new HtmlTreeBuilder());
    }

    /**
     * Create a new XML parser.
     * @return a new XML parser.
     */
    public static HtmlParserWrapper createXmlParser() {
        return new HtmlParserWrapper(new XmlTreeBuilder());
    }
}
