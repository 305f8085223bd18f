/*
 * Writes a tree of FN_IS_ objects to a byte stream as XML by reading their public fields through
 * reflection, where the part of a field name before the first underscore picks the treatment:
 * "att" fields become name="value" attributes and "element" fields become nested output. For six
 * known classes a helper builds the field list in a fixed order; any other subclass uses
 * getFields(). Nested objects and each entry of a Vector are written through the abstract
 * three-argument encode, which subclasses supply. The base code writes attributes and the '>' that
 * ends a start tag, but no start tag name except FnAnnoDefPermission. The flds, indentation and
 * processedAtt fields are instance state shared by every call on the same object.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;
import java.util.Vector;

import javax.resource.ResourceException;

/**
 * Base XML encode class.
 * This superclass is a template for the various subclass that represent
 * individual XML objects, such as the FnDocAnnoList element and
 * FnAnno elements.
 */
abstract public class FN_IS_XMLEncode {
    private FN_IS_XMLEncode m_xmlObj = null;
    /**
     * Once set to true, no later encode call on this object writes the final ">\n" again; no code
     * here sets it back to false.
     */
    private boolean processedAtt = false;
    /**
     * Number of spaces the next writeIndentation call writes; callers set it just before each
     * call, and writeIndentation sets it back to 0.
     */
    protected int indentation = 0;
    protected boolean sameLine = false;    // if true, no closing ">\n" is
                                           // written after the fields.
    private java.lang.reflect.Field[] flds = null;

