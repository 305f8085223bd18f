package com.fentanix.is.ra.util;

import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.OutputStream;

import javax.resource.ResourceException;

/**
 * The FnAnnoDefPermission element of annotation XML: the default annotation permissions of the
 * document, one security element. FN_IS_XMLObjectHandler creates it when it reads the element
 * and hands it to FN_IS_FnDocAnnoList.setFnAnnoDefPermission; FN_IS_FnDocAnnoList writes the
 * element tags itself around its security.
 */
public class FN_IS_FnAnnoDefPermission extends FN_IS_XMLEncode
{

  public FN_IS_security   element_security = null;

  public FN_IS_FnAnnoDefPermission()
  {
  }

  public void setsecurity(FN_IS_security security)
  {
    element_security = security;
  }

  public FN_IS_security getsecurity()
  {
    return element_security;
  }

  protected void encode(OutputStream os, String encoding, FN_IS_MessageInfo message)
        throws ResourceException
    {
      if (element_security != null)
        element_security.encode(os, encoding, message);
    }
}
