package com.fentanix.is.ra.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler to interpret an XML byte stream and create valid XML object.
 */
class FN_IS_XMLObjectHandler extends DefaultHandler {
    /**
     * Reset at every start tag, so it holds only the text after the most recent opening tag.
     */
    private StringBuffer chars;   // for collecting character data
    /**
     * Holds the open objects, innermost on top. Leaf tags (F_TEXT, F_CUSTOM_BYTES, F_POINTS) push
     * nothing; their data goes into the object on top.
     */
    private Stack objectsStack; // stack is used to hold objects having others within
    /**
     * Set whenever a FnDocAnnoList start tag is seen; if it repeats, the last one wins.
     */
    private FN_IS_FnDocAnnoList m_docAnnoList;   //FileNet annotation object
    private FN_IS_MessageInfo  m_MessageInfo = null;
    private String m_ClassName = "FN_IS_XMLObjectHandler" ;

    /**
     * Constructor for the handler. This constructor initializes the stack
     * which is used to hold the objects while processing.
     */
    FN_IS_XMLObjectHandler(FN_IS_MessageInfo  msgInfo) {
        chars = new StringBuffer();
        objectsStack = new Stack();
        m_MessageInfo = msgInfo;
    }

    /**
     * Returns the FileNet annotation list object associated with an XML
     * annotation block.
     */
    FN_IS_FnDocAnnoList getAnnoList() {
        return m_docAnnoList;
    }

