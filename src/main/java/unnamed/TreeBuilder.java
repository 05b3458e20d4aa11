package unnamed;

import java.io.Reader;
import java.util.ArrayList;

/**
 * Creates a document from input, by setting up a character reader and a tokeniser, and executing the
 * tokenise/process loop. Subclasses process the tokens into nodes.
 */
abstract class TreeBuilder {
    Tokeniser tokeniser;
    protected org.jsoup.nodes.Document doc;
    protected ArrayList<org.jsoup.nodes.Element> nodeStack; // current stack of elements
    protected String baseUri; // current base uri
    protected Token currentToken;
    protected ParseSettings settings;
    protected ParseErrorList errors;
    private Token.StartTag startTag = new Token.StartTag(); // start tag to process
    private Token.EndTag endTag = new Token.EndTag();
    CharacterReader charReader;

    /**
     * Replaces all per-parse state, so one builder can run successive parses; input and baseUri
     * are checked for null before any state changes.
     */
    protected void initialiseParse(Reader input, String baseUri, ParseErrorList errors, ParseSettings settings) {
        Validate.notNull(input, "String input must not be null");
        Validate.notNull(baseUri, "BaseURI must not be null");

        doc = new org.jsoup.nodes.Document(baseUri);
        this.settings = settings;
        charReader = new CharacterReader(input);
        this.errors = errors;
        currentToken = null;
        tokeniser = new Tokeniser(charReader, errors);
        nodeStack = new ArrayList<>(32);
        this.baseUri = baseUri;
    }

    org.jsoup.nodes.Document parse(Reader input, String baseUri, ParseErrorList errors, ParseSettings settings) {
        initialiseParse(input, baseUri, errors, settings);
        runParser();
        return doc;
    }

    protected void runParser() {
        while (true) {
            // EOF is checked only after process(), so the EOF token still reaches the subclass
            // before the loop ends.
            Token token = tokeniser.read();
            process(token);
            token.clear();

            if (token.type == Token.TokenType.EOF)
                break;
        }
    }

    protected abstract boolean process(Token token);

    /**
     * Processes a start tag with the given name, reusing the pending start tag unless it is the current token.
     */
    protected boolean processStartTag(String name) {
        // When the shared start tag is the token being processed, resetting it would overwrite it
        // mid-processing, so a fresh instance is used instead.
        if (currentToken == startTag)
            return process(new Token.StartTag().name(name));
        return process(startTag.reset().name(name));
    }

    public boolean processStartTag(String name, org.jsoup.nodes.Attributes attrs) {
        // Same rule as the name-only overload: the shared tag is never reset while it is the
        // current token.
        if (currentToken == startTag)
            return process(new Token.StartTag().nameAttr(name, attrs));
        startTag.reset();
        startTag.nameAttr(name, attrs);
        return process(startTag);
    }

    protected boolean processEndTag(String name) {
        // The shared end tag follows the same rule: a fresh one is used while it is the current
        // token.
        if (currentToken == endTag)
            return process(new Token.EndTag().name(name));
        return process(endTag.reset().name(name));
    }

    /**
     * Removes the last element from the stack and returns it.
     * @return the last element, or null if the stack is empty
     */
    protected org.jsoup.nodes.Element pop() {
        org.jsoup.nodes.Element element = null;
        int count = nodeStack.size();
        if (count > 0) element = nodeStack.remove(count - 1);

        return element;
    }

    abstract ParseSettings defaultSettings();
}
