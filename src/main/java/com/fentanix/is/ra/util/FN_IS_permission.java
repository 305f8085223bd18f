/*
 * Builds one permission entry and writes it out as a `<permission />` XML element. The entry holds
 * a name, a user-or-group type, an access level and an id. Each constructor fills the public att_
 * fields from a different source: access restrictions with their per-level security descriptors, a
 * bare three-part name, or a three-part name plus an object name. The int argument picks the
 * access level, and the id is that level's position as a string: "1" read, "2" write, "3" append.
 * encode writes the opening tag, passes this object to the inherited encoder and then closes the
 * element.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;

import javax.resource.ResourceException;

/**
 * Relies on FN_IS_XMLEncode for the indentation and sameLine fields, writeIndentation,
 * asResourceException and the encode(this, ...) call used below.
 */
public class FN_IS_permission extends FN_IS_XMLEncode{

   /**
    * Position of the level as a string: "1" read, "2" write, "3" append; null when the level
    * argument matched none of the cases.
    */
   public  String    att_id = null;

   /**
    * Principal name; the access-restrictions constructor XML-escapes it, the other two store it as
    * given.
    */
   public  String    att_name = null;

   /**
    * Either "user" or "group"; every constructor with arguments sets it.
    */
   public  String    att_type = null;

   /**
    * One of "read", "write" or "append", or null when the level argument is out of range.
    */
   public  String    att_level = null;

   /**
    * No constructor here sets this, so it stays null unless assigned directly.
    */
   public  String    att_updatetype = null;


   /**
    * Leaves every field null, for callers that fill the public fields themselves.
    */
   public FN_IS_permission()
   {

   }