    /**
     * Called for each XML opening tag; creates the matching FN_IS_ object
     * and sets its attributes, or collects the attributes of F_TEXT and
     * F_CUSTOM_BYTES.
     */
    public void startElement(String namespaceURI, String localName,
                             String rawName, Attributes attrs)
                             throws SAXException {
        try {
            String eleName = localName;  // element name
            String errMsg = "";          // catching any errors

            // localName is empty when the parser is not namespace aware, so the qualified name is
            // used instead.
            if ("".equals(eleName))
                eleName = rawName;

            Object fld = null;   // java.lang.reflect Field Object

            // initialize the Character StringBuffer
            chars = null;
            chars = new StringBuffer();

            if (!eleName.equals("F_TEXT") && !eleName.equals("F_CUSTOM_BYTES")
                    && !eleName.equals("F_POINTS")) {
                // initialize every object to be used for an xml element
                Class newClass;
                try {
                    // Element names map directly to classes: <FnAnno> creates FN_IS_FnAnno, which
                    // needs a public no-argument constructor for newInstance.
                    newClass = Class.forName(new StringBuffer().
                            append("com.fentanix.is.ra.util.FN_IS_").
                            append(eleName).toString());
                } catch (ClassNotFoundException e) {
                    Object[] inData = new Object[] {eleName};
                    FN_IS_Logging.writeLog(20395, inData, 0,m_MessageInfo);
                    errMsg = FN_IS_LocaleException.customMessage(20395,inData,m_MessageInfo);
                    throw new SAXException(errMsg);
                }
                Object newObj = newClass.newInstance();
                if (newObj instanceof FN_IS_FnDocAnnoList)
                    m_docAnnoList = (FN_IS_FnDocAnnoList)newObj;

                if (objectsStack == null)
                    objectsStack = new Stack();
                // stack is used to hold object having others within
                objectsStack.push(newObj);

                String localAtt;
                errMsg = null;

                for (int i = 0; i < attrs.getLength(); i++) {
                    localAtt = attrs.getQName(i);        // attribute name

                    if (localAtt.equals("")) {
                        localAtt = attrs.getQName(i);
                    }

                    // Namespace declarations have no att_ field, so they are skipped rather than
                    // rejected.
                    if (localAtt.equals("xmlns:xsd") ||
                            localAtt.equals("xmlns:xsi"))
                        continue;

                    errMsg = null;

                    try {
                        // Each attribute X must match a public field att_X, or the whole parse
                        // fails.
                        fld = newClass.getField(new StringBuffer().
                                append("att_").append(localAtt).toString());
                    } catch (NoSuchFieldException e) {
                        Object[] inData = new Object[] {localAtt};
                        FN_IS_Logging.writeLog(20396, inData, 0,m_MessageInfo);
                        errMsg = FN_IS_LocaleException.customMessage(20396,inData,m_MessageInfo);
                        throw new SAXException(errMsg);
                    }
                    String xmlField = attrs.getValue(i);
                    // The value is parsed by the field's declared type. A value that does not
                    // parse throws, and the outer catch reports it as error 20395 for the element.
                    // Fields of other types are left unset without error.
                    String fldType = ((java.lang.reflect.Field)fld).getType().getName();
                    if (fldType.equals("int"))
                        ((java.lang.reflect.Field)fld).setInt(newObj, Integer.parseInt(xmlField));
                    else if (fldType.equals("long"))
                        ((java.lang.reflect.Field)fld).setLong(newObj, Long.parseLong(xmlField));
                    else if (fldType.equals("boolean"))
                        ((java.lang.reflect.Field)fld).setBoolean(newObj, Boolean.parseBoolean(xmlField));
                    else if (fldType.equals("java.lang.Integer"))
                        ((java.lang.reflect.Field)fld).set(newObj, Integer.valueOf(xmlField));
                    else if (fldType.equals("java.lang.Long"))
                        ((java.lang.reflect.Field)fld).set(newObj, Long.valueOf(xmlField));
                    else if (fldType.equals("java.lang.Boolean"))
                        ((java.lang.reflect.Field)fld).set(newObj, Boolean.valueOf(xmlField));
                    else if (fldType.equals("java.lang.Double"))
                        ((java.lang.reflect.Field)fld).set(newObj, Double.valueOf(xmlField));
                    else if (fldType.equals("java.lang.String"))
                        ((java.lang.reflect.Field)fld).set(newObj, xmlField);
                }
            } else if (eleName.equals("F_TEXT") ||
                    eleName.equals("F_CUSTOM_BYTES")) {
                // treat F_TEXT in a special way. Here, the ending tag handled
                // the data as well. just collect the attributes within
                FN_IS_XMLEncode obj;
                for (int i = 0; i < attrs.getLength(); i++) {
                    String fldName = attrs.getLocalName(i);    // prop desc element names
                    if (fldName.equals(""))
                        fldName = attrs.getQName(i);     // prop desc element names

                    // For each attribute the enclosing object is popped, att_F_TEXT_<name> or
                    // att_F_CUSTOM_BYTES_<name> is set as a String, and the object is pushed back,
                    // so the stack ends unchanged. An Encoding attribute on F_TEXT sets
                    // att_F_TEXT_Encoding, which endElement checks. Attributes of F_POINTS are not
                    // read.
                    obj = (FN_IS_XMLEncode)objectsStack.pop();
                    Class cls = obj.getClass();
                    errMsg = null;
                    try {
                        if (eleName.equals("F_TEXT"))
                            fld = cls.getField(new StringBuffer().
                                    append("att_F_TEXT_").append(fldName).
                                    toString());
                        else
                            fld = cls.getField(new StringBuffer().
                                    append("att_F_CUSTOM_BYTES_").
                                    append(fldName).toString());
                    } catch (NoSuchFieldException e)   {
                        Object[] inData = new Object [] {fldName};
                        if (eleName.equals("F_TEXT")) {
                            FN_IS_Logging.writeLog(20397, inData, 0,m_MessageInfo);
                            errMsg = FN_IS_LocaleException.customMessage(20397,inData,m_MessageInfo);
                        } else {
                            FN_IS_Logging.writeLog(40002, inData, 0,m_MessageInfo);
                            errMsg = FN_IS_LocaleException.customMessage(40002,inData,m_MessageInfo);
                        }

                        throw new SAXException(errMsg);
                    }
                    String xmlField = attrs.getValue(i);
                    // set the object value
                    ((java.lang.reflect.Field)fld).set(obj, xmlField);
                    objectsStack.push(obj);
                }
            }
        } catch (Exception e) {
            // Any failure, including the SAXExceptions thrown above, is reported again as error
            // 20395 for the element name, replacing the more specific message.
            e.printStackTrace();
            String eleName = localName;
            if (eleName.equals(""))
                eleName = rawName;
            Object[] inData = new Object[] {eleName};
            FN_IS_Logging.writeLog(20395, inData, 0,m_MessageInfo);
            String errMsg = FN_IS_LocaleException.customMessage(20395,inData,m_MessageInfo);
            throw new SAXException(errMsg);
        }
    }

    /**
     * Collects the character data between an xml element such as
     * <doc>Document data</doc>
     */
    public void characters(char[] ch, int start, int length)
                           throws SAXException {
        // A parser may deliver the text of one element in several calls.
        String xml = new String(ch, start, length);
        // characters can come in chunks, so append it
        chars.append(xml);
    }

