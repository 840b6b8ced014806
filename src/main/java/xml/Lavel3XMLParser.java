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
public class Lavel3XMLParser extends DefaultHandler
{
    private InputStream iStream;
    private InputSource inputSource;

    //Temporary
    private String temp = null;

    private boolean xmlFlag = true;

    //Array to hold the value, this will hold object of XML
    Vector xmlHolder = new Vector();

    private XMLObj xmlObj;

    private int tagLength = -1;
    private String[][] xmlArray = null;
    /**
     * Names of the group and match elements that startElement and endElement look for.
     */
    public String parentName = "";
    public String subParentName = "";

    /**
     * Constructor
     *
     * @param parentName
     * @param subParentName
     */
    public Lavel3XMLParser(String parentName, String subParentName)
    {
        this.parentName = parentName;
        this.subParentName = subParentName;
    }

    /**
     * Return All the XML Objects.
     */
    public Vector getParsedXML()
    {
        return xmlHolder;
    }

    /**
     * Parses synchronously. Errors are printed, not thrown, and the state below accumulates across
     * calls.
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
        // Only a leading star blanks the value: "*5" becomes " ", while "5*" stays unchanged. A
        // null argument throws NullPointerException.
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
            // One try covers all three calls, so a rejected feature leaves the calls after it
            // unmade.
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
            // Returning here skips the xmlArray update below; other exceptions still reach it.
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
            // xmlArray holds only the attribute pairs of the last group XMLObj created.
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
        // Headers are compared ignoring case; each match contributes its whole String[][]. Returns
        // an empty Vector when nothing matches.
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


    /** Return the Value of the tag.
     *
     * @param tagName - Tag Name whose value is to be return
     * @return - Vector - Value of the Tag
     * @throws ArrayIndexOutOfBoundsException
     */
    public Vector getValuesByTag(String tagName) throws ArrayIndexOutOfBoundsException
    {
        // Looks only at each group's own attribute pairs, not at matches or their children.
        Vector finalData = new Vector();

        for (int j = 0; j < xmlHolder.size(); j++)
        {
            XMLObj temp = (XMLObj) xmlHolder.elementAt(j);
            String[][] data = temp.getValues();
            for (int i = 0; data != null && i < data.length; i++)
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
    /**
     * True between a match start tag and its end tag; grandchildren are recorded only while it is
     * set.
     */
    boolean subParentStarted = false;
    /**
     * Index of the current match inside xmlObj.childNode. Reset to -1 at every group so that it
     * restarts with that group's child array.
     */
    int localChildCounter = -1;

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException
    {
        tagLength = attributes.getLength();
        //If parent tag found
        if (qName.equalsIgnoreCase(parentName))
        {
            parentStarted = true;
            // A new group starts counting its matches from zero, in an object of its own even when
            // it has no attributes.
            localChildCounter = -1;
            xmlObj = new XMLObj();
            xmlObj.setHeader(qName);
            if (attributes.getLength() != 0)
            {
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    xmlObj.add(attributes.getQName(i), attributes.getValue(i));
                }
            }
        } else if (qName.equalsIgnoreCase(subParentName))
        {
            //Sub Parent Found
            // Each match with attributes becomes the next child of the current group. A match
            // without attributes is not stored, so its own children are ignored too.
            subParentStarted = attributes.getLength() != 0;
            if (attributes.getLength() != 0)
            {
                xmlObj.createChildNode();
                xmlObj.setChildHeader(qName);
                //Add the name and value to current child node
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    xmlObj.addChild(attributes.getQName(i), attributes.getValue(i));
                }
                // Raised only when a child was actually created, so it stays equal to
                // xmlObj.childCounter. For example, two matches in a group leave it at 1.
                localChildCounter++;
            }
        } else  //Actual Child Found
        {

            // Outside a group, or inside a group but outside a match, other elements are ignored.
            if (parentStarted == false || subParentStarted == false)
            {
                return;
            }

            if (attributes.getLength() != 0)
            {
                if (subParentStarted)
                {
                    // Each grandchild with attributes is appended under the current match, using
                    // that match's own childCounter.
                    xmlObj.childNode[localChildCounter].createChildNode();
                    xmlObj.childNode[localChildCounter].setChildHeader(qName);
                    //Add the name and value to current child node
                    for (int i = 0; i < attributes.getLength(); i++)
                    {
                        xmlObj.childNode[localChildCounter].addChild(attributes.getQName(i), attributes.getValue(i));
                    }
                }
            }
        }

    }

