/*
 * Collects attribute data from an XML stream with SAX, in one of two modes chosen by the
 * constructor. Built with no argument, it keeps every element that has attributes as a flat record
 * of its name and attribute pairs. Built with an element name, it keeps only elements with that
 * name. Each such record holds its own attributes plus one child record for each element with
 * attributes that starts after it and before the next match. Construction only sets the mode, so
 * startParsing must run before getParsedXML, the lookups or traverseXML return anything.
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

/**
 * XML PARSER. You need to pass in the XML file as a InputStream. If the
 * AttributeParser is instantiated with zero arguments, every tag that has
 * attributes is stored with its attributes. If the AttributeParser is
 * instantiated with an argument, then only the node passed in as an argument
 * will be stored with its children.
 */

public class AttributeParser extends DefaultHandler {
    private InputStream iStream;
    private InputSource inputSource;
    private String temp = null;
    private boolean xmlFlag = true;
    Vector xmlHolder = new Vector();
    private XMLObj xmlObj;
    private int tagLength = -1;
    private String[][] xmlArray = null;
    /**
     * Element name that marks a record in the second mode, matched case-insensitively.
     */
    public String parentName = "";
    /**
     * True selects the parent-and-children mode; only the one-argument constructor sets it.
     */
    public boolean zeroAttributes = false;

    public AttributeParser() {
    }

    // Used to parse all the nodes even to the child node level
    public AttributeParser(String parentName) {
        this.parentName = parentName;
        zeroAttributes = true;
    }

    /**
     * Parses the whole stream before returning. A second call on the same object appends to the
     * records already held, because xmlHolder is never cleared.
     */
    public void startParsing(InputStream inputStream) {
        this.iStream = inputStream;
        this.inputSource = new InputSource(this.iStream);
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
            // Returning here skips the xmlArray assignment, while the other failures fall through
            // to it.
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
     * Returns the Vector the parser itself fills, so records added by a later startParsing call
     * show up in it.
     */
    public Vector getParsedXML() {
        return xmlHolder;
    }

    public Vector getValuesByTag(String tagName) throws ArrayIndexOutOfBoundsException {
        Vector finalData = new Vector();
        for (int j = 0; j < xmlHolder.size(); j++) {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            String[][] data = temp.getValues();
            // The null check is needed because, in the second mode, a matching element with no
            // attributes yields a record whose xmlVal stays null. Child records are not searched.
            for (int i = 0; data != null && i < data.length; i++) {
                if (data[i][0].equalsIgnoreCase(tagName)) {
                    finalData.addElement(data[i][1]);
                }
            }
        }
        return finalData;
    }

    /**
     * Set when the first element named parentName starts. Until then, the second mode skips all
     * other elements.
     */
    boolean parentStarted = false;

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        tagLength = attributes.getLength();
        // In the first mode, each element with attributes becomes a record and is added to
        // xmlHolder at once.
        if (zeroAttributes == false) {
            if (attributes.getLength() != 0) {
                xmlObj = new XMLObj();
                xmlObj.setHeader(qName);
                for (int i = 0; i < attributes.getLength(); i++) {
                    xmlObj.add(attributes.getQName(i), attributes.getValue(i));
                }
                xmlHolder.addElement(xmlObj);
            }
        } else {
            // A new record is made even when the element has no attributes, and it is stored only
            // later, in endElement.
            if (qName.equalsIgnoreCase(parentName)) {
                xmlObj = new XMLObj();
                xmlObj.setHeader(qName);
                if (attributes.getLength() != 0) {
                    for (int i = 0; i < attributes.getLength(); i++) {
                        xmlObj.add(attributes.getQName(i), attributes.getValue(i));
                    }
                }
                parentStarted = true;
            } else {
                if (parentStarted == false)
                    return;
                // Elements without attributes produce no child record.
                if (attributes.getLength() != 0) {
                    // createChildNode must run first, because setChildHeader and addChild write to
                    // the slot at childCounter that it has just made.
                    xmlObj.createChildNode();
                    xmlObj.setChildHeader(qName);
                    for (int i = 0; i < attributes.getLength(); i++) {
                        xmlObj.addChild(attributes.getQName(i),
                                attributes.getValue(i));
                    }
                }
            }
        }
    }

