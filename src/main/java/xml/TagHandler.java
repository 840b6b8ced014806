package xml;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse XML data and store it in a dynamic array list. On
 * the parsing of the XML data, index 0 stores the tag name and index 1 stores
 * tag values
 */
public class TagHandler extends DefaultHandler
{		
		private InputStream iStream; // store the inlut XML as input stream
		private InputSource inputSource; 
		private String temp = null; // used to store tag values accross the
										// functions
		private int elementPosition = 0; // index of the next tag value in the
											// two dimentional dynamic array
		private boolean xmlFlag = true; // flag used to identify xml parsing
										// sequence
		private int arrayMax = 0; // initial size of the value array
		/**
		 * Created on the first start tag only, so one object collects every stored element of the
		 * document.
		 */
		private XMLObj xmlObj;
		private int tagLength = -1; // variable to count the number of attributes in each
		// tag
		private String[][] xmlArray = null; // 2 dimensional array used to store
											// name(index0) & value(index1) pairs
											// of XML tags

		/**
		 * Constructor used to pass the input XML stream
		 *
		 * @param inputStream
		 *            is InputStream object
		 */
		public TagHandler(InputStream inputStream)
		{
			// Only wraps the stream; nothing is read until parseXml is called.
			iStream = inputStream;
			inputSource = new InputSource(iStream);
		}

		public void parseXml()  throws Exception 
		{
			parse();
		}

		
		private void parse() throws Exception
		{
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// keep external entities from being resolved
			try
			{
				saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored)
			{
				// the parser does not support these features
			}
			
			// Each failure is printed and then rethrown as a plain Exception carrying the
			// original's toString text.
			try
			{
				SAXParser saxParser = saxParserFactory.newSAXParser();
				saxParser.parse(inputSource, this);
				
			} catch (SAXException se)
			{
				se.printStackTrace();
				throw new Exception(""+se.toString());
			} catch (ParserConfigurationException pce)
			{
				pce.printStackTrace();
				throw new Exception(""+pce.toString());
			} catch (Exception ex)
			{
				ex.printStackTrace();
				throw new Exception(""+ex.toString());
			}
			
			xmlArray = xmlObj.getValues();// assigning the parsed values to a two
										 // dimenssional array later used to
										 // get values specific to a tag
		}

		/**
		 * parseXml must have run first. A first pass counts the case-insensitive matches so the
		 * result is exactly that long; no match returns an empty array.
		 */
		public String[] getElement(String element)
		throws ArrayIndexOutOfBoundsException {
			String[] xmlValue = null;
			int counter = 0;
			
			for(int i=0;i<xmlArray.length;i++){
				
				if (xmlArray[i][0].equalsIgnoreCase(element)) {
					counter++;
				}
			}
			
			xmlValue = new String[counter];
			int index = 0;
			
			for(int i=0;i<xmlArray.length;i++){
				
				if (xmlArray[i][0].equalsIgnoreCase(element)) {
					xmlValue[index] = xmlArray[i][1];
					index++;	
				}
			}
			
			return xmlValue;
		}

		/**
		 * Overrided method of DefaultHandler controlled by SAX Parser and called
		 * by parse
		 */
		@Override
		public void startElement(String uri, String localName, String qName,Attributes attributes)throws SAXException 
		{
			// Only the attribute count of the most recent start tag is kept; endElement reads it
			// to decide whether to store. The text collected for the tag starts empty.
			tagLength = attributes.getLength();
			temp = "";
			if (xmlFlag) {
				xmlObj = new XMLObj(arrayMax);
				xmlFlag = false;
			}
		}

		/**
		 * Overrided method of DefaultHandler controlled by SAX Parser and called
		 * by parse
		 */
		@Override
		public void characters(char[] ch, int start, int length)throws SAXException
		{
			// The parser may deliver a tag's text in several calls; all of them are joined into
			// the value that endElement stores.
			temp += new String(ch, start, length);
			
		}

		/**
		 * Overrided method of DefaultHandler controlled by SAX Parser and called
		 * by parse
		 */
		@Override
		public void endElement(String uri, String localName, String qName)throws SAXException
		{
			
			// when no attributes are found store the value in the array itself
			if (tagLength == 0) {
				// Order matters: grow by one row, fill the row at elementPosition, then advance.
				// Starting from arrayMax 0, after storing <name> and <age> the array has 2 rows
				// and elementPosition is 2.
				xmlObj.increaseArraySize();
				xmlObj.set(qName, temp);
				// Resetting to -1 keeps an enclosing element that ends next from being stored: in
				// <root><name>x</name></root> only name=x is kept. A tag with attributes is never
				// stored.
				tagLength = -1;
				elementPosition++;
			}
		}

		/**
		 * Inner class used to do the smarter part of storing name/value pairs
		 * permanently in a array
		 */
		private class XMLObj
		{
			String[][] xmlVal; // Holds name/value pairs for tag values
			String[][] xmlTempVal; // Temp variable of xmlVal used to store
									// values beyond array size.

			/**
			 * Constructor to create the arrays with the given number of name/value pairs.
			 * @param arrayMaxValue
			 */
			XMLObj(int arrayMaxValue)
			{
				xmlVal = new String[arrayMaxValue][2];
				xmlTempVal = new String[arrayMaxValue][2];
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
			void set(String tagName, String tagValue)
			{
				// Names or values that are empty or only whitespace are stored as null.
				if (tagName.trim().length() == 0) {
					tagName = null;
				}
				if (tagValue.trim().length() == 0) {
					tagValue = null;
				}

				xmlVal[elementPosition][0] = tagName; //index 0 holds the tag name
				xmlVal[elementPosition][1] = tagValue;//index 1 holds the tag value
			}

			/**
			 * Method used to retrive stored values by the user
			 *
			 * @return Double dimensional array object
			 */
			String[][] getValues() {
				return xmlVal;
			}

			/**
			 * method used to increase the temp array size based on number of
			 * values, to store huge values
			 */
			void increaseArraySize()
			{
				// The new last row stays null until set fills it.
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
			}
		}
				
	}
