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
 * This class is used to parse XML data and store it in a dynamic array list. On
 * the parsing of the XML data, index 0 stores the attribute name and index 1
 * stores the attribute value
 */
public class RegionLavel2XMLParser extends DefaultHandler {
    private InputStream iStream; // store the inlut XML as input stream
    private InputSource inputSource;
    private String temp = null;


    private boolean xmlFlag = true;

    /**
     * Every parent object is appended here in document order; nothing clears it, so each further
     * parse on the same instance adds to it.
     */
    Vector xmlHolder = new Vector();

    private XMLObj xmlObj;// local class level object to store array of tag
    // value pair
    private int tagLength = -1;// variable to count the number of attributes in

    // each tag
    private String[][] xmlArray = null; // 2 dimensional array used to store
    // name(index0) & value(index1) pairs of
    // XML tags
    public String parentName = "";

    /**
     * Constructor used to pass the name of the parent tag
     * 
     * @param parentName
     *            is the name of the parent tag
     */
    public RegionLavel2XMLParser(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Parsing runs on the calling thread; a second call appends its results to those already in
     * xmlHolder.
     */
    public void startParsing(InputStream inputStream) {
        this.iStream = inputStream;
        inputSource = new InputSource(iStream);
        parse();
    }

    /**
     * Any string starting with "*" is replaced by a single space, not an empty string; other
     * strings come back unchanged.
     */
    private String removeStars(String str) {
        String newStr = str;

        if (newStr.startsWith("*")) {
            newStr = " ";
        }
        return newStr;
    }

    /**
     * Private method used to parse the XML string and to store the values in a
     * two dimentional array
     * 
     */
    private void parse() {
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        // keep external entities from being resolved
        try {
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
            // the parser does not support these features
        }
        // After a SAXException the method returns early and xmlArray keeps its earlier value;
        // other exceptions are only printed and fall through to the assignment below.
        try {
            SAXParser saxParser = saxParserFactory.newSAXParser();
            saxParser.parse(inputSource, this);
        } catch (SAXException se) {
            se.printStackTrace();
            return;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // xmlArray ends up holding the attributes of the last parent object created, not of all of
        // them; it stays null when no parent tag was seen.
        if (xmlObj != null)
            xmlArray = xmlObj.getValues();
    }

    /**
     * Parent tag names are matched case-insensitively and one String[][] is returned per matching
     * object, in document order. Child nodes are not searched, and no match gives an empty Vector.
     */
    public Vector getValuesByHeader(String element)
            throws ArrayIndexOutOfBoundsException {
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
     * Returns the live Vector, so changes made by the caller show up in this parser.
     */
    public Vector getParsedXML() {
        return xmlHolder;
    }

    /**
     * Looks only at the attribute names of top-level objects, case-insensitively, and collects
     * their values as Strings; an object with two matching attributes contributes both.
     */
    public Vector getValuesByTag(String tagName)
            throws ArrayIndexOutOfBoundsException {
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

    /**
     * Set at the first parent tag and never reset, so tags before it are skipped and every tag
     * after it counts.
     */
    boolean parentStarted = false;

    /**
     * Overrided method of DefaultHandler controlled by SAX Parser and called by
     * parse
     */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        tagLength = attributes.getLength();
        // This is a substring test: with parentName "item", both "item" and "itemList" count as
        // parents, and an empty parentName makes every tag a parent.
        if (qName.indexOf(parentName) != -1) {
            parentStarted = true;
            
            // Every parent tag starts a new object, so its children never attach to an earlier
            // parent, but only a parent tag with attributes is stored.
            xmlObj = new XMLObj();
            xmlObj.setHeader(qName);
            if (attributes.getLength() != 0) {
                for (int i = 0; i < attributes.getLength(); i++) { // Loop for
                    // adding
                    // attributes
                    // with
                    // corresponding
                    // values
                    xmlObj.add(attributes.getQName(i), attributes.getValue(i));
                }

                // The object is stored as soon as its start tag is seen; children read later are
                // added to it in place.
                xmlHolder.addElement(xmlObj);
            }
        } else {
            if (!parentStarted) {
                return;
            }

            // Child tags of any depth are attached flat to the current parent object; a child tag
            // without attributes is ignored.
            if (attributes.getLength() != 0) {

                xmlObj.createChildNode();
                xmlObj.setChildHeader(qName);
                for (int i = 0; i < attributes.getLength(); i++) { // Loop for
                    // adding
                    // attributes
                    // with
                    // corresponding
                    // values
                    xmlObj.addChild(attributes.getQName(i), attributes
                            .getValue(i));
                }
            }

        }

    }
    
    /**
     * Prints each top-level name/value pair as "name = value" on standard output.
     */
    public void traverseXML(){
    	XMLObj tempObj;
    	int j=0;
		 for( j=0 ; j<xmlHolder.size() ; j++){
			tempObj = (XMLObj)xmlHolder.elementAt(j);
			String[][] data = tempObj.getValues();
			for( int i=0 ; i<data.length ; i++){
				System.out.println(data[i][0]+" = "+data[i][1]);
			}
			tempObj.getAllChilds();
		}
		 
    }

    /**
     * Overrided method of DefaultHandler controlled by SAX Parser and called by
     * parse
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    /**
     * Overrided method of DefaultHandler controlled by SAX Parser and called by
     * parse
     */

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

    }

    /**
     * Inner class used to do the smarter part of storing name/value pairs
     * permanently in a array
     */
    public class XMLObj {
        String qName; // Name of the parent tag
        String[][] xmlVal; // Holds name/value pairs for child tags
        // of a perticular parent tag <qName>
        String[][] xmlTempVal; // Temp variable of xmlVal used to store values
        // beyond array size.
        int arrayMaxValue =1;
        int elementPosition = 0;
        /**
         * Index of the latest child; it stays -1 until createChildNode is first called, so
         * setChildHeader and addChild must come after createChildNode.
         */
        int childCounter = -1;
        public XMLObj childNode[] = null;

        /**
         * Constructor creating an object without any name/value pairs.
         */
        XMLObj() {
            xmlVal = null;
            xmlTempVal = null;
        }

        public XMLObj[] getAllChilds() {
            return childNode;
        }

        /**
         * Grows childNode by exactly one slot per call: after three calls the length is 3 and
         * childCounter is 2.
         */
        public void createChildNode() {
            childCounter++;

            if (childNode == null) {
                childNode = new XMLObj[1];
                childNode[childCounter] = new XMLObj();
            } else {
                XMLObj[] tempChildArray = childNode;
                childNode = new XMLObj[tempChildArray.length + 1];
                System.arraycopy(tempChildArray, 0, childNode, 0,
                        tempChildArray.length);
                childNode[childCounter] = new XMLObj();
            }
        }

        /**
         * Returns only the first child and fails when no child has been created.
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
         * Acts on the latest child only; the first pair makes a 1x2 array and each later pair
         * grows it by one row.
         */
        public void addChild(String tagName, String tagValue) {
            if (childNode[childCounter].xmlVal == null) {
                childNode[childCounter].xmlVal = new String[1][2];
                childNode[childCounter].xmlVal[0][0] = tagName;
                childNode[childCounter].xmlVal[0][1] = tagValue;
            } else {
                increaseChildArraySize(tagName, tagValue);
            }
        }

        /**
         * Method used to store the name/value pairs as arrays inside another
         * array(which is available with the enclosing class)
         * 
         * @param tagName
         *            Holds name of the tag
         * @param tagValue
         *            Holds value of the tag
         */
        public void add(String tagName, String tagValue) {
            // Pairs keep insertion order and duplicates are not merged; n calls give an n-row
            // array, grown one row at a time.
            if (xmlVal == null) {
                xmlVal = new String[1][2];
                xmlVal[0][0] = tagName;
                xmlVal[0][1] = tagValue;
            } else {
                increaseArraySize(tagName, tagValue);
            }
        }

        /**
         * Method used to retrive stored values by the user
         * 
         * @return Double dimensional array object
         */
        public String[][] getValues() {
            return xmlVal;
        }

        /**
         * method used to increase the temp array size based on number of
         * values, to store huge values
         */
        void increaseArraySize(String tagName, String tagValue) {
            // Rows are copied into a temporary array one row longer, then into a fresh xmlVal of
            // that length, so each add costs two full copies; the new pair goes into the last row.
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

        void increaseChildArraySize(String tagName, String tagValue) {
            // Same growth as increaseArraySize, applied to the latest child's arrays instead of
            // this object's.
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