    /**
     * This method encodes a specific XML object.  It is in this method that
     * generalized code is written to process attributes and elements for a
     * specific object.
     */
    protected void encode(FN_IS_XMLEncode m_xmlObj, OutputStream oStream,
            String uniEncoding, FN_IS_MessageInfo msgInfo)
            throws ResourceException
    {
        try    {
            // Cleared first because the fieldsFN_IS_ helpers store into this same field as well as
            // returning it.
            flds = null;
            // The order of each helper's array is the output order, so attributes come before
            // elements: once an element writes ">\n", any later attribute would land in the
            // element content instead of the start tag.
            if (m_xmlObj instanceof FN_IS_FnDocAnnoList)
                flds = fieldsFN_IS_FnDocAnnoList(m_xmlObj);
            else if (m_xmlObj instanceof FN_IS_security)
                flds = fieldsFN_IS_security(m_xmlObj);
            else if (m_xmlObj instanceof FN_IS_securityobject)
                flds = fieldsFN_IS_securityobject(m_xmlObj);
            else if (m_xmlObj instanceof FN_IS_FnAnno)
                flds = fieldsFN_IS_FnAnno(m_xmlObj);
            else if (m_xmlObj instanceof FN_IS_FnPageAnnoList)
                flds = fieldsFN_IS_FnPageAnnoList(m_xmlObj);
            else if (m_xmlObj instanceof FN_IS_PropDesc)
                flds = fieldsFN_IS_PropDesc(m_xmlObj);
            else {
                // Java does not define the order of getFields(), so for other subclasses the
                // attribute and element order is not fixed.
                flds = m_xmlObj.getClass().getFields();
                for (int i = 0; i < flds.length; i++) {
                }
            }

            // Declared outside the loop so the test after the loop can check that it ran over the
            // whole array.
            int i = 0;
            for (; i < flds.length; i++)
            {    // only process fields when not null
                // insert a <FnAnnoDefPermission> tag within a
                // <FnDocAnnoList> tag
                if (m_xmlObj instanceof FN_IS_FnDocAnnoList &&
                        flds[i].getName().equals("element_FnAnnoDefPermission"))
                {
                    // Written before the null check, so the tag opens whenever this field is
                    // reached, even when its value is null; the ">\n" also ends the FnDocAnnoList
                    // start tag.
                    oStream.write(
                            new String(">\n  <FnAnnoDefPermission").getBytes());
                }

                // Null fields produce no output at all. Primitive fields are returned boxed, so
                // they are never null and always written.
                if (flds[i].get(m_xmlObj) != null) {
                    String objType = flds[i].getName();
                    Object obj = null;
                    Object fld = null;

                    // retrieve the xml object type from the field name prefix
                    objType = objType.substring(0, objType.indexOf("_"));
                    // A field name with no underscore makes indexOf return -1 and substring(0, -1)
                    // throw, and encode reports that as a ResourceException.
                    fld = flds[i].get(m_xmlObj);

                    // retrieve the xml attribute or substructure name
                    String xmltag = flds[i].getName();
                    // The tag is the text after the first underscore only: "att_F_BORDER_COLOR"
                    // gives the prefix "att" and the tag "F_BORDER_COLOR".
                    xmltag = xmltag.substring(xmltag.indexOf("_") + 1,
                            xmltag.length());

                    // Example: att_Page holding 3 writes ` Page="3"`, with one space from
                    // writeIndentation and the value escaped.
                    if (objType.equalsIgnoreCase("att")) {
                        indentation = 1;

                        writeIndentation(oStream);

                        oStream.write(new StringBuffer().append(xmltag).
                                append("=\"").toString().getBytes());
                        oStream.write(new StringBuffer().append(
                                escapeXml(String.valueOf(fld))).
                                append("\"").toString().getBytes());
                    } else if (objType.equalsIgnoreCase("element")) {
                        // Each non-null element field first ends the current start tag, so two
                        // non-null element fields write ">\n" twice.
                        oStream.write(new String(">\n").getBytes());
                        // The test compares the exact class name, so a Vector subclass goes to the
                        // final branch and is cast to FN_IS_XMLEncode.
                        if (fld.getClass().getName().equals("java.util.Vector")) {
                            for (int j = 0; j < ((Vector)fld).size(); j++) {
                                // The first entry relies on the ">\n" already written above; each
                                // later entry gets its own ">\n" before it is encoded.
                                if (j > 0)
                                    oStream.write(">\n".getBytes());
                                ((FN_IS_XMLEncode)((Vector)fld).get(j)).encode(
                                        oStream, uniEncoding, msgInfo);
                            }
                        } else if (xmltag.equals("F_CUSTOM_BYTES")) {
                            // Eight spaces, written once before the start tag.
                            indentation = 8;
                            writeIndentation(oStream);
                            oStream.write(new StringBuffer().
                                    append("<").append(xmltag).append(">").
                                    toString().getBytes());
                            oStream.write(escapeXml(fld.toString()).getBytes());
                            // The end tag is written as "</F_CUSTOM_BYTES" with nothing after it.
                            oStream.write(new StringBuffer().
                                    append("</").append(xmltag).append("").
                                    toString().getBytes());
                        } else if (xmltag.equals("F_POINTS")) {
                            // Handled the same way as F_CUSTOM_BYTES: indented, escaped, and ended
                            // with "</F_POINTS".
                            indentation = 8;
                            writeIndentation(oStream);
                            oStream.write(new StringBuffer().
                                    append("<").append(xmltag).append(">").
                                    toString().getBytes());
                            oStream.write(escapeXml(fld.toString()).getBytes());
                            oStream.write(new StringBuffer().
                                    append("</").append(xmltag).append("").
                                    toString().getBytes());
                        } else if (xmltag.equals("F_TEXT")) {
                            indentation = 8;
                            writeIndentation(oStream);
                            oStream.write(new StringBuffer().
                                    append("<").append(xmltag).append(">").
                                    toString().getBytes());
                            // F_TEXT is not escaped. FN_IS_Encoder converts it to bytes with
                            // uniEncoding, while every other string here uses getBytes() with the
                            // platform default charset.
                            oStream.write(FN_IS_Encoder.getInstance().
                                    convertToByteArray(uniEncoding, fld.toString(), msgInfo));
                            oStream.write(new StringBuffer().
                                    append("</").append(xmltag).append("").
                                    toString().getBytes());
                        } else {
                            ((FN_IS_XMLEncode)fld).encode(oStream,
                                    uniEncoding, msgInfo);
                        }
                    }
                }
            }

            // Ends the start tag after a non-empty field list. Example: a FnPageAnnoList with only
            // att_Page set writes ` Page="3"` and then ">\n".
            if (i == flds.length && i > 0 && !processedAtt && !sameLine) {
                oStream.write(new String(">\n").getBytes());
                // Stops a second encode of this same object from ending its start tag again.
                processedAtt = true;
            }

        } catch (Exception e) {
            // Every failure, including a missing field or a failed cast, is printed and passed
            // to the caller as a ResourceException; output may stop part way.
            e.printStackTrace();
            throw asResourceException(e);
        }
    }

