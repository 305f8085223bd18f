/*
 * Groups the annotations of one page into an XML page element. The constructor takes the page
 * number from the first descriptor. It turns each descriptor, paired by index with a text, into an
 * annotation element. Encode writes the tag text at indentation 2 around the inherited encoder's
 * output.
 */
package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;
import java.util.Vector;

import javax.resource.ResourceException;

public class FN_IS_FnPageAnnoList extends FN_IS_XMLEncode
{

  public int     att_Page       = 1;
  public Vector element_FnAnno  = null;
   
  public FN_IS_FnPageAnnoList()
  {
    element_FnAnno = new Vector();
  }
  
  public FN_IS_FnPageAnnoList(Vector annotation_desc, Vector annotation_texts, String annotation_lib
                            , String annotation_id, FN_IS_MessageInfo messageInfo)
  {
    // With an empty descriptor vector the annotation vector stays null and the page stays 1.
    if(annotation_desc.size() > 0)
    {
        element_FnAnno = new Vector(annotation_desc.size());
        
        this.att_Page = ((FN_IS_DOC_AnnotationDesc)annotation_desc.get(0)).getPageNumber().getCardinal(); 
        fillData(annotation_desc, annotation_texts, annotation_lib, annotation_id, messageInfo);
    }
  }
  
  /*
   * Set methods
   */
  public void setPage(int att_Page)
  {
    this.att_Page = att_Page;
  }
  
  public void setFnAnno(FN_IS_FnAnno element_FnAnno)
  {
    this.element_FnAnno.add(element_FnAnno);
  }
  
  /*
   * Get methods
   */
  public int getPage()
  {
    return att_Page;
  }
  
  public Vector getAnnotations()
  {
    return element_FnAnno;
  }
  
  protected void encode(OutputStream os, String encoding, FN_IS_MessageInfo message)
        throws ResourceException
    {
      try
      {
                  
        indentation = 2;
        writeIndentation(os);
        os.write("<FnPageAnnoList".getBytes());
        
        super.encode(this, os, encoding, message);
        
        indentation = 2;
        writeIndentation(os);
        os.write("</FnPageAnnoList".getBytes());
      }
      catch(Exception e)
      {
        throw asResourceException(e);
      }
    }
    
    /**
     * texts must hold at least as many elements as att, because texts.get(i) is read for each
     * descriptor index.
     */
    private void fillData(Vector att, Vector texts, String annotation_lib, String annotation_id, FN_IS_MessageInfo messageInfo)
    {
      FN_IS_DOC_AnnotationDesc anndesc = null;
      int size = att.size();
      for(int i = 0; i < size; i++)
      {
        anndesc = (FN_IS_DOC_AnnotationDesc)att.get(i);
        // Each annotation gets the second element of its annotation ID array, narrowed from long
        // to int so that only the low 32 bits are kept. It also gets its 1-based position, i + 1.
        element_FnAnno.add(new FN_IS_FnAnno(anndesc, (String)texts.get(i)
                                        , annotation_lib, (int)anndesc.getAnnotationID().getAnnotationID()[1]
                                        .getLongCardinal(), i + 1, annotation_id, messageInfo));
      }

    }    
}
