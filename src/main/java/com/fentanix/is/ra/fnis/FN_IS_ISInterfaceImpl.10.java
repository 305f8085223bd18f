package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class implements the FN_IS_ISInterface interface.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
  // Global vars
  private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
  // An object to hold messages.
  private FN_IS_MessageInfo m_MessageInfo = null;

  /** Delete DIRs and their documents by ID.
   * @param domainID the FileNet domain ID.
   * @param docIDs Vector of DIR IDs (Long).
   * @return Vector of failed DIR ID maps
   * @throws FN_IS_ISException
   */
  public Vector deleteDocs(long domainID, Vector docIDs) throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo); // Tracing entry to method

    FN_IS_Logging.writeLog(3151, new Object[] { new Long(domainID), docIDs }, 2, m_MessageInfo);

    // RPC vars.
    FN_IS_LongCardinal domainID_MC = new FN_IS_LongCardinal(domainID);
    FN_IS_RPC_INX_Service rpc = null;
    FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0);
    FN_IS_RPC_DOC_Service rpc2 = null;
    FN_IS_LongCardinal sessionHandle2 = new FN_IS_LongCardinal(0);

    Vector retryDocIDs = null;  // The docIDs to retry one at a time.
    Vector failedDocIDs = new Vector();  // The docIDs that failed delete.
    boolean inxConnected = false;
    boolean docConnected = false;
    try
    {
      // Call the appropriate Index Server routine.
      FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
      rpc = m_SCM.getINX(domainID_MC, sessionHandle);
      sessionHandle = rpc.getSessionHandle();
      // Set only once the INX service is obtained, so the finally block releases only what was
      // acquired.
      inxConnected = true;
      FN_IS_LongCardinal[] fn_docIDs = new FN_IS_LongCardinal[docIDs.size()];
      for (int i = 0; i < docIDs.size(); i++)
      {
        // Every element of docIDs must be a Long, or the cast throws ClassCastException.
        long docID = ((Long)docIDs.elementAt(i)).longValue();
        fn_docIDs[i] = new FN_IS_LongCardinal(docID);
      }
      FN_IS_Boolean deleteDIRElements = new FN_IS_Boolean(true);
      FN_IS_Boolean deleteFolderAtt = new FN_IS_Boolean(true);

      FN_IS_Logging.writeLog(3113, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
      rpc2 = m_SCM.getDOC(domainID_MC, null);
      sessionHandle2 = rpc2.getSessionHandle();
      rpc2.openConnection(true);
      // Set only after openConnection succeeds, so the finally block closes only an opened DOC
      // connection.
      docConnected = true;
      retryDocIDs = new Vector();
      final int maxRetryDocs = 10;
      int totalDocs = docIDs.size();
      int remainingDocs = totalDocs;
      int docsProcessed = 0;
      int numToProcess;
      FN_IS_LongCardinal[] retryFNDocIDs;
      // Delete the docs in batches of up to maxRetryDocs.
      while (remainingDocs > 0)
      {
        retryFNDocIDs = null;  // Allow GC.
        // Batch size is capped at maxRetryDocs. For example, 25 IDs run as batches of 10, 10 and
        // 5, and 7 IDs run as one batch of 7.
        if (totalDocs <= maxRetryDocs)
        {
          numToProcess = totalDocs;
        }
        else if ((totalDocs - docsProcessed) < maxRetryDocs)
        {
          numToProcess = totalDocs - docsProcessed;
        }
        else
        {
          numToProcess = maxRetryDocs;
        }
        retryFNDocIDs = new FN_IS_LongCardinal[numToProcess];
        int docID_index = 0;
        while (docID_index < numToProcess)
        {
          int docID_index2 = docsProcessed+docID_index;
          long docID = ((Long)docIDs.elementAt(docID_index2)).longValue();
          retryFNDocIDs[docID_index] = new FN_IS_LongCardinal(docID);
          docID_index++;
        }
        docsProcessed += numToProcess;
        FN_IS_Logging.writeLog(3138, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
        // Each batch is deleted from the index first, and the documents are deleted only if that
        // succeeds. If either call fails, every ID in the batch is queued for a single-ID retry,
        // because a batch error does not say which IDs failed.
        FN_IS_ErrorTuple err_inx = rpc.deleteDIRs(retryFNDocIDs, deleteDIRElements, deleteFolderAtt);
        if (!err_inx.isSuccess())
        {
          int docID_index3 = 0;
          while (docID_index3 < retryFNDocIDs.length)
          {
            Long newRetryDocId = new Long(retryFNDocIDs[docID_index3].getLongCardinal());
            retryDocIDs.add(newRetryDocId);
            ++docID_index3;
          }
        }
        else // DELETED FROM INX.
        {
          // Index succeeded, make the DOC service call.
          FN_IS_Logging.writeLog(3133, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
          FN_IS_ErrorTuple err_doc = rpc2.deleteDocuments(retryFNDocIDs);
          if (!err_doc.isSuccess())
          {
            int docID_index3 = 0;
            while (docID_index3 < retryFNDocIDs.length)
            {
              Long newRetryDocId = new Long(retryFNDocIDs[docID_index3].getLongCardinal());
              retryDocIDs.add(newRetryDocId);
              ++docID_index3;
            }
          }
        }
        remainingDocs -= numToProcess;
      }

      // GET IS ERROR CODES FOR FAILED DOCS.
      int retryDocID_idx = 0;
      // The queued IDs are retried one at a time, so each failure can be reported with its own IS
      // error number. An ID that still fails is not retried again.
      while (retryDocID_idx < retryDocIDs.size())
      {
        Long retryDocID = (Long)retryDocIDs.elementAt(retryDocID_idx);
        long longDocID = retryDocID.longValue();
        FN_IS_LongCardinal docID_MC = new FN_IS_LongCardinal(longDocID);
        FN_IS_LongCardinal[] fn_docIDs_MC = { docID_MC };
        FN_IS_Logging.writeLog(3138, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
        FN_IS_ErrorTuple err_inx = rpc.deleteDIRs(fn_docIDs_MC, deleteDIRElements, deleteFolderAtt);
        if (!err_inx.isSuccess())
        {
          // Each failure is recorded as a map with "doc_id" (Long) and "error_code" (Long). The
          // code comes from whichever call failed, the index or the document delete.
          Long error_code = new Long(err_inx.getErrNum());
          Map failedDocInfo = new TreeMap();
          failedDocInfo.put("doc_id", retryDocID);
          failedDocInfo.put("error_code", error_code);
          failedDocIDs.add(failedDocInfo);
        }
        else // DELETED FROM INX.
        {
          // Index succeeded, make the DOC service call.
          FN_IS_Logging.writeLog(3133, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
          FN_IS_ErrorTuple err_doc = rpc2.deleteDocuments(fn_docIDs_MC);
          if (!err_doc.isSuccess())
          {
            Long error_code = new Long(err_doc.getErrNum());
            Map failedDocInfo = new TreeMap();
            failedDocInfo.put("doc_id", retryDocID);
            failedDocInfo.put("error_code", error_code);
            failedDocIDs.add(failedDocInfo);
          }
        }
        ++retryDocID_idx;
      }
      // Log/trace an exit trace statement.
      FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 2, m_MessageInfo);
    }
    catch(FN_IS_RPCException e)
    {
      // Log/trace an error trace statement.
      FN_IS_Logging.writeLog(11020, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 0, m_MessageInfo);
      // Build the FN_IS_ISException based on the RPC exception thrown.
      FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11020, e, m_MessageInfo), e);
      // Copies the RPC error code so callers can see the server's code, not only the localized
      // message.
      ex.setErrorCode(e.getErrorCode());
      throw ex;
    }
    finally
    {
      // Clean up any connections and sessions.
      try
      {
        // An RPC failure during cleanup is rethrown with message 11018. Being thrown from finally,
        // it replaces any exception already leaving the try block.
        if (inxConnected)
        {
          rpc.closeConnection(true);
          // The session handle is read again before release, so the handle given back is the
          // service's current one.
          sessionHandle = rpc.getSessionHandle();
          m_SCM.releaseINX(domainID_MC, sessionHandle);
        }
        if (docConnected)
        {
          rpc2.closeConnection(true);
          sessionHandle2 = rpc2.getSessionHandle();
          m_SCM.releaseDOC(domainID_MC, sessionHandle2);
        }
      }
      catch(FN_IS_RPCException e)
      {
        // Log/trace an error trace statement.
        FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : deleteDocs()", 0, m_MessageInfo);
        FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
        ex.setErrorCode(e.getErrorCode());
        throw ex;
      }
    }
    // Holds only the IDs that failed their single-ID retry. It is empty when every delete
    // succeeded, and also when docIDs was empty, since no batch runs in that case.
    return failedDocIDs;
  }

  /**
   * Returns the properties of the folders under the folder specified.
   * @param folderIS_ID represents the IS unique ID of the parent folder.
   * @param filter is a string used to match on the names of the folders
   * @param pageSize is the maximum number of name/value pairs to get from the database.
   * @return HashMap of the folder properties.
   * @exception FN_IS_ISException error occured on call. 
   */
	public HashMap getFolders(long folderIS_ID, String filter, int pageSize) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : getFolders()", 2, m_MessageInfo); // Tracing entry to method
    FN_IS_Logging.writeLog(3162, new Object[] { new Long(folderIS_ID), filter, new Integer(pageSize) }, 2, m_MessageInfo);

    // Boolean flag used to determine if a folder continuatation requested.
    final boolean bContinue = false;
    // Call this private method to do the work.
    HashMap folderProps = getFolderProperties(bContinue, folderIS_ID, 0, filter, pageSize, null);
    // Log/trace an exit trace statement.
    FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : getFolders()", 2, m_MessageInfo);
	  return folderProps;
	}
	
  /**
   * Gets the next batch of folder data continued from an earlier folder call.
   * @param folderIS_ID represents the IS unique ID of the parent folder.
   * @param sessionHandle is the session handle of the earlier call
   * @param filter is a string used to match on the names of the folders
   * @param pageSize is the maximum number of name/value pairs to get from the database.
   * @param gc_continuation represents the continuation info handle to get the next batch
   * @return HashMap of the folder properties.
   * @exception FN_IS_ISException error occured on call. 
   */
  public HashMap folderContinue(long folderIS_ID, long sessionHandle, String filter, int pageSize, String gc_continuation) throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : folderContinue()", 2, m_MessageInfo); // Tracing entry to method
    FN_IS_Logging.writeLog(3156, new Object[] { new Long(folderIS_ID), new Long(sessionHandle), filter, new Integer(pageSize), gc_continuation }, 2, m_MessageInfo);

    // Boolean flag used to determine if a folder continuatation requested.
    final boolean bContinue = true;
    // Call this private method to do the work.
    HashMap folderProps = getFolderProperties(bContinue, folderIS_ID, sessionHandle, filter, pageSize, gc_continuation);
    // Log/trace an exit trace statement.
    FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : folderContinue()", 2, m_MessageInfo);
	  return folderProps;
  }
	
  /**
   * File the docIDs into the file folder.
   * @param domainID representing the FN domain ID.
   * @param folderPath representing the folder placement value.
   * @param docIDs representing the FileNet document IDs.
   * @param afterDocID - the docIDs are filed after this docID in the folder.
   * @param rpc open INX service connection to use, or null to open one.
   * @return the IS error number of the call.
   * @exception FN_IS_ISException error occured on call. 
   */
  public long fileDocsInFolder(long domainID, String folderPath, Vector docIDs, long afterDocID, FN_IS_RPC_INX_Service rpc)
  throws FN_IS_ISException
  {
    FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo); // Tracing entry to method

    FN_IS_Logging.writeLog(3155, new Object[] { new Long(domainID), folderPath, docIDs, new Long(afterDocID) }, 2, m_MessageInfo);

    // RPC vars.
    long err = 0;
    FN_IS_LongCardinal domainID_MC = new FN_IS_LongCardinal(domainID);
    FN_IS_RPC_INX_Service rpc_cmd = null;
    FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0);
    boolean bRelease = false;
    try
    {
      // Call the appropriate Index Server routine.
      if (rpc == null)
      {
        // Log/trace the INX service request.
        FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);
        rpc_cmd = this.m_SCM.getINX(domainID_MC, null);
        rpc_cmd.openConnection(true);
        // Set only after openConnection succeeds. If getINX or openConnection throws, nothing is
        // released.
        bRelease = true;
      }
      else // use passed in INX service connection.
      {
        rpc_cmd = rpc;
      }
      sessionHandle = rpc_cmd.getSessionHandle();

      FN_IS_String folderPlacement = new FN_IS_String(folderPath);
      FN_IS_Logging.writeLog(3134, new Object[] { folderPlacement.getString() }, 2, m_MessageInfo);
      FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();
      FN_IS_Logging.writeLog(3135, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);

      // Looks up the folder by its placement path to get its folder ID. If the lookup fails, that
      // error number is returned and nothing is filed.
      FN_IS_ErrorTuple errTup = rpc_cmd.getFolderAtts(null, folderPlacement, folderDesc);
      
      if (errTup.isSuccess())
      {
        FN_IS_LongCardinal folderID = folderDesc.getFolderId();

        FN_IS_LongCardinal[] docIDs_MC = new FN_IS_LongCardinal[docIDs.size()];
        int docIdx = 0;
        while (docIdx < docIDs.size())
        {
          Long docLong = (Long)docIDs.elementAt(docIdx);
          docIDs_MC[docIdx] = new FN_IS_LongCardinal(docLong.longValue());
          ++docIdx;
        }

        // Puts the new documents after this document in the folder's order.
        FN_IS_LongCardinal docID_MC = new FN_IS_LongCardinal(afterDocID);

        FN_IS_Logging.writeLog(3136, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);

        FN_IS_ErrorTuple tup = rpc_cmd.fileDocAfter(folderID, docIDs_MC, docID_MC);
        // Log/trace an exit trace statement.
        FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 2, m_MessageInfo);
        // Index Server errors are returned as a number rather than thrown. Only RPC exceptions
        // become FN_IS_ISException.
        err = tup.getErrNum();
      }
      else // errTup.isError()
      {
        err = errTup.getErrNum();
      }
    }
    catch (FN_IS_RPCException rpce)
    {
      // Log/trace an error trace statement.
      FN_IS_Logging.writeLog(11022, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 0, m_MessageInfo);
      FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11022, rpce, m_MessageInfo), rpce);
      ex.setErrorCode(rpce.getErrorCode());
      throw ex;
    }
    finally
    {
      // Clean up any connections and sessions.
      try
      {
        // bRelease is true only when this method opened the connection, so the rpc == null test
        // never changes the result.
        if ((bRelease) && (rpc == null))
        {
          // Here the handle is read before the connection is closed, then used to release the
          // session.
          sessionHandle = rpc_cmd.getSessionHandle();
          rpc_cmd.closeConnection(true);
          m_SCM.releaseINX(domainID_MC, sessionHandle);
        }
      }
      catch(FN_IS_RPCException e)
      {
        // Log/trace an error trace statement.
        FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : fileDocsInFolder()", 0, m_MessageInfo);
        FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
        ex.setErrorCode(e.getErrorCode());
        throw ex;
      }
    }
    return err;
  }

}