    /**
     * Prints "name = value" for each attribute of every child record, one per line; the records'
     * own attributes are not printed. Children always have at least one pair, so cdata is not
     * null.
     */
    public void traverseXML() {
        for (int j = 0; j < xmlHolder.size(); j++) {
            XMLObj tempObj = (XMLObj) xmlHolder.elementAt(j);
            XMLObj[] ch = tempObj.getAllChilds();
            for (int k = 0; ch != null && k < ch.length; k++) {
                String[][] cdata = ch[k].getValues();
                for (int i = 0; i < cdata.length; i++) {
                    System.out.println(cdata[i][0] + " = " + cdata[i][1]);
                }
            }
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // The record is added when its element closes, so the children gathered in startElement
        // are already in place. For example, <device id="a"><pin v="1"/></device> with parentName
        // "device" stores one record with {{id,a}} and one child named "pin" with {{v,1}}.
        if (zeroAttributes && qName.equalsIgnoreCase(parentName))
            xmlHolder.addElement(xmlObj);
    }

    /**
     * A record holds an element name, attribute rows (row[0] is the name, row[1] the value, null
     * until the first add) and child records in the order they were created.
     */
    public class XMLObj {
        String qName;
        String[][] xmlVal;
        String[][] xmlTempVal;
        int arrayMaxValue = 1;
        int elementPosition = 0;
        /**
         * Index of the newest child in childNode. It is -1 when there are no children, and equals
         * childNode.length - 1 once a child exists.
         */
        int childCounter = -1;
        public XMLObj[] childNode = null;

        XMLObj() {
            xmlVal = null;
            xmlTempVal = null;
        }

        public XMLObj[] getAllChilds() {
            return childNode;
        }

        /**
         * Grows childNode by one slot and puts a fresh empty record at the new index. For example,
         * with two children, the next call copies both into a length-3 array and fills index 2.
         */
        public void createChildNode() {
            childCounter++;
            if (childNode == null) {
                childNode = new XMLObj[1];
                childNode[childCounter] = new XMLObj();
            } else {
                XMLObj[] tempChildArray = childNode;
                childNode = new XMLObj[tempChildArray.length + 1];
                System.arraycopy(tempChildArray, 0, childNode, 0, tempChildArray.length);
                childNode[childCounter] = new XMLObj();
            }
        }

        /**
         * Returns the first child only, and throws NullPointerException if no child has been
         * created.
         */
        public XMLObj getChildNode() {
            return childNode[0];
        }

        public void setHeader(String header) {
            qName = header;
        }

        public void setChildHeader(String header) {
            childNode[childCounter].qName = header;
        }

        public String getHeader() {
            return qName;
        }

        /**
         * Applies the same rule as add, but to the newest child's rows.
         */
        public void addChild(String tagName, String tagValue) {
            if (childNode[childCounter].xmlVal == null) {
                childNode[childCounter].xmlVal = new String[1][2];
                childNode[childCounter].xmlVal[0][0] = tagName;
                childNode[childCounter].xmlVal[0][1] = tagValue;
            } else
                increaseChildArraySize(tagName, tagValue);
        }

        public void add(String tagName, String tagValue) {
            if (xmlVal == null) {
                xmlVal = new String[1][2];
                xmlVal[0][0] = tagName;
                xmlVal[0][1] = tagValue;
            } else
                increaseArraySize(tagName, tagValue);
        }

        public String[][] getValues() {
            return xmlVal;
        }

        /**
         * Grows the table by one row per call. The rows are copied into a longer table and then
         * into a fresh xmlVal, and the pair fills the last row, so 2 rows become 3.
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

        /**
         * Uses the same two-copy growth as increaseArraySize, but on childNode[childCounter], so
         * it relies on createChildNode having run for the current child.
         */
        void increaseChildArraySize(String tagName, String tagValue) {
            childNode[childCounter].xmlTempVal = new String[childNode[childCounter].xmlVal.length + 1][2];
            for (int i = 0; i < childNode[childCounter].xmlVal.length; i++) {
                childNode[childCounter].xmlTempVal[i][0] = childNode[childCounter].xmlVal[i][0];
                childNode[childCounter].xmlTempVal[i][1] = childNode[childCounter].xmlVal[i][1];
            }
            childNode[childCounter].xmlVal = new String[childNode[childCounter].xmlTempVal.length][2];
            for (int i = 0; i < childNode[childCounter].xmlTempVal.length; i++) {
                childNode[childCounter].xmlVal[i][0] = childNode[childCounter].xmlTempVal[i][0];
                childNode[childCounter].xmlVal[i][1] = childNode[childCounter].xmlTempVal[i][1];
            }
            childNode[childCounter].xmlVal[childNode[childCounter].xmlVal.length - 1][0] = tagName;
            childNode[childCounter].xmlVal[childNode[childCounter].xmlVal.length - 1][1] = tagValue;
        }

    }
}
