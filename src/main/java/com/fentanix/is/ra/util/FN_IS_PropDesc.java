/*
 * Converts one page annotation between a tagged binary record and a set of public nullable fields,
 * and writes the fields out as a PropDesc XML element. The descriptor constructor fills the
 * identity and date fields, then fillPropDesc walks the record as a series of one-byte tag,
 * two-byte big-endian length and payload, storing the tags it knows and choosing a class from
 * marker tags when no GUID tag is present. getAnnotationData runs the other way: it requires a
 * class id and page number, writes per-class defaults into the same fields, and emits tags again,
 * nesting proprietary annotations inside one tag 240 built by setProprietaryByte. Positions and
 * sizes travel as two-byte hundredths and colors as three bytes, low byte first. Because the
 * defaults land in the fields themselves, calling getAnnotationData changes the object's state.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.resource.ResourceException;

/**
 * Relies on FN_IS_XMLEncode for the indentation state, writeIndentation, asResourceException and
 * the encode routine that encode below hands this object to.
 */
public class FN_IS_PropDesc extends FN_IS_XMLEncode {

    /**
     * A null field means the value is absent; getAnnotationData writes most tags only when their
     * field, or a default it fills in first, is non-null.
     */
    public    String   att_F_ANNOTATEDID  = null;
    public    Integer  att_F_ARROWHEAD_SIZE = null;
    /**
     * Color fields hold a 24-bit value whose low byte is the first of the three bytes on the wire.
     */
    public    Long     att_F_BACKCOLOR = null;
    public    Integer  att_F_BORDER_BACKMODE = null;
    public    Long     att_F_BORDER_COLOR = null;
    public    Integer  att_F_BORDER_STYLE = null;
    public    Integer  att_F_BORDER_WIDTH = null;
    public    Long     att_F_BRUSHCOLOR = null;
    public    String   att_F_CLASSNAME = null;

    public    String   att_F_CLASSID = null;
    public    String   att_F_ENTRYDATE = null;
    public    Boolean  att_F_FONT_BOLD = null;
    public    Boolean  att_F_FONT_ITALIC = null;
    public    String   att_F_FONT_NAME = null;
    public    Integer  att_F_FONT_SIZE = null;
    public    Boolean  att_F_FONT_STRIKETHROUGH = null;
    public    Boolean  att_F_FONT_UNDERLINE = null;
    public    Long     att_F_FORECOLOR = null;
    public    Boolean  att_F_HASBORDER = null;
    /**
     * Position, size, line and scale doubles are stored on the wire as whole hundredths, so 3.0
     * travels as 300.
     */
    public    Double   att_F_HEIGHT = null;
    public    Integer  att_F_ID = null;
    public    Double   att_F_LEFT = null;
    public    Integer  att_F_LINE_BACKMODE = null;
    public    Long     att_F_LINE_COLOR = null;
    public    Double   att_F_LINE_END_X = null;
    public    Double   att_F_LINE_END_Y = null;
    public    Double   att_F_LINE_START_X = null;
    public    Double   att_F_LINE_START_Y = null;
    public    Integer  att_F_LINE_STYLE = null;
    public    Integer  att_F_LINE_WIDTH = null;
    public    String   att_F_MODIFYDATE = null;
    public    Integer  att_F_MULTIPAGETIFFPAGENUMBER = null;
    public    String   att_F_NAME = null;
    public    Integer  att_F_ORDINAL = null;
    public    Integer  att_F_PAGENUMBER = null;
    public    Integer  att_F_ROTATION = null;
    public    Integer  att_F_TEXT_BACKMODE = null;
    public    Double   att_F_TOP = null;
    public    Double   att_F_WIDTH = null;
    /**
     * Holds space-separated signed decimal byte values, such as "-1 16", which getAnnotationData
     * turns back into one byte per token.
     */
    public    String   element_F_CUSTOM_BYTES = null;
    public    String   element_F_TEXT = null;
    /**
     * Holds space-separated unsigned decimal byte values, such as "10 255", one per point byte.
     */
    public    String   element_F_POINTS = null;
    public    String   att_F_TEXT_Encoding=null;
    public    String   att_F_SUBCLASS=null;
    public    Double   att_F_SCALE=null;
    public    Integer  att_F_VIEWOPTION=null;

    /**
     * Leaves every field null; before getAnnotationData the caller must set at least att_F_CLASSID
     * and att_F_PAGENUMBER, or it throws.
     */
    public FN_IS_PropDesc() {
    }

    /**
     * Fills identity, date and page fields from the descriptor, stores id and ordinal as given,
     * builds att_F_NAME from them, and finally parses the descriptor's annotation bytes.
     */
    public FN_IS_PropDesc(FN_IS_DOC_AnnotationDesc docAnnotationDesc,
                          int id, int ordinal,
                          String encoding,
                          FN_IS_MessageInfo msgInfo) {

        // Appending the long to an empty buffer turns it into its decimal text, so a doc id of 42
        // gives "42".
        att_F_ANNOTATEDID =
            (new StringBuffer()).append("")
                                .append( docAnnotationDesc
                                         .getDocId().getLongCardinal())
                                .toString();

        Date d1 = docAnnotationDesc.getCreated().getTime();
        Date d2 = docAnnotationDesc.getModified().getTime();

        // The fraction is a literal run of seven zeros, so the milliseconds of each date are
        // dropped rather than formatted.
        SimpleDateFormat sdf = new SimpleDateFormat(
                                   "yyyy-MM-dd'T'HH:mm:ss'.0000000'");

        // Each date's zone suffix comes from the default time zone's offset at that date, daylight
        // time included. For example, an offset of -14400000 ms gives "-04:00", and a zero offset
        // gives "+00:00".
       String createdStr = sdf.format(d1);
       att_F_ENTRYDATE = (new StringBuffer()).append(createdStr).append(zoneSuffix(sdf, d1)).toString();

       String modifyStr = sdf.format(d2);
       att_F_MODIFYDATE = (new StringBuffer()).append(modifyStr).append(zoneSuffix(sdf, d2)).toString();

        // The page number is boxed from the descriptor's cardinal and later joins att_F_NAME.
        att_F_PAGENUMBER =
            new Integer( docAnnotationDesc.getPageNumber().getCardinal());

        att_F_ID = new Integer(id);

        att_F_ORDINAL = new Integer(ordinal);

        // Must stay after the three fields it joins; annotated id "42", page 3 and id 7 give
        // "42-3-7".
        att_F_NAME = (new StringBuffer()).append(att_F_ANNOTATEDID)
                     .append("-").append(att_F_PAGENUMBER.toString())
                     .append("-").append(att_F_ID.toString())
                     .toString();

        // fillPropDesc sets none of the fields assigned above, so parsing cannot overwrite the
        // identity, date, page or name values.
        fillPropDesc(docAnnotationDesc.getAnnotation().getByteString(),
                     encoding, msgInfo);
   }


   /**
    * Writes this element with a fixed indentation of 6. Any exception is printed and reported as a
    * ResourceException, so output may stop part way.
    */
   protected void encode(OutputStream os, String encoding, FN_IS_MessageInfo msgInfo)
                         throws ResourceException {

    try
    {

     // indentation is inherited state and is set again before each writeIndentation call so the
     // opening and closing fragments line up at the same depth.
     indentation = 6;writeIndentation(os);
     os.write("<PropDesc".getBytes());
     // The superclass receives this object and writes the element's content between the two
     // fragments.
     super.encode(this, os, encoding, msgInfo);
     indentation = 6;writeIndentation(os);
     os.write("</PropDesc".getBytes());
    }catch(Exception e){e.printStackTrace();throw asResourceException(e);}
  }


