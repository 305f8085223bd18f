package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectAttr;
import com.fentanix.is.fntypes.FN_IS_CSM_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Each call leases DOC, CSM and INX sessions from m_SCM for the store handle passed in; DOC and
 * INX are given back in the finally block.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

    /**
     * Size of the single read of the cache object, and the threshold below which checksums are
     * verified.
     */
    private int m_iBufferSize = 65536;

    private FN_IS_MessageInfo m_MessageInfo = null;
    
    /**
     * When set, "busy" and "not migrated" errors raised by the page migration are logged and ignored
     * instead of being thrown.
     */
    private Boolean m_ignoreObjectBusyMsgInDocMigration = new Boolean(false);

	/**
     * Obtains the page array of a document.
     * @param docStoreId
     *            The document store session handle.
     * @param docId
     *            The document Id.
     * @param pageNumber
     *            The page number to retrieve.
     * @param numberOfPages
     *            The number of pages, passed to the page migration.
     * @param cacheName
     *            The cache name currently associated with this document's pages; if null, the pages are migrated first.
     * @param retryInterval
     *            The retry interval in milliseconds.
     * @param migrationLock
     *            The migration lock value, passed to the page migration.
     * @param numberOfRetries
     *            The number of retries if opening the cache object fails.
     * @param enableCheckSums
     *            Whether to enable checksums.
     * @return Map containing the following data: "doc_content", "mime_type", "file_name", "cache_object_length", "cache_handle",
     *         "csm_object_handle", "cache_name", "ISCheckSum", "LocalCheckSum", "CheckSumEnabled" <br>
     * <br>
     *         "doc_content" - (byte[]) document binary contents <br>
     *         "mime_type" - (String) the MIME type of the document pages <br>
     *         "file_name" - (String) the file name of the document <br>
     *         "cache_object_length" - (Long) the length of the document pages <br>
     *         "cache_handle" - (Long) the handle to the open cache <br>
     *         "csm_object_handle" - (Long) the object handle to the open cache object <br>
     *         "cache_name" - (String) the cache name associated with this document's pages <br>
     *         "ISCheckSum" - (Long) the document checksum returned by the IS server <br>
     *         "LocalCheckSum" - (String) the document checksum generated locally by the numbers in the buffer. If no checksumming is
     *         done, this value remains zero. <br>
     *         "CheckSumEnabled" - (Boolean) whether checksumming is turned on or off <br>
     * @throws FN_IS_ISException
     *             when the RPC request fails, or if the checksum fails
     */
    public Map getDocumentPageArray(long docStoreId, long docId, int pageNumber, int numberOfPages, String cacheName, 
    							    int retryInterval, int migrationLock, int numberOfRetries, boolean enableCheckSums) throws FN_IS_ISException
    {
        StringBuffer sbuf1001 = new StringBuffer();
        sbuf1001.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
        FN_IS_Logging.writeLog(1001, null, sbuf1001.toString(), 2, m_MessageInfo);
        FN_IS_Logging.writeLog(3161, new Object[] {new Long(docStoreId), new Long(docId), new Integer(pageNumber), 
                new Integer(numberOfPages), cacheName, new Integer(retryInterval), new Integer(migrationLock), new Integer(numberOfRetries)}, 2, m_MessageInfo);

        Map retMap = null;

        // Stays 0 and is returned as "0" unless checksums are enabled and the server reported one.
        int iLocalCsum = 0;
        long iISCsum = 0;

        // DocSession
        FN_IS_RPC_CSM_Service csmRPC = null;
        FN_IS_RPC_DOC_Service docRPC = null;
        FN_IS_RPC_INX_Service inxRPC = null;

        // CSM object handles
        FN_IS_LongCardinal csmObjectHandle = null;

        // Flags for cleanup
        boolean isObjectOpened = false;
        boolean isCSMOpened = false;
        boolean isDOCOpened = false;
        boolean isINXOpened = false;

        // Set when the request fails; the CSM object and session are then closed and released
        boolean isFailed = false;

        // open the connection
        FN_IS_LongCardinal ssnHandle = new FN_IS_LongCardinal(docStoreId);
        FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0L);
        String csmName = cacheName;

        try
        {
			StringBuffer sbuf3113 = new StringBuffer();
			sbuf3113.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
			FN_IS_Logging.writeLog(3113, null, sbuf3113.toString(), 2, m_MessageInfo);

			docRPC = m_SCM.getDOC(ssnHandle, sessionHandle);
            docRPC.getSessionHandle();
            isDOCOpened = true;
            FN_IS_LongCardinal ssn = docRPC.getDocSsn();

            FN_IS_Cardinal pageNum = new FN_IS_Cardinal(pageNumber);
            FN_IS_CSM_ObjectDesc objectDesc = new FN_IS_CSM_ObjectDesc();
            objectDesc.setSSN(ssn);
            objectDesc.setDocId(new FN_IS_LongCardinal(docId));
            objectDesc.setPageNumber(pageNum);

            FN_IS_Cardinal compDescMask = new FN_IS_Cardinal(1);

            csmObjectHandle = new FN_IS_LongCardinal();
            FN_IS_CSM_ObjectAttr csmObjectAttr = new FN_IS_CSM_ObjectAttr();
            FN_IS_Boolean checkSum = new FN_IS_Boolean(false);
            FN_IS_LongCardinal isCheckSum = new FN_IS_LongCardinal(0L);

            // handle of the open cache session
            FN_IS_LongCardinal cacheHandle;

			// Every successful open leaves this labeled block with break, and a failed open either
			// sleeps and retries or throws. Code after the block therefore runs with
			// isObjectOpened false only when numberOfRetries is negative and the retry loop never
			// executes.
			real_csm_handle:
            {
				if (cacheName == null)
				{
					try
					{
						csmName = migratePages(ssnHandle, docRPC, docId, pageNumber, numberOfPages, csmName, retryInterval, migrationLock);
					}
					catch (FN_IS_ISException ise)
					{
						isFailed = true;
						// only "not migrated" (10) and "busy" (11) may be ignored
						if (!m_ignoreObjectBusyMsgInDocMigration.booleanValue() || ise.getNumber() != 11 && ise.getNumber() != 10)
						{
							throw ise;
						}
						// migratePages threw before csmName was assigned, so it still holds the
						// null cacheName; the CSM session is then opened with an empty name.
						if (csmName == null)
						{
							csmName = "";
						}
						FN_IS_Logging.writeLog(ise.toString(), 0, m_MessageInfo);
					}
					
					// *RPC*
					// close the doc service since it is not needed any longer
					docRPC.closeConnection(true);

					StringBuffer sbuf3112 = new StringBuffer();
					sbuf3112.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3112, null, sbuf3112.toString(), 2, m_MessageInfo);
					// *RPC*
					// open the csm server sessions and call open with the specified cache name
					csmRPC = m_SCM.getCSM(ssnHandle, new FN_IS_LongCardinal(0L), new FN_IS_String(csmName));
					cacheHandle = new FN_IS_LongCardinal(csmRPC.getSessionHandle().getLongCardinal());
					isCSMOpened = true;

					StringBuffer sbuf3114 = new StringBuffer();
					sbuf3114.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3114, null, sbuf3114.toString(), 2, m_MessageInfo);

					// *RPC*
					for (int j = 0; j <= numberOfRetries; j++)
					{
						FN_IS_Logging.writeLog(3192, new Object[] { new Integer(numberOfRetries), new Integer(j) }, 2, m_MessageInfo);
						
						// The open fills csmObjectHandle, csmObjectAttr, checkSum and isCheckSum;
						// they are read below only after a successful open.
						FN_IS_ErrorTuple et = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
						
						if (!et.isSuccess())
						{
							if (et.getNumber() == 10 || et.getNumber() == 11)
							{
								if (j < numberOfRetries)
								{
									StringBuffer sbuf3193 = new StringBuffer();
									sbuf3193.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
									FN_IS_Logging.writeLog(3193, null, sbuf3193.toString(), 2, m_MessageInfo);
									
									try
									{
										// Sleep for a while and try the media not ready
										// again
										java.lang.Thread.sleep(retryInterval);
									}
									catch (InterruptedException ex)
									{
										// Interruption while waiting ends the retries with an
										// FN_IS_ISException carrying the InterruptedException.
										throw new FN_IS_ISException("", ex);
									}
								}
								else
								{
									// retries exhausted, raise an exception
									isFailed = true;
									throw createExceptionWithMessage(et, ssnHandle);
								}
							}
							else
							{
								isFailed = true;
								throw createExceptionWithMessage(et, ssnHandle);
							}
						}
						else
						{
							// successful open, break out. Sets the
							// object opened flag for later processing downstream
							isObjectOpened = true;

							// The server checksum is kept only when the server sets checkSum;
							// otherwise iISCsum stays 0 and no comparison is made below.
							if (checkSum.getBoolean())
								iISCsum = isCheckSum.getLongCardinal();

							break real_csm_handle;
						}
					}
				}
				else
				{
					StringBuffer sbuf3112 = new StringBuffer();
					sbuf3112.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3112, null, sbuf3112.toString(), 2, m_MessageInfo);

					// *RPC*
					// open the csm server sessions and call open with the specified cache name
					csmRPC = m_SCM.getCSM(ssnHandle, new FN_IS_LongCardinal(0L), new FN_IS_String(csmName));
					cacheHandle = new FN_IS_LongCardinal(csmRPC.getSessionHandle().getLongCardinal());
					isCSMOpened = true;
					StringBuffer sbuf3114 = new StringBuffer();
					sbuf3114.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
					FN_IS_Logging.writeLog(3114, null, sbuf3114.toString(), 2, m_MessageInfo);

					// With a caller-supplied cache name the object is opened once first; migration
					// and the retry loop run only when that open reports 10 or 11.
					FN_IS_ErrorTuple et = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
					if (!et.isSuccess())
					{
						// "not migrated" (10) or "busy" (11): migrate the pages and retry the open
						if (et.getNumber() == 10 || et.getNumber() == 11)
						{
							// Log what is happening so we know the trigger
							if (et.getNumber() == 10)
							{
								StringBuffer sbuf3189 = new StringBuffer();
								sbuf3189.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3189, null, sbuf3189.toString(), 2, m_MessageInfo);
							}
							else if (et.getNumber() == 11)
							{
								StringBuffer sbuf3190 = new StringBuffer();
								sbuf3190.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3190, null, sbuf3190.toString(), 2, m_MessageInfo);
							}
							try
							{
								StringBuffer sbuf3191 = new StringBuffer();
								sbuf3191.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
								FN_IS_Logging.writeLog(3191, null, sbuf3191.toString(), 2, m_MessageInfo);

								// docRPC is still open on this path, since it is closed only after
								// migration. If the migration failure is ignored, csmName keeps
								// the caller's cache name.
								csmName = migratePages(ssnHandle, docRPC, docId, pageNumber, numberOfPages, csmName, retryInterval, migrationLock);
							}
							catch (FN_IS_ISException ise)
							{
								isFailed = true;
								// only "not migrated" (10) and "busy" (11) may be ignored
								if (!m_ignoreObjectBusyMsgInDocMigration.booleanValue() || ise.getNumber() != 11 && ise.getNumber() != 10)
								{
									throw ise;
								}
								FN_IS_Logging.writeLog(ise.toString(), 0, m_MessageInfo);
							}
							
							// *RPC*
							// close the doc service since it is not needed any longer
							docRPC.closeConnection(true);

							StringBuffer sbuf3114copy = new StringBuffer();
							sbuf3114copy.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
							FN_IS_Logging.writeLog(3114, null, sbuf3114copy.toString(), 2, m_MessageInfo);
							// try the open again, the object is migrated
							// or migration in progress
							for (int j = 0; j <= numberOfRetries; j++)
							{
								FN_IS_Logging.writeLog(3192, new Object[] { new Integer(numberOfRetries), new Integer(j) }, 2, m_MessageInfo);

								// *RPC*
								FN_IS_ErrorTuple et1 = csmRPC.openCsumObject(objectDesc, compDescMask, csmObjectHandle, csmObjectAttr, checkSum, isCheckSum, new FN_IS_String(csmName));
								if (!et1.isSuccess())
								{
									if (et1.getNumber() == 10 || et1.getNumber() == 11)
									{
										if (j < numberOfRetries)
										{
											StringBuffer sbuf3193copy = new StringBuffer();
											sbuf3193copy.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
											FN_IS_Logging.writeLog(3193, null, sbuf3193copy.toString(), 2, m_MessageInfo);

											try
											{
												// Sleep for a while and try the media not ready
												// again
												java.lang.Thread.sleep(retryInterval);
											}
											catch (InterruptedException ex)
											{
												throw new FN_IS_ISException("", ex);
											}
										}
										else
										{
											isFailed = true;
											throw createExceptionWithMessage(et1, ssnHandle);
										}
									}
									else
									{
										isFailed = true;
										throw createExceptionWithMessage(et1, ssnHandle);
									}
								}
								else
								{
									// DONT close the sessions here
									// Sets the object opened flag for downstream processing
									isObjectOpened = true;

									if (checkSum.getBoolean())
										iISCsum = isCheckSum.getLongCardinal();
									// got what we wanted, break out now
									break real_csm_handle;
								}
							}
						}
						else
						{
							// exception of non-recoverable nature, throw it to the
							// caller
							isFailed = true;
							throw createExceptionWithMessage(et, ssnHandle);
						}
					}
					else
					{
						isObjectOpened = true;
						if(checkSum.getBoolean()) {
							iISCsum = isCheckSum.getLongCardinal();
						}
					}
				}
			}
            

            FN_IS_Stream blobbyStream = new FN_IS_Stream();
            ByteArrayInputStream bisStream = null;

            if (isObjectOpened)
            {
                // One read at offset 0 asking for m_iBufferSize bytes; there is no loop over
                // larger objects, so doc_content holds at most what this call returns.
                FN_IS_LongCardinal len = new FN_IS_LongCardinal(m_iBufferSize);
                FN_IS_LongCardinal read = new FN_IS_LongCardinal();
                FN_IS_LongCardinal offset = new FN_IS_LongCardinal(0L);

                StringBuffer sbuf3115 = new StringBuffer();
                sbuf3115.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
                FN_IS_Logging.writeLog(3115, null, sbuf3115.toString(), 2, m_MessageInfo);
                
                // *RPC*
                FN_IS_ErrorTuple et = csmRPC.readObject(csmObjectHandle, offset, len, blobbyStream, read);
                if (!et.isSuccess())
                {
                    isFailed = true;
                    throw createExceptionWithMessage(et, ssnHandle);
                }
            }
            StringBuffer sbuf3111 = new StringBuffer();
            sbuf3111.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(3111, null, sbuf3111.toString(), 2, m_MessageInfo);

            // *RPC*
            inxRPC = m_SCM.getINX(ssnHandle, null);
            inxRPC.getSessionHandle();
            isINXOpened = true;

            StringBuffer sbuf3116 = new StringBuffer();
            sbuf3116.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(3116, null, sbuf3116.toString(), 2, m_MessageInfo);

            // Table for DocProperties
            Map docProperties = null;
            try
            {
                docProperties = getDocProperties(docStoreId, docId, false, inxRPC);
            }
            catch (FN_IS_ISException ex)
            {
                isFailed = true;
                throw ex;
            }
            Vector vec = (Vector) docProperties.get("doc_properties");

            String format = null;

            // Entries without an index_name are skipped, and the first F_DOCFORMAT entry wins.
            for (int i = 0; i < vec.size(); i++)
            {
                Map map = (Map) vec.elementAt(i);
                String index_name = (String) map.get("index_name");
                if (index_name == null)
                {
                    continue;
                }
                else if (index_name.equals("F_DOCFORMAT"))
                {
                    format = (String) map.get("index_value");
                    break;
                }
            }
            String mime_type = null;
            String filename = null;

            if (format != null)
            {
                // F_DOCFORMAT is split at the first ';' into the MIME type and a name part, and
                // the file name is what follows the first '=' in that part. For "image/tiff;
                // name=a.tif" this gives "image/tiff" and "a.tif". With no '=' the whole name
                // part, trimmed, becomes the file name; with no ';' the whole value is the MIME
                // type and file_name stays null.
                int slash = format.indexOf(';');
                if (slash != -1)
                {
                    mime_type = format.substring(0, slash).trim();
                    format = format.substring(slash + 1);
                    slash = format.indexOf('=');
                    filename = format.substring(slash + 1).trim();
                }
                else
                    mime_type = format;
            }

            bisStream = blobbyStream.getBisStream();

            int i = bisStream.available();
            byte binRet[] = new byte[i];
            bisStream.read(binRet, 0, i);

            if (enableCheckSums)
            {
                if (checkSum.getBoolean())
                {
                    FN_IS_LocalCheckSum lcs = new FN_IS_LocalCheckSum();
                    // The local checksum is computed over the bytes actually read, seeded with 0.
                    iLocalCsum = lcs.getLocalCsum(binRet, i, iLocalCsum);

                    // The IS checksum is compared only when fewer than m_iBufferSize bytes came
                    // back from the single read, so a page of 65536 bytes or more is returned
                    // unverified; for a 70000-byte page at most 65536 bytes are requested and
                    // nothing is compared.
                    if (i < m_iBufferSize)
                    {
                        try
                        {
                            // Both sides are compared as int, so only the low 32 bits of the IS
                            // checksum count; an IS value of 4294967295 matches a local checksum
                            // of -1.
                            if (iLocalCsum != (int) iISCsum)
                            {
                                StringBuffer sbuf11071 = new StringBuffer();
                                sbuf11071.append("FN_IS_ISInterfaceImpl").append(" :getDocumentPageArray()");
                                FN_IS_Logging.writeLog(11071, null, sbuf11071.toString(), 0, m_MessageInfo);
                                FN_IS_ISException is = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11071, null, m_MessageInfo), null);
                                is.setErrorCode("FN_IS_RA_11071");
                                throw is;
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // populate the map with the return columns
            Long cacheObjectLength = new Long(csmObjectAttr.getCurrentLength().getLongCardinal());
            Long objectHandle = new Long(csmObjectHandle.getLongCardinal());
            Long cacheHandleValue = new Long(cacheHandle.getLongCardinal());

            // On success isFailed is false, so the finally block leaves the CSM session and object
            // open; after return they are reachable only through cache_handle and
            // csm_object_handle.
            retMap = new TreeMap();
            retMap.put("doc_content", binRet); // byte array
            retMap.put("mime_type", mime_type); // MIME type string
            retMap.put("file_name", filename); // string file name
            retMap.put("cache_object_length", cacheObjectLength); // Long object
            retMap.put("cache_handle", cacheHandleValue); // Long object - tied
            // to
            // cache connection
            retMap.put("csm_object_handle", objectHandle); // Long object -
            // tied to object
            // open
            retMap.put("cache_name", csmName);
            // The same int cast applies here, so the stored Long can be negative: 4294967295 from
            // the server is returned as -1.
            retMap.put("ISCheckSum", new Long((int) iISCsum));
            retMap.put("LocalCheckSum", String.valueOf(iLocalCsum));
            retMap.put("CheckSumEnabled", new Boolean(enableCheckSums));

            StringBuffer sbuf1002 = new StringBuffer();
            sbuf1002.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
            FN_IS_Logging.writeLog(1002, null, sbuf1002.toString(), 2, m_MessageInfo);
        }
        catch (FN_IS_RPCException rpcEx)
        {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
			FN_IS_Logging.writeLog(11012, null, sbuf.toString(), 0, m_MessageInfo);
            isFailed = true;
            FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11012, rpcEx, m_MessageInfo), rpcEx);
            ex.setErrorCode(rpcEx.getErrorCode());
            throw ex;
        }
        finally
        {
            // An FN_IS_RPCException here replaces any exception already leaving the try block and
            // skips the remaining releases; for example, a failing releaseCSM leaves the DOC and
            // INX sessions unreleased.
            try
            {
                if (docRPC != null)
                    docRPC.closeConnection(true);
                // clean up the csm server object
                // and csm server session on failure
                if (isCSMOpened && isFailed)
                {
                    if (isObjectOpened)
                    {
                        FN_IS_Boolean deleteLru = new FN_IS_Boolean(false);
                        FN_IS_Boolean updateDoc = new FN_IS_Boolean(false);
                        FN_IS_LongCardinal retention = new FN_IS_LongCardinal(0L);

                        csmRPC.closeCsumObject(csmObjectHandle, deleteLru, updateDoc, retention);
                    }
                    csmRPC.closeConnection(true);

                    // *RPC*
                    FN_IS_LongCardinal cardnalSessionHandle = csmRPC.getSessionHandle();
                    m_SCM.releaseCSM(ssnHandle, cardnalSessionHandle);
                }
                if (isDOCOpened)
                {
                    docRPC.closeConnection(true);
                    // *RPC*
                    FN_IS_LongCardinal doccardnalSessionHandle = docRPC.getSessionHandle();
                    m_SCM.releaseDOC(ssnHandle, doccardnalSessionHandle);
                }
                if (isINXOpened)
                {
                    // *RPC*
                    FN_IS_LongCardinal innxcardnalSessionHandle = inxRPC.getSessionHandle();
                    m_SCM.releaseINX(ssnHandle, innxcardnalSessionHandle);
                }
            }
            catch (FN_IS_RPCException ex)
            {
				StringBuffer sbuf = new StringBuffer();
				sbuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentPageArray()");
				FN_IS_Logging.writeLog(11018, null, sbuf.toString(), 0, m_MessageInfo);
                FN_IS_ISException fx = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo), ex);
                fx.setErrorCode(ex.getErrorCode());
                throw fx;
            }
        }
        return retMap;
    }
}
