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
 * XML Parsing
 */
public class Lavel2XMLParser extends DefaultHandler
{
    /**
     * Set by each startParsing call; the handler state below is not reset between calls, so a
     * second parse appends to the same xmlHolder.
     */
    private InputStream iStream;
    private InputSource inputSource;

    //Temporary
    private String temp = null;

    private boolean xmlFlag = true;

    //Array to hold the value, this will hold object of XML
    Vector xmlHolder = new Vector();

    private XMLObj xmlObj;

    /**
     * Attribute count of the most recent start tag; -1 until the first element is seen.
     */
    private int tagLength = -1;
    private String[][] xmlArray = null;
    /**
     * Compared case-insensitively in startElement, so "Item" also matches "ITEM".
     */
    public String parentName = "";

    /**
     * Constructor
     *
     * @param parentName - Name of the parent element
     */
    public Lavel2XMLParser(String parentName)
    {
        this.parentName = parentName;
    }

    /**
     * Parses synchronously on the caller's thread. Parse errors are printed, not thrown, so the
     * getters then return whatever was collected before the error.
     */
    public void startParsing(InputStream inputStream)
    {
        iStream = inputStream;
        inputSource = new InputSource(iStream);
        parse();
    }


    //Replace a value starting with "*" by a blank
    private String removeStars(String str)
    {
        // Only a leading star blanks the value: "*12" becomes " ", while "1*2" is returned
        // unchanged. A null argument throws NullPointerException.
        String newStr = str;
        if (newStr.startsWith("*"))
        {
            newStr = " ";
        }
        return newStr;
    }