    /**
     * A failure while encoding, as the ResourceException passed to the caller: a
     * ResourceException as it is, any other exception wrapped and linked.
     */
    protected static ResourceException asResourceException(Exception e) {
        // A ResourceException is returned as it is, so it is not wrapped a second time.
        if (e instanceof ResourceException)
            return (ResourceException) e;
        ResourceException re = new ResourceException(e.toString());
        // The original exception stays reachable from the ResourceException the caller gets.
        re.setLinkedException(e);
        return re;
    }

    /**
     * On a missing field the exception is only printed, and the array is returned with null from
     * that slot on; encode then fails on the first null entry and throws a ResourceException.
     */
    private java.lang.reflect.Field[] fieldsFN_IS_FnDocAnnoList(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            // LibName, DocID and SystemType are written as attributes, then the page list, then
            // the permission tag.
            flds = new java.lang.reflect.Field[5];
            flds[0] = m_xmlObj.getClass().getField("att_LibName");
            flds[1] = m_xmlObj.getClass().getField("att_DocID");
            flds[2] = m_xmlObj.getClass().getField("att_SystemType");
            flds[3] = m_xmlObj.getClass().getField("element_FnPageAnnoList");
            flds[4] = m_xmlObj.getClass().getField(
                    "element_FnAnnoDefPermission");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    private java.lang.reflect.Field[] fieldsFN_IS_security(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            flds = new java.lang.reflect.Field[1];
            flds[0] = m_xmlObj.getClass().getField("element_securityobject");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    private java.lang.reflect.Field[] fieldsFN_IS_securityobject(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            // Five attributes first, then element_permission, which ends the start tag.
            flds = new java.lang.reflect.Field[6];
            flds[0] = m_xmlObj.getClass().getField("att_libraryid");
            flds[1] = m_xmlObj.getClass().getField("att_systemtype");
            flds[2] = m_xmlObj.getClass().getField("att_objectid");
            flds[3] = m_xmlObj.getClass().getField("att_objecttype");
            flds[4] = m_xmlObj.getClass().getField("att_clientpermission");
            flds[5] = m_xmlObj.getClass().getField("element_permission");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    private java.lang.reflect.Field[] fieldsFN_IS_FnAnno(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            flds = new java.lang.reflect.Field[3];
            flds[0] = m_xmlObj.getClass().getField("att_STATE");
            flds[1] = m_xmlObj.getClass().getField("element_PropDesc");
            flds[2] = m_xmlObj.getClass().getField("element_security");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    private java.lang.reflect.Field[] fieldsFN_IS_FnPageAnnoList(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            flds = new java.lang.reflect.Field[2];
            flds[0] = m_xmlObj.getClass().getField("att_Page");
            flds[1] = m_xmlObj.getClass().getField("element_FnAnno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    private java.lang.reflect.Field[] fieldsFN_IS_PropDesc(
            FN_IS_XMLEncode m_xmlObj)
    {
        try {
            // Forty-six slots: 43 attributes, then F_CUSTOM_BYTES, F_TEXT and F_POINTS, which
            // encode writes as child elements.
            flds = new java.lang.reflect.Field[46];
            flds[0] = m_xmlObj.getClass().getField("att_F_ANNOTATEDID");
            flds[1] = m_xmlObj.getClass().getField("att_F_ARROWHEAD_SIZE");
            flds[2] = m_xmlObj.getClass().getField("att_F_BACKCOLOR");
            flds[3] = m_xmlObj.getClass().getField("att_F_BORDER_BACKMODE");
            flds[4] = m_xmlObj.getClass().getField("att_F_BORDER_COLOR");
            flds[5] = m_xmlObj.getClass().getField("att_F_BORDER_STYLE");
            flds[6] = m_xmlObj.getClass().getField("att_F_BORDER_WIDTH");
            flds[7] = m_xmlObj.getClass().getField("att_F_BRUSHCOLOR");
            flds[8] = m_xmlObj.getClass().getField("att_F_CLASSNAME");
            flds[9] = m_xmlObj.getClass().getField("att_F_CLASSID");
            flds[10] = m_xmlObj.getClass().getField("att_F_ENTRYDATE");
            flds[11] = m_xmlObj.getClass().getField("att_F_FONT_BOLD");
            flds[12] = m_xmlObj.getClass().getField("att_F_FONT_ITALIC");
            flds[13] = m_xmlObj.getClass().getField("att_F_FONT_NAME");
            flds[14] = m_xmlObj.getClass().getField("att_F_FONT_SIZE");
            flds[15] = m_xmlObj.getClass().getField("att_F_FONT_STRIKETHROUGH");
            flds[16] = m_xmlObj.getClass().getField("att_F_FONT_UNDERLINE");
            flds[17] = m_xmlObj.getClass().getField("att_F_FORECOLOR");
            flds[18] = m_xmlObj.getClass().getField("att_F_HASBORDER");
            flds[19] = m_xmlObj.getClass().getField("att_F_HEIGHT");
            flds[20] = m_xmlObj.getClass().getField("att_F_ID");
            flds[21] = m_xmlObj.getClass().getField("att_F_LEFT");
            flds[22] = m_xmlObj.getClass().getField("att_F_LINE_BACKMODE");
            flds[23] = m_xmlObj.getClass().getField("att_F_LINE_COLOR");
            flds[24] = m_xmlObj.getClass().getField("att_F_LINE_END_X");
            flds[25] = m_xmlObj.getClass().getField("att_F_LINE_END_Y");
            flds[26] = m_xmlObj.getClass().getField("att_F_LINE_START_X");
            flds[27] = m_xmlObj.getClass().getField("att_F_LINE_START_Y");
            flds[28] = m_xmlObj.getClass().getField("att_F_LINE_STYLE");
            flds[29] = m_xmlObj.getClass().getField("att_F_LINE_WIDTH");
            flds[30] = m_xmlObj.getClass().getField("att_F_MODIFYDATE");
            flds[31] = m_xmlObj.getClass().getField(
                    "att_F_MULTIPAGETIFFPAGENUMBER");
            flds[32] = m_xmlObj.getClass().getField("att_F_NAME");
            flds[33] = m_xmlObj.getClass().getField("att_F_ORDINAL");
            flds[34] = m_xmlObj.getClass().getField("att_F_PAGENUMBER");
            flds[35] = m_xmlObj.getClass().getField("att_F_ROTATION");
            flds[36] = m_xmlObj.getClass().getField("att_F_SUBCLASS");
            flds[37] = m_xmlObj.getClass().getField("att_F_VIEWOPTION");
            flds[38] = m_xmlObj.getClass().getField("att_F_TEXT_BACKMODE");
            flds[39] = m_xmlObj.getClass().getField("att_F_TOP");
            flds[40] = m_xmlObj.getClass().getField("att_F_WIDTH");
            flds[41] = m_xmlObj.getClass().getField("att_F_SCALE");
            flds[42] = m_xmlObj.getClass().getField("att_F_TEXT_Encoding");
            flds[43] = m_xmlObj.getClass().getField("element_F_CUSTOM_BYTES");
            flds[44] = m_xmlObj.getClass().getField("element_F_TEXT");
            flds[45] = m_xmlObj.getClass().getField("element_F_POINTS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flds;
    }

    /**
     * Called by the protected encode for each nested object and each Vector entry, with the same
     * stream, encoding and message info.
     */
    protected abstract void encode(OutputStream oStream, String uniEncoding,
            FN_IS_MessageInfo msgInfo) throws ResourceException;

    /**
     * Replaces the five XML special characters with entities. Every '&' is escaped, so existing
     * entities are escaped again: "&lt;" becomes "&amp;lt;".
     */
    private static String escapeXml(String s) {
        // The length of s is only the starting capacity; the buffer grows as entities are added.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Failed writes are printed and not passed on, unlike in encode, so output can be cut short
     * without the caller seeing an error.
     */
    protected void writeIndentation(OutputStream oStream) {
        try {
            int i = 0;
            for (; i < indentation; i++)
                oStream.write((byte)' ');
            // At least one space is always written: indentation 0 gives one space, 1 gives one,
            // and 8 gives eight.
            if (indentation == 0)
                oStream.write((byte)' ');
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so that a later call writes a single space unless the caller sets indentation
        // again.
        indentation = 0;
    }
}
