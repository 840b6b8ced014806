/*
 * Parses an XML stream with SAX as soon as the handler is built. For each element with at least
 * one attribute, it keeps the element name and its attribute name/value pairs in document order.
 * startElement is the only callback that stores anything, so text content and elements without
 * attributes are not kept. After construction, the two lookup methods search the stored records by
 * element name or by attribute name, both case-insensitively. Parse errors are printed, not
 * thrown, so a caller may get only the records gathered before the failure.
 */
package xml;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AttributeHandler extends DefaultHandler {
    private InputStream iStream;
    private InputSource inputSource;
    private String temp = null;
    private boolean xmlFlag = true;
    /**
     * Holds one XMLObj per element with attributes, in the order the elements start.
     */
    Vector xmlHolder = new Vector();
    private XMLObj xmlObj;
    private int tagLength = -1;
    private String[][] xmlArray = null;

    public AttributeHandler(InputStream inputStream) {
        this.iStream = inputStream;
        this.inputSource = new InputSource(this.iStream);
        // Parsing runs inside the constructor, so the stream is read to its end, or to the first
        // error, before the object can be used.
        parse();
    }

    private String removeStars(String str) {
        String newStr = str;
        if (newStr.startsWith("*"))
            newStr = " ";
        return newStr;
    }

    private void parse() {
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        // Keep external entities and DTDs from being loaded
        try {
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e) {
            // Feature not supported by this parser
        }
        try {
            SAXParser saxParser = saxParserFactory.newSAXParser();
            saxParser.parse(inputSource, this);
        } catch (SAXException se) {
            se.printStackTrace();
            // Returning here skips the xmlArray assignment below, while the other failures fall
            // through to it.
            return;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (xmlObj != null)
            xmlArray = xmlObj.getValues();
    }

    // Retrieve the child items and their respective values.
    // Keep the header as family.
    public Vector getValuesByHeader(String element) throws ArrayIndexOutOfBoundsException {
        Vector finalData = new Vector();
        for (int j = 0; j < xmlHolder.size(); j++) {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            if (element.equalsIgnoreCase(temp.getHeader())) {
                String[][] data = temp.getValues();
                finalData.addElement(data);
            }
        }
        return finalData;
    }

    /**
     * Collects the value of every attribute with a matching name across all stored elements, in
     * document order. With the two elements above, "id" gives "a" and then "b". Every stored
     * record has at least one pair, so data is not null here.
     */
    public Vector getValuesByTag(String tagName) throws ArrayIndexOutOfBoundsException {
        Vector finalData = new Vector();
        for (int j = 0; j < xmlHolder.size(); j++) {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            String[][] data = temp.getValues();
            for (int i = 0; i < data.length; i++) {
                if (data[i][0].equalsIgnoreCase(tagName)) {
                    finalData.addElement(data[i][1]);
                }
            }
        }
        return finalData;
    }

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        tagLength = attributes.getLength();
        // Elements with no attributes create no record, so they never appear in either lookup.
        if (attributes.getLength() != 0) {
            xmlObj = new XMLObj();
            xmlObj.setHeader(qName);
            for (int i = 0; i < attributes.getLength(); i++) {
                xmlObj.add(attributes.getQName(i), attributes.getValue(i));
            }
            xmlHolder.addElement(xmlObj);
        }

    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    }

    /**
     * Holds one element's name plus one row per attribute, where row[0] is the attribute name and
     * row[1] its value. xmlVal stays null until the first add.
     */
    private class XMLObj {
        String qName;
        String[][] xmlVal;
        String[][] xmlTempVal;
        int arrayMaxValue = 1;
        int elementPosition = 0;

        XMLObj() {
            xmlVal = null;
            xmlTempVal = null;
        }

        void setHeader(String header) {
            qName = header;
        }

        String getHeader() {
            return qName;
        }

        void add(String tagName, String tagValue) {
            if (xmlVal == null) {
                xmlVal = new String[1][2];
                xmlVal[0][0] = tagName;
                xmlVal[0][1] = tagValue;
            } else
                increaseArraySize(tagName, tagValue);
        }

        String[][] getValues() {
            return xmlVal;
        }

        /**
         * Grows the table by one row per call. The rows are copied into a table one row longer,
         * copied again into a fresh xmlVal, and then the new pair fills the last row. For example,
         * a table of 2 rows becomes 3, with the pair at index 2.
         */
        void increaseArraySize(String tagName, String tagValue) {
            xmlTempVal = new String[xmlVal.length + 1][2];
            for (int i = 0; i < xmlVal.length; i++) {
                xmlTempVal[i][0] = xmlVal[i][0];
                xmlTempVal[i][1] = xmlVal[i][1];
            }
            xmlVal = new String[xmlTempVal.length][2];
            for (int i = 0; i < xmlTempVal.length; i++) {
                xmlVal[i][0] = xmlTempVal[i][0];
                xmlVal[i][1] = xmlTempVal[i][1];
            }
            xmlVal[xmlVal.length - 1][0] = tagName;
            xmlVal[xmlVal.length - 1][1] = tagValue;
        }
    }
}
