package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    private FN_IS_MessageInfo m_MessageInfo = null;
    
    // Opens or reuses an INX session, runs a folder search, collects each folder's attributes
    // into rows, and releases the session when the list ends or on failure.
    private HashMap getFolderProperties(boolean bByteKey, long sessionHandle, long inxSessionHandle,
                                        java.lang.String find_folders_startFolderName, int maxFolders,
                                        java.lang.String startFolder) throws FN_IS_ISException
    {
        StringBuffer sbuf = null;
        sbuf = new StringBuffer();
        sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
        FN_IS_Logging.writeLog(1001, null, sbuf.toString(), 2, m_MessageInfo);

        FN_IS_RPC_INX_Service rpcINXClient = null;
        Vector folderProperties = new Vector();
        HashMap props = null;
        boolean byteKey = bByteKey;
        int connectionState = 0;
        boolean isLastFolder = false;
        boolean throwException = false;
        FN_IS_LongCardinal sessionHandleLC = new FN_IS_LongCardinal(sessionHandle);
        FN_IS_LongCardinal tmpHandle = new FN_IS_LongCardinal(0);
        FN_IS_Vector startFullName = new FN_IS_Vector();
        
        try
        {
            // False starts a new listing on a fresh INX session; true resumes one, reusing
            // inxSessionHandle and starting from startFolder.
            if (!byteKey)
            {
                //This is a fresh session. Get the client.
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(3111, null, sbuf.toString(), 2, m_MessageInfo);
            
                rpcINXClient = m_SCM.getINX(sessionHandleLC, tmpHandle);
                // The session handle is taken from the client so that it can be returned to the
                // caller and used to release the session later.
                tmpHandle = rpcINXClient.getSessionHandle();
                rpcINXClient.openConnection(true);
                connectionState = 1;
            }
            else
            {
                //Reuse the INX session handle passed in.
                connectionState = 1;
                // No openConnection here: this path reuses the session from an earlier call, yet
                // it is marked open so that a failure still closes and releases it.
                tmpHandle = new FN_IS_LongCardinal(inxSessionHandle);
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(3111, null, sbuf.toString(), 2, m_MessageInfo);
            
                rpcINXClient = m_SCM.getINX(sessionHandleLC, tmpHandle);
            }
        
            FN_IS_String pattern = new FN_IS_String(find_folders_startFolderName);
            // The start-from-name flag and the start name are set only when resuming, so a fresh
            // search sends an empty start vector.
            FN_IS_Boolean bStartFromName = new FN_IS_Boolean(byteKey);
            FN_IS_Cardinal maxEntries = new FN_IS_Cardinal(maxFolders);
            FN_IS_Cardinal sensitivity = new FN_IS_Cardinal(2);
            FN_IS_Vector folders = new FN_IS_Vector();
            FN_IS_Vector fullNames = new FN_IS_Vector();
            FN_IS_Boolean endOfList = new FN_IS_Boolean();
            if (byteKey)
            {
                startFullName.add(new FN_IS_String(startFolder), m_MessageInfo);
            }

            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(3139, null, sbuf.toString(), 2, m_MessageInfo);

            FN_IS_ErrorTuple error = rpcINXClient.findFolders(pattern,
                                                              bStartFromName,
                                                              sensitivity,
                                                              startFullName,
                                                              maxEntries,
                                                              folders,
                                                              fullNames,
                                                              endOfList);

            if (!error.isSuccess())
            {
                // Set before throwing so that the finally block closes and releases the session.
                throwException = true;
                FN_IS_ISException ise = this.createExceptionWithMessage(error, sessionHandleLC);
                throw ise;
            }

            for (int i=0; i < folders.size(); i++)
            {
                FN_IS_INX_FolderDesc folder = (FN_IS_INX_FolderDesc) folders.elementAt(i, m_MessageInfo);
                // Each row has 14 columns at indices 0 to 13, in this order. The three dates are
                // stored as milliseconds and the other values as strings.
                Vector row = new Vector();
                // Get data from the object...
                row.add(0, folder.getFolderName().getString());
                row.add(1, folder.getFolderId().toString());
                row.add(2, folder.getLeaf().toString());
                row.add(3, folder.getClosed().toString());
                row.add(4, folder.getSecurity().getReadAccess().toString());
                row.add(5, folder.getSecurity().getWriteAccess().toString());
                row.add(6, folder.getSecurity().getExecuteAppendAccess().toString());
                row.add(7, folder.getCreateDate().getMilliSecs());
                row.add(8, folder.getArchiveDate().getMilliSecs());
                row.add(9, folder.getDeleteDate().getMilliSecs());
                row.add(10, folder.getAutoDelPeriod().toString());
                row.add(11, folder.getRetentBase().toString());
                row.add(12, folder.getRetentOffset().toString());
                row.add(13, folder.getRetentDisp().toString());
                folderProperties.add(row);
            }
            // Stays null when no full names come back. The caller passes this key back as
            // startFolder to fetch the next page.
            String startKey = null;
            if (fullNames.size() != 0)
            {
                startKey = ((FN_IS_String) fullNames.elementAt(0, m_MessageInfo)).getString();
            }

            isLastFolder = endOfList.getBoolean();
            // An empty page counts as the end, even if endOfList is false, so the session is still
            // released.
            if (folders.size() == 0)
            {
                isLastFolder = true;
            }
        
            if (isLastFolder)
            {
                rpcINXClient.closeConnection(true);
            
                tmpHandle = rpcINXClient.getSessionHandle();
                m_SCM.releaseINX(sessionHandleLC, tmpHandle);
            
                // Reset so that the finally block does not release the session a second time.
                connectionState = 0;
            }
        
            Boolean b_isLastFolder = new Boolean(isLastFolder);
            // Returned even after release, so the caller can pass it back as inxSessionHandle to
            // continue a listing that is not finished.
            Long h_tmpHandle = new Long(tmpHandle.getLongCardinal());
            props = new HashMap();
            props.put("folder_properties", folderProperties);
            props.put("find_folders_left_off", startKey);
            props.put("is_last_folder", b_isLastFolder);
            props.put("inx_session_handle", h_tmpHandle);
            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(1002, null, sbuf.toString(), 2, m_MessageInfo);
        }
        catch (FN_IS_RPCException e)
        {
            sbuf = new StringBuffer();
            sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
            FN_IS_Logging.writeLog(11021, null, sbuf.toString(), 0, m_MessageInfo);
            // The RPC exception is wrapped with a localized message and keeps its RPC error code.
            throwException = true;
            FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11021, e, m_MessageInfo), e);
            ise.setErrorCode(e.getErrorCode());
            throw ise;
        }
        finally
        {
            try
            {
                // Only failures release the session here. After a successful page with more
                // folders left, the session stays open for the next call.
                if (connectionState != 0 && throwException)
                {
                    rpcINXClient.closeConnection(true);
                    tmpHandle = rpcINXClient.getSessionHandle();
                    m_SCM.releaseINX(sessionHandleLC, tmpHandle);
                }
            }
            catch (FN_IS_RPCException e)
            {
                sbuf = new StringBuffer();
                sbuf.append("FN_IS_ISInterfaceImpl").append(" : ").append("getFolderProperties()");
                FN_IS_Logging.writeLog(11018, null, sbuf.toString(), 0, m_MessageInfo);
                // An exception thrown here replaces any exception already on its way out of the
                // try block.
                FN_IS_ISException ise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
                ise.setErrorCode(e.getErrorCode());
                throw ise;
            }
        }
        return props;
    }
}