   /**
    * Here i selects the descriptor: 0 read, 1 write, 2 append. Any other value leaves name, level
    * and id null and the type "group", because both ids stay 0.
    */
   public FN_IS_permission( FN_IS_SEC_AccessRestrictions  lAccessRestrictions, int i)
   {

      // Both stay 0 for (ANYONE), (NONE) or an unknown i, which makes the final comparison
      // classify the entry as a group.
      long  lPrimGroupId = 0;
      long  lObjectId = 0;

      if ( i == 0)
      {
         att_level = "read";
         String lObjectName = lAccessRestrictions.getReadSecObjectDesc().getObjectName().getString();
         // The descriptor name must contain ':', or substring gets -1 and throws
         // StringIndexOutOfBoundsException. The part before the first ':' is kept only for the two
         // special principals: "(ANYONE):x" becomes "(ANYONE)", while "u1:dom:org" is kept whole.
         String lObjectNameTemp = lObjectName.substring(0,lObjectName.indexOf(":"));

         if ( lObjectNameTemp.equals("(ANYONE)") || lObjectNameTemp.equals("(NONE)"))
             att_name = lObjectNameTemp;
         else
            att_name = lObjectName;

         // Only index2 gets an initial value; each loop below sets index1 itself.
         int index1,index2 = 0;

         // The name is escaped for XML, one character at a time. '&' goes first so the '&' in
         // entities added later is not escaped again. For example, "A&B<C" becomes "A&amp;B&lt;C",
         // not "A&amp;B&amp;lt;C".
         String att_name_temp = att_name;
         if (att_name.indexOf("&") != -1)
         {
           att_name = "";
           // Each pass finds the next '&' at or after index1, copies the text before it, appends
           // the entity and resumes one past the '&'. When none remain, the tail is copied and the
           // loop breaks, so the break, not the loop condition, ends every scan; a trailing '&'
           // leaves index1 at the length and copies an empty tail.
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("&",index1) != -1)
              {
                index2 = att_name_temp.indexOf("&",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"amp;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         // Same scan for '<' on the already &-escaped text, e.g. "a<b" becomes "a&lt;b".
         if (att_name.indexOf("<") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("<",index1) != -1)
              {
                index2 = att_name_temp.indexOf("<",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"lt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         // '>' gets the same treatment, e.g. "x>y" becomes "x&gt;y".
         if (att_name.indexOf(">") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf(">",index1) != -1)
              {
                index2 = att_name_temp.indexOf(">",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"gt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         // Double quotes become &quot;, so the name can sit inside a double-quoted attribute; only
         // these four characters are replaced.
         if (att_name.indexOf("\"") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("\"",index1) != -1)
              {
                index2 = att_name_temp.indexOf("\"",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"quot;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }


         // The special names contain none of the escaped characters, so comparing after escaping
         // still recognises them. Only real principals get their ids read from the descriptor.
         if ((!att_name.equals("(ANYONE)")) && (!att_name.equals("(NONE)")))
         {
              lPrimGroupId = lAccessRestrictions.getReadSecObjectDesc().getPrimGroupId().getLongCardinal();
              lObjectId = lAccessRestrictions.getReadSecObjectDesc().getObjectID().getLongCardinal();
         }

         // Read level is id "1".
         att_id = "1";

      }
      else if ( i == 1)
      {
         att_level = "write";
         String lObjectName = lAccessRestrictions.getWriteSecObjectDesc().getObjectName().getString();
         // The write branch repeats the read branch step by step but uses getWriteSecObjectDesc
         // and id "2"; the same ':' precondition applies.
         String lObjectNameTemp = lObjectName.substring(0,lObjectName.indexOf(":"));

         if ( lObjectNameTemp.equals("(ANYONE)") || lObjectNameTemp.equals("(NONE)"))
             att_name=lObjectNameTemp;
         else
            att_name=lObjectName;

         int index1,index2 = 0;

         String att_name_temp = att_name;
         if (att_name.indexOf("&") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("&",index1) != -1)
              {
                index2 = att_name_temp.indexOf("&",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"amp;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf("<") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("<",index1) != -1)
              {
                index2 = att_name_temp.indexOf("<",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"lt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf(">") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf(">",index1) != -1)
              {
                index2 = att_name_temp.indexOf(">",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"gt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf("\"") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("\"",index1) != -1)
              {
                index2 = att_name_temp.indexOf("\"",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"quot;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         if ((!att_name.equals("(ANYONE)")) && (!att_name.equals("(NONE)")))
         {
              lPrimGroupId = lAccessRestrictions.getWriteSecObjectDesc().getPrimGroupId().getLongCardinal();
              lObjectId = lAccessRestrictions.getWriteSecObjectDesc().getObjectID().getLongCardinal();
         }

         att_id = "2";
    }
    else if ( i == 2)
    {
         att_level = "append";
         String lObjectName = lAccessRestrictions.getExecuteAppendSecObjectDesc().getObjectName().getString();

         // The append branch uses getExecuteAppendSecObjectDesc and id "3" and is otherwise
         // identical.
         String lObjectNameTemp = lObjectName.substring(0,lObjectName.indexOf(":"));

         if ( lObjectNameTemp.equals("(ANYONE)") || lObjectNameTemp.equals("(NONE)"))
             att_name=lObjectNameTemp;
         else
            att_name=lObjectName;

         int index1,index2 = 0;

         String att_name_temp = att_name;
         if (att_name.indexOf("&") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("&",index1) != -1)
              {
                index2 = att_name_temp.indexOf("&",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"amp;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf("<") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("<",index1) != -1)
              {
                index2 = att_name_temp.indexOf("<",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"lt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf(">") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf(">",index1) != -1)
              {
                index2 = att_name_temp.indexOf(">",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"gt;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }

         att_name_temp = att_name;
         if (att_name.indexOf("\"") != -1)
         {
           att_name = "";
           for (index1 = 0;index1 <= att_name_temp.length();)
           {
              if (att_name_temp.indexOf("\"",index1) != -1)
              {
                index2 = att_name_temp.indexOf("\"",index1);
                att_name += att_name_temp.substring(index1,index2);
                att_name += "&"+"quot;";
                index1 = index2 + 1;
              }
              else
              {
                att_name += att_name_temp.substring(index1);
                break;
              }
           }
         }


         if ((!att_name.equals("(ANYONE)")) && (!att_name.equals("(NONE)")))
         {
              lPrimGroupId = lAccessRestrictions.getExecuteAppendSecObjectDesc().getPrimGroupId().getLongCardinal();
              lObjectId = lAccessRestrictions.getExecuteAppendSecObjectDesc().getObjectID().getLongCardinal();
         }

         att_id = "3";
     }

    // A descriptor whose object id equals its primary group id is a group: 42 and 42 give "group",
    // 42 and 7 give "user". Special names land here with 0 == 0.
    if (lObjectId == lPrimGroupId)
       att_type = "group";
     else
       att_type = "user";

   }

   /**
    * i follows the first constructor's 0..2 numbering, and the type depends only on whether the
    * object part is "(NONE)".
    */
   public FN_IS_permission( FN_IS_ThreePartName       lUser, int i)
   {
       // (NONE) becomes a user named by the object part alone. Everything else, including
       // (ANYONE), becomes a group named by the full three-part name.
       if (lUser.getObject().equals("(NONE)"))
       {
          att_type = "user";
          att_name = lUser.getObject();
       }
       else
       {
          att_type = "group";
          att_name = lUser.getThreePartName();
       }

       // These are separate ifs rather than an else chain, but at most one can match; other values
       // leave level and id null.
       if ( i == 0)
       {
         att_level = "read";
         att_id = "1";

       }
       if ( i == 1)
       {
         att_level = "write";
         att_id = "2";

       }
       if ( i == 2)
       {
        att_level = "append";
        att_id = "3";
       }

   }


   /**
    * Level numbering starts at 1 here: 1 read, 2 write, 3 append, matching the i+1 passed by
    * FN_IS_securityobject's list constructor. 0 or any other value leaves level and id null.
    */
   public FN_IS_permission(FN_IS_ThreePartName User,
                           FN_IS_String ObjectName,
                           int i)
   {

     String lObjectNameTemp = ObjectName.getString();

     // Uses > 0, so a name with no ':' or one starting with ':' is compared whole instead of
     // throwing; "u1:dom:org" becomes "u1".
     if (lObjectNameTemp.indexOf(":") > 0)
     lObjectNameTemp = lObjectNameTemp.substring(0,lObjectNameTemp.indexOf(":"));

     // (ANYONE) is a group. (NONE), or an owner whose object part equals the name's prefix, is a
     // user; any other pairing is a group.
     if (User.getObject().equals("(ANYONE)"))
        att_type = "group";
     else if ((User.getObject().equals("(NONE)")) ||
              (User.getObject().equals(lObjectNameTemp)) )
       att_type = "user";
     else
       att_type = "group";

     // The full, unescaped object name is stored here, unlike in the access-restrictions
     // constructor.
     att_name = ObjectName.getString();

     if (i == 1)
     {
        att_level = "read";
        att_id = "1";
     }
     else if (i == 2)
     {
        att_level = "write";
        att_id = "2";
     }
      else if (i == 3)
     {
        att_level = "append";
        att_id = "3";
     }
   }

   /**
    * Returns the stored name, which is XML-escaped only when it was built from access
    * restrictions.
    */
   public String getName()
   {
          return att_name;
   }

   public String getType()
   {
          return att_type;
   }

   public String getLevel()
   {
          return att_level;
   }

   public String getUpdateType()
   {
          return att_updatetype;
   }

   /**
    * Writes a self-closing element at indentation 10. Any exception is printed and passed to the
    * caller as a ResourceException.
    */
   protected void encode(OutputStream outstream,
                         String name,
                         FN_IS_MessageInfo messageinfo)
                         throws ResourceException
   {

       try
       {

           // Permission elements sit at depth 10, inside securityobject at 8 and security at 6.
           indentation = 10 ;

           writeIndentation(outstream);

           outstream.write(new String("<permission").getBytes());

           // sameLine is set only around the inherited encoder call and is cleared again on both
           // the normal and the error path, so the flag is never left set after this method.
           sameLine = true;

           super.encode(this, outstream, name, messageinfo);

           sameLine = false;

           // Ends the tag with " /", so no separate `</permission>` tag is written.
           outstream.write(new String(" /").getBytes());
       }
       catch(Exception lException)
       {
           sameLine = false;
           lException.printStackTrace();
           throw asResourceException(lException);
       }
   }

}
