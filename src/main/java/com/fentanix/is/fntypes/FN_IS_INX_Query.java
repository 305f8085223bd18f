/*
 * Holds a query request that is only ever written out. serialize emits ten fields in a fixed
 * order; deSerialize always logs and throws the FN_IS_RPC_7001 exception. Callers fill the fields
 * through the full constructor or the setters before serializing. Any field left null is written
 * as a default-constructed instance, and that instance is stored back into the field. getLength
 * and toString report real content only when all ten fields are non-null, which is always true
 * after one serialize call.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_INX_Query implements FN_IS_Serializable
{
  /**
   * The ten fields are written in the order serialize names them, and that order is the wire
   * layout, so reordering the steps in serialize changes the message the receiver parses.
   */
  private FN_IS_Boolean m_continue = null;
  private FN_IS_Cardinal m_maxRec = null;
  private FN_IS_Cardinal m_direction = null;
  private FN_IS_LongCardinal m_currentRec = null;
  private FN_IS_Cardinal m_docClosedFilter = null;
  private FN_IS_Vector m_folderOrig = null;
  private FN_IS_Vector m_folderPosition = null;
  private FN_IS_Cardinal m_folderClosedFilter = null;
  private FN_IS_Vector m_keyCondition = null;
  private FN_IS_Vector m_filter = null;

  public FN_IS_INX_Query()
  {
  }

  /**
   * Stores the given references as they are, without copying; null arguments are allowed and are
   * replaced with defaults when serialize runs.
   */
  public FN_IS_INX_Query(FN_IS_Boolean m_continue, FN_IS_Cardinal m_maxRec, FN_IS_Cardinal m_direction, FN_IS_LongCardinal m_currentRec, FN_IS_Cardinal m_docClosedFilter, FN_IS_Vector m_folderOrig, FN_IS_Vector m_folderPosition, FN_IS_Cardinal m_folderClosedFilter, FN_IS_Vector m_keyCondition, FN_IS_Vector m_filter)
  {
    this.m_continue = m_continue;
    this.m_maxRec = m_maxRec;
    this.m_direction = m_direction;
    this.m_currentRec = m_currentRec;
    this.m_docClosedFilter = m_docClosedFilter;
    this.m_folderOrig = m_folderOrig;
    this.m_folderPosition = m_folderPosition;
    this.m_folderClosedFilter = m_folderClosedFilter;
    this.m_keyCondition = m_keyCondition;
    this.m_filter = m_filter;
  }

  /**
   * Each step replaces a null field with a default instance and keeps it in the field, so a later
   * getLength no longer returns 0. An exception from any field propagates at once, leaving the
   * earlier fields already written to the stream.
   */
  public void serialize(DataOutputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    if (m_continue == null) m_continue = new FN_IS_Boolean();
    m_continue.serialize(stream, szPassword, messageContext_p);
    if (m_maxRec == null) m_maxRec = new FN_IS_Cardinal();
    m_maxRec.serialize(stream, szPassword, messageContext_p);
    if (m_direction == null) m_direction = new FN_IS_Cardinal();
    m_direction.serialize(stream, szPassword, messageContext_p);
    if (m_currentRec == null) m_currentRec = new FN_IS_LongCardinal();
    m_currentRec.serialize(stream, szPassword, messageContext_p);
    if (m_docClosedFilter == null) m_docClosedFilter = new FN_IS_Cardinal();
    m_docClosedFilter.serialize(stream, szPassword, messageContext_p);
    if (m_folderOrig == null) m_folderOrig = new FN_IS_Vector();
    m_folderOrig.serialize(stream, szPassword, messageContext_p);
    if (m_folderPosition == null) m_folderPosition = new FN_IS_Vector();
    m_folderPosition.serialize(stream, szPassword, messageContext_p);
    if (m_folderClosedFilter == null) m_folderClosedFilter = new FN_IS_Cardinal();
    m_folderClosedFilter.serialize(stream, szPassword, messageContext_p);
    if (m_keyCondition == null) m_keyCondition = new FN_IS_Vector();
    m_keyCondition.serialize(stream, szPassword, messageContext_p);
    if (m_filter == null) m_filter = new FN_IS_Vector();
    m_filter.serialize(stream, szPassword, messageContext_p);
  }

  /**
   * This type cannot be read back: the method builds the exception with code FN_IS_RPC_7001, logs
   * it and throws it without touching the stream.
   */
  public void deSerialize(DataInputStream stream, String szPassword, FN_IS_MessageInfo messageContext_p) throws FN_IS_RPCException
  {
    FN_IS_RPCException e = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", messageContext_p), "FN_IS_RPC_7001");
    FN_IS_RPC_Logging.writeLog("", e, messageContext_p);
    throw e;
  }

  /**
   * Like the other setters, this stores the reference directly; setting null makes serialize write
   * a default value for this field.
   */
  public void setContinue(FN_IS_Boolean m_continue) {
    this.m_continue = m_continue;
  }

  public void setMaxRec(FN_IS_Cardinal m_maxRec) {
    this.m_maxRec = m_maxRec;
  }

  public void setDirection(FN_IS_Cardinal m_direction) {
    this.m_direction = m_direction;
  }

  public void setCurrentRec(FN_IS_LongCardinal m_currentRec) {
    this.m_currentRec = m_currentRec;
  }

  public void setDocClosedFilter(FN_IS_Cardinal m_docClosedFilter) {
    this.m_docClosedFilter = m_docClosedFilter;
  }

  public void setFolderOrig(FN_IS_Vector m_folderOrig) {
    this.m_folderOrig = m_folderOrig;
  }

  public void setFolderPosition(FN_IS_Vector m_folderPosition) {
    this.m_folderPosition = m_folderPosition;
  }

  public void setFolderClosedFilter(FN_IS_Cardinal m_folderClosedFilter) {
    this.m_folderClosedFilter = m_folderClosedFilter;
  }

  public void setKeyCondition(FN_IS_Vector m_keyCondition) {
    this.m_keyCondition = m_keyCondition;
  }

  public void setFilter(FN_IS_Vector m_filter) {
    this.m_filter = m_filter;
  }

  /**
   * This is all-or-nothing: if any of the ten fields is null, the result is 0 rather than a
   * partial sum. Otherwise it adds up each field's own getLength, and m_currentRec alone
   * contributes 4.
   */
  public int getLength(String szPassword, FN_IS_MessageInfo messageContext_p)
  {
    int iSize = 0;
    if ((m_continue != null) && (m_maxRec != null) && (m_direction != null) && (m_currentRec != null) && (m_docClosedFilter != null) && (m_folderOrig != null) && (m_folderPosition != null) && (m_folderClosedFilter != null) && (m_keyCondition != null) && (m_filter != null)) {
      iSize = m_continue.getLength(szPassword, messageContext_p) + m_maxRec.getLength(szPassword, messageContext_p) + m_direction.getLength(szPassword, messageContext_p) + m_currentRec.getLength(szPassword, messageContext_p) + m_docClosedFilter.getLength(szPassword, messageContext_p) + m_folderOrig.getLength(szPassword, messageContext_p) + m_folderPosition.getLength(szPassword, messageContext_p) + m_folderClosedFilter.getLength(szPassword, messageContext_p) + m_keyCondition.getLength(szPassword, messageContext_p) + m_filter.getLength(szPassword, messageContext_p);
    }
    return iSize;
  }

  /**
   * If any field is null, the result is just "\n". Otherwise Boolean and Cardinal fields are
   * printed through their getters, and the vectors through their own toString.
   */
  public String toString() {
    String szValue = "\n";

    if ((m_continue != null) && (m_maxRec != null) && (m_direction != null) && (m_currentRec != null) && (m_docClosedFilter != null) && (m_folderOrig != null) && (m_folderPosition != null) && (m_folderClosedFilter != null) && (m_keyCondition != null) && (m_filter != null)) {
      szValue = szValue + "\n      FN_IS_INX_Query  \n" + "      m_continue              " + String.valueOf(m_continue.getBoolean()) + "\n" + "      m_maxRec                " + String.valueOf(m_maxRec.getCardinal()) + "\n" + "      m_direction             " + String.valueOf(m_direction.getCardinal()) + "\n" + "      m_currentRec            " + String.valueOf(m_currentRec.getLongCardinal()) + "\n" + "      m_docClosedFilter       " + String.valueOf(m_docClosedFilter.getCardinal()) + "\n" + "      m_folderOrig            " + m_folderOrig.toString() + "\n" + "      m_folderPosition        " + m_folderPosition.toString() + "\n" + "      m_folderClosedFilter    " + String.valueOf(m_folderClosedFilter.getCardinal()) + "\n" + "      m_keyCondition          " + m_keyCondition.toString() + "\n" + "      m_filter                " + m_filter.toString() + "\n" + "      FN_IS_INX_Query     \n";
    }

    return szValue;
  }
}
