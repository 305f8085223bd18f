package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Each operation checks out one service session from m_SCM, opens it, makes a single RPC call,
 * then closes and releases the session in a finally block.
 */
public class FN_IS_ISInterfaceImpl
  implements FN_IS_ISInterface, Serializable, PCHcallable
{
  /**
   * Must be set before any method runs; both methods dereference it without a null check.
   */
  private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

  private FN_IS_MessageInfo m_MessageInfo = null;

  public long createQueue
  (
    long serverHandle,
    String serverName,
    String workSpaceName,
    String queueName,
    String descriptionSec,
    String readSec,
    String queueDescription,
    Vector userFields
  )
    throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(
      1001,
      null,
      new StringBuffer("FN_IS_ISInterfaceImpl")
      .append(" : ")
      .append("createQueue()")
      .toString(),
      2,
      m_MessageInfo);

    FN_IS_WQS_QueueDesc qdesc = null;

    // the WQS service must be available before anything else is done
    if (!m_SCM.getNCH().isWQSServiceAvailable())
    {
      throw new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
         40113,
         null,
         m_MessageInfo),
        null);
    }

    FN_IS_Logging.writeLog(
    3196,
    new Object[] { new Long(serverHandle), workSpaceName, queueName, descriptionSec, readSec, queueDescription },
      2,
      m_MessageInfo);

    FN_IS_RPC_WQS_Service l_RPCWQSInterface = null;
    FN_IS_LongCardinal lpressult = new FN_IS_LongCardinal(0L);
    FN_IS_LongCardinal hService = new FN_IS_LongCardinal(serverHandle);
    FN_IS_String l_strQueue = null;
    // Placeholder only; getWQSName below replaces the value before it is used to obtain the
    // service.
    l_strQueue = new FN_IS_String(serverName);
    FN_IS_ErrorTuple errTuple = new FN_IS_ErrorTuple();
    // Stays 0 when the queue is created; otherwise it holds the server error number. RPC failures
    // throw instead of returning.
    long retVal = 0;

    try
    {
      if (workSpaceName == null)
      {
        FN_IS_Logging.writeLog(
          20362,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            20362,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      // This catch also catches the FN_IS_ISException thrown just above, so callers get a wrapper
      // with an empty message whose cause holds the localized text. The same holds for the
      // following checks.
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (queueName == null)
      {
        FN_IS_Logging.writeLog(
          20364,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            20364,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (userFields == null)
      {
        FN_IS_Logging.writeLog(
          40013,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            40013,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      if (userFields.size() == 0)
      {
        FN_IS_Logging.writeLog(
          40030,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" :")
          .append("createQueue()").toString(),
          0,
          m_MessageInfo);

        throw new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
            40030,
            null,
            m_MessageInfo),
          null);
      }
    }
    catch(Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      l_strQueue.setString(
        getWQSName(
          serverHandle,
          workSpaceName,
          queueName,
          serverName));
    }
    catch (Exception e)
    {
      throw new FN_IS_ISException("", e);
    }
    try
    {
      l_RPCWQSInterface
        = m_SCM.getWQS(hService, lpressult, l_strQueue);
      // The session handle returned here replaces the zero placeholder and is what releaseWQS
      // needs later.
      lpressult = l_RPCWQSInterface.getSessionHandle();
      // The connection is opened before the security lookups and field parsing. Any failure after
      // this point still reaches the close in the finally block, because l_RPCWQSInterface is
      // already non-null.
      errTuple = l_RPCWQSInterface.openConnection(true);
      FN_IS_String strWorkSpaceName = new FN_IS_String(workSpaceName);
      FN_IS_String strQueueName = new FN_IS_String(queueName);
      FN_IS_String strQueueDescription =
        new FN_IS_String(queueDescription);
      FN_IS_SEC_AccessRestrictions readsec =
        new FN_IS_SEC_AccessRestrictions();
      FN_IS_SEC_AccessRestrictions descsec =
        new FN_IS_SEC_AccessRestrictions();
      String descSecStr = null;
      String readSecStr = null;

      // missing security names fall back to the default access rights
      if (descriptionSec == null)
        descSecStr = "1,1,1";
      else if (descriptionSec.trim().equals(""))
        descSecStr = "1,1,1";
      else
        descSecStr = getSecurityPermissionID(serverHandle, descriptionSec);

      // A value that is blank after trimming counts as missing, the same as null.
      if (readSec == null)
        readSecStr = "1,1,1";
      else if (readSec.trim().equals(""))
        readSecStr = "1,1,1";
      else
        readSecStr = getSecurityPermissionID(serverHandle, readSec);

      parseAccessRights(descSecStr, descsec);
      parseAccessRights(readSecStr, readsec);

      FN_IS_Vector l_UserFields = new FN_IS_Vector();
      // Each element must be a Map. fieldType and fieldLength are required: if either is absent,
      // shortValue throws NullPointerException, which is not wrapped. unique must be a Short; the
      // other flags must be Booleans.
      for (int index = 0; index < userFields.size(); ++index)
      {
        Map paramMap = (Map) userFields.elementAt(index);
        String fieldName = (String) paramMap.get("fieldName");
        Short fieldType = (Short) paramMap.get("fieldType");
        // field type 11 is not supported for queue creation
        if (fieldType != null &&
          fieldType.intValue() == 11)
        {
	  FN_IS_Logging.writeLog(
 	    40107, 
	    null,
            new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	    .append("createQueue()").toString(), 
            0, 
	    m_MessageInfo);

          FN_IS_ISException ise = new FN_IS_ISException(
	    FN_IS_LocaleException.findMessage(
	      40107, 
	      null, 
	      m_MessageInfo), 
	    null);
	  ise.setErrorCode("FN_IS_RA_40107");
	  throw ise;	
        }

        Short fieldLength = (Short) paramMap.get("fieldLength");
        Object unique = (Object) paramMap.get("unique");
        Object isRequired = (Object) paramMap.get("isRequired");
        Object isRendezvous = (Object) paramMap.get("isRendezvous");
        Object canBeDisplayed = (Object) paramMap.get("canBeDisplayed");
        FN_IS_WQS_UserFieldDesc udesc = new FN_IS_WQS_UserFieldDesc();
        udesc.setFieldName(new FN_IS_String(fieldName));
        udesc.setFieldType(new FN_IS_Cardinal(fieldType.shortValue()));
        udesc.setLength(new FN_IS_Cardinal(fieldLength.shortValue()));

	// Defaults when a key is absent: unique 0, required false, rendezvous false, display true.
	if (unique == null)
          udesc.setUnique(new FN_IS_Cardinal(0));
	else 
          udesc.setUnique(
            new FN_IS_Cardinal(((Short) unique).shortValue()));

	if (isRequired == null)
          udesc.setRequired(new FN_IS_Boolean(false));
	else 
	  udesc.setRequired(
            new FN_IS_Boolean(((Boolean) isRequired).booleanValue()));
	
	if (isRendezvous == null)
          udesc.setRendezvous(new FN_IS_Boolean(false));
	else 
          udesc.setRendezvous(
            new FN_IS_Boolean(((Boolean) isRendezvous).booleanValue()));
	
	if (canBeDisplayed == null)
          udesc.setDisplay(new FN_IS_Boolean(true));
	else 
          udesc.setDisplay(
            new FN_IS_Boolean(((Boolean) canBeDisplayed).booleanValue()));

        l_UserFields.add(udesc, m_MessageInfo);
      }

      qdesc = new FN_IS_WQS_QueueDesc();
      qdesc.setWorkSpaceName(strWorkSpaceName);
      qdesc.setQueueName(strQueueName);
      qdesc.setDescriptionAccess(descsec);
      qdesc.setContentAccess(readsec);
      qdesc.setTextDesc(strQueueDescription);
      qdesc.setUserFieldList(l_UserFields);

      FN_IS_Logging.writeLog(
        3197,
        null,
        new StringBuffer("FN_IS_ISInterfaceImpl")
        .append(" : ").append("createQueue()").toString(),
        2,
        m_MessageInfo);

      errTuple = l_RPCWQSInterface.createQueue(qdesc);

      if (!errTuple.isSuccess())
      {
        retVal = errTuple.getErrNum();
      }
    }
    catch (FN_IS_RPCException e)
    {
      FN_IS_Logging.writeLog(
        40009,
        null,
        new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
        .append("createQueue()").toString(),
        0,
        m_MessageInfo);

      FN_IS_ISException ise = new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
        40009,
        e,
        m_MessageInfo),
        e);
      ise.setErrorCode(e.getErrorCode());
    	throw ise;
    }
    finally
    {
      try
      {
        // If closing or releasing throws, that exception replaces any exception already on its way
        // out of the try block.
        if (l_RPCWQSInterface != null)
        {
          errTuple = l_RPCWQSInterface.closeConnection(true);
          // The handle is read again after close, and release uses that value.
          lpressult = l_RPCWQSInterface.getSessionHandle();
          errTuple = m_SCM.releaseWQS(hService, lpressult);
        }
      }
      catch (FN_IS_RPCException e)
      {
        FN_IS_Logging.writeLog(
          11018,
          null,
          new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
          .append("insertQueueEntries()").toString(),
          0,
          m_MessageInfo);

        FN_IS_ISException ise = new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
          11018,
          e, m_MessageInfo),
          e);
        ise.setErrorCode(e.getErrorCode());
    	throw ise;
      }
    }
    return retVal;
  }

  public Map getFolderAttributes
  (
    long serverHandle,
    Long folderId,
    String folderPath
  )
    throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(
      1001, 
      null, 
      new StringBuffer("FN_IS_ISInterfaceImpl")
        .append(" : ").append("getFolderAttributes()").toString(),
      2, 
      m_MessageInfo);

    FN_IS_Logging.writeLog(
      40003,
      new Object[] { new Long(serverHandle), folderId, folderPath },
      2, 
      m_MessageInfo);

    FN_IS_RPC_INX_Service l_RPCINXInterface = null;
    FN_IS_LongCardinal lpressult = new FN_IS_LongCardinal(0L);
    FN_IS_LongCardinal hService = new FN_IS_LongCardinal(serverHandle);
    FN_IS_ErrorTuple errTuple = null;
    Map result = null;
    // set once the connection is open, so that only an open connection is closed again
    boolean connectionOpened = false;
    FN_IS_String folderPathStr = null;
    FN_IS_LongCardinal folderIdLongCrd = null;

    try
    {
      FN_IS_Logging.writeLog(
	3111, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	.append("getFolderAttributes()").toString(), 
	2, 
	m_MessageInfo);
 
      l_RPCINXInterface
	= m_SCM.getINX(hService, lpressult);
 
      lpressult = l_RPCINXInterface.getSessionHandle();
 
      //Open the connection with the INX Service
      errTuple = l_RPCINXInterface.openConnection(true);
      connectionOpened = true;
      // In this case both arguments stay null and are still passed to getFolderAtts.
      if(folderId == null && folderPath == null)
      {
        //neither id nor path given
      }
      else 
      {
        if (folderId != null)
          folderIdLongCrd = new FN_IS_LongCardinal(folderId.longValue());
 
        if (folderPath != null)
        {
          // Paths are normalised to start with a slash, for example "a/b" becomes "/a/b"; "/a/b"
          // is left unchanged.
          if (!folderPath.startsWith("/"))
          {
            folderPath = new StringBuffer("/").append(folderPath).toString();
          }
          folderPathStr = new FN_IS_String(folderPath);
        }
      }
 
      FN_IS_INX_FolderDesc l_QInfoDesc
	= new FN_IS_INX_FolderDesc();
 
      FN_IS_Logging.writeLog(
	1316, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl")
	  .append(" : ").append("getDocProperties()").toString(),
	2,
	m_MessageInfo);
 
      errTuple = l_RPCINXInterface.getFolderAtts(
	folderIdLongCrd,
	folderPathStr,
	l_QInfoDesc);
 
      //Evaluate the return value
      if(!errTuple.isSuccess())
      {
	// A failed lookup throws, so a partially filled map is never returned.
	throw createExceptionWithMessage(errTuple, hService);
      }
 
      // On a normal return the map is never null. It always holds the same fixed set of keys.
      result = new HashMap();

      FN_IS_String folderName = l_QInfoDesc.getFolderName();
      result.put(
        "folder_name", 
        folderName.getString());

      FN_IS_LongCardinal folderIdLong = l_QInfoDesc.getFolderId();
      result.put(
        "folder_id", 
        new Long(folderIdLong.getLongCardinal()));

      FN_IS_Boolean isLeaf = l_QInfoDesc.getLeaf();
      result.put(
       "is_leaf", 
       new Boolean(isLeaf.getBoolean()));

      FN_IS_Boolean isNonLeaf = l_QInfoDesc.getNonLeaf();
      result.put(
        "is_nonleaf", 
        new Boolean(isNonLeaf.getBoolean()));

      FN_IS_Boolean isClosed= l_QInfoDesc.getClosed();
      result.put(
        "is_closed", 
        new Boolean(isClosed.getBoolean()));

      // The three access levels are stored as their toString forms, not as objects.
      result.put(
        "sec_read", 
        l_QInfoDesc.getSecurity().getReadAccess().toString());

      result.put(
        "sec_write", 
        l_QInfoDesc.getSecurity().getWriteAccess().toString());

      result.put(
	"sec_append_execute",
	l_QInfoDesc.getSecurity().getExecuteAppendAccess().toString());

      result.put(
       "date_create", 
       l_QInfoDesc.getCreateDate().getDate());

      result.put(
       "date_archive", 
       l_QInfoDesc.getArchiveDate().getDate());

      result.put(
       "date_delete", 
       l_QInfoDesc.getDeleteDate().getDate());

      FN_IS_Integer autoDelPeriod = l_QInfoDesc.getAutoDelPeriod();
 
      // Value types differ by key: auto_del_period is a Short, retent_base and retent_disposition
      // are Integers, and retent_offset and folder_id are Longs. Callers must cast accordingly.
      result.put(
        "auto_del_period", 
        new Short(autoDelPeriod.getInteger()));

      FN_IS_Cardinal retentBase = l_QInfoDesc.getRetentBase();
      result.put(
        "retent_base", 
        new Integer(retentBase.getCardinal()));

      FN_IS_LongCardinal retentOffset= l_QInfoDesc.getRetentOffset();
      result.put(
        "retent_offset", 
        new Long(retentOffset.getLongCardinal()));

      FN_IS_Cardinal retentDisp = l_QInfoDesc.getRetentDisp();
      result.put(
       "retent_disposition", 
       new Integer(retentDisp.getCardinal()));

      FN_IS_Logging.writeLog(
	1002, 
	null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	  .append("getFolderAtts()").toString(), 
	2, 
	m_MessageInfo);
    }
    catch (FN_IS_RPCException e)
    {
      FN_IS_Logging.writeLog(
	40004,
        null, 
	new StringBuffer("FN_IS_ISInterfaceImpl").append(" : ")
	  .append("getFolderAttributes()").toString(),
	0, 
	m_MessageInfo);
 
      FN_IS_ISException ise = new FN_IS_ISException(
        FN_IS_LocaleException.findMessage(
        40004, 
        e, 
        m_MessageInfo),
        e);
      ise.setErrorCode(e.getErrorCode());
      throw ise;
    }
    finally
    {
      // As in createQueue, a failure while closing overrides any exception raised in the try
      // block.
      try
      {
        if(connectionOpened)
        {
          errTuple = l_RPCINXInterface.closeConnection(true);
          lpressult = l_RPCINXInterface.getSessionHandle();
          errTuple = m_SCM.releaseINX(hService, lpressult);
        }
      }
      catch (FN_IS_RPCException e)
      {
	FN_IS_Logging.writeLog(
        11018,
        null, 
	new StringBuffer("FN_IS_ISInterfaceImpl")
	  .append(" : ").append("getFolderAttributes()").toString(),
	0, 
	m_MessageInfo);
 
        FN_IS_ISException ise = new FN_IS_ISException(
          FN_IS_LocaleException.findMessage(
          11018,
          e,
          m_MessageInfo),
          e);
        ise.setErrorCode(e.getErrorCode());

	throw ise;
      }
 
    }
 
    return result;
  }
}
