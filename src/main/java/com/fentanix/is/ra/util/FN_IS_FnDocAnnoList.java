/*
 * Builds the root of an annotation XML document: one page list per page of annotation descriptors,
 * a default-permission security element, and a library name derived from a three-part name. The
 * constructor walks the descriptor and text vectors in parallel by index, so page i's descriptors
 * pair with text vector i. Its encode writes the XML declaration and the opening root text, lets
 * the inherited encoder emit this object's content, then writes the closing permission and root
 * tags.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;
import java.util.Vector;

import javax.resource.ResourceException;

public class FN_IS_FnDocAnnoList extends FN_IS_XMLEncode
{

  public String           att_LibName               = null;
  public String           att_DocID                 = null;
  /**
   * Static, so this value is shared by all instances.
   */
  public static String    att_SystemType            = "1";
  public Vector           element_FnPageAnnoList    = null;
  public FN_IS_security   element_FnAnnoDefPermission = null;
   
  public FN_IS_FnDocAnnoList()
  {
      element_FnPageAnnoList = new Vector();
  }
  
  public FN_IS_FnDocAnnoList(Vector annotation_desc, Vector annotation_texts, FN_IS_ThreePartName tpn, Vector permissions,String prefix, FN_IS_MessageInfo messageInfo)
  {
    
    // Example: domain "D" and org "O" give doc_id "D:O" and att_LibName "DefaultIMS:D:O".
    String doc_id = (new StringBuffer()).append(tpn.getDomainName())
                       .append(":").append(tpn.getOrgName()).toString();
    att_LibName = (new StringBuffer()).append("DefaultIMS:")
                  .append(doc_id).toString();
    Vector v1 = null;
    Vector texts;

    for(int i = 0; i < annotation_desc.size(); i++)
    {
        v1 = ((FN_IS_Vector)annotation_desc.get(i)).getVector(); 
        texts = (Vector)annotation_texts.get(i);
        
        // In this constructor the page vector starts null and is created only when some page's
        // descriptor vector is non-empty; if there is no such page it stays null.
        if(v1 != null && element_FnPageAnnoList == null && v1.size() > 0)
        {
            element_FnPageAnnoList = new Vector();
        }
        // A page is added only when both its descriptors and its texts are non-empty; other pages
        // are skipped.
        if((v1.size() > 0) && (texts.size() > 0)){
           element_FnPageAnnoList.add(new FN_IS_FnPageAnnoList(v1, texts
                   , doc_id, prefix, messageInfo));
        }
    }
    
    element_FnAnnoDefPermission = new FN_IS_security(permissions, tpn);

  }

  /*
   * Set methods
   */
  public void setLibName(String  att_LibName)
  {
    this.att_LibName = (new StringBuffer()).append("DefaultIMS:")
    .append(att_LibName).toString();
  }
  
  public void setDocID(long att_DocID)
  {
    // Renders the id in decimal, so 42 becomes "42".
    this.att_DocID = (new StringBuffer()).append("").append(att_DocID).toString();
  }
  
  public void setFnPageAnnoList(Vector element_FnPageAnnoList)
  {
    // Wraps the given vector in a new page list with no texts, library, id or message info.
    this.element_FnPageAnnoList.add(new FN_IS_FnPageAnnoList(element_FnPageAnnoList, null, null, null, null));
  }
  
  public void setFnPageAnnoList(FN_IS_FnPageAnnoList pageArray)
  {
    this.element_FnPageAnnoList.add(pageArray);
  }
  public void setsecurity(FN_IS_security element_FnAnnoDefPermission)
  {
    this.element_FnAnnoDefPermission = element_FnAnnoDefPermission;
  }

  public void setFnAnnoDefPermission(FN_IS_FnAnnoDefPermission defPermission)
  {
    this.element_FnAnnoDefPermission = defPermission.getsecurity();
  }
  
  /*
   * Get methods
   */
  public String getLibName()
  {
    return att_LibName;
  }
  
  public String getDocID()
  {
    return att_DocID;
  }
  
  public Vector getFnPageAnnoList()
  {
    return element_FnPageAnnoList;
  }

  protected void encode(OutputStream os, String encoding, FN_IS_MessageInfo message)
        throws ResourceException
    {
      try
      {
        os.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n".getBytes());
        os.write(("<FnDocAnnoList xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").getBytes());
        super.encode(this, os, encoding, message);
        os.write("  </FnAnnoDefPermission>\n".getBytes());
        os.write("</FnDocAnnoList>".getBytes());
      }
      catch(Exception e)
      {
        throw asResourceException(e);
      }
    }
    
}
