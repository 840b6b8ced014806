package xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

 public class StreamGenerator {


    StringBuffer sb = null;

    /**
     * <p>
     * <b>getSavedInputStream()</b> is used to get back the saved data as an
     * input stream.
     * </p>
     * 
     * @return <code>InputStream</code> object
     * 
     * 
     */

    public InputStream getSavedInputStream() {
        // A new stream over the UTF-8 bytes is made on every call; null means nothing has been
        // saved or the encoding failed.
        InputStream inpStr = null;
        if (sb != null) {
            try {

                inpStr = new ByteArrayInputStream(sb.toString().getBytes(
                        "UTF-8"));
                return inpStr;
            } catch (Exception ex) {
                return null;
            }

        }

        return null;
    }

    /**
     * 
     * <p>
     * <b>isStringAvailable()</b> is used to identify if any is string is
     * available in the saved input stream
     * </p>
     * 
     * @return boolean
     * 
     * 
     */

    public boolean isStringAvailable(String data) {

        // Case-sensitive substring test; false before anything is saved, and an empty search
        // string matches any saved content.
        String fullXml = "";

        if (sb == null) {
            return false;
        }

        fullXml = sb.toString();

        if (fullXml.indexOf(data) != -1) {
            return true;
        }

        return false;
    }

    /**
     * 
     * <p>
     * <b>getSavedString()</b> is used to get back the saved string object.
     * </p>
     * 
     * @return String
     * 
     * 
     */

    public String getSavedString() {
        // Unlike the other methods, this throws NullPointerException when nothing has been saved
        // yet.
        return sb.toString();
    }

    /**
     * 
     * <p>
     * <b>saveStream(String)</b> is used to accept a string and save the string
     * into the StringBuffer object.
     * </p>
     * 
     * @return boolean
     * 
     * 
     */

    public boolean saveStream(String inpString) {
        try {
            // Each save replaces the previous content; a null argument is stored as the text
            // "null".
            sb = new StringBuffer();

            sb.append(inpString);

            return true;
        } catch (Exception ex) {

            return false;
        }
    }

    /**
     * 
     * <p>
     * <b>saveStream(InputStream)</b> is used to accept a input stream and convert
     * the input stream as string and save the string into the StringBuffer
     * object.
     * </p>
     * 
     * @return boolean
     * 
     * 
     */

    public boolean saveStream(InputStream inpStr) {
        try {

            sb = new StringBuffer();

            int ch = 0;

            // The bytes are decoded as UTF-8, the charset getSavedInputStream encodes with. On
            // failure the buffer keeps what was read so far.
            Reader reader = new InputStreamReader(inpStr, "UTF-8");
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }

            return true;

        } catch (Exception ex) {

            return false;
        }
    }

}