  /**
   * Reads annBytes as a run of records: a one-byte tag, a two-byte length read by readShort, then
   * the payload. The three ann flags record which marker tags were seen so a class can be chosen
   * after the loop when no GUID tag came; proprietaryCustomByteSet lets only the first custom tag
   * of a proprietary annotation act as a wrapper. Tags are applied in arrival order, so a later
   * tag overwrites a field set by an earlier one.
   */
  private void fillPropDesc(byte annBytes[], String encoding,
           FN_IS_MessageInfo msgInfo) {

    boolean annNote       = false;
    boolean annHighlight  = false;
    boolean annText       = false;
    boolean proprietaryCustomByteSet=false;

    int i   =  0;
    int tag  = 0;
    int len  = 0;

    ByteArrayInputStream baip = new ByteArrayInputStream(annBytes);
    DataInputStream      dis  = new DataInputStream(baip);
  try{
    // available() on a byte array stream counts the unread bytes, so the loop stops at the end of
    // the array; a record cut short inside its length makes readShort throw, which the outer catch
    // reports.
    while ( dis.available() > 0)
      {
       // read() yields the tag as 0 to 255, so tags such as 240 compare as unsigned values.
       tag = dis.read();
       len = dis.readShort();

       switch (tag)
        {

       case 1:  // P_ANS_TAG_BBOX
          // Two bytes, high first, in hundredths: bytes 0x01 and 0x2C give 300, stored as 3.0. Top
          // follows left in the same four-byte payload.
          att_F_LEFT = new Double( (double)
                                       (((dis.read() << 8) | ((dis.read()) & 0xFF)))/100);

          att_F_TOP = new Double( (double)
                                      (((dis.read() << 8) | ((dis.read()) & 0xFF)))/100);
                       break;

       case 11: // Width and height, in hundredths as in P_ANS_TAG_BBOX
          // Same layout as the bounding box: bytes 0x00 and 0x4B give 75, stored as 0.75 for the
          // width, then the height from the next two bytes.
          att_F_WIDTH = new Double( (double)
                                       (((dis.read() << 8) | ((dis.read()) & 0xFF)))/100);

          att_F_HEIGHT = new Double( (double)
                                       (((dis.read() << 8) | ((dis.read()) & 0xFF)))/100);
                       break;

       case 19: // P_ANS_TAG_BRUSH
          annHighlight = true;
          // The first payload byte is discarded; getAnnotationData writes a zero there.
          i = dis.read(); // set to 0

          // The three color bytes arrive low byte first: 0x10, 0x20, 0x30 give 0x302010.
          i = ((0x000000FF & (dis.read()))       |
               (0x0000FF00 & (dis.read() << 8))  |
               (0x00FF0000 & (dis.read() << 16)));
          att_F_BRUSHCOLOR = new Long(i);
                       break;
                       
        case 46: // Scale
        	  // Scale uses the same two-byte hundredths: bytes 0x00 and 0x64 give 100, stored as
        	  // 1.0.
        	  att_F_SCALE = new Double( (double)
        			  (((dis.read() << 8) | ((dis.read()) & 0xFF)))/100);
        	  break;
        	  
       case 13: // P_ANS_TAG_EXTRA
          // Marks the annotation as text for the fallback after the loop. Only one payload byte is
          // consumed, or two when the length is exactly 2.
          annText = true;
          i = dis.read();
          if (! (len == 2 )   ) break;

          i = dis.read();
          break;

        case 3: // P_ANS_TAG_TEXT
          // The payload is read whole, then every NUL except the last byte becomes '\r'; the last
          // byte is left alone for the terminator check below.
          byte text[] = new byte[len];
          dis.read(text);

          for (i=0; i <text.length-1; i++)
           if ( text[i] ==  '\0') text[i] = '\r';

          if (len > 0) {

           // proprietaryFlag is true only when the payload ends in a NUL, and it goes to the
           // encoder together with the bytes.
           boolean proprietaryFlag = true;
           if (text[ text.length-1] !=  '\0') {
                     proprietaryFlag = false;
           }
           element_F_TEXT =
           FN_IS_Encoder.getInstance().convertToString(encoding,
                                                       text,
                                                       proprietaryFlag,
                                                       msgInfo);
          }


         // j is where the next search starts and k the match found; each of the four passes below
         // rebuilds the string the same way. For "a&b": k is 1, "a" and "&amp;" are appended, j
         // moves to 2, no further match is found, and "b" is appended.
         int j=0;
         int k=0;

         String tmpString = element_F_TEXT;

         // Ampersands must be escaped before the other characters, or the '&' in the entities
         // added later would be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c". Each
         // pass rebuilds element_F_TEXT from the previous pass's result.
         if (tmpString.indexOf("&") != -1)
         {
           element_F_TEXT = "";
          while ((j <= tmpString.length()) &&
                 (tmpString.indexOf("&", j) != -1 )    )
          {
            k = tmpString.indexOf("&", j);

            element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                             .append(tmpString.substring(j, k))
                             .append("&amp;").toString();
                  j = k;
                  j++;
          }
          element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                                             .append(tmpString.substring(j)).toString();
         }

         // Each later pass works on the previous pass's result and restarts j at zero.
         tmpString = element_F_TEXT;
         j = 0;

         // Each '<' becomes "&lt;", so "x<y" becomes "x&lt;y".
         if (tmpString.indexOf("<") != -1)
         {
          element_F_TEXT = "";
          while ((j <= tmpString.length()) &&
                 (tmpString.indexOf("<", j) != -1 )    )
          {
            k = tmpString.indexOf("<", j);

            element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                            .append(tmpString.substring(j, k))
                            .append("&lt;").toString();
                  j = k;
                  j++;
          }
          element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                                             .append(tmpString.substring(j)).toString();
         }

         tmpString = element_F_TEXT;
         j = 0;

         // Each '>' becomes "&gt;", so "x>y" becomes "x&gt;y".
         if (tmpString.indexOf(">") != -1)
         {
           element_F_TEXT = "";
          while ((j <= tmpString.length()) &&
                 (tmpString.indexOf(">", j) != -1 )    )
          {
            k = tmpString.indexOf(">", j);

            element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                             .append(tmpString.substring(j, k))
                             .append("&gt;").toString();
                  j = k;
                  j++;
            }
          element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                           .append(tmpString.substring(j)).toString();
         }

         tmpString = element_F_TEXT;
         j = 0;

         // Each double quote becomes "&quot;"; apostrophes are left as they are.
         if (tmpString.indexOf("\"") != -1)
         {
           element_F_TEXT = "";
          while ((j <= tmpString.length()) &&
                 (tmpString.indexOf("\"", j) != -1 )    )
          {
            k = tmpString.indexOf("\"", j);

            element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                            .append(tmpString.substring(j, k))
                            .append("&quot;").toString();
                  j = k;
                  j++;
            }
          element_F_TEXT = new StringBuffer().append(element_F_TEXT)
                                             .append(tmpString.substring(j)).toString();
         }


          break;

       case 2: // P_ANS_TAG_SELECT
          // Marks a note for the fallback and discards two shorts; getAnnotationData writes 3 and
          // 2 here for sticky notes.
          annNote  = true;
          i = dis.readShort();
          i = dis.readShort();
          break;

       case 31: // P_ANS_TAG_GUID

          // Each byte becomes two uppercase hex digits in sb. After bytes 3, 5 and 7 the collected
          // digits are flushed in reverse byte order, so bytes 01 02 03 04 give "04030201". From
          // byte 8 on, digits are flushed as each byte is read. Dashes follow bytes 3, 5, 7 and 9,
          // giving the 8-4-4-4-12 layout for a 16-byte payload.
          i = 0;
          att_F_CLASSID = "{";
          StringBuffer sb = new StringBuffer();
          Object       g  = null;
          for (i=0; i < len; i++)
          {
            String s = Integer.toHexString(dis.read());

            s = s.toUpperCase();

            // toHexString gives one digit for values below 16, so a zero is padded in front: 0x0A
            // becomes "0A".
            if (s.length() < 2) sb.append("0");
            sb.append(s);

            // the first three GUID groups are stored little-endian
            if (i == 3 || i == 5 || i == 7)
            {
              g = "";
              // Walks sb backwards two characters at a time, so "0A0B" becomes "0B0A".
              for (int x = sb.length(); x > 0; x=x-2)
               g = (new StringBuffer()).append(g).append(sb.substring(x-2, x)).toString();

              att_F_CLASSID = (new StringBuffer()).append(att_F_CLASSID).append(g).toString();
              g = null;

              sb = new StringBuffer();
            }
            else if (i > 7)
            {
             att_F_CLASSID = (new StringBuffer()).append(att_F_CLASSID).append(sb.toString()).toString();
             g = null;

             sb = new StringBuffer();
            }
            if (i == 3 || i == 5 || i == 7 || i == 9)
             att_F_CLASSID = (new StringBuffer()).append(att_F_CLASSID).append("-").toString();
          }
          att_F_CLASSID = (new StringBuffer()).append(att_F_CLASSID).append("}").toString();

          // Known class ids set the class name, and Text and Stamp also get font defaults. The
          // comparison ignores case because this loop produces uppercase hex while the Custom id
          // below holds a lowercase "d1". An id not in the list leaves att_F_CLASSNAME as it was.
          if (att_F_CLASSID.equalsIgnoreCase("{5CF11941-018F-11D0-A87A-00A0246922A5}")) {
           att_F_CLASSNAME= "Text";
           att_F_FONT_SIZE = new Integer(10);
           att_F_FONT_BOLD  = new Boolean(false);
           att_F_FONT_ITALIC= new Boolean(false);
           att_F_FONT_UNDERLINE = new Boolean(false);
           att_F_FONT_STRIKETHROUGH = new Boolean(false);
           att_F_BORDER_BACKMODE= new Integer(2);
           att_F_BORDER_COLOR   = new Long(0L);
           att_F_BORDER_STYLE   = new Integer(0);
           }

           else if (att_F_CLASSID.equalsIgnoreCase("{5CF11942-018F-11D0-A87A-00A0246922A5}")) {
              att_F_CLASSNAME= "Highlight";
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{5CF11945-018F-11D0-A87A-00A0246922A5}")) {
              att_F_CLASSNAME= "StickyNote";
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{5CF11949-018F-11D0-A87A-00A0246922A5}")) {
              // These defaults hold only when no later tag supplies the value; getAnnotationData
              // writes the GUID tag first, so values read from later tags replace them.
              att_F_CLASSNAME= "Pen";
              att_F_LINE_STYLE  = new Integer(0);
              att_F_LINE_BACKMODE = new Integer(2);
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{5CF1194C-018F-11D0-A87A-00A0246922A5}")) {
              att_F_CLASSNAME   = "Stamp";
              att_F_FONT_SIZE   = new Integer(10);
              att_F_FONT_BOLD   = new Boolean(false);
              att_F_FONT_ITALIC = new Boolean(false);
              att_F_FONT_UNDERLINE     = new Boolean(false);
              att_F_FONT_STRIKETHROUGH = new Boolean(false);
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{5CF11946-018F-11D0-A87A-00A0246922A5}")) {
              att_F_CLASSNAME= "Arrow";
              att_F_LINE_STYLE    = new Integer(0);
              att_F_LINE_BACKMODE = new Integer(2);
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{A91E5DF1-6B7B-11d1-B6D7-00609705F027}")) {
              att_F_CLASSNAME = "Custom";
              }
           else if (att_F_CLASSID.equalsIgnoreCase("{A91E5DF2-6B7B-11D1-B6D7-00609705F027}")) {
              att_F_CLASSNAME = "Proprietary";
              }
          break;

     case 32: // P_ANS_TAG_ROT_LINE
          // Four two-byte hundredths in the order start x, start y, end x, end y; bytes 0x00 and
          // 0xC8 give 2.0.
          att_F_LINE_START_X =
                  new Double( (double)(((dis.read() << 8) |
                                        ((dis.read()) & 0xFF)))/100);
          att_F_LINE_START_Y =
                  new Double( (double)(((dis.read() << 8) |
                                        ((dis.read()) & 0xFF)))/100);
         att_F_LINE_END_X =
                  new Double( (double)(((dis.read() << 8) |
                                        ((dis.read()) & 0xFF)))/100);
         att_F_LINE_END_Y =
                  new Double( (double)(((dis.read() << 8) |
                                        ((dis.read()) & 0xFF)))/100);

         break;

      case 33: // P_ANS_TAG_LINE
         // Width, style and back mode are single unsigned bytes, followed by a three-byte color in
         // the same low-first order as the brush.
         att_F_LINE_WIDTH = new Integer(dis.read());
         att_F_LINE_STYLE = new Integer(dis.read());
         att_F_LINE_BACKMODE = new Integer(dis.read());
         i = ((0x000000FF & (dis.read()))       |
              (0x0000FF00 & (dis.read() << 8))  |
              (0x00FF0000 & (dis.read() << 16)));
         att_F_LINE_COLOR    = new Long(i);
         break;

       case 34: //P_ANS_TAG_ARROW_HEAD_SIZE
         att_F_ARROWHEAD_SIZE = new Integer(dis.read());
         break;

    case 35: // P_ANS_TAG_BORDER
       // Only 0xFF counts as having a border; any other byte, 1 included, gives false. The writer
       // emits 0xFF or 0 to match.
       att_F_HASBORDER   = new Boolean(dis.read() == 0xff);
       att_F_BORDER_WIDTH = new Integer(dis.read());
       att_F_BORDER_STYLE = new Integer(dis.read());
       att_F_BORDER_BACKMODE = new Integer(dis.read());

       i = ((0x000000FF & (dis.read()))       |
            (0x0000FF00 & (dis.read() << 8))  |
            (0x00FF0000 & (dis.read() << 16)));

       att_F_BORDER_COLOR = new Long(i);
       break;

    case 36: // P_ANS_TAG_BACK_MODE
       att_F_TEXT_BACKMODE = new Integer(dis.read());
       break;

    case 37: // P_ANS_TAG_FONT_NAME
       // The name is decoded with the platform default charset; a trailing NUL is dropped and a
       // name without one is kept whole. A zero length leaves the field untouched.
       byte font_tmp[] = new byte[len];
       dis.read(font_tmp);

     if ( len > 0)
       if (font_tmp[font_tmp.length-1] != '\0')
         att_F_FONT_NAME = new String(font_tmp);
       else
        att_F_FONT_NAME =
         new String(font_tmp, 0, font_tmp.length-1);

     break;

  case 38: // P_ANS_TAG_FONT
       // Size is one unsigned byte; each style flag is true for any non-zero byte.
       att_F_FONT_SIZE      = new Integer(dis.read());
       att_F_FONT_BOLD      = new Boolean((dis.read() != 0) ? true : false);
       att_F_FONT_ITALIC    = new Boolean((dis.read() != 0) ? true : false);
       att_F_FONT_UNDERLINE = new Boolean((dis.read() != 0) ? true : false);
       att_F_FONT_STRIKETHROUGH = new Boolean((dis.read() != 0) ? true : false);
       break;

   case 41: // P_ANS_TAG_POINT_ARRAY
        // Each point byte is written as an unsigned decimal with one space between values, so
        // bytes 0x0A and 0xFF give "10 255"; the writer splits on whitespace to reverse this.
        StringBuffer sb1 = new StringBuffer();
        for (i=0; i < len; i++)
         {
          sb1.append(dis.read());
          if (i < len -1 )
            sb1.append(' ');
         }
      element_F_POINTS = sb1.toString();
      break;

     case 42: // P_ANS_TAG_ROTATION
      // Read as a signed 16-bit value, so bytes 0xFF 0xFF give -1.
      att_F_ROTATION = new Integer(dis.readShort());
      break;

     case 43: // P_ANS_TAG_MULTI_TIFF_PAGE
      // Also a signed 16-bit value, written back unchanged as tag 43.
      att_F_MULTIPAGETIFFPAGENUMBER =
            new Integer(dis.readShort());
      break;

     case 44: // P_ANS_TAG_SUBCLASS
      // Handled like the font name: default charset, a trailing NUL dropped, zero length ignored.
      byte subclass_tmp[]  = new byte[len];
      dis.read(subclass_tmp);

      if ( len > 0)
        if (subclass_tmp[subclass_tmp.length-1] != '\0')
          att_F_SUBCLASS = new String(subclass_tmp);
       else
        att_F_SUBCLASS = new String(subclass_tmp, 0,
                         subclass_tmp.length-1);
      break;

     case 45: // P_ANS_TAG_VIEW_OPTION
      // One unsigned byte, written back as tag 45.
      att_F_VIEWOPTION = new Integer(dis.read());
      break;
      
     case 240: // P_ANS_TAG_CUSTOM
          // the first custom block of a proprietary annotation is skipped
          if ( (   att_F_CLASSNAME == "Proprietary" &&
             proprietaryCustomByteSet == false)) {
           // break leaves the switch without consuming the payload, so the loop reads the block's
           // contents as ordinary tags and unpacks the wrapper written by setProprietaryByte. This
           // only happens when tag 31 came earlier and set the class name.
           proprietaryCustomByteSet = true;
           break;
          }

          // readByte is signed, so values run from -128 to 127: bytes 0xFF and 0x10 give "-1 16".
          // A later custom tag replaces an earlier one.
          StringBuffer sb2 = new StringBuffer();
          for (i=0; i < len; i++)
           {
            sb2.append(dis.readByte());
            if (i < len -1 )
             sb2.append(' ');
           }

          element_F_CUSTOM_BYTES = sb2.toString();
          break;

       default: // Unhandled tags: their payload is skipped

         // skipBytes discards the payload so the next tag starts in the right place; continue and
         // break have the same effect here.
         dis.skipBytes(len);
         continue;
         } // Switch End
       } // While End

       // Fallback when no GUID tag arrived: text wins over note and note over highlight when
       // several marker tags were seen, and with no marker the class stays unset.
       if (att_F_CLASSID == null ||
          ("".equals(att_F_CLASSID))  )
           {
            if (annText) {
              att_F_CLASSID = "{5CF11941-018F-11D0-A87A-00A0246922A5}";
              att_F_CLASSNAME = "Text";
              att_F_FONT_SIZE = new Integer(10);
              att_F_FONT_BOLD  = new Boolean(false);
              att_F_FONT_ITALIC= new Boolean(false);
              att_F_FONT_UNDERLINE = new Boolean(false);
              att_F_FONT_STRIKETHROUGH = new Boolean(false);
              att_F_BORDER_BACKMODE= new Integer(2);
              att_F_BORDER_COLOR   = new Long(0L);
              att_F_BORDER_STYLE   = new Integer(0);
              }
            else if (annNote) {
               att_F_CLASSID   = "{5CF11945-018F-11D0-A87A-00A0246922A5}";
               att_F_CLASSNAME = "StickyNote";
               }
            else if (annHighlight) {
               att_F_CLASSID   = "{5CF11942-018F-11D0-A87A-00A0246922A5}";
               att_F_CLASSNAME = "Highlight";
               }
           }

         // Tag 16 has no case above, so this is the only fore color a parsed sticky note gets,
         // whether its class came from the GUID or the fallback.
         if ("{5CF11945-018F-11D0-A87A-00A0246922A5}".equalsIgnoreCase(att_F_CLASSID)) {
              att_F_FORECOLOR = new Long(0x0000FFFF);
           }

          // Absent custom bytes become an empty string; the writer treats that the same as null
          // and writes no custom tag.
          if (element_F_CUSTOM_BYTES == null) {
              element_F_CUSTOM_BYTES = new String();
          }


         // A sticky note missing either dimension gets 0.3 for both, which also replaces a single
         // dimension that was read.
         if(    ("StickyNote".equals(att_F_CLASSNAME)) &&
                (  (att_F_HEIGHT == null) ||
                   (att_F_WIDTH == null)   )   )
                   {
                   att_F_WIDTH  = new Double(0.3);
                   att_F_HEIGHT = new Double(0.3);
                   }
 
              
          // A Text annotation with no text tag gets an empty string, so the field is not left
          // null.
          if (    ("Text".equals(att_F_CLASSNAME)) &&
                  (element_F_TEXT ==null) )
                   element_F_TEXT = new String();
       } catch (IOException ioe) { ioe.printStackTrace();}
   
  }