    //Parsing the input
    private void parse()
    {
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        try
        {
            //Do not resolve external entities or DTDs
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // One try covers all three calls, so if one feature is rejected, the calls after it
            // are not made.
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e)
        {
            //Parser does not know these features, parse with its defaults
        }
        try
        {

            //Get the Parser
            SAXParser saxParser = saxParserFactory.newSAXParser();
            //Parse the XMl
            saxParser.parse(inputSource, this);
        } catch (SAXException se)
        {
            // Returning here skips the xmlArray update below; the other exceptions fall through to
            // it.
            se.printStackTrace();
            return;
        } catch (ParserConfigurationException pce)
        {
            pce.printStackTrace();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        //Keep the values of the last XMLObj
        if (xmlObj != null)
        {
            // xmlArray keeps only the attribute pairs of the last parent XMLObj created.
            xmlArray = xmlObj.getValues();
        }
    }

    /** This will return the <code>Vector</code> which have a collection of the
     * data for one particular header.
     *
     * @param element - Header whose data to be return.
     * @return - Collection of the String[][] values of each matching XMLObj
     * @throws ArrayIndexOutOfBoundsException
     */
    public Vector getValuesByHeader(String element) throws ArrayIndexOutOfBoundsException
    {
        // Each matching object adds its whole String[][] as one element, so two matching parents
        // give a Vector of size 2. Returns an empty Vector when nothing matches.
        Vector finalData = new Vector();

        for (int j = 0; j < xmlHolder.size(); j++)
        {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            if (element.equalsIgnoreCase(temp.getHeader()))
            {
                String[][] data = temp.getValues();
                finalData.addElement(data);
            }
        }

        return finalData;
    }


    /**
     * Return All the XML Objects.
     */
    public Vector getParsedXML()
    {
        return xmlHolder;
    }

    /** Return the Value of the tag.
     *
     * @param tagName - Tag Name whose value is to be return
     * @return - Vector - Value of the Tag
     * @throws ArrayIndexOutOfBoundsException
     */
    public Vector getValuesByTag(String tagName) throws ArrayIndexOutOfBoundsException
    {
        // Scans only the parents' own attribute pairs (column 0 name, column 1 value), never the
        // child nodes. Values come back in document order, and repeated names all appear.
        Vector finalData = new Vector();

        for (int j = 0; j < xmlHolder.size(); j++)
        {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            String[][] data = temp.getValues();
            for (int i = 0; i < data.length; i++)
            {
                if (data[i][0].equalsIgnoreCase(tagName))
                {
                    finalData.addElement(data[i][1]);
                }
            }
        }

        return finalData;
    }

    ////Start of SAX methods

    boolean parentStarted = false;

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException
    {
        tagLength = attributes.getLength();

        // Every parent gets a new XMLObj, so its children never land in an earlier parent, but
        // only a parent with at least one attribute is listed.
        if (qName.equalsIgnoreCase(parentName))
        {
            parentStarted = true;
            xmlObj = new XMLObj();
            xmlObj.setHeader(qName);
            if (attributes.getLength() != 0)
            {
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    xmlObj.add(attributes.getQName(i), attributes.getValue(i));
                }
                // The parent is listed at its start tag, so xmlHolder keeps document order.
                xmlHolder.addElement(xmlObj);
            }
        } else
        {
            // Elements before the first parent are ignored. parentStarted is never cleared, so
            // every later non-parent element counts as a child.
            if (parentStarted == false)
            {
                return;
            }

            //Its Child Node.
            if (attributes.getLength() != 0)
            {
                //Create Child

                xmlObj.createChildNode();

                // Each child with attributes becomes a new child slot of the current parent.
                // Deeper nesting is flattened into this single level, and children without
                // attributes are dropped.
                xmlObj.setChildHeader(qName);
                //Add the name and value to current child node
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    xmlObj.addChild(attributes.getQName(i), attributes.getValue(i));
                }
            }
        }

    }

    //########################-----------Start of Traverse XML method----------####
    public void traverseXML()
    {
        for (int j = 0; j < xmlHolder.size(); j++)
        {
            XMLObj tempObj = (XMLObj) xmlHolder.elementAt(j);
            String[][] data = tempObj.getValues();
            for (int i = 0; i < data.length; i++)
            {
                System.out.println(data[i][0] + " = " + data[i][1]);
            }

            XMLObj[] ch = tempObj.getAllChilds();
            for (int k = 0; ch != null && k < ch.length; k++)
            {
                String[][] cdata = ch[k].getValues();
                for (int i = 0; i < cdata.length; i++)
                {
                    System.out.println(cdata[i][0] + " = " + cdata[i][1]);
                }
            }
        }
    }

    //########################-----------End of Traverse XML method----------####

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
    }

    @Override
    public void endElement(String uri, String localName,
                           String qName)
            throws SAXException
    {
    }

    /**
     * Embedded Class to Hold the XML data for each Element.
     */
    public class XMLObj
    {


        /**
         * Element name set through setHeader or setChildHeader.
         */
        String qName;

        /**
         * Array to hold for a particular element which contains XML data.
         */
        String[][] xmlVal;

        /** Temporary Array. */
        String[][] xmlTempVal;

        int arrayMaxValue = 1;

        int elementPosition = 0;

        int childCounter = -1;

        /**
         * Grows by exactly one per createChildNode. It is null until the first child is created.
         */
        public XMLObj[] childNode = null;

        public XMLObj()
        {
            xmlVal = null;
            xmlTempVal = null;
        }

        /**
         * Returns null when no child was ever created.
         */
        public XMLObj[] getAllChilds()
        {
            return childNode;
        }

        public void createChildNode()
        {
            // Incremented before the slot is filled, so it always equals childNode.length - 1
            // afterwards. For example, the third call leaves length 3 and childCounter 2.
            childCounter++;

            if (childNode == null)
            {
                childNode = new XMLObj[1];
                childNode[childCounter] = new XMLObj();
            } else
            {
                XMLObj[] tempChildArray = childNode;
                childNode = new XMLObj[tempChildArray.length + 1];
                // Earlier children keep their indices; only the new last slot is filled.
                System.arraycopy(tempChildArray, 0, childNode, 0, tempChildArray.length);
                childNode[childCounter] = new XMLObj();
            }
        }

        /**
         * Returns the first child only; requires at least one createChildNode call first.
         */
        public XMLObj getChildNode()
        {
            return childNode[0];
        }

        /**
         * Set the XML Header.
         *
         * @param header
         */
        void setHeader(String header)
        {
            qName = header;
        }

        /**
         * Always names the most recently created child; createChildNode must come first.
         */
        void setChildHeader(String header)
        {
            childNode[childCounter].qName = header;
        }

        String getHeader()
        {
            return qName;
        }

        /**
         * Add the child node Name and its value
         * @param tagName - Name
         * @param tagValue - Value
         */
        void addChild(String tagName, String tagValue)
        {
            // Writes to the latest child. The first pair allocates one row, and later pairs append
            // a row each.
            if (childNode[childCounter].xmlVal == null)
            {
                childNode[childCounter].xmlVal = new String[1][2];
                childNode[childCounter].xmlVal[0][0] = tagName;
                childNode[childCounter].xmlVal[0][1] = tagValue;
            } else
            {
                increaseChildArraySize(tagName, tagValue);
            }
        }

        /** Add the tagName and its value.
         *
         * @param tagName
         * @param tagValue
         */
        void add(String tagName, String tagValue)
        {
            // Pairs keep insertion order, and duplicate names are stored as separate rows.
            if (xmlVal == null)
            {
                xmlVal = new String[1][2];
                xmlVal[0][0] = tagName;
                xmlVal[0][1] = tagValue;
            } else
            {
                increaseArraySize(tagName, tagValue);
            }
        }

        /**
         * Return all the value of Element.
         *
         * @return -- String[][]
         */
        public String[][] getValues()
        {
            return xmlVal;
        }

        /**
         * Increase the element size and update all values.
         */
        void increaseArraySize(String tagName, String tagValue)
        {
            // Copies all rows out to a larger array and then back into a fresh one. For example, 2
            // rows become 3, with the new pair at index 2.
            xmlTempVal = new String[xmlVal.length + 1][2];

            for (int i = 0; i < xmlVal.length; i++)
            {
                xmlTempVal[i][0] = xmlVal[i][0];
                xmlTempVal[i][1] = xmlVal[i][1];
            }


            xmlVal = new String[xmlTempVal.length][2];

            for (int i = 0; i < xmlTempVal.length; i++)
            {
                xmlVal[i][0] = xmlTempVal[i][0];
                xmlVal[i][1] = xmlTempVal[i][1];
            }

            xmlVal[xmlVal.length - 1][0] = tagName;
            xmlVal[xmlVal.length - 1][1] = tagValue;
        }

        /**
         * Increase the Size of Child Array
         * @param tagName
         * @param tagValue
         */
        void increaseChildArraySize(String tagName, String tagValue)
        {
            // Same growth as increaseArraySize, applied to the child at childCounter.
            childNode[childCounter].xmlTempVal = new String[childNode[childCounter].xmlVal.length + 1][2];

            for (int i = 0; i < childNode[childCounter].xmlVal.length; i++)
            {
                childNode[childCounter].xmlTempVal[i][0] = childNode[childCounter].xmlVal[i][0];
                childNode[childCounter].xmlTempVal[i][1] = childNode[childCounter].xmlVal[i][1];
            }


            childNode[childCounter].xmlVal = new String[childNode[childCounter].xmlTempVal.length][2];

            for (int i = 0; i < childNode[childCounter].xmlTempVal.length; i++)
            {
                childNode[childCounter].xmlVal[i][0] = childNode[childCounter].xmlTempVal[i][0];
                childNode[childCounter].xmlVal[i][1] = childNode[childCounter].xmlTempVal[i][1];
            }

            childNode[childCounter].xmlVal[childNode[childCounter].xmlVal.length - 1][0] = tagName;
            childNode[childCounter].xmlVal[childNode[childCounter].xmlVal.length - 1][1] = tagValue;

        }
    }
}
