/*
 * Holds one annotation as an XML element with a property-description child and a security child,
 * both built from one annotation descriptor. Its encode writes the element's opening and closing
 * tag text at indentation 4. It leaves the attributes and children to the inherited encoder, which
 * receives this object.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;

import javax.resource.ResourceException;

public class FN_IS_FnAnno extends FN_IS_XMLEncode
{

  /**
   * Stays "none" unless assigned directly, since no setter for it is shown.
   */
  public String            att_STATE         = "none";
  public FN_IS_PropDesc    element_PropDesc  = null;
  public FN_IS_security    element_security  = null;

  public FN_IS_FnAnno()
  {
  }
  
  public FN_IS_FnAnno(FN_IS_DOC_AnnotationDesc anno, String libName
                  , String doc_id, int annoID, int page_id, String prefix
                  , FN_IS_MessageInfo messageInfo)
  {
    element_PropDesc = new FN_IS_PropDesc(anno, annoID, page_id, prefix, messageInfo);
    // The security child gets the descriptor's own security data plus the library name, document
    // id and annotation id passed in.
    element_security = new FN_IS_security(anno.getSecurity(), libName, doc_id, annoID);
  }
  
  /**
   * Set methods
   */
  public void setPropDesc(FN_IS_PropDesc PropDesc)
  {
    element_PropDesc = PropDesc;
  }

  public void setsecurity(FN_IS_security security)
  {
    element_security = security;
  }

  /**
   * Get methods
   */
  public FN_IS_PropDesc getPropDesc()
  {
    return element_PropDesc;
  }

  public FN_IS_security getsecurity()
  {
    return element_security;
  }

  public String getState()
  {
    return att_STATE;
  }
   
  protected void encode(OutputStream os, String encoding, FN_IS_MessageInfo message)
        throws ResourceException
    {
      try
      {
                  
        indentation = 4;
        writeIndentation(os);
        os.write("<FnAnno".getBytes());
        
        super.encode(this, os, encoding, message);
        
        // Set again before the closing tag so that the tag is written at depth 4, whatever value
        // the inherited encoder left in the field.
        indentation = 4;
        writeIndentation(os);
        os.write("</FnAnno".getBytes());
      }
      catch(Exception e)
      {
        throw asResourceException(e);
      }
    }
}