    //########################-----------Start of Traverse XML method----------####
    public void traverseXML()
    {
        // Debug dump to standard output: the group's pairs, then each match's pairs, then all
        // grandchildren.
        System.out.println("Super Size is : " + xmlHolder.size());
        for (int u = 0; u < xmlHolder.size(); u++)
        {
            XMLObj tempObj = (XMLObj) xmlHolder.elementAt(u);
            String[][] data = tempObj.getValues();
            System.out.println("----------------------------------------------- " + u + " -------------------------------------------------------------");
            System.out.println("-------------Parent value Start--------------");
            for (int i = 0; data != null && i < data.length; i++)
            {
                System.out.println(data[i][0] + " = " + data[i][1]);
            }
            System.out.println("-------------Parent value Ends--------------");


            XMLObj[] ch = tempObj.getAllChilds();
            System.out.println("-------------Child value Start--------------\n");

            for (int k = 0; ch != null && k < ch.length; k++)
            {
                String[][] cdata = ch[k].getValues();

                for (int jj = 0; jj < cdata.length; jj++)
                {
                    System.out.print(" : "+cdata[jj][0] + "=" + cdata[jj][1]);
                }

                System.out.println("\n");

            }
            // Second pass over the same matches. It prints their grandchildren after all match
            // lines, with no line break between matches.
            for (int t = 0; ch != null && t < ch.length; t++)
            {
                XMLObj[] subCh = ch[t].getAllChilds();
                for (int i = 0; subCh != null && i < subCh.length; i++)
                {
                    String[][] cd = subCh[i].getValues();

                    for(int p=0;p<cd.length;p++)
                    {
                        System.out.print(" :"+cd[p][0]+" = "+cd[p][1]);
                    }  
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
        // A group is listed at its end tag, after all its matches are attached. Clearing
        // parentStarted makes elements between groups ignored.
        if (qName.equalsIgnoreCase(parentName))
        {
            xmlHolder.addElement(xmlObj);
            parentStarted = false;
        }
        // Elements after a match closes but before the group ends are ignored.
        if (qName.equalsIgnoreCase(subParentName))
        {
            //subParent Ends
            subParentStarted = false;
        }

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
         * Grows by exactly one per createChildNode; null until the first child.
         */
        public XMLObj[] childNode = null;

        public XMLObj()
        {
            xmlVal = null;
            xmlTempVal = null;
        }

        public XMLObj[] getAllChilds()
        {
            return childNode;
        }

        public void createChildNode()
        {
            // Incremented before the slot is filled, so it always equals childNode.length - 1
            // afterwards.
            childCounter++;

            if (childNode == null)
            {
                childNode = new XMLObj[1];
                childNode[childCounter] = new XMLObj();
            } else
            {
                XMLObj[] tempChildArray = childNode;
                childNode = new XMLObj[tempChildArray.length + 1];
                // Earlier children keep their indices, and the new child goes in the last slot.
                System.arraycopy(tempChildArray, 0, childNode, 0, tempChildArray.length);
                childNode[childCounter] = new XMLObj();
            }
        }

        /**
         * First child only; requires at least one createChildNode call.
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
        public void setHeader(String header)
        {
            qName = header;
        }

        /**
         * Names the latest child; createChildNode must be called first.
         */
        public void setChildHeader(String header)
        {
            childNode[childCounter].qName = header;
        }

        public String getHeader()
        {
            return qName;
        }

        /**
         * Add the child node Name and its value
         * @param tagName - Name
         * @param tagValue - Value
         */
        public void addChild(String tagName, String tagValue)
        {
            // Writes to the child at childCounter. The first pair allocates one row, and later
            // pairs append one row each.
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
        public void add(String tagName, String tagValue)
        {
            // Keeps insertion order; duplicate names stay as separate rows.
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
            // Copies out to length + 1 and back into a fresh array. For example, 3 rows become 4,
            // with the new pair at index 3.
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
