/*
 * Exercises the xml package. TagHandler collects element text, while the attribute parsers turn
 * attributes into name/value rows grouped per element and, for the level parsers, into parent and
 * child objects. StreamGenerator keeps a document as text. Each test parses an in-memory document
 * and compares query results, and traverseXML output is captured from standard output one line at
 * a time.
 */
package xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class XmlParsersTest {

	private static InputStream xml(String text) {
		// Uses the platform charset. The documents given here are plain ASCII.
		return new ByteArrayInputStream(text.getBytes());
	}

	/**
	 * Each element of a header result is the String[][] of one element's attributes, one {name,
	 * value} row per attribute.
	 */
	private static String[][] rows(Vector values, int index) {
		return (String[][]) values.elementAt(index);
	}

	/**
	 * Swaps System.out, runs the traversal, and restores it in finally before splitting on the
	 * line separator. Empty output yields a list holding one empty string.
	 */
	private static java.util.List<String> printed(Runnable traverse) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			traverse.run();
		} finally {
			System.setOut(out);
		}
		return Arrays.asList(printed.toString().split(System.lineSeparator()));
	}

	@Test
	public void tagHandlerGivesTheTextOfPlainElementsIgnoringCase() throws Exception {
		TagHandler handler = new TagHandler(xml("<root><name>Ann</name><age>30</age><name>Bob</name></root>"));
		handler.parseXml();
		// The lookup ignores case, and values keep document order.
		assertArrayEquals(new String[] { "Ann", "Bob" }, handler.getElement("NAME"));
		// An element holding only child elements contributes no text, so the result is an empty
		// array.
		assertEquals(0, handler.getElement("root").length);
	}

	@Test
	public void tagHandlerJoinsTextDeliveredInPiecesAndStoresEmptyElementsAsNull() throws Exception {
		// The entity makes the parser deliver the note text in pieces, and the test expects them
		// joined back into a b with the ampersand.
		TagHandler handler = new TagHandler(xml("<r><empty/><note>a &amp; b</note><blank></blank></r>"));
		handler.parseXml();
		// Self-closing and open/close elements with nothing inside are both stored as null, not as
		// an empty string.
		assertArrayEquals(new String[] { null }, handler.getElement("empty"));
		assertArrayEquals(new String[] { "a & b" }, handler.getElement("note"));
		assertArrayEquals(new String[] { null }, handler.getElement("blank"));
	}

	@Test(expected = Exception.class)
	public void tagHandlerThrowsOnMalformedXml() throws Exception {
		// The mismatched end tag makes parseXml throw.
		new TagHandler(xml("<root><name>Ann</root>")).parseXml();
	}

	@Test
	public void attributeHandlerGroupsAttributesByElement() {
		AttributeHandler handler = new AttributeHandler(xml("<r><a id=\"1\" k=\"x\"/><plain/><b ID=\"2\"/></r>"));
		// Header lookup ignores case. The plain element has no attributes and is not recorded.
		Vector a = handler.getValuesByHeader("A");
		assertEquals(1, a.size());
		assertArrayEquals(new String[][] { { "id", "1" }, { "k", "x" } }, rows(a, 0));
		// Attribute names also match ignoring case (id and ID), collected across all elements.
		assertEquals(Arrays.asList("1", "2"), handler.getValuesByTag("id"));
	}

	@Test
	public void attributeParserKeepsEveryElementWithAttributesOrParentsWithChildren() {
		String doc = "<list><head v=\"0\"/><item id=\"1\"><sub v=\"a\"><deep v=\"b\"/></sub></item><item id=\"2\"/></list>";
		// The no-argument form keeps every element that has attributes, nested ones included.
		AttributeParser all = new AttributeParser();
		all.startParsing(xml(doc));
		assertEquals(Arrays.asList("0", "a", "b"), all.getValuesByTag("v"));
		assertEquals(2, all.getValuesByHeader("item").size());

		// With a parent name, only those elements become top-level objects. Descendants at any
		// depth are flattened into children in document order, so item 1 gets sub and then deep.
		AttributeParser parents = new AttributeParser("ITEM");
		parents.startParsing(xml(doc));
		assertEquals(2, parents.getParsedXML().size());
		assertEquals(Arrays.asList("1", "2"), parents.getValuesByTag("id"));
		AttributeParser.XMLObj[] children = ((AttributeParser.XMLObj) parents.getParsedXML().elementAt(0)).getAllChilds();
		assertEquals(2, children.length);
		assertEquals("deep", children[1].getHeader());
		assertArrayEquals(new String[][] { { "v", "b" } }, children[1].getValues());
	}

	@Test
	public void attributeParserReadsParentsWithoutAttributesOrChildren() {
		AttributeParser parents = new AttributeParser("item");
		parents.startParsing(xml("<l><item><c v=\"a\"/></item><item id=\"2\"/></l>"));
		assertEquals(Arrays.asList("2"), parents.getValuesByTag("id"));
		// The expected printout holds just the one line v = a.
		assertEquals(Arrays.asList("v = a"), printed(parents::traverseXML));
	}

	@Test
	public void streamGeneratorSavesAndGivesBackText() throws Exception {
		StreamGenerator generator = new StreamGenerator();
		// Nothing is saved yet, so the check is false.
		assertFalse(generator.isStringAvailable("a"));
		generator.saveStream("<a>text</a>");
		assertTrue(generator.isStringAvailable("text"));
		// The text check is case sensitive.
		assertFalse(generator.isStringAvailable("TEXT"));
		assertEquals("<a>text</a>", new String(generator.getSavedInputStream().readAllBytes(), "UTF-8"));
		generator.saveStream(xml("<b/>"));
		assertEquals("<b/>", generator.getSavedString());
		// The é is encoded as UTF-8 bytes and must survive saving from a stream and reading back.
		generator.saveStream(new ByteArrayInputStream("<b>caf\u00e9</b>".getBytes("UTF-8")));
		assertEquals("<b>caf\u00e9</b>", new String(generator.getSavedInputStream().readAllBytes(), "UTF-8"));
	}

	/**
	 * The skip element lies outside any item, so parsers asked for item ignore it.
	 */
	private static final String LIST = "<list><skip x=\"0\"/><item id=\"1\"><c v=\"a\"/><c v=\"b\"/></item>"
			+ "<item id=\"2\"><c v=\"c\"/></item></list>";

	@Test
	public void lavel2ParserListsEachParentOnceWithItsChildren() {
		Lavel2XMLParser parser = new Lavel2XMLParser("item");
		parser.startParsing(xml(LIST));
		assertEquals(2, parser.getValuesByHeader("item").size());
		assertEquals(Arrays.asList("1", "2"), parser.getValuesByTag("id"));
		// The children of item 1, in order, are c with v=a and c with v=b.
		Lavel2XMLParser.XMLObj[] children = ((Lavel2XMLParser.XMLObj) parser.getParsedXML().elementAt(0)).getAllChilds();
		assertEquals(2, children.length);
		assertEquals("c", children[1].getHeader());
		assertArrayEquals(new String[][] { { "v", "b" } }, children[1].getValues());
	}

	@Test
	public void lavel2ParserKeepsChildrenOfParentsWithoutAttributesOutOfOtherParents() {
		Lavel2XMLParser parser = new Lavel2XMLParser("item");
		parser.startParsing(xml("<list><item><c v=\"a\"/></item><item id=\"2\"/><item><c v=\"x\"/></item>"
				+ "<item id=\"3\"><c v=\"b\"/></item></list>"));
		// Children of item elements without attributes (a and x) appear neither on their own nor
		// under items 2 or 3. Item 3 keeps its child b.
		assertEquals(Arrays.asList("id = 2", "id = 3", "v = b"), printed(parser::traverseXML));
	}

	@Test
	public void regionLavel2ParserCountsTagsContainingTheParentName() {
		RegionLavel2XMLParser parser = new RegionLavel2XMLParser("item");
		// Any tag whose name contains item counts as a parent, so itemGroup is kept alongside
		// item.
		parser.startParsing(xml("<root><item id=\"1\"/><itemGroup id=\"2\"><sub k=\"v\"/></itemGroup></root>"));
		assertEquals(1, parser.getValuesByHeader("itemGroup").size());
		assertEquals(Arrays.asList("1", "2"), parser.getValuesByTag("id"));
		// The second stored object is itemGroup, and getChildNode gives its single child sub.
		RegionLavel2XMLParser.XMLObj group = (RegionLavel2XMLParser.XMLObj) parser.getParsedXML().elementAt(1);
		assertEquals("sub", group.getChildNode().getHeader());
	}

	@Test
	public void regionLavel2ParserCopesWithParentsWithoutAttributesAndDocumentsWithoutParents() {
		RegionLavel2XMLParser parser = new RegionLavel2XMLParser("item");
		parser.startParsing(xml("<root><item><c v=\"a\"/></item><item id=\"2\"/></root>"));
		assertEquals(Arrays.asList("2"), parser.getValuesByTag("id"));
		// The first stored parent reports null rather than an empty array from getAllChilds.
		assertEquals(null, ((RegionLavel2XMLParser.XMLObj) parser.getParsedXML().elementAt(0)).getAllChilds());

		RegionLavel2XMLParser none = new RegionLavel2XMLParser("item");
		none.startParsing(xml("<root><other a=\"1\"/></root>"));
		// With no matching tag, the result is empty rather than an error.
		assertEquals(0, none.getParsedXML().size());
	}

	@Test
	public void lavel3ParserBuildsGroupsMatchesAndTheirChildrenUnderTheGivenNames() {
		// Three levels: league groups, game matches inside them, and the elements inside each
		// game. The other element under league is skipped, and game m2 is kept with no children.
		Lavel3XMLParser parser = new Lavel3XMLParser("league", "game");
		parser.startParsing(xml("<root><league name=\"A\"><game id=\"m1\"><team n=\"x\"/><team n=\"y\"/></game>"
				+ "<other n=\"skip\"/><game id=\"m2\"/></league><league name=\"B\"><game id=\"m3\"><team n=\"z\"/></game>"
				+ "</league></root>"));
		assertEquals(2, parser.getValuesByHeader("league").size());
		assertEquals(Arrays.asList("A", "B"), parser.getValuesByTag("name"));
		Lavel3XMLParser.XMLObj[] games = ((Lavel3XMLParser.XMLObj) parser.getParsedXML().elementAt(0)).getAllChilds();
		assertEquals(2, games.length);
		assertEquals("game", games[0].getHeader());
		assertArrayEquals(new String[][] { { "id", "m2" } }, games[1].getValues());
		Lavel3XMLParser.XMLObj[] teams = games[0].getAllChilds();
		assertEquals(2, teams.length);
		assertEquals("team", teams[1].getHeader());
		assertArrayEquals(new String[][] { { "n", "y" } }, teams[1].getValues());
	}

	@Test
	public void lavel3ParserGivesEachGroupItsOwnObjectAndSkipsMatchesWithoutAttributes() {
		Lavel3XMLParser parser = new Lavel3XMLParser("group", "match");
		// The second group has no attributes. It holds a match m=2 with child x and a match
		// without attributes with child y.
		parser.startParsing(xml("<root><group g=\"1\"><match m=\"1\"/></group><group><match m=\"2\"><t n=\"x\"/></match>"
				+ "<match><t n=\"y\"/></match></group><group g=\"3\"/></root>"));
		assertEquals(Arrays.asList("1", "3"), parser.getValuesByTag("g"));
		Vector groups = parser.getParsedXML();
		// Each group gets its own object, so group 1 holds only its own match.
		assertEquals(1, ((Lavel3XMLParser.XMLObj) groups.elementAt(0)).getAllChilds().length);
		Lavel3XMLParser.XMLObj[] matches = ((Lavel3XMLParser.XMLObj) groups.elementAt(1)).getAllChilds();
		assertEquals(1, matches.length);
		assertArrayEquals(new String[][] { { "n", "x" } }, matches[0].getAllChilds()[0].getValues());
		// The match without attributes is dropped together with its child y, so y is not attached
		// to match 2.
		assertEquals(1, matches[0].getAllChilds().length);
		// Group 3 has no matches but is still printed.
		assertTrue(printed(parser::traverseXML).contains("g = 3"));
	}

	@Test
	public void lavel2TraverseXmlPrintsParentAndChildPairs() {
		Lavel2XMLParser parser = new Lavel2XMLParser("item");
		parser.startParsing(xml(LIST));
		// Each parent's pairs are printed first, then its children's pairs, one name = value per
		// line.
		assertEquals(Arrays.asList("id = 1", "v = a", "v = b", "id = 2", "v = c"), printed(parser::traverseXML));
	}
}
