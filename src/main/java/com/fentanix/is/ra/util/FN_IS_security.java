/*
 * Wraps a single securityobject as the outer `<security>` element of the XML output. Each
 * constructor forwards its arguments to the matching FN_IS_securityobject constructor. encode
 * writes the opening tag at indentation 6 and lets the inherited encoder emit this object's
 * content. It then sets the indentation back to 6 and writes the closing tag.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;
import java.util.Vector;

import javax.resource.ResourceException;

public class FN_IS_security extends FN_IS_XMLEncode{

   public FN_IS_securityobject   element_securityobject = null;

   public FN_IS_security()
   {
   }

   public FN_IS_security (FN_IS_SEC_AccessRestrictions  lAccessRestrictions,
                             String clientPermission,String domain,int objectid)
   {
      element_securityobject = new FN_IS_securityobject(lAccessRestrictions, clientPermission, domain,objectid);
   }

   public FN_IS_security(FN_IS_ThreePartName owner)

   {
                element_securityobject = new FN_IS_securityobject(owner);
   }

   public FN_IS_security(Vector List, FN_IS_ThreePartName owner)
   {
                 element_securityobject = new FN_IS_securityobject(List,owner);
   }

   /**
    * Replaces whatever securityobject a constructor built.
    */
   public void setsecurityobject(FN_IS_securityobject lsecurityobject)
   {
                element_securityobject = lsecurityobject;
   }

   public FN_IS_securityobject getsecurityobject()
   {
                return element_securityobject;
   }

   protected void encode(OutputStream outstream,
                         String name,
                         FN_IS_MessageInfo messageinfo)
                         throws ResourceException
   {

       try
       {
           indentation = 6 ;

           writeIndentation(outstream);

           outstream.write(new String("<security").getBytes());

           super.encode(this, outstream, name, messageinfo);

           // Set again so the closing tag is indented like the opening one, whatever value
           // encoding the content left in indentation.
           indentation = 6 ;

           writeIndentation(outstream);

           outstream.write(new String("</security").getBytes());

       }
       catch(Exception lException)
       {
           // Exceptions are printed and passed to the caller as a ResourceException.
           lException.printStackTrace();
           throw asResourceException(lException);
       }

   }

}
