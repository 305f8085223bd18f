package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_CommittalDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_DOC_FamilyDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_IndexValue;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_ClusterKey;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Adds documents through the DOC, INX, CSM and SEC services of m_SCM. Domain and organization name
 * the committed document's root.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{

	private String	m_Domain	= null;

	private String	m_Organization	= null;

	private FN_IS_RPC_ServiceConnectionManager	m_SCM	= null;

	private int	m_iBufferSize	= 65536;

	private String	m_CharSetEncoding	= null;

	private FN_IS_MessageInfo	m_MessageInfo	= null;

	/**
	 * Method to add a new Doc to library
	 * 
	 * @param folderId
	 *        identifier used for the service sessions and the security lookups
	 * @param docClassName
	 *        Class to which the added Doc belongs
	 * @param docType
	 *        doc type
	 * @param familyName
	 *        Family to which Doc belongs; if empty the family of the doc class is used
	 * @param isReserved
	 *        is the created Doc a reserve document
	 * @param readAccess
	 *        read access id; 0 takes the one of the doc class
	 * @param writeAccess
	 *        write access id; 0 takes the one of the doc class
	 * @param executeAppendAccess
	 *        execute/append access id; 0 takes the one of the doc class
	 * @param customAttributes
	 *        CSM specification; the part before ':' is used as the object name of the root
	 * @param indexValues
	 *        maps with index_name, index_type and index_value
	 * @param contents
	 *        one inputStream per page from where the content for Doc is read
	 * @param folderNames
	 *        folders in which the new Doc is filed
	 * @param computeCsum
	 *        whether a checksum of the content is computed
	 * @return map containing doc_id and adddoc_error_set
	 * @throws FN_IS_ISException
	 */
	public Map addDoc(long folderId, String docClassName, short docType, String familyName, boolean isReserved, long readAccess,
			long writeAccess, long executeAppendAccess, String customAttributes, Vector indexValues,
			InputStream[] contents, Vector folderNames, boolean computeCsum) throws FN_IS_ISException
	{
		StringBuffer strTrace = new StringBuffer();

		FN_IS_Logging.writeLog(1001, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
				2, m_MessageInfo);
		FN_IS_Logging.writeLog(3150, new Object[] { new Long(folderId), docClassName, new Short(docType), familyName,
				new Boolean(isReserved), new Long(readAccess), new Long(writeAccess), new Long(executeAppendAccess),
				customAttributes, indexValues }, 2, m_MessageInfo);

		Map result = null;
		long docId = 0;
		Object csmObjId = null;
		Object newCsmObjId = null;
		Object csdId = null;
		Object msiId = null;
		FN_IS_String dclName = new FN_IS_String(docClassName);
		FN_IS_ErrorTuple errorTuple = null;
		FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(folderId);
		FN_IS_RPC_DOC_Service docService = null;
		FN_IS_LongCardinal dSessionHandle = new FN_IS_LongCardinal(0);
		FN_IS_RPC_INX_Service inxService = null;
		FN_IS_LongCardinal iSessionHandle = new FN_IS_LongCardinal(0);
		FN_IS_RPC_CSM_Service csmService = null;
		FN_IS_LongCardinal cSessionHandle = new FN_IS_LongCardinal(0);
		Vector errorSet = null;
		boolean rpc = false;
		boolean rpc1 = false;
		boolean rpc2 = false;
		boolean bPerformCsum = computeCsum;
		int checkSum = 0;
		// This is the page count. An empty array skips the page checks and content writes and asks
		// allocateIds for 0 ids.
		int indiceslength = contents.length;

		try
		{
			// every content stream must have data

			for (int i = 0; i < indiceslength; i++)
			{

				try
				{
					// available() is taken as the full size of a page. It also fixes the object's
					// max length and the number of bytes written below, so each stream must report
					// its whole remaining length here.
					if (contents[i].available() == 0)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(11030, null,
								strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(), 0,
								m_MessageInfo);
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11030, null, m_MessageInfo), null);
					}
				}
				catch (IOException e)
				{
					throw new FN_IS_ISException("", e);
				}
			}

			// Get the security object

			strTrace = new StringBuffer();

			FN_IS_Logging.writeLog(3122, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			FN_IS_RPC_SEC_Service secService = this.m_SCM.getSEC(sessionHandle);

			// get the inx service to create the record

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3111, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			inxService = this.m_SCM.getINX(sessionHandle, iSessionHandle);
			inxService.getSessionHandle();

			inxService.openConnection(true);
			// These flags are set right after each connection opens, so the finally block closes
			// and releases only the services that were actually opened.
			rpc2 = true;

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3124, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);

			Vector indexVector = new Vector();
			Vector requiredVector = new Vector();

			// check if Add Doc privilege exists on dir or not
			FN_IS_INX_DocClassDesc dcd = inxService.getDclDesc(dclName);

			long writeAccessID = dcd.getSecurity().getWriteAccess().getLongCardinal();

			String operator = secService.getUserName().getString();

			Vector vec = null;

			// get security info for the operator

			vec = getSecurityInfo(folderId, operator, null);
			// The first element of the security info is a map that must hold "object_id" and, when
			// the id check fails, a "members_in" vector.
			Map accPerms = (Map) vec.elementAt(0);
			Long dirId = (Long) accPerms.get("object_id");

			if (dirId == null)
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11027, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11027, null, m_MessageInfo), null);
			}

			long lDirId = dirId.longValue();

			// The add is allowed when the operator's id equals the class write-access id, when
			// that id is 1, or when the operator name is "SysAdmin" in any case. Otherwise one of
			// the operator's groups must equal that id or be 2. The check uses the class value,
			// not the writeAccess argument.
			if ((lDirId != writeAccessID) && (writeAccessID != 1) && (!operator.equalsIgnoreCase("SysAdmin")))
			{
				Vector groupIds = (Vector) accPerms.get("members_in");
				int groupIdsLength = groupIds.size();

				boolean flag = false;
				for (int i = 0; i < groupIdsLength; i++)
				{
					// Group ids are parsed from toString(), so Long and String entries both work.
					// A non-numeric entry throws NumberFormatException, which is not caught here.
					long groupId = Long.parseLong(groupIds.get(i).toString());

					if ((groupId == writeAccessID) || (groupId == 2))
						flag = true;

				}

				if (flag != true)
				{
					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(40042, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
							.toString(), 0, m_MessageInfo);
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40042, null, m_MessageInfo), null);
				}

			}

			// check if Add Doc privilege exists on subfolder or not

			if ((folderNames != null) && (folderNames.size() != 0))
			{

				FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3135, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				// Only the first name in folderNames is checked for execute/append access. The
				// other folders are filed later without this check.
				FN_IS_ErrorTuple err = inxService.getFolderAtts(null, new FN_IS_String((String) folderNames.elementAt(0)),
						folderDesc);
				if (!err.isSuccess())
				{
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40004, null, m_MessageInfo), null);
				}

				long executeAppendAccessID = folderDesc.getSecurity().getExecuteAppendAccess().getLongCardinal();

				if ((lDirId != executeAppendAccessID) && (executeAppendAccessID != 1)
						&& (!operator.equalsIgnoreCase("SysAdmin")))
				{
					Vector groupIds = (Vector) accPerms.get("members_in");
					int groupIdsLength = groupIds.size();

					boolean flag = false;
					for (int i = 0; i < groupIdsLength; i++)
					{

						long groupId = Long.parseLong(groupIds.get(i).toString());

						if ((groupId == executeAppendAccessID) || (groupId == 2))
							flag = true;

					}

					if (flag != true)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(40042, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
								.toString(), 0, m_MessageInfo);
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(40042, null, m_MessageInfo), null);
					}

				}
			}

			// once we got docClass check if all the required indexes are there
			// or not and check if index_values set got values or not
			FN_IS_Vector dirIndices = dcd.getIndexes();
			for (int i = 0; i < dirIndices.size(); i++)
			{

				FN_IS_INX_DocClassIndexDesc temp = (FN_IS_INX_DocClassIndexDesc) dirIndices.elementAt(i, m_MessageInfo);
				String tempstr = inxService.getIndexDesc(temp.getIndexId()).getIndexName().getString();

				if (temp.isRequiredIndex().getBoolean())
					requiredVector.add(tempstr);
			}

			// indexValues must not be null. Entries without an index_name are not added to
			// indexVector but are still checked against the required names.
			for (int i = 0; i < indexValues.size(); i++)
			{
				Map indexVals = (Map) indexValues.elementAt(i);
				String indexName = (String) indexVals.get("index_name");
				if (indexName != null)
				{
					indexVector.add(indexName);
				}

				// A required index given with a null value fails here with 11006. A required index
				// that is missing entirely fails after the loop with 11007.
				if (requiredVector.contains(indexName) && (indexVals.get("index_value") == null))
				{

					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(11006, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
							0, m_MessageInfo);
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11006, null, m_MessageInfo), null);
				}
			}

			// Every supplied index name must be a known index, or the call fails with 11008. All
			// validation happens before the DOC and CSM connections open, so a rejected request
			// allocates no ids.
			if (!((Vector) getIndices()).containsAll(indexVector))
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11008, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11008, null, m_MessageInfo), null);
			}

			if (!indexVector.containsAll(requiredVector))
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11007, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(),
						0, m_MessageInfo);
				throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11007, null, m_MessageInfo), null);
			}

			// Part : 1 Start doc allocate ids connection as we need it first

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3113, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			docService = this.m_SCM.getDOC(sessionHandle, dSessionHandle);
			docService.getSessionHandle();

			docService.openConnection(true);

			rpc = true;

			FN_IS_LongCardinal docSsn = docService.getDocSsn();

			FN_IS_ErrorTuple err = null;

			// This step is dependent on no of docIds asked and based on number
			// of files to be added.
			FN_IS_LongCardinal docId_allocated = new FN_IS_LongCardinal();
			FN_IS_Cardinal totalids = new FN_IS_Cardinal(indiceslength);

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3123, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			boolean zeroReturned = false;

			// A doc id of zero is retried exactly once. A second zero throws FN_IS_RPCException,
			// which the outer catch wraps as message 11004. Any non-zero id ends the loop, and a
			// failed RPC throws at once.
			do
			{
				// Get the doc Id from allocateIds RPC
				err = docService.allocateIds(totalids, docId_allocated);
				FN_IS_Logging.writeLog("no_of_docids requested:" + totalids, 2,
						m_MessageInfo);

				if (err.isSuccess())
				{
					docId = docId_allocated.getLongCardinal();
					FN_IS_Logging.writeLog("Response from allocateIds RPC, DOC ID::" + docId,
							1, m_MessageInfo);
					FN_IS_Logging.writeLog("Response from allocateIds RPC, DOC ID::" + docId,
							2, m_MessageInfo);
					if(docId == 0 && !zeroReturned)
					{
						//retry the allocated id call
						zeroReturned = true;
						FN_IS_Logging.writeLog("Recieved document id as zero.Retrying to get a new id", 1, m_MessageInfo);
						FN_IS_Logging.writeLog("Recieved document id as zero.Retrying to get a new id", 2, m_MessageInfo);
					}					
					else if(docId == 0 && zeroReturned)
					{
						FN_IS_Logging.writeLog("Recieved document id as zero even after retrying to get a new id.Throwing Exception.", 1, m_MessageInfo);
						FN_IS_Logging.writeLog("Recieved document id as zero even after retrying to get a new id.Throwing Exception.", 2, m_MessageInfo);
						FN_IS_RPC_Logging.writeLog("Recieved document id as zero.Throwing exception", m_MessageInfo);
						Exception t = new Exception("Exception occured while allocating an id.");
						throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5166", t, m_MessageInfo));
					}
					else
					{					
						break;
					}
				}
				else
				{
					FN_IS_Logging.writeLog("Exception from allocateIds RPC::" + err.toString(),
							0, m_MessageInfo);
					FN_IS_RPC_Logging.writeLog("Exception from allocateIds RPC::" + err, m_MessageInfo);
					throw createExceptionWithMessage(err, sessionHandle);
				}
				
				
			} while(docId==0);
			
			
			// part 2 creating csm object and writing the contents of the files

			// Get the family ID
			// if family is null or is blank then set it as a directory family
			// else set it from the received family
			FN_IS_LongCardinal familyID = null;

			if ((familyName == null) || (familyName.equals("")))
			{
				familyID = dcd.getFamilyId();
			}
			else
			{
				FN_IS_String familyNameCard = new FN_IS_String(familyName);
				FN_IS_Cardinal noOfDesc = new FN_IS_Cardinal(4);
				FN_IS_Cardinal Offset = new FN_IS_Cardinal(1);
				FN_IS_Vector fds = new FN_IS_Vector();
				FN_IS_ErrorTuple ret = null;
				FN_IS_Boolean morerows = new FN_IS_Boolean();

				// At most 4 family descriptors are asked for, starting at offset 1, and the first
				// one returned is used.
				ret = docService.findByFamilyName(familyNameCard, noOfDesc, Offset, fds, morerows);
				if (!ret.isSuccess())
				{
					throw createExceptionWithMessage(ret, sessionHandle);
				}
				else
				{
					FN_IS_DOC_FamilyDesc familydesc = (FN_IS_DOC_FamilyDesc) fds.getVector().elementAt(0);
					familyID = familydesc.getFamilyID();
				}

			}

			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(3112, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
					.toString(), 2, m_MessageInfo);
			csmService = this.m_SCM.getCSM(sessionHandle, cSessionHandle, new FN_IS_String(
					customAttributes));

			csmService.getSessionHandle();

			csmService.openConnection(true);
			rpc1 = true;

			FN_IS_Logging.writeLog(3125, new Object[] { new Integer(indiceslength) }, 2,
					m_MessageInfo);
			FN_IS_CSM_ObjectDesc objDesc = new FN_IS_CSM_ObjectDesc();
			FN_IS_Cardinal pageNumber = new FN_IS_Cardinal();
			FN_IS_CSM_ObjectAttr csmAttr = new FN_IS_CSM_ObjectAttr();
			FN_IS_LongCardinal maxLength = new FN_IS_LongCardinal();
			FN_IS_LongCardinal curLength = new FN_IS_LongCardinal();
			FN_IS_Time createdTime = new FN_IS_Time(new Date());
			FN_IS_Time lastReadTime = new FN_IS_Time(new Date());
			FN_IS_Time duration = new FN_IS_Time(new Date(0));

			FN_IS_SEC_AccessRestrictions accRes = new FN_IS_SEC_AccessRestrictions();
			// The CSM objects are created with access id 1 for read, write and execute/append. The
			// document's own access ids go into the committal description further down.
			FN_IS_LongCardinal aCId = new FN_IS_LongCardinal(1);
			accRes.setReadAccess(aCId);
			accRes.setWriteAccess(aCId);
			accRes.setExecuteAppendAccess(aCId);

			FN_IS_Cardinal[] clientAtts = new FN_IS_Cardinal[8];
			for (int i = 0; i < clientAtts.length; i++)
			{
				clientAtts[i] = new FN_IS_Cardinal(0);
			}
			FN_IS_LongCardinal objectID = new FN_IS_LongCardinal();
			FN_IS_Vector objectVector = new FN_IS_Vector();
			FN_IS_LongCardinal offset = new FN_IS_LongCardinal(0);
			FN_IS_LongCardinal bytesWritten = new FN_IS_LongCardinal();
			FN_IS_Stream theStream = new FN_IS_Stream();

			FN_IS_Boolean readXns = new FN_IS_Boolean(true);
			FN_IS_Boolean writeXns = new FN_IS_Boolean(false);

			FN_IS_LongCardinal cSum = new FN_IS_LongCardinal(0);
			for (int j = 0; j < indiceslength; j++)
			{
				// Once checksums are on, writeXns is true for every page. Without them, cSum stays
				// 0 and writeXns stays false.
				if (bPerformCsum)
				{
					writeXns = new FN_IS_Boolean(true);
					checkSum = 0;
				}

				// Every object gets the same page number 0xFFFF, so pages are told apart only by
				// their doc id.
				pageNumber.setCardinal(0xFFFF);

				// one CSM object per page, numbered from the allocated doc id
				objDesc.setDocId(new FN_IS_LongCardinal(docId + j));
				objDesc.setPageNumber(pageNumber);
				objDesc.setSSN(docSsn);

				int bufferLength = 0;
				try
				{
					// The page length is read again from available() and must match the earlier
					// check. Nothing has been read from the stream at this point.
					int avail = contents[j].available();
					bufferLength = avail;
					maxLength.setLongCardinal(avail);
				}
				catch (IOException ioe)
				{
					throw new FN_IS_ISException("", ioe);
				}
				csmAttr.setMaxLength(maxLength);
				csmAttr.setCurrentLength(curLength);
				csmAttr.setCreatedTime(createdTime);
				csmAttr.setLastRead(lastReadTime);
				csmAttr.setDuration(duration);
				csmAttr.setAccessRestrictions(accRes);
				csmAttr.setClientAttributes(clientAtts);

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3126, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = csmService.createObject(objDesc, csmAttr, objectID);

				if (!err.isSuccess())
					throw createExceptionWithMessage(err, sessionHandle);

				// Doc ids are collected in page order and passed to the committal description as
				// the document's objects.
				objectVector.add(objDesc.getDocId(), m_MessageInfo);

				// write the content in chunks of at most m_iBufferSize bytes
				int iBUFFERSIZE = m_iBufferSize;
				// The page is written in chunks of at most m_iBufferSize bytes at increasing
				// offsets. 150000 bytes with a 65536 buffer gives writes at 0, 65536 and 131072,
				// with lengths 65536, 65536 and 18928.
				for (int i = 0; i < bufferLength; i = i + iBUFFERSIZE)
				{
					offset.setLongCardinal(i);

					int iFileAvailable = bufferLength - i;
					if (iFileAvailable >= iBUFFERSIZE)
						iFileAvailable = iBUFFERSIZE;

					byte[] theInput = new byte[iFileAvailable];

					try
					{
						contents[j].read(theInput);

					}
					catch (Exception e)
					{
						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(11028, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
								0, m_MessageInfo);
						strTrace = new StringBuffer();
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11028, e, strTrace
								.append("FN_IS_ISInterfaceImpl").append(" :addDoc()").toString(), m_MessageInfo), e);

					}

					if (bPerformCsum)
					{
						new FN_IS_LocalCheckSum();
						// The checksum is chained across chunks by passing in the running value.
						// It is reset to 0 per page, so each page is closed with the checksum of
						// its own bytes.
						checkSum = FN_IS_LocalCheckSum.getLocalCsum(theInput, theInput.length, checkSum);
					}

					FN_IS_LongCardinal writeLength = new FN_IS_LongCardinal(iFileAvailable);

					theStream.setStream(theInput);

					err = csmService.writeObject(objectID, offset, writeLength, theStream, bytesWritten);
					if (!err.isSuccess())
					{
						throw createExceptionWithMessage(err, sessionHandle);
					}

				}

				if (bPerformCsum)
					cSum = new FN_IS_LongCardinal(new Long(checkSum).longValue());

				// write operation completed close CSM objects

				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3121, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = csmService.closeCsumObject(objectID, readXns, writeXns, cSum);
				if (!err.isSuccess())
					throw createExceptionWithMessage(err, sessionHandle);
			}

			// Part 3 Creating the Document Index Records Both INX and DOC

			// doc records

			FN_IS_INX_DocIndexRec docRec = new FN_IS_INX_DocIndexRec();
			FN_IS_Vector docIndexes = new FN_IS_Vector();

			FN_IS_DOC_DocIndexRec docDocRec = new FN_IS_DOC_DocIndexRec();
			FN_IS_Vector docDocIndices = new FN_IS_Vector();

			for (int j = 0; j < indexValues.size(); j++)
			{
				Map docIndexMap = (Map) indexValues.elementAt(j);
				String indexName = (String) docIndexMap.get("index_name");

				Short indexType = (Short) docIndexMap.get("index_type");
				Object indexValue = docIndexMap.get("index_value");
				if ((indexType != null) && (indexName != null) && (indexValue != null))
				{
					Object tempVal = getFNTypeObject(indexValue, indexType, indexName);

					FN_IS_INX_IndexChoice choice = new FN_IS_INX_IndexChoice();

					choice.setValueType(new FN_IS_Cardinal(indexType.shortValue()));
					choice.setValue(tempVal);

					FN_IS_String indexNameCard = new FN_IS_String(indexName);

					FN_IS_INX_IndexDesc indesc = inxService.getIndexDesc(indexNameCard);
					// System-flagged indexes are dropped from both records, except F_DOCFORMAT.
					// F_DOCNUMBER, F_DOCCLASSNUMBER, F_PAGES, F_DOCTYPE and F_ACCESSRIGHTS are
					// added after this, to the INX record only.
					if (!indesc.getSystemFlag().getBoolean() || (indexName.equals("F_DOCFORMAT")))
					{
						FN_IS_DOC_IndexValue idsdoc = new FN_IS_DOC_IndexValue();
						idsdoc.setIndexName(indexNameCard);
						idsdoc.setIndexValue(choice);
						docDocIndices.add(idsdoc, m_MessageInfo);
					}

					if (!indesc.getSystemFlag().getBoolean() || (indexName.equals("F_DOCFORMAT")))
					{
						FN_IS_Cardinal indexId = indesc.getIndexId();

						FN_IS_INX_IndexValue idsinx = new FN_IS_INX_IndexValue();
						idsinx.setIndexId(indexId);
						idsinx.setValue(choice);
						docIndexes.add(idsinx, m_MessageInfo);
					}
				}
			}

			docDocRec.setIndexes(docDocIndices);
			// The byte length depends on m_CharSetEncoding, so it must be the encoding the server
			// expects for index strings.
			docDocRec.setByteLength(new FN_IS_Cardinal(docDocIndices.getLength(m_CharSetEncoding, m_MessageInfo)));

			// Network name for DocID

			FN_IS_String docNumber = new FN_IS_String("F_DOCNUMBER");
			FN_IS_INX_IndexChoice docNum_choice = new FN_IS_INX_IndexChoice();
			docNum_choice.setValueType(new FN_IS_Cardinal(71));
			docNum_choice.setValue(docId_allocated);

			FN_IS_INX_IndexDesc docNumber_indesc = inxService.getIndexDesc(docNumber);
			FN_IS_Cardinal docNum_indexId = docNumber_indesc.getIndexId();

			FN_IS_INX_IndexValue docNum_inx = new FN_IS_INX_IndexValue();
			docNum_inx.setIndexId(docNum_indexId);
			docNum_inx.setValue(docNum_choice);

			docIndexes.add(docNum_inx, m_MessageInfo);

			// Network name for class ID

			FN_IS_String classNumber = new FN_IS_String("F_DOCCLASSNUMBER");
			FN_IS_INX_IndexChoice class_choice = new FN_IS_INX_IndexChoice();
			class_choice.setValueType(new FN_IS_Cardinal(69));
			class_choice.setValue(dcd.getDocClassId());

			FN_IS_INX_IndexDesc classNumber_indesc = inxService.getIndexDesc(classNumber);

			FN_IS_Cardinal class_indexId = classNumber_indesc.getIndexId();

			FN_IS_INX_IndexValue class_inx = new FN_IS_INX_IndexValue();
			class_inx.setIndexId(class_indexId);
			class_inx.setValue(class_choice);

			docIndexes.add(class_inx, m_MessageInfo);

			// Network name for no of pages

			FN_IS_String noOfPages = new FN_IS_String("F_PAGES");
			FN_IS_INX_IndexChoice noOfPages_choice = new FN_IS_INX_IndexChoice();
			noOfPages_choice.setValueType(new FN_IS_Cardinal(69));
			noOfPages_choice.setValue(new FN_IS_Cardinal(indiceslength));

			FN_IS_INX_IndexDesc noOfPages_indesc = inxService.getIndexDesc(noOfPages);
			FN_IS_Cardinal noOfPages_indexId = noOfPages_indesc.getIndexId();

			FN_IS_INX_IndexValue noOfPages_inx = new FN_IS_INX_IndexValue();
			noOfPages_inx.setIndexId(noOfPages_indexId);
			noOfPages_inx.setValue(noOfPages_choice);

			docIndexes.add(noOfPages_inx, m_MessageInfo);

			// Network name for doc type

			FN_IS_String docType_fis = new FN_IS_String("F_DOCTYPE");
			FN_IS_INX_IndexChoice docTypeFields_choice = new FN_IS_INX_IndexChoice();
			docTypeFields_choice.setValueType(new FN_IS_Cardinal(67));
			docTypeFields_choice.setValue(new FN_IS_Cardinal(docType));

			FN_IS_INX_IndexDesc docTypeFields_indesc = inxService.getIndexDesc(docType_fis);
			FN_IS_Cardinal docTypeFields_indexId = docTypeFields_indesc.getIndexId();

			FN_IS_INX_IndexValue docTypeFields_inx = new FN_IS_INX_IndexValue();
			docTypeFields_inx.setIndexId(docTypeFields_indexId);
			docTypeFields_inx.setValue(docTypeFields_choice);

			docIndexes.add(docTypeFields_inx, m_MessageInfo);

			// Network name for F_ACCESSRIGHTS

			FN_IS_String access_rights_fis = new FN_IS_String("F_ACCESSRIGHTS");
			FN_IS_INX_IndexChoice access_rights_choice = new FN_IS_INX_IndexChoice();
			access_rights_choice.setValueType(new FN_IS_Cardinal(50));

			// An access id of 0 takes the doc class value. The resolved ids feed both
			// F_ACCESSRIGHTS and the committal access restrictions.
			if (readAccess == 0)
			{
				readAccess = dcd.getSecurity().getReadAccess().getLongCardinal();
			}
			if (writeAccess == 0)
			{
				writeAccess = dcd.getSecurity().getWriteAccess().getLongCardinal();
			}
			if (executeAppendAccess == 0)
			{
				executeAppendAccess = dcd.getSecurity().getExecuteAppendAccess().getLongCardinal();
			}
			// For example, read 0, write 5 and execute/append 0 on a class with read 3 and
			// execute/append 7 give "3,5,7".
			String access_rights_values =
					"" + readAccess + "," + writeAccess + "," + executeAppendAccess;

			access_rights_choice.setValue(new FN_IS_String(parseAccessRights(access_rights_values)));

			FN_IS_INX_IndexDesc access_rights_fis_indesc = inxService.getIndexDesc(access_rights_fis);
			FN_IS_Cardinal access_rights_fis_indexId = access_rights_fis_indesc.getIndexId();

			FN_IS_INX_IndexValue access_rights_inx = new FN_IS_INX_IndexValue();
			access_rights_inx.setIndexId(access_rights_fis_indexId);
			access_rights_inx.setValue(access_rights_choice);

			docIndexes.add(access_rights_inx, m_MessageInfo);

			docRec.setIndexes(docIndexes);

			docRec.setLength(new FN_IS_Cardinal(docIndexes.getLength(m_CharSetEncoding, m_MessageInfo) - 2));

			// commit the document

			FN_IS_ThreePartName root_names = new FN_IS_ThreePartName();
			root_names.setOrgName(new FN_IS_String(this.m_Organization));
			root_names.setDomainName(new FN_IS_String(this.m_Domain));

			if (customAttributes != null && !customAttributes.equals(""))
			{
				// When customAttributes is non-empty it must contain a ':', or substring throws
				// StringIndexOutOfBoundsException. Only the trimmed text before the first ':'
				// becomes the object name of the root, so " ObjA : rest" gives "ObjA".
				customAttributes = customAttributes.substring(0, customAttributes.indexOf(':')).trim();
				root_names.setObject(new FN_IS_String(customAttributes));
			}
			else
			{
				root_names.setObject(new FN_IS_String());
			}

			FN_IS_SEC_AccessRestrictions accessRestrictions = new FN_IS_SEC_AccessRestrictions();
			FN_IS_LongCardinal readLC = new FN_IS_LongCardinal(readAccess);
			FN_IS_LongCardinal writeLC = new FN_IS_LongCardinal(writeAccess);
			FN_IS_LongCardinal exAppLC = new FN_IS_LongCardinal(executeAppendAccess);

			accessRestrictions.setReadAccess(readLC);
			accessRestrictions.setWriteAccess(writeLC);
			accessRestrictions.setExecuteAppendAccess(exAppLC);

			FN_IS_INX_ClusterKey clusterKey = new FN_IS_INX_ClusterKey();
			FN_IS_Boolean isBeingReserved = new FN_IS_Boolean(isReserved);
			FN_IS_Cardinal docTypeCard = new FN_IS_Cardinal(docType);
			FN_IS_DOC_CommittalDesc committalDesc =
					new FN_IS_DOC_CommittalDesc(docId_allocated, root_names, docSsn, objectVector, familyID, accessRestrictions,
							dclName, docTypeCard, clusterKey, isBeingReserved, docDocRec);

			// the document is held unless the class has a migrate delay of -1
			FN_IS_LongInteger migrateDelay = dcd.getMigrateDelay();
			// The document is held unless the class migrate delay is exactly -1. A null delay also
			// leaves it held.
			FN_IS_Boolean holdDoc = new FN_IS_Boolean(true);

			if (migrateDelay != null)
			{
				long migDelay = migrateDelay.getLongInteger();

				if (migDelay == -1)
					holdDoc = new FN_IS_Boolean(false);

			}

			// Commit the document, then create the index record; on error
			// 973079534 from createDIR both are retried once.
			boolean bDocCommit = false;
			int iRetries = 0;

			// This loop runs its body once. A successful commit breaks out, and a failed one
			// throws, so the retry condition is never what ends it.
			do
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(3128, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
						.toString(), 2, m_MessageInfo);
				err = docService.commitDocument(committalDesc, holdDoc);
				FN_IS_Logging.writeLog("commitDocument response::" + err.getString(), 1,
						m_MessageInfo);
				if (err.isSuccess())
				{
					bDocCommit = true;
					break;
				}
				else
				{
					FN_IS_Logging.writeLog("commitDocument Failed with error::" + err.toString(),
							0, m_MessageInfo);
					throw createExceptionWithMessage(err, sessionHandle);
				}

			} while ((!bDocCommit) && (iRetries < 1));

			// create the index record

			if (bDocCommit)
			{

				boolean bCreateDir = false;

				do
				{
					strTrace = new StringBuffer();
					FN_IS_Logging.writeLog(3129, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
							.toString(), 2, m_MessageInfo);
					err = inxService.createDIR(docRec);

					FN_IS_Logging.writeLog("createDIR response::" + err.getString(), 1,
							m_MessageInfo);
					if (err.isSuccess())
					{
						bCreateDir = true;
						break;
					}
					else
					{
						FN_IS_Logging.writeLog("Error while createDIR RPC call:: Error number : " + err.getErrNum(),
								0, m_MessageInfo);
						// Only error 973079534 on the first createDIR failure is retried: the
						// document is committed again and createDIR runs once more. iRetries is
						// then 1, so a second failure of any kind throws, and createDIR runs at
						// most twice.
						if ((err.getErrNum() == 973079534L) && (iRetries == 0))
						{
							FN_IS_Logging.writeLog(
									"Error while createDIR RPC call:: Retrying commitDocument followed by createDir call ",
									0, m_MessageInfo);
							FN_IS_Logging.writeLog(
									"Error while createDIR RPC call:: Retrying commitDocument followed by createDir call ",
									2, m_MessageInfo);
							iRetries++;

							strTrace = new StringBuffer();
							FN_IS_Logging.writeLog(3128, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
									.toString(), 2, m_MessageInfo);
							err = docService.commitDocument(committalDesc, holdDoc);
							FN_IS_Logging.writeLog("commitDocument response::" + err.getString(),
									1, m_MessageInfo);
							if (!err.isSuccess())
							{
								FN_IS_Logging.writeLog("commitDocument Failed with error::" + err.toString(),
										0, m_MessageInfo);
								throw createExceptionWithMessage(err, sessionHandle);
							}
						}
						else
						{
							throw createExceptionWithMessage(err, sessionHandle);
						}
					}
				} while ((!bCreateDir) && (iRetries < 2));

				// putting this in map for return values.
				Long resultDocID = new Long(docId);
				// Filing failures do not abort the add. Each one is recorded with its folder name
				// and error code, and the document stays committed.
				if ((folderNames != null) && (folderNames.size() != 0))
				{
					errorSet = new Vector();
					for (int i = 0; i < folderNames.size(); i++)
					{

						Vector doc_ids = new Vector();
						doc_ids.add(resultDocID);

						strTrace = new StringBuffer();
						FN_IS_Logging.writeLog(3130, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()")
								.toString(), 2, m_MessageInfo);
						long errVal = 0;
						errVal = fileDocsInFolder(folderId, (String) folderNames.elementAt(i), doc_ids, 0xFFFFFFFFL, inxService);
						if (errVal != 0)
						{
							Map adddoc_error_set = new TreeMap();
							adddoc_error_set.put("folder_name", (String) folderNames.elementAt(i));
							adddoc_error_set.put("error code", new Long(errVal));
							errorSet.add(adddoc_error_set);
						}

					}
				}
				result = new TreeMap();

				result.put("doc_id", resultDocID);
				// adddoc_error_set is null when no folders were given, and an empty vector when
				// every folder was filed.
				result.put("adddoc_error_set", errorSet);
			}
		}
		catch (FN_IS_RPCException rpce)
		{
			// Only FN_IS_RPCException is wrapped here, keeping its error code. FN_IS_ISException
			// and unchecked exceptions pass through unchanged.
			rpce.printStackTrace();
			strTrace = new StringBuffer();
			FN_IS_Logging.writeLog(11004, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
					0, m_MessageInfo);
			FN_IS_ISException ibfe =
					new FN_IS_ISException(FN_IS_LocaleException.findMessage(11004, rpce, m_MessageInfo), rpce);
			ibfe.setErrorCode(rpce.getErrorCode());
			throw ibfe;
		}
		finally
		{
			// release connections if created then release them.

			try
			{
				// Connections are closed in the order DOC, INX, CSM. An RPC failure while closing
				// ends the releases at that point and throws 11018 in place of any exception
				// already leaving the try.
				if (rpc)
				{
					docService.closeConnection(true);
					dSessionHandle = docService.getSessionHandle();
					m_SCM.releaseDOC(sessionHandle, dSessionHandle);
				}
				if (rpc2)
				{
					inxService.closeConnection(true);
					iSessionHandle = inxService.getSessionHandle();
					m_SCM.releaseINX(sessionHandle, iSessionHandle);
				}
				if (rpc1)
				{
					csmService.closeConnection(true);
					cSessionHandle = csmService.getSessionHandle();
					m_SCM.releaseCSM(sessionHandle, cSessionHandle);
				}

			}

			catch (FN_IS_RPCException e)
			{
				strTrace = new StringBuffer();
				FN_IS_Logging.writeLog(11018, null, strTrace.append("FN_IS_ISInterfaceImpl").append(" : addDoc()").toString(),
						0, m_MessageInfo);
				FN_IS_ISException ibfe =
						new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
				ibfe.setErrorCode(e.getErrorCode());
				throw ibfe;
			}
		}

		return result;

	}

}