    /**
     * When the closing XML tag of an XML element is reached, this method
     * is called and the data received for the element is processed.
     */
    public void endElement(String namespaceURI, String localName, String rawName)
                           throws SAXException {
        String eleName = localName;
        if ("".equals(eleName))
            eleName = rawName;

        // Nothing is open, so a stray end tag is ignored.
        if (objectsStack == null || objectsStack.isEmpty()) {
            return;
        }

        if (eleName.equals("F_TEXT")
                || eleName.equals("F_CUSTOM_BYTES") || eleName.equals("F_POINTS")) {
            try     {
                java.lang.reflect.Field fld;
                java.lang.reflect.Field fldEncoding = null;

                // object which can hold obj within
                FN_IS_XMLEncode obj = (FN_IS_XMLEncode)objectsStack.pop();
                Class cls = obj.getClass();
                String errMsg = null;
                try {
                    // get the fld in parent object
                    fld = cls.getField("element_" + eleName);
                } catch (NoSuchFieldException e)  {
                    Object[] inData = new Object[] {eleName};
                    FN_IS_Logging.writeLog(20395, inData, 0,m_MessageInfo);
                    errMsg = FN_IS_LocaleException.customMessage(20395,inData,m_MessageInfo);
                    throw new SAXException(errMsg);
                }

                try {
                    // Looked up for all three leaf elements, so any owner of F_CUSTOM_BYTES or
                    // F_POINTS must also declare att_F_TEXT_Encoding.
                    fldEncoding = cls.getField("att_F_TEXT_Encoding");
                } catch (NoSuchFieldException e)  {
                    throw new SAXException(e);
                }

                Object F_TEXT_Object = null;

                // When an encoding is set, F_TEXT holds the characters as
                // groups of four hex digits; convert them to a string.
                if (eleName.equals("F_TEXT") &&
                        fldEncoding.get(obj) != null) {
                    // With an encoding set, each group of four hex digits is one UTF-16 unit:
                    // "00410042" gives two chars, 0x41 and 0x42. The trimmed length must be a
                    // multiple of four, or substring throws and the parse fails.
                    String tmpString = chars.toString().trim();     // remove spaces
                    char [] unicodeString = new char[tmpString.length()/4] ;
                    int index = 0 ;
                    for (int i = 0 ; i < tmpString.length() ; i+=4)  {
                        unicodeString[index++] =
                                (char)Integer.parseInt(tmpString.substring(i,i+4),16);
                    }
                    F_TEXT_Object = new String(unicodeString);
                } else if (eleName.equals("F_CUSTOM_BYTES")) {
                    F_TEXT_Object = chars.toString();
                } else {
                    F_TEXT_Object = chars.toString();
                }

                String F_TEXT_Str = (String)F_TEXT_Object;

                // &lt;
                if (F_TEXT_Str.indexOf("&lt;") != -1)  {
                    int curPos = 0;
                    int prvPos = 0;
                    int newPosLen = 0;
                    String tmpStr = "";

                    // Each pass copies the text before the next match plus the replacement, then
                    // resumes just after the entity: "a&lt;b" gives "a<b".
                    while (curPos <= F_TEXT_Str.length()) {
                        if (F_TEXT_Str.indexOf("&lt;", curPos) != -1) {
                            curPos = F_TEXT_Str.indexOf("&lt;", prvPos);
                            tmpStr = tmpStr + F_TEXT_Str.substring(prvPos, curPos) + "<";
                            prvPos = curPos + 4;  // 4 is len of &lt;
                            curPos = prvPos;
                        } else
                            break;
                    }
                    tmpStr = tmpStr + F_TEXT_Str.substring(prvPos);
                    F_TEXT_Str = tmpStr; //modify the string
                }

                // &gt;
                if (F_TEXT_Str.indexOf("&gt;") != -1)  {
                    int curPos = 0;
                    int prvPos = 0;
                    int newPosLen = 0;
                    String tmpStr = "";

                    while (curPos <= F_TEXT_Str.length()) {
                        if (F_TEXT_Str.indexOf("&gt;", curPos) != -1) {
                            curPos = F_TEXT_Str.indexOf("&gt;", prvPos);
                            tmpStr = tmpStr + F_TEXT_Str.substring(prvPos, curPos) + ">";
                            prvPos = curPos + 4;  // 4 is len of &gt;
                            curPos = prvPos;
                        } else
                            break;
                    }
                    tmpStr = tmpStr + F_TEXT_Str.substring(prvPos);
                    F_TEXT_Str = tmpStr; //modify the string
                }

                // &quot;
                if (F_TEXT_Str.indexOf("&quot;") != -1)  {
                    int curPos = 0;
                    int prvPos = 0;
                    int newPosLen = 0;
                    String tmpStr = "";

                    while (curPos <= F_TEXT_Str.length()) {
                        if (F_TEXT_Str.indexOf("&quot;", curPos) != -1) {
                            curPos = F_TEXT_Str.indexOf("&quot;", prvPos) ;
                            tmpStr = tmpStr + F_TEXT_Str.substring(prvPos, curPos) + "\"";
                            prvPos = curPos + 6 ;  // 6 is len of &quot;
                            curPos = prvPos ;
                        } else
                            break ;
                    }
                    tmpStr = tmpStr + F_TEXT_Str.substring(prvPos);
                    F_TEXT_Str = tmpStr ; //modify the string
                }

                // &amp;
                if (F_TEXT_Str.indexOf("&amp;") != -1)  {
                    int curPos = 0;
                    int prvPos = 0;
                    int newPosLen = 0;
                    String tmpStr = "";

                    while (curPos <= F_TEXT_Str.length()) {
                        if (F_TEXT_Str.indexOf("&amp;", curPos) != -1) {
                            curPos = F_TEXT_Str.indexOf("&amp;", prvPos);
                            tmpStr = tmpStr + F_TEXT_Str.substring(prvPos, curPos) + "&";
                            prvPos = curPos + 5;  // 5 is len of &amp;
                            curPos = prvPos;
                        } else
                            break;
                    }
                    tmpStr = tmpStr + F_TEXT_Str.substring(prvPos);
                    F_TEXT_Str = tmpStr; //modify the string
                }

                // Cleared so this leaf's text is not added to whatever comes next.
                chars = null;    // reset the StringBuffer
                chars = new StringBuffer();

                // update the value to the field and put the object back into
                // stack, so that it can be used to set it in property desc.
                fld.set(obj, F_TEXT_Str);
                objectsStack.push(obj);
            } catch (Exception e) {
                e.printStackTrace();
                throw new SAXException(e);
            }
        } else {
            // data has been set. Retrieve the object pushed in 'startElement'.
            chars = null;    // initialize the StringBuffer
            chars = new StringBuffer();
            try {
                FN_IS_XMLEncode obj = (FN_IS_XMLEncode)objectsStack.pop();

                Class newClass = null;
                try {
                    newClass = Class.forName(new StringBuffer().
                            append("com.fentanix.is.ra.util.FN_IS_").
                            append(eleName).toString());
                } catch (ClassNotFoundException e) {
                    Object[] inData = new Object[] {eleName};
                    FN_IS_Logging.writeLog(20395, inData, 0,m_MessageInfo);
                    String errMsg = FN_IS_LocaleException.customMessage(20395,inData,m_MessageInfo);
                    throw new SAXException(errMsg);
                }

                // compares a class name with a Class object, so never true
                if (obj.getClass().getName().equals(newClass)) {
                    return;
                }

                // The root has no parent; it stays popped and is reached through m_docAnnoList.
                if (objectsStack.isEmpty())
                    return;    // this is the last object

                // The finished object is attached to its parent through a public set<eleName>
                // method, for example setFnAnno(FN_IS_FnAnno), and the parent is pushed back.
                FN_IS_XMLEncode parentObx = (FN_IS_XMLEncode)objectsStack.pop();
                newClass = null;
                try {
                    newClass = Class.forName(new StringBuffer().
                            append("com.fentanix.is.ra.util.FN_IS_").
                            append(eleName).toString());
                } catch (ClassNotFoundException e)   {
                    Object[] inData = new Object[] {eleName};
                    FN_IS_Logging.writeLog(20395, inData, 0,m_MessageInfo);
                    String errMsg = FN_IS_LocaleException.customMessage(20395,inData,m_MessageInfo);
                    throw new SAXException(errMsg);
                }
                // getMethod matches parameter types exactly, so the setter must take the element's
                // own class, not a supertype.
                Class[] cls2 = new Class[] {newClass};
                parentObx.getClass().getMethod("set" + eleName,
                        cls2).invoke(parentObx, new Object[] {obj});
                objectsStack.push(parentObx); //put the parent object back into stack
            } catch (Exception e) {
                e.printStackTrace();
                throw new SAXException(e);
            }
        }
    }
}