 /**
  * Serializes the fields into the tagged record format that fillPropDesc reads and returns the
  * filled buffer. Defaults are stored in the fields as it goes, so a second call sees the values
  * filled by the first. IOExceptions are swallowed and the buffer is returned as far as it got;
  * only the missing-field check throws a ResourceException.
  */
 public ByteArrayOutputStream
     getAnnotationData(String encoding,
                       FN_IS_MessageInfo msgInfo)   throws ResourceException
 {
   ByteArrayOutputStream baos  = new ByteArrayOutputStream();
   DataOutputStream      daos  = new DataOutputStream(baos);

   try
{

    // Both class id and page number are required; the message is looked up by number 20398,
    // logged, and then thrown.
    if (att_F_CLASSID == null ||
       att_F_PAGENUMBER == null)
         {
          ResourceException re =
              new ResourceException(FN_IS_LocaleException.findMessage(
                                         20398,
                                         null, msgInfo));
          FN_IS_Logging.writeLog(re, 0, msgInfo);

          throw re;
         }

       // A known class id always decides the class name, replacing a caller-set name that
       // disagrees; an unknown id keeps whatever name is already set.
       if  (att_F_CLASSID.equalsIgnoreCase("{5CF11941-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "Text";
         else if (att_F_CLASSID.equalsIgnoreCase("{5CF11942-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "Highlight";
         else if (att_F_CLASSID.equalsIgnoreCase("{5CF11945-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "StickyNote";
         else if (att_F_CLASSID.equalsIgnoreCase("{5CF11949-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "Pen";
         else if (att_F_CLASSID.equalsIgnoreCase("{5CF1194C-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "Stamp";
         else if (att_F_CLASSID.equalsIgnoreCase("{5CF11946-018F-11D0-A87A-00A0246922A5}"))
          att_F_CLASSNAME  =  "Arrow";
        else if (att_F_CLASSID.equalsIgnoreCase("{A91E5DF1-6B7B-11d1-B6D7-00609705F027}"))
           att_F_CLASSNAME  =  "Custom";
        else if (att_F_CLASSID.equalsIgnoreCase("{A91E5DF2-6B7B-11D1-B6D7-00609705F027}"))
           att_F_CLASSNAME  =  "Proprietary";

        // The GUID tag comes first, which fillPropDesc needs so the class name is known before a
        // proprietary wrapper arrives. Known classes write a fixed sixteen-byte sequence, and all
        // of them except Highlight and StickyNote add a version tag 30. A name matching none of
        // these writes the class id itself through writeGuidBytes, and a null name writes no GUID
        // tag.
        if (att_F_CLASSNAME != null)
         {
          writeTagIdentifier(daos, 31);
          writeTagLength(daos, 16);

          if (att_F_CLASSNAME.equalsIgnoreCase("Text"))  {

            for (int i = 0; i < 16 ; i++)
             daos.writeByte(FN_IS_Macros.ANNOTATIONS_TEXT_BYTE_SEQ[i]);
            writeNewPortVersion(daos);
            }
          else if (att_F_CLASSNAME.equalsIgnoreCase("Highlight"))  {
            for (int i = 0; i < 16 ; i++)
             daos.writeByte(FN_IS_Macros.ANNOTATIONS_HIGHLIGHT_BYTE_SEQ[i]);
            }
          else if (att_F_CLASSNAME.equalsIgnoreCase("StickyNote"))  {
              for (int i = 0; i < 16 ; i++)
               daos.writeByte(FN_IS_Macros.ANNOTATIONS_STICKYNOTE_BYTE_SEQ[i]);
           }
          else if (att_F_CLASSNAME.equalsIgnoreCase("Pen"))  {
            for (int i = 0; i < 16 ; i++)
             daos.writeByte(FN_IS_Macros.ANNOTATIONS_PEN_BYTE_SEQ[i]);
            writeNewPortVersion(daos);
            }
           else if (att_F_CLASSNAME.equalsIgnoreCase("Stamp"))  {
              for (int i = 0; i < 16 ; i++)
              daos.writeByte(FN_IS_Macros.ANNOTATIONS_STAMP_BYTE_SEQ[i]);
              writeNewPortVersion(daos);
           }
           else if (att_F_CLASSNAME.equalsIgnoreCase("Arrow"))  {
            for (int i = 0; i < 16 ; i++)
            daos.writeByte(FN_IS_Macros.ANNOTATIONS_ARROW_BYTE_SEQ[i]);
            writeNewPortVersion(daos);
            }

          else if (att_F_CLASSNAME.equalsIgnoreCase("Custom"))  {
             for (int i = 0; i < 16 ; i++)
                daos.writeByte(FN_IS_Macros.ANNOTATIONS_CUSTOM_BYTE_SEQ[i]);
             writeNewPortVersion(daos);
          } else if (att_F_CLASSNAME.equalsIgnoreCase("Proprietary"))  {
              for (int i = 0; i < 16 ; i++)
                daos.writeByte(FN_IS_Macros.ANNOTATIONS_PROPRIETARY_BYTE_SEQ[i]);
              writeNewPortVersion(daos);
           } else {
              writeGuidBytes(daos, att_F_CLASSID);
           }
          }// if null

          // Left and top default to zero, so the bounding box tag below is written for every
          // non-proprietary annotation.
          if (att_F_LEFT   == null) att_F_LEFT = new Double(0.0);
          if (att_F_TOP    == null) att_F_TOP  = new Double(0.0);
       
          if ("StickyNote".equalsIgnoreCase(att_F_CLASSNAME))
              {
               // Sticky notes carry the select tag with the values 3 and 2, which fillPropDesc
               // treats as a note marker.
               writeTagIdentifier(daos, 2);
               writeTagLength(daos, 4);
               daos.writeShort(3);
               daos.writeShort(2);
               }

          // Tag 4 with value 1 is written for every class; fillPropDesc has no case for it and
          // skips its payload.
          writeTagIdentifier(daos, 4);
          writeTagLength(daos, 2);
          daos.writeShort(1);
          
          // Text, StickyNote and Stamp get a fore color of 0 when none is set, so tag 16 is
          // written for them.
          if ( ("Text".equalsIgnoreCase(att_F_CLASSNAME)) ||
                ("StickyNote".equalsIgnoreCase(att_F_CLASSNAME)) ||
                    ("Stamp".equalsIgnoreCase(att_F_CLASSNAME))  )
             {
              if (att_F_FORECOLOR == null )
                 att_F_FORECOLOR = new Long(0L);
            }

          if ("Highlight".equalsIgnoreCase(att_F_CLASSNAME))
              {
               if (att_F_BRUSHCOLOR == null) att_F_BRUSHCOLOR = new Long(0L);
              }

          // The four coordinates are defaulted together because the line coordinate tag reads all
          // four once start x is set.
          if ("Arrow".equalsIgnoreCase(att_F_CLASSNAME)) {
           if (att_F_LINE_START_X == null) att_F_LINE_START_X = new Double(0.0);
           if (att_F_LINE_START_Y == null) att_F_LINE_START_Y = new Double(0.0);
           if (att_F_LINE_END_X == null) att_F_LINE_END_X = new Double(0.0);
           if (att_F_LINE_END_Y == null) att_F_LINE_END_Y = new Double(0.0);
          }

          // Arrow and Pen get width 1, style 0, back mode 2 and color 0, so the line tag has every
          // value it writes.
          if ("Arrow".equalsIgnoreCase(att_F_CLASSNAME) ||
              "Pen".equalsIgnoreCase(att_F_CLASSNAME)) {
            if (att_F_LINE_WIDTH == null) att_F_LINE_WIDTH = new Integer(1);
            if (att_F_LINE_STYLE == null) att_F_LINE_STYLE = new Integer(0);
            if (att_F_LINE_BACKMODE == null) att_F_LINE_BACKMODE = new Integer(2);
            if (att_F_LINE_COLOR == null) att_F_LINE_COLOR = new Long(0L);
          }

          // An arrow with no head size gets 0, so tag 34 is written for every arrow.
          if (    ("Arrow".equalsIgnoreCase(att_F_CLASSNAME)) &&
                  (att_F_ARROWHEAD_SIZE  == null)              )
              {
                att_F_ARROWHEAD_SIZE = new Integer(0);
            }

          // Text and Stamp get a full set of border and font values here, because the border and
          // font tags read every one of their sub-fields.
          if ( ("Text".equalsIgnoreCase(att_F_CLASSNAME)) ||
                (("Stamp".equalsIgnoreCase(att_F_CLASSNAME)))
             )
           {
            if (att_F_HASBORDER == null) att_F_HASBORDER = new Boolean(false);
            if (att_F_BORDER_WIDTH == null) att_F_BORDER_WIDTH = new Integer(1);
            if (att_F_BORDER_STYLE == null) att_F_BORDER_STYLE = new Integer(0);
            if (att_F_BORDER_BACKMODE == null) att_F_BORDER_BACKMODE = new Integer(2);
            if (att_F_BORDER_COLOR == null) att_F_BORDER_COLOR = new Long(0);

            if (att_F_TEXT_BACKMODE == null) att_F_TEXT_BACKMODE = new Integer(2);
            if (att_F_FONT_SIZE == null) att_F_FONT_SIZE = new Integer(10);
            if (att_F_FONT_BOLD == null) att_F_FONT_BOLD = new Boolean(false);
            if (att_F_FONT_ITALIC == null) att_F_FONT_ITALIC = new Boolean(false);
            if (att_F_FONT_UNDERLINE == null) att_F_FONT_UNDERLINE = new Boolean(false);
            if (att_F_FONT_STRIKETHROUGH == null) att_F_FONT_STRIKETHROUGH = new Boolean(false);
          }

          // A stamp with no rotation gets 0, so tag 42 is written for every stamp.
          if ("Stamp".equalsIgnoreCase(att_F_CLASSNAME) &&
           (att_F_ROTATION == null) )
           {
            att_F_ROTATION = new Integer(0);
       }

         // The multi-page number defaults to 0, so tag 43 is written for every annotation.
         if (att_F_MULTIPAGETIFFPAGENUMBER == null)
              att_F_MULTIPAGETIFFPAGENUMBER = new Integer(0);

          if (att_F_MULTIPAGETIFFPAGENUMBER != null) {
           writeTagIdentifier(daos,
                              43);
           writeTagLength(daos, 2);
           daos.writeShort(att_F_MULTIPAGETIFFPAGENUMBER.intValue());
          }

         // Non-proprietary annotations write their tags straight into daos; proprietary ones go
         // through setProprietaryByte instead.
         if (!"Proprietary".equalsIgnoreCase(att_F_CLASSNAME)) {

           // Sticky notes are left as they are, so a note with a missing dimension writes no size
           // tag; every other class defaults a missing width or height to 0.3.
           if ( "StickyNote".equalsIgnoreCase(att_F_CLASSNAME))
            {
            }
            else
             {
              if (att_F_WIDTH  == null) att_F_WIDTH  = new Double(0.3);
              if (att_F_HEIGHT == null) att_F_HEIGHT = new Double(0.3);
             }

            if ((att_F_LEFT != null) && (att_F_TOP != null))
            {
             writeTagIdentifier(daos, 1);
             writeTagLength(daos, 4);
             // Values are rounded to the nearest hundredth, so 1.239 becomes 124.
             daos.writeShort((int) Math.round((att_F_LEFT.doubleValue()) * 100));
             daos.writeShort((int) Math.round((att_F_TOP.doubleValue()) * 100));

            }

           // Tag 16 carries fore then back color, six bytes, when a back color is set; a sticky
           // note without one writes only the three fore color bytes; any other class gets a zero
           // back color appended.
           if (att_F_FORECOLOR != null)
              {
               writeTagIdentifier(daos, 16);
               int maskedForeColor = 0;
               if (att_F_BACKCOLOR != null) {
                writeTagLength(daos, 6);
                writeRGBColor(daos,  att_F_FORECOLOR.intValue());
                writeRGBColor(daos,  att_F_BACKCOLOR.intValue());
               }
              else
              if (    (att_F_BACKCOLOR == null) &&
                  ("StickyNote".equalsIgnoreCase(att_F_CLASSNAME))   )
              {
               writeTagLength(daos, 3);
               writeRGBColor(daos, att_F_FORECOLOR.intValue());
              }
             else
              {
                writeTagLength(daos, 6);
                writeRGBColor(daos, att_F_FORECOLOR.intValue());
                writeRGBColor(daos, 0);
            }

         }

         // The text is encoded in the given encoding and followed by one zero byte, which the new
         // array already holds; "Hi" in a single-byte encoding gives length 3.
         if ((element_F_TEXT != null) && (!element_F_TEXT.equals("")) )
            {
             writeTagIdentifier(daos, 3);


             byte tmp[] =
             FN_IS_Encoder.getInstance().convertToByteArray(encoding,
                                                            element_F_TEXT,
                                                            msgInfo);

             byte tmpNULL[] = new byte[tmp.length + 1];

             System.arraycopy(tmp,0,tmpNULL,0,tmp.length);

             writeTagLength(daos, tmpNULL.length);
             daos.write(tmpNULL);
           }

         // Width and height are rounded to hundredths like the bounding box, so 0.3 becomes 30.
         if ((att_F_WIDTH != null) &&
             (att_F_HEIGHT != null))
             {
              writeTagIdentifier(daos, 11);
              writeTagLength(daos, 4);

              daos.writeShort((int) Math.round((att_F_WIDTH.doubleValue()) * 100));
              daos.writeShort((int) Math.round((att_F_HEIGHT.doubleValue()) * 100));
            }

           // A zero byte goes ahead of the color, matching the byte fillPropDesc discards.
           if (att_F_BRUSHCOLOR != null) {
            writeTagIdentifier(daos, 19);
            writeTagLength(daos, 4);
            daos.writeByte(0);

            int maskedBrushColor = 0;
            writeRGBColor(daos, att_F_BRUSHCOLOR.intValue());
            }

        // All four coordinates are written once start x is set.
        if (att_F_LINE_START_X != null) {
            writeTagIdentifier(daos,
                               32);
            writeTagLength(daos, 8);

          daos.writeShort((int) Math.round(att_F_LINE_START_X.doubleValue()*100));
          daos.writeShort((int) Math.round(att_F_LINE_START_Y.doubleValue()*100));
          daos.writeShort((int) Math.round(att_F_LINE_END_X.doubleValue()*100));
          daos.writeShort((int) Math.round(att_F_LINE_END_Y.doubleValue()*100));
        }

        // The scale is truncated rather than rounded, so 1.999 gives 199.
        if (att_F_SCALE != null) {
       	 writeTagIdentifier(daos,46);
            writeTagLength(daos, 2);
            daos.writeShort((int)(att_F_SCALE.doubleValue()*100));
       }
      
       // Width, style and back mode go out as one byte each, followed by the three color bytes
       // when a line color is set.
       if (att_F_LINE_WIDTH != null) {
            writeTagIdentifier(daos, 33);
            writeTagLength(daos, 6);
            daos.writeByte(att_F_LINE_WIDTH.intValue());
            daos.writeByte(att_F_LINE_STYLE.intValue());
            daos.writeByte(att_F_LINE_BACKMODE.intValue());

            int maskedLineColor = 0;
            if (att_F_LINE_COLOR != null)
             writeRGBColor(daos, att_F_LINE_COLOR.intValue());
       }

       if (att_F_ARROWHEAD_SIZE != null) {
            writeTagIdentifier(daos, 34);
            writeTagLength(daos, 1);
            daos.writeByte(att_F_ARROWHEAD_SIZE.intValue());
       }

       // The border flag goes out as 0xFF or 0, then width, style and back mode, then the color,
       // which is 0 when none is set.
       if (att_F_HASBORDER != null) {
            writeTagIdentifier(daos, 35);
            writeTagLength(daos, 7);
            daos.writeByte((att_F_HASBORDER.booleanValue()) ? 0xFF : 0);

            daos.writeByte(att_F_BORDER_WIDTH.intValue());
            daos.writeByte(att_F_BORDER_STYLE.intValue());
            daos.writeByte(att_F_BORDER_BACKMODE.intValue());

            int maskedBorderColor = 0;
            if (att_F_BORDER_COLOR != null)
                maskedBorderColor = att_F_BORDER_COLOR.intValue();
             writeRGBColor(daos, maskedBorderColor);
       }

       if (att_F_TEXT_BACKMODE != null) {
            writeTagIdentifier(daos,
                               36);
            writeTagLength(daos, 1);
            daos.writeByte(att_F_TEXT_BACKMODE.intValue());
       }

       // The name is encoded with the platform default charset and gets one zero byte appended; a
       // name of five bytes gives length 6.
       if (att_F_FONT_NAME != null) {
            writeTagIdentifier(daos,
                               37);
            int tmpLen = att_F_FONT_NAME.getBytes().length + 1;
            byte tmpByteArray[] = new byte[tmpLen];
            byte name[] = att_F_FONT_NAME.getBytes();
            System.arraycopy(name,0,tmpByteArray,0,name.length);

            writeTagLength(daos, tmpLen);
            daos.write(tmpByteArray);
       }

       // The size goes out as one byte and each style flag as 1 or 0.
       if (att_F_FONT_SIZE != null) {
            writeTagIdentifier(daos, 38);
            writeTagLength(daos, 5);
            daos.writeByte(att_F_FONT_SIZE.intValue());
            daos.writeByte((att_F_FONT_BOLD.booleanValue()) ? 1 : 0);
            daos.writeByte((att_F_FONT_ITALIC.booleanValue()) ? 1 : 0);
            daos.writeByte((att_F_FONT_UNDERLINE.booleanValue()) ? 1 : 0);
            daos.writeByte((att_F_FONT_STRIKETHROUGH.booleanValue()) ? 1 : 0);
        }

         // Each whitespace-separated token becomes one byte holding its low eight bits, and the
         // token count is the length: "10 255" gives length 2 and bytes 0x0A, 0xFF.
         if ((element_F_POINTS != null) && (!element_F_POINTS.equals(""))) {
            writeTagIdentifier(daos, 41);
            StringTokenizer st = new StringTokenizer(element_F_POINTS);
            writeTagLength(daos, st.countTokens());
           
            while ( st.hasMoreTokens())
              {
               String s = st.nextToken();
               daos.writeByte(Integer.parseInt(s));
             }
           }

        // The rotation is unboxed and written as a signed 16-bit value.
        if (att_F_ROTATION != null)
            {
            writeTagIdentifier(daos, 42);
            writeTagLength(daos, 2);
            daos.writeShort(att_F_ROTATION);
            }

        // Here the subclass is written without a terminating zero byte, unlike in
        // setProprietaryByte.
        if (att_F_SUBCLASS != null) {
            writeTagIdentifier(daos, 44);
            byte subclass[] = new byte[att_F_SUBCLASS.length()];
            byte stringBytes[] = att_F_SUBCLASS.getBytes();
            System.arraycopy(stringBytes,
                             0, subclass, 0, stringBytes.length);
            writeTagLength(daos, subclass.length);
            daos.write(subclass);
        }

       if (att_F_VIEWOPTION != null)
        {
          writeTagIdentifier(daos,
                             45);
          writeTagLength(daos, 1);
          daos.writeByte(att_F_VIEWOPTION.intValue());
         }

        // Custom tokens are signed decimals, and writeByte keeps the low eight bits, so "-1" goes
        // out as 0xFF.
        if ((element_F_CUSTOM_BYTES != null) && (!element_F_CUSTOM_BYTES.equals(""))) {
            writeTagIdentifier(daos, 240);
            StringTokenizer st = new StringTokenizer(element_F_CUSTOM_BYTES);
            writeTagLength(daos, st.countTokens());
            while ( st.hasMoreTokens())
             {
              String s = st.nextToken();
              daos.writeByte(Integer.parseInt(s));
             }
        }
      } // end places where != proprietary
      else { // annotation is proprietary


          // This branch reads att_F_SUBCLASS directly, so a proprietary annotation needs its
          // subclass set; a v1-Note gets a fore color of 0.
          if (att_F_SUBCLASS.equalsIgnoreCase("v1-Note")) {
              if (att_F_FORECOLOR == null)
               att_F_FORECOLOR = new Long(0L);
          }

          // Every subclass except v1-Image Stamp defaults a missing width or height to 0.3.
          if (!att_F_SUBCLASS.equalsIgnoreCase("v1-Image Stamp")) {
              if (att_F_WIDTH  == null) att_F_WIDTH  = new Double(0.3);
              if (att_F_HEIGHT == null) att_F_HEIGHT = new Double(0.3);
          }

          // A v1-Line gets width 1, style 0, back mode 2 and color 0 so its line tag is complete.
          if (att_F_SUBCLASS.equalsIgnoreCase("v1-Line")) {
              if (att_F_LINE_WIDTH == null) att_F_LINE_WIDTH = new Integer(1);
              if (att_F_LINE_STYLE == null) att_F_LINE_STYLE = new Integer(0);
              if (att_F_LINE_BACKMODE == null) att_F_LINE_BACKMODE = new Integer(2);
              if (att_F_LINE_COLOR == null) att_F_LINE_COLOR = new Long(0L);
          }

          // Every remaining property goes inside the single custom tag built by
          // setProprietaryByte.
          setProprietaryByte(daos, encoding,  msgInfo);

      }

      // Flushing pushes any bytes held by the DataOutputStream into baos before it is returned.
      daos.flush();
    }
     catch(IOException e)
       {}

     return  baos;
 }


    /**
     * Builds the property tags in a separate buffer, then writes them into daos as one tag 240
     * whose length is the buffer size. The order differs from getAnnotationData: the line tag
     * comes before the line coordinates, and the text back mode before the arrowhead. Custom
     * bytes, when present, become a nested tag 240 inside the wrapper, which fillPropDesc reads as
     * ordinary custom bytes once the wrapper is unpacked.
     */
    private void setProprietaryByte(DataOutputStream daos, String encoding, FN_IS_MessageInfo msgInfo) {

        ByteArrayOutputStream pdaosByte = new ByteArrayOutputStream();
        DataOutputStream      pdaos = new DataOutputStream(pdaosByte);

        try
      {

            // The bounding box is rounded to hundredths, as in getAnnotationData.
            if ( (att_F_LEFT != null) && (att_F_TOP != null)) {
            
            writeTagIdentifierProp(pdaos, 1);   // 01
            writeTagLength(pdaos, 4);
            pdaos.writeShort((int) Math.round((att_F_LEFT.doubleValue()) * 100));
            pdaos.writeShort((int) Math.round((att_F_TOP.doubleValue()) * 100));

        }
            if (att_F_FORECOLOR != null) {
            
            writeTagIdentifierProp(pdaos, 16);
            int maskedForeColor = 0;
            // Same three color cases as getAnnotationData, but the three-byte form is chosen by
            // the v1-Note subclass rather than the StickyNote class.
            if (att_F_BACKCOLOR != null) {
                writeTagLength(pdaos, 6);
                maskedForeColor = att_F_FORECOLOR.intValue();
                writeRGBColor(pdaos, maskedForeColor);
                int maskedBackColor = att_F_BACKCOLOR.intValue();
                writeRGBColor(pdaos, maskedBackColor);
            } else if ((att_F_BACKCOLOR == null) && (att_F_SUBCLASS.equalsIgnoreCase("v1-Note"))) {
                writeTagLength(pdaos, 3);
                maskedForeColor =  att_F_FORECOLOR.intValue();
                writeRGBColor(pdaos, maskedForeColor);
            } else {
                writeTagLength(pdaos, 6);
                maskedForeColor =  att_F_FORECOLOR.intValue();
                writeRGBColor(pdaos, maskedForeColor);
                int maskedBackColor = 0;
                writeRGBColor(pdaos, maskedBackColor);

            }

        }

            // The text is followed by one zero byte, held by the fresh array, and the length
            // counts it.
            if ((element_F_TEXT != null) && (!element_F_TEXT.equals(""))) {

            writeTagIdentifierProp(pdaos, 3);
        byte tmp[] =
                    FN_IS_Encoder.getInstance().convertToByteArray(encoding,
                element_F_TEXT,
                msgInfo);

            byte b[] = new byte[tmp.length + 1];
            System.arraycopy(tmp, 0, b, 0, tmp.length);
            writeTagLength(pdaos, b.length);
            pdaos.write(b);
        }

            if ((att_F_WIDTH != null) && (att_F_HEIGHT != null)) {
              writeTagIdentifierProp(pdaos, 11);   // 0B
            writeTagLength(pdaos, 4);
            pdaos.writeShort((int) Math.round((att_F_WIDTH.doubleValue()) * 100));
            pdaos.writeShort((int) Math.round((att_F_HEIGHT.doubleValue()) * 100));

              }

            // A zero byte precedes the brush color, matching the byte fillPropDesc discards.
            if (att_F_BRUSHCOLOR != null) {
            writeTagIdentifierProp(pdaos, 19);   // 13
            writeTagLength(pdaos, 4);
            pdaos.writeByte(0);

            int maskedBrushColor = 0;
                  maskedBrushColor =  att_F_BRUSHCOLOR.intValue();
            writeRGBColor(pdaos, maskedBrushColor);
              }

            // Style, back mode and color are defaulted here so the line tag is written in full
            // even when only the width was set.
            if (att_F_LINE_WIDTH != null) {
            if (att_F_LINE_WIDTH == null) att_F_LINE_WIDTH = new Integer(1);
            if (att_F_LINE_STYLE == null) att_F_LINE_STYLE = new Integer(0);
            if (att_F_LINE_BACKMODE == null) att_F_LINE_BACKMODE = new Integer(2);
            if (att_F_LINE_COLOR == null) att_F_LINE_COLOR = new Long(0L);

            writeTagIdentifierProp(pdaos, 33);  // 0x21
            writeTagLength(pdaos, 6);
            pdaos.writeByte(att_F_LINE_WIDTH.intValue());
            pdaos.writeByte(att_F_LINE_STYLE.intValue());
            pdaos.writeByte(att_F_LINE_BACKMODE.intValue());
            
            int maskedLineColor = 0;
            if (att_F_LINE_COLOR != null) {
                maskedLineColor = att_F_LINE_COLOR.intValue();
            writeRGBColor(pdaos, maskedLineColor);
            }
        }

          // Line coordinates are truncated here rather than rounded, so 1.999 gives 199.
          if (att_F_LINE_START_X != null) {
            writeTagIdentifierProp(pdaos, 32);
            writeTagLength(pdaos, 8);

            pdaos.writeShort((int)(att_F_LINE_START_X.doubleValue()*100));
            pdaos.writeShort((int)(att_F_LINE_START_Y.doubleValue()*100));
            pdaos.writeShort((int)(att_F_LINE_END_X.doubleValue()*100));
            pdaos.writeShort((int)(att_F_LINE_END_Y.doubleValue()*100));
          }
        
        // The scale is truncated to hundredths, so 1.5 gives 150.
        if (att_F_SCALE != null) {
     	 writeTagIdentifierProp(pdaos,46);
          writeTagLength(pdaos, 2);
          pdaos.writeShort((int)(att_F_SCALE.doubleValue()*100));
     }
            if (att_F_TEXT_BACKMODE != null) {
            writeTagIdentifierProp(pdaos, 36);
            writeTagLength(pdaos, 1);
            pdaos.writeByte(att_F_TEXT_BACKMODE.intValue());
        }

            if (att_F_ARROWHEAD_SIZE != null) {
          writeTagIdentifierProp(pdaos, 34);
          writeTagLength(pdaos, 1);
          pdaos.writeByte(att_F_ARROWHEAD_SIZE.intValue());
        }

            // The border flag goes out as 0xFF or 0, and width, style and back mode must be set
            // alongside it.
            if ((att_F_HASBORDER != null)  ) {
            
            writeTagIdentifierProp(pdaos, 35);
            writeTagLength(pdaos, 7);
            pdaos.writeByte((att_F_HASBORDER.booleanValue()) ? 0xFF : 0);

            pdaos.writeByte(att_F_BORDER_WIDTH.intValue());
            pdaos.writeByte(att_F_BORDER_STYLE.intValue());
            pdaos.writeByte(att_F_BORDER_BACKMODE.intValue());

          int maskedBorderColor = 0;
            if (att_F_BORDER_COLOR != null) {
              maskedBorderColor = att_F_BORDER_COLOR.intValue();
          }
          writeRGBColor(pdaos, maskedBorderColor);
        }

            // The font name gets one zero byte appended after its bytes.
            if (att_F_FONT_NAME != null) {
            writeTagIdentifierProp(pdaos, 37);
            int tmpLen = att_F_FONT_NAME.length() + 1;

            byte tmpByteArray[] = new byte[tmpLen];

            byte name[] = att_F_FONT_NAME.getBytes();
            System.arraycopy(name, 0, tmpByteArray, 0, name.length);

            writeTagLength(pdaos, tmpLen);
            pdaos.write(tmpByteArray);

        }

            if (att_F_FONT_SIZE != null) {
            writeTagIdentifierProp(pdaos, 38);
            writeTagLength(pdaos, 5);
            pdaos.writeByte(att_F_FONT_SIZE.intValue());
            pdaos.writeByte((att_F_FONT_BOLD.booleanValue()) ? 1 : 0);
            pdaos.writeByte((att_F_FONT_ITALIC.booleanValue()) ? 1 : 0);
            pdaos.writeByte((att_F_FONT_UNDERLINE.booleanValue()) ? 1 : 0);
            pdaos.writeByte((att_F_FONT_STRIKETHROUGH.booleanValue()) ? 1 : 0);
          }

            // Each token becomes one byte and the token count is the length, as in
            // getAnnotationData.
            if ((element_F_POINTS != null) && (!element_F_POINTS.equals(""))) {
            writeTagIdentifierProp(pdaos, 41);
            StringTokenizer st = new StringTokenizer(element_F_POINTS);
            int x =  st.countTokens();
            writeTagLength(pdaos, st.countTokens());
          
            while (st.hasMoreTokens()) {
                String s = st.nextToken();
              pdaos.writeByte(Integer.parseInt(s));
            }
        }


            if (att_F_ROTATION != null) {
          writeTagIdentifierProp(pdaos, 42);
          writeTagLength(pdaos, 2);
          pdaos.writeShort( att_F_ROTATION.intValue() );
        }

            // The subclass ends with a zero byte here, which fillPropDesc drops when it reads the
            // name back.
            if (att_F_SUBCLASS != null) {
            writeTagIdentifierProp(pdaos, 44);
            byte subclass[] = new byte[att_F_SUBCLASS.length() + 1];
            byte stringBytes[] = att_F_SUBCLASS.getBytes();
            System.arraycopy(stringBytes, 0, subclass, 0, stringBytes.length);
            writeTagLength(pdaos, subclass.length);
            pdaos.write(subclass);

        }


        if (att_F_VIEWOPTION != null)
        {
          writeTagIdentifierProp(pdaos, 45);
          writeTagLength(pdaos, 1);
          pdaos.writeByte(att_F_VIEWOPTION.intValue());
        }
        
        // x holds the custom token count, and st stays null when there are no custom bytes, so the
        // nested custom tag is written only when there is content.
        int x = 0;
            StringTokenizer st =  null;
            if ((element_F_CUSTOM_BYTES != null) && (!element_F_CUSTOM_BYTES.equals(""))) {
                st = new StringTokenizer(element_F_CUSTOM_BYTES);
                x = st.countTokens();
            }
            if (st != null) {
                writeTagIdentifier(pdaos, 240);   // F0
            writeTagLength(pdaos, x);
                while ( st.hasMoreTokens()) {
                String s = st.nextToken();
              pdaos.writeByte(Integer.parseInt(s));
              }
            }

            // the collected properties are wrapped in one custom tag
            writeTagIdentifier(daos, 240);   // F0
            // Flushing before toByteArray makes sure every property byte is counted in the wrapper
            // length.
            pdaos.flush();
            byte bs[] = pdaosByte.toByteArray();
            int propSize = bs.length;
            // The wrapper length goes out as two bytes like every other tag length.
            writeTagLength(daos, propSize);
            daos.write(bs, 0, propSize);
          }
          catch (IOException ie) {}

          
  }


  /**
   * Writes the tag as one byte holding the low eight bits, so 240 goes out as 0xF0; a write error
   * is dropped.
   */
  private void writeTagIdentifierProp(DataOutputStream daos, int val)
     {
        try
       {
          daos.writeByte(val);
       }
        catch(IOException w)
      {}
    }

    /**
     * Writes the tag as one byte, the same way writeTagIdentifierProp does, and drops a write
     * error.
     */
    private void writeTagIdentifier(DataOutputStream daos, int val)
    {
        try{
       daos.writeByte(val);
      }
        catch(IOException w)
      {}
    }



    /**
     * Writes the length as two bytes, high first, which fillPropDesc reads back with readShort;
     * 300 goes out as 0x01, 0x2C.
     */
    private void writeTagLength(DataOutputStream daos, int val)
        {
        try{
       daos.writeShort(val);
      }
        catch(IOException w)
        {}
    }

    /**
     * Writes the low three bytes of col, lowest first: 0x302010 goes out as 0x10, 0x20, 0x30, the
     * order fillPropDesc reassembles.
     */
    private void writeRGBColor(DataOutputStream daos, int col)
         {
        try
      {
       daos.writeByte((col & 0x000000FF));
       daos.writeByte((col & 0x0000FF00) >> 8);
       daos.writeByte((col & 0x00FF0000) >> 16);
      }
         catch(IOException w)
      {}
    }


    /**
     * Writes tag 30 with length 2 and value 1; fillPropDesc has no case for tag 30 and skips it.
     */
    private void writeNewPortVersion(DataOutputStream daos)
    {
      try
      {
 
      writeTagIdentifier(daos, 30);
      writeTagLength(daos, 2);
      daos.writeShort(0x0001);
      }
      catch(IOException w)
      {}
    }

    /**
     * Writes a GUID string as the 16 bytes that fillPropDesc reads, with the first three groups
     * stored little-endian.
     */
    private void writeGuidBytes(DataOutputStream daos, String guid) throws IOException
    {
      // Removing braces and dashes leaves the 32 hex digits of the id.
      String h = guid.replace("{", "").replace("}", "").replace("-", "");
      for (int i = 0; i < 16; i++) {
        // p is the byte position in the display string: output bytes 0 to 3 take display bytes 3
        // to 0, bytes 4 and 5 take 5 and 4, bytes 6 and 7 take 7 and 6, and the rest keep their
        // place. For "{04030201-0605-0807-...}" the output starts 01 02 03 04 05 06 07 08.
        int p = (i < 4) ? 3 - i : (i < 6) ? 9 - i : (i < 8) ? 13 - i : i;
        // Each pair of hex digits is parsed in base 16, so upper and lower case both work.
        daos.writeByte(Integer.parseInt(h.substring(2 * p, 2 * p + 2), 16));
      }
    }

    /**
     * Returns the "+hh:mm" or "-hh:mm" suffix for the formatter's time zone at the given date.
     */
    private static String zoneSuffix(SimpleDateFormat sdf, Date d)
    {
      // getOffset gives the offset at that instant, daylight time included; 19800000 ms gives 5
      // hours and 30 minutes, so "+05:30". Seconds within an offset are dropped.
      int offset = sdf.getTimeZone().getOffset(d.getTime());
      int hrs = Math.abs(offset) / (60*60*1000);
      int min = (Math.abs(offset) % (60*60*1000)) / (60 * 1000);
      // Hours and minutes are each padded to two digits, and a zero offset counts as positive.
      return (new StringBuffer()).append((offset >= 0) ? "+" : "-")
             .append((hrs < 10) ? "0" : "").append(hrs).append(":")
             .append((min < 10) ? "0" : "").append(min).toString();
    }



}
