/*
 * Holds the attributes of one secured object and a Vector of FN_IS_permission entries, and writes
 * them as a `<securityobject>` element between the security and permission levels. Constructors
 * fill the Vector with three read/write/append entries or with one entry per descriptor in a list.
 * They set the library id from a domain, or from an owner's domain and organisation. encode writes
 * the opening tag at indentation 8, lets the inherited encoder emit the fields, then writes the
 * closing tag.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;
import java.util.Vector;

import javax.resource.ResourceException;

public class FN_IS_securityobject extends FN_IS_XMLEncode {

   public String att_libraryid  = null;

   /**
    * Static, so changing it affects every instance.
    */
   public static String att_systemtype = "idmis";

   public String att_objectid = "";

   /**
    * Static like att_systemtype, shared by all instances.
    */
   public static String att_objecttype = "annotation";

   /**
    * Defaults to "change"; only the access-restrictions constructor replaces it.
    */
   public String att_clientpermission = "change";


   public Vector   element_permission = null;

   public FN_IS_securityobject()
   {
         element_permission = new Vector();


   }

   public FN_IS_securityobject(FN_IS_SEC_AccessRestrictions  lAccessRestrictions,String clientPermission, String domain, int objectid)
   {
         // The int becomes its decimal string, e.g. 5 gives "5"; the other constructors keep the
         // empty default.
         att_objectid = objectid + "";

         element_permission = new Vector();

                String LibId = lAccessRestrictions.getReadSecObjectDesc().getObjectName().getString();

		int Lindex = LibId.lastIndexOf(":")  ;

                String obj = LibId.substring(LibId.lastIndexOf(":")+1,LibId.length()) ;

                String S_LibId = LibId.substring((LibId.lastIndexOf(":",Lindex-1)+1),LibId.length()) ;

                obj = S_LibId.substring(0,S_LibId.indexOf(":"));

                // Built from the domain argument alone, e.g. domain "d1" gives "DefaultIMS:d1".
                att_libraryid = "DefaultIMS:"+domain;
                att_clientpermission = clientPermission;

         // Builds read, write and append entries in that order, with i = 0, 1, 2 as
         // FN_IS_permission expects.
         for(int i=0;i < 3; i++)
         {
          element_permission.add(new FN_IS_permission(lAccessRestrictions, i) );
         }
   }

   public FN_IS_securityobject(FN_IS_ThreePartName owner)
   {
      element_permission = new Vector();
       // E.g. domain "d1" and organisation "o1" give "DefaultIMS:d1:o1".
       att_libraryid = new StringBuffer("DefaultIMS:").append(owner.getDomainName()).append(":").append(owner.getOrgName()).toString();

      for(int i=0;i < 3; i++)
      {
         element_permission.add(new FN_IS_permission(owner, i) );
      }
   }

   public FN_IS_securityobject(Vector List, FN_IS_ThreePartName owner)
   {
                element_permission = new Vector();
                att_libraryid = new StringBuffer("DefaultIMS:").append(owner.getDomainName()).append(":").append(owner.getOrgName()).toString();

                // Each element must be an FN_IS_SEC_ObjectDesc or the cast throws
                // ClassCastException. Passing i+1 maps the first three entries to read, write and
                // append; later entries get null level and id, and an empty list leaves no
                // permissions.
                for(int i=0;i < List.size(); i++)
                {
                        FN_IS_SEC_ObjectDesc desc = (FN_IS_SEC_ObjectDesc)List.get(i);
                        element_permission.add(new FN_IS_permission(owner, desc.getObjectName(),i+1) );
                }
   }


   /**
    * Adds to the Vector; earlier entries are kept.
    */
   public void setpermission(FN_IS_permission lpermission)
   {
         element_permission.add(lpermission);
   }

   public Vector getpermission()
   {
         return element_permission;
   }

   protected void encode(OutputStream outstream,
                         String name,
                         FN_IS_MessageInfo messageinfo)
                         throws ResourceException
   {

       try
       {
           indentation = 8 ;

           writeIndentation(outstream);

           outstream.write(new String("<securityobject").getBytes());

           super.encode(this, outstream, name, messageinfo);

           // Reset so the closing tag lines up with the opening tag.
           indentation = 8 ;

           writeIndentation(outstream);

           outstream.write(new String("</securityobject").getBytes());
       }
       catch(Exception lException)
       {
           lException.printStackTrace();
           throw asResourceException(lException);
       }
   }

}
