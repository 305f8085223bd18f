/*
 * Wraps a signed 32-bit int, which serialize and deSerialize write and read as four bytes through
 * writeInt and readInt. An IOException is rethrown as an RPC exception, code 5006 or 5007, without
 * being logged here.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FN_IS_LongInteger
  implements FN_IS_Serializable
{
  /**
   * The field is package-private, so other classes in this package can read or change it without
   * the accessors.
   */
  int m_iData = 0;

  public FN_IS_LongInteger()
  {
  }

  public FN_IS_LongInteger(int iData)
  {
    this.m_iData = iData;
  }

  public void setLongInteger(int iData) {
    this.m_iData = iData;
  }

  public int getLongInteger() {
    return this.m_iData;
  }

  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p)
    throws FN_IS_RPCException
  {
    try
    {
      stream.writeInt(this.m_iData);
    }
    catch (IOException e)
    {
      throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, messageContext_p));
    }
  }

  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p)
    throws FN_IS_RPCException
  {
    try
    {
      this.m_iData = stream.readInt();
    }
    catch (IOException e) {
      throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", e, messageContext_p));
    }
  }

  public int getLength(String szPassword, FN_IS_MessageInfo messageContext_p)
  {
    return 4;
  }

  public String toString() {
    return new Integer(this.m_iData).toString();
  }

  /**
   * Returns the decimal text encoded in the platform default charset, not the four wire bytes. For
   * example, -12 gives the bytes of "-12", three bytes long.
   */
  public byte[] getByteArray() {
    return new Integer(this.m_iData).toString().getBytes();
  }
}
