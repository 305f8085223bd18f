/*
 * Wraps a signed 16-bit value, which serialize and deSerialize write and read as two bytes through
 * writeShort and readShort. An IOException is logged with the class name and method and rethrown
 * as an RPC exception, code 5006 on write and 5007 on read.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FN_IS_Integer
  implements FN_IS_Serializable
{
  private short m_iData = 0;
  /**
   * Used only to build the "FN_IS_Integer:serialize()" or ":deSerialize()" context string passed
   * to the log.
   */
  private String m_className = "FN_IS_Integer";

  public FN_IS_Integer()
  {
  }

  public FN_IS_Integer(short iData)
  {
    this.m_iData = iData;
  }

  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    try {
      stream.writeShort(this.m_iData);
    }
    catch (IOException e)
    {
      FN_IS_RPCException gex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, messageContext_p));

      FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", gex, new StringBuffer().append(this.m_className).append(":serialize()").toString(), messageContext_p);

      throw gex;
    }
  }

  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    try {
      // If the read fails, m_iData keeps its previous value, because the assignment never happens.
      this.m_iData = stream.readShort();
    }
    catch (IOException e) {
      FN_IS_RPCException gex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", e, messageContext_p));

      FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007", gex, new StringBuffer().append(this.m_className).append(":deSerialize()").toString(), messageContext_p);

      throw gex;
    }
  }

  public void setInteger(short iData)
  {
    this.m_iData = iData;
  }

  public short getInteger()
  {
    return this.m_iData;
  }

  /**
   * The constant 2 matches the two bytes that writeShort emits; the password and context arguments
   * are ignored.
   */
  public int getLength(String szPassword, FN_IS_MessageInfo messageContext_p)
  {
    return 2;
  }

  public String toString() {
    return new Short(this.m_iData).toString();
  }
}
