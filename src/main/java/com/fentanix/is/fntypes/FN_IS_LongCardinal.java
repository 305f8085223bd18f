/*
 * Wraps a long value, whose wire encoding and decoding are delegated entirely to
 * FN_IS_RPC_Util.writeLongCardinal and readLongCardinal. getLength reports a fixed 4 bytes, and
 * equals compares stored values.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_LongCardinal
  implements FN_IS_Serializable
{
  private long m_lData = 0L;
  private static final String m_ClassName = "FN_IS_LongCardinal";

  public FN_IS_LongCardinal()
  {
  }

  public FN_IS_LongCardinal(long lData)
  {
    this.m_lData = lData;
  }

  public void setLongCardinal(long lData) {
    this.m_lData = lData;
  }

  public long getLongCardinal() {
    return this.m_lData;
  }

  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p)
    throws FN_IS_RPCException
  {
    FN_IS_RPC_Util.writeLongCardinal(stream, this.m_lData, messageContext_p);
  }

  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p)
    throws FN_IS_RPCException
  {
    this.m_lData = FN_IS_RPC_Util.readLongCardinal(stream, messageContext_p);
  }

  /**
   * A constant 4, whatever value is stored. Container classes add this into their own getLength
   * sums, for example each query field of this type.
   */
  public int getLength(String szPassword, FN_IS_MessageInfo messageContext_p)
  {
    return 4;
  }

  public String toString() {
    return new Long(this.m_lData).toString();
  }

  /**
   * Two instances are equal when they hold the same long; null or any other type gives false.
   */
  public boolean equals(Object o) {
    if (o == null)
      return false;
    if ((o instanceof FN_IS_LongCardinal)) {
      FN_IS_LongCardinal value = (FN_IS_LongCardinal)o;
      return value.getLongCardinal() == getLongCardinal();
    }
    return false;
  }
}
