/*
 * Holds an attributes descriptor that is only ever read in. deSerialize reads one Cardinal
 * followed by eight long cardinals, in field order. serialize always logs and throws the
 * FN_IS_RPC_7001 exception. getReleaseLevel and getCharSet read the parsed fields without null
 * checks, so a successful deSerialize must come first, or they throw NullPointerException.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_AttributesDesc
  implements FN_IS_Serializable
{
  /**
   * The declaration order matches the order in which deSerialize consumes values from the stream.
   */
  private FN_IS_Cardinal m_Level = null;
  private FN_IS_LongCardinal m_ObjectChksumLevel = null;
  private FN_IS_LongCardinal m_DefaultSystemCharSet = null;
  private FN_IS_LongCardinal m_FormerSystemCharSet = null;
  private FN_IS_LongCardinal m_MajorHighNumber = null;
  private FN_IS_LongCardinal m_MinorLowNumber = null;
  private FN_IS_LongCardinal m_MinorNumber = null;
  private FN_IS_LongCardinal m_CycleNumber = null;
  private FN_IS_LongCardinal m_VendorId = null;
  /**
   * Used only to build the "FN_IS_NCH_AttributesDesc:serialize()" context string for the log
   * entry.
   */
  private String m_className = "FN_IS_NCH_AttributesDesc";

  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", messageContext_p), "FN_IS_RPC_7001");
    FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001", e, new StringBuffer().append(this.m_className).append(":serialize()").toString(), messageContext_p);
    throw e;
  }

  /**
   * Each field is created on first use and reused on later calls. If a read throws partway
   * through, the fields before it hold new values while the later ones keep their old values or
   * stay null.
   */
  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p)
    throws FN_IS_RPCException
  {
    if (this.m_Level == null) this.m_Level = new FN_IS_Cardinal();
    this.m_Level.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_ObjectChksumLevel == null)
      this.m_ObjectChksumLevel = new FN_IS_LongCardinal();
    this.m_ObjectChksumLevel.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_DefaultSystemCharSet == null)
      this.m_DefaultSystemCharSet = new FN_IS_LongCardinal();
    this.m_DefaultSystemCharSet.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_FormerSystemCharSet == null)
      this.m_FormerSystemCharSet = new FN_IS_LongCardinal();
    this.m_FormerSystemCharSet.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_MajorHighNumber == null)
      this.m_MajorHighNumber = new FN_IS_LongCardinal();
    this.m_MajorHighNumber.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_MinorLowNumber == null)
      this.m_MinorLowNumber = new FN_IS_LongCardinal();
    this.m_MinorLowNumber.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_MinorNumber == null)
      this.m_MinorNumber = new FN_IS_LongCardinal();
    this.m_MinorNumber.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_CycleNumber == null)
      this.m_CycleNumber = new FN_IS_LongCardinal();
    this.m_CycleNumber.deSerialize(stream, szPassword, messageContext_p);
    if (this.m_VendorId == null)
      this.m_VendorId = new FN_IS_LongCardinal();
    this.m_VendorId.deSerialize(stream, szPassword, messageContext_p);
  }

  public String getReleaseLevel()
  {
    long major = this.m_MajorHighNumber.getLongCardinal();
    long minor = this.m_MinorLowNumber.getLongCardinal();
    long pft = this.m_MinorNumber.getLongCardinal();
    long update = this.m_CycleNumber.getLongCardinal();
    return new StringBuffer().append(major).append(".").append(minor).append(".").append(pft).append(".").append(update).toString();
  }

  /**
   * Returns the m_DefaultSystemCharSet value; m_FormerSystemCharSet is only read and printed.
   */
  public long getCharSet()
  {
    return this.m_DefaultSystemCharSet.getLongCardinal();
  }

  /**
   * All nine fields must be non-null, which holds after a full deSerialize; otherwise the result
   * is "\n". Unlike the other lines, the closing line has no trailing newline.
   */
  public String toString() {
    String szValue = "\n";

    if ((this.m_Level != null) && (this.m_ObjectChksumLevel != null) && (this.m_DefaultSystemCharSet != null) && (this.m_FormerSystemCharSet != null) && (this.m_MajorHighNumber != null) && (this.m_MinorLowNumber != null) && (this.m_MinorNumber != null) && (this.m_CycleNumber != null) && (this.m_VendorId != null))
    {
      szValue = new StringBuffer().append(szValue).append("       FN_IS_NCH_AttributesDesc      \n").append("       m_Level                 ").append(this.m_Level.getCardinal()).append("\n").append("       m_ObjectChksumLevel     ").append(this.m_ObjectChksumLevel.getLongCardinal()).append("\n").append("       m_DefaultSystemCharSet  ").append(this.m_DefaultSystemCharSet.getLongCardinal()).append("\n").append("       m_FormerSystemCharSet   ").append(this.m_FormerSystemCharSet.getLongCardinal()).append("\n").append("       m_MajorHighNumber       ").append(this.m_MajorHighNumber.getLongCardinal()).append("\n").append("       m_MinorLowNumber        ").append(this.m_MinorLowNumber.getLongCardinal()).append("\n").append("       m_MinorNumber           ").append(this.m_MinorNumber.getLongCardinal()).append("\n").append("       m_CycleNumber           ").append(this.m_CycleNumber.getLongCardinal()).append("\n").append("       m_VendorId              ").append(this.m_VendorId.getLongCardinal()).append("\n").append("       FN_IS_NCH_AttributesDesc      ").toString();
    }

    return szValue;
  }
}
