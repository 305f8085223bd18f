/*
 * Holds a query result that is only ever read in. deSerialize reads a long-cardinal folder id and
 * then a document index record from the stream. serialize always logs and throws the
 * FN_IS_RPC_7001 exception. Both getters return null until the first deSerialize.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_INX_QueryMatch implements FN_IS_Serializable
{
  private FN_IS_LongCardinal m_folderId = null;
  private FN_IS_INX_DocIndexRec m_dir = null;

  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", messageContext_p), "FN_IS_RPC_7001");
    FN_IS_RPC_Logging.writeLog("", e, messageContext_p);
    throw e;
  }

  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    // An existing instance is reused, so a second read overwrites it in place, and any reference a
    // caller got from getFolderId sees the new value.
    if (m_folderId != null) {
      m_folderId.deSerialize(stream, szPassword, messageContext_p);
    }
    else
    {
      m_folderId = new FN_IS_LongCardinal();
      m_folderId.deSerialize(stream, szPassword, messageContext_p);
    }

    if (m_dir != null) {
      m_dir.deSerialize(stream, szPassword, messageContext_p);
    }
    else
    {
      m_dir = new FN_IS_INX_DocIndexRec();
      m_dir.deSerialize(stream, szPassword, messageContext_p);
    }
  }

  public FN_IS_LongCardinal getFolderId() {
    return m_folderId;
  }

  public FN_IS_INX_DocIndexRec getDir() {
    return m_dir;
  }

  /**
   * Returns 0 until both parts have been read. The record's size comes from getByteLength, not
   * getLength.
   */
  public int getLength(String szPassword, FN_IS_MessageInfo iMessageContext_p)
  {
    int iSize = 0;
    if ((m_dir != null) && (m_folderId != null)) {
      iSize = m_folderId.getLength(szPassword, iMessageContext_p) + m_dir.getByteLength(szPassword, iMessageContext_p);
    }
    return iSize;
  }

  public String toString() {
    String szValue = "\n";

    if ((m_dir != null) && (m_folderId != null)) {
      szValue = szValue + "\n      FN_IS_INX_QueryMatch  \n" + "      m_folderId              " + m_folderId.toString() + "\n" + "      m_dir                   " + m_dir.toString() + "\n" + "      FN_IS_INX_QueryMatch     \n";
    }

    return szValue;
  }
}
