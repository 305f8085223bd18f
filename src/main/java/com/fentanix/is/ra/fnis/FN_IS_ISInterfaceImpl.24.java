package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements FN_IS_ISInterface by calling the remote NCH, INX and SEC services obtained from
 * m_SCM. Every method uses m_SCM without a null check, so it has to be assigned before any call.
 */
public class FN_IS_ISInterfaceImpl implements  FN_IS_ISInterface, Serializable, PCHcallable
{
    private FN_IS_RPC_ServiceConnectionManager  m_SCM = null;
    private FN_IS_MessageInfo m_MessageInfo = null;
    
    
    /**
     *  Returns the names of the available workspaces.
     */
    public List getWorkspaces(long cacheID) throws FN_IS_ISException {
        FN_IS_Vector space_names = new FN_IS_Vector();
        FN_IS_ErrorTuple et = new FN_IS_ErrorTuple();
        Vector workspaces= new Vector();
        FN_IS_RPC_NCH_Service   nchs = m_SCM.getNCH();
        
        int size = 0;
	
        
        // check the service availability 
        if ( !nchs.isWQSServiceAvailable() ) 
        {  
           throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                           40113,
                           null, m_MessageInfo), null);
        }
        
        
        try {
            et  = nchs.getWorkspaces(space_names);
            if (!et.isSuccess()) 
            {
                throw createExceptionWithMessage(et, new FN_IS_LongCardinal(cacheID));
            }    
 

             size = space_names.size();
             for (int i=0; i< size;i++)
             {
                 // Every element returned by the NCH service is cast to FN_IS_ThreePartName; any
                 // other element type fails here with a ClassCastException.
                 String workspaceName = ((FN_IS_ThreePartName)space_names.elementAt(i, m_MessageInfo)).getObject();
                 // Keeps only the text after the last dot, e.g. "a.b.Claims" gives "Claims". A
                 // name with no dot is kept whole, because lastIndexOf returns -1 and the start
                 // index becomes 0.
                 String objectName = workspaceName.substring(workspaceName.lastIndexOf(".")+1, workspaceName.length());
                 workspaces.add(objectName);
             }
            
            return workspaces;

        } catch (FN_IS_RPCException ex) {
           String classAndMethodName = "FN_IS_ISInterfaceImpl" + " : " + "getQueueEntries()";
           FN_IS_Logging.writeLog(11033,
                    null,classAndMethodName, 0, m_MessageInfo);
           FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                           11033,
                           ex, m_MessageInfo), ex);
           faultISExc.setErrorCode(ex.getErrorCode());
           throw faultISExc;
        }

    } //end getWorkspaces()

    
    public long createFolder(long cacheID, Map folderInfo) throws FN_IS_ISException 
                     
    {
        StringBuffer caller;
        FN_IS_RPC_INX_Service inxs = null;
        FN_IS_LongCardinal inxssessionHandle  = null;
        FN_IS_LongCardinal newID = null;
        boolean connectionOpened = false;
	
	FN_IS_INX_FolderDesc folderContext_in = null;
        FN_IS_SEC_AccessRestrictions accessRestrictions_in = null; 

        
        
        caller = new StringBuffer();
        FN_IS_Logging.writeLog(
                1001,
                null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(),
                2,m_MessageInfo);       
        
   
        String folder_name = "";
        newID     = new FN_IS_LongCardinal(cacheID);
        // A session handle of 0 is passed to getINX, then replaced by the handle the service
        // reports. The same handle is passed to releaseINX in finally.
        inxssessionHandle = new FN_IS_LongCardinal(0L);
        
        try {

             caller = new StringBuffer();
             FN_IS_Logging.writeLog(
                     3111,
                     null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(),
                     2,m_MessageInfo); 
             
             // Get a handle to the INX service.
             inxs = m_SCM.getINX(newID,inxssessionHandle);
             inxssessionHandle = inxs.getSessionHandle();

             // open the service
             inxs.openConnection(true);
             // Set only after openConnection succeeds, so finally never closes or releases a
             // connection that was not opened.
             connectionOpened = true;

             
             // check for valid input
             if (folderInfo == null) {
                 caller = new StringBuffer();
                 FN_IS_Logging.writeLog(
                         40065,
                         null, caller.append("FN_IS_ISInterfaceImpl").append(" :createFolder()").toString(),
                         0,m_MessageInfo);
                 FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                 40065, null, m_MessageInfo), null);
                 faultISExc.setErrorCode("FN_IS_RA_40065");                 
                 throw faultISExc;
             }
             
             // set folder name
             folder_name = (String) folderInfo.get("folder_name");
             if (!folder_name.startsWith("/")) {
                  folder_name="/"+folder_name;
             }
             FN_IS_String fnis_folderName = new FN_IS_String(folder_name);
             
             // set cabinetID (also receives the ID of the new folder)
             FN_IS_LongCardinal fnis_cabinetID = new FN_IS_LongCardinal(0L);
             
             // set flags (NOT USED)
             FN_IS_Boolean fnis_autoDeleteFlag = null;
             FN_IS_Boolean fnis_secondFlag = null;
             FN_IS_Boolean fnis_lastFlag = null;

             //set the Access Restrictions
             accessRestrictions_in = new FN_IS_SEC_AccessRestrictions();
             // The "AccessRestrictions" string is parsed into accessRestrictions_in, and the three
             // access IDs read below come from that object.
             parseAccessRights((String)folderInfo.get("AccessRestrictions"),accessRestrictions_in);

             //Look up the ID_Names map and get the corresponding names for the IDs
             FN_IS_RPC_SEC_Service   secs = m_SCM.getSEC(newID);
             FN_IS_String readName = secs.idToName(accessRestrictions_in.getReadAccess());
             FN_IS_String writeName = secs.idToName(accessRestrictions_in.getWriteAccess());
             FN_IS_String executeAddName = secs.idToName(accessRestrictions_in.getExecuteAppendAccess());

             // All three access IDs must resolve to names through the SEC service. Otherwise 11027
             // is thrown before any folder is created.
             if (readName == null || writeName == null || executeAddName == null) {
                 throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                         11027,
                         null, m_MessageInfo), null);
             }
             
                      
             // set create date (NOT USED)
             FN_IS_Date fnis_createDate = null;
             
             // set lastUpdateDate (NOT USED)
             FN_IS_Date fnis_lastUpdateDate = null;             

             // set securityDate (NOT USED)
             FN_IS_Date fnis_securityDate = null;             
             
             // set autoDeletePeriod
             Short autoDeletePeriod = (Short)folderInfo.get("auto_del_period");
             FN_IS_Integer fnis_autoDeletePeriod = 
                 new FN_IS_Integer((short)0);
             if (autoDeletePeriod != null) 
             {
                 fnis_autoDeletePeriod = new FN_IS_Integer(autoDeletePeriod.shortValue());
             }
        
             // set retentionBase for repository retention
             Short retentBase = (Short) folderInfo.get("retent_base");
             // Default retention base used when "retent_base" is absent.
             FN_IS_Cardinal fnis_RetentionBase = new FN_IS_Cardinal(49); // default
             if (retentBase != null) 
             {
                 fnis_RetentionBase =  new FN_IS_Cardinal(retentBase.shortValue());
             } 
             
             
             // set retentionOffset
             Long retentOffset = (Long) folderInfo.get("retent_offset");
             // Default retention offset used when "retent_offset" is absent.
             FN_IS_LongCardinal fnis_RetentionOffset = new FN_IS_LongCardinal(996L);
             if (retentOffset != null) 
             {
                 fnis_RetentionOffset = new FN_IS_LongCardinal(retentOffset.longValue()); 
             }
 
             
                          
             // set retentionDisposition
             Short retentDisp = (Short) folderInfo.get("retent_disposition");
             FN_IS_Cardinal fnis_RetentionDisposition = new FN_IS_Cardinal(0);
             if (retentDisp != null)
             {
                 fnis_RetentionDisposition = new FN_IS_Cardinal(retentDisp.shortValue());    
             }

             // create a new folderContext_in object
             folderContext_in = new FN_IS_INX_FolderDesc( 
                fnis_folderName, 
                fnis_cabinetID,
                fnis_createDate,
                fnis_lastUpdateDate,
                fnis_securityDate,
                fnis_autoDeletePeriod,
                fnis_autoDeleteFlag,
                fnis_secondFlag,
                accessRestrictions_in,
                fnis_RetentionDisposition,
                fnis_RetentionBase,
                fnis_RetentionOffset,
                fnis_lastFlag
                );

             
	           FN_IS_ErrorTuple et = null;
                    
             et = inxs.createFolder(folderContext_in,fnis_cabinetID);

             if(!et.isSuccess())
             {
                // A non-success error tuple becomes an exception, tagged with the caller's
                // cacheID.
                throw createExceptionWithMessage(et, new FN_IS_LongCardinal(cacheID));            
             }


             return fnis_cabinetID.getLongCardinal();
            
        } catch (FN_IS_RPCException ex) {
            caller = new StringBuffer();
            FN_IS_Logging.writeLog(40064,
                    null,caller.append("FN_IS_ISInterfaceImpl").append(" : createFolder()").toString(), 
                    0,m_MessageInfo);
            FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                    40064,
                    ex, m_MessageInfo), ex);
            faultISExc.setErrorCode(ex.getErrorCode());
            throw faultISExc;
            
        } finally {
           // An exception thrown from this finally block replaces any exception or return value
           // already leaving the try block.
           try {
              if(connectionOpened==true) {
                 inxs.closeConnection(true);
                 inxssessionHandle = inxs.getSessionHandle();
                 m_SCM.releaseINX(newID,inxssessionHandle);
              }
           } catch (FN_IS_RPCException ex) {
              caller = new StringBuffer();
              FN_IS_Logging.writeLog(11018,
                    null,caller.append("FN_IS_ISInterfaceImpl").append(" : ").append("createFolder()").toString(),
                          0,m_MessageInfo);
               FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                             11018, ex, m_MessageInfo), ex);
               faultISExc.setErrorCode(ex.getErrorCode());        
               throw faultISExc;
               
           }
        }
        
    } //end createFolder()
    
    public Vector deleteFolder(long cacheID, Vector deleteList) throws FN_IS_ISException 
                     
    {
        FN_IS_RPC_INX_Service inxs = null;
        FN_IS_LongCardinal inxssessionHandle  = null;
        FN_IS_LongCardinal newID = null;
        boolean connectionOpened = false;

	    FN_IS_String folderName_in = null; 
        FN_IS_Boolean unfileDocs_in = new FN_IS_Boolean(false);
        Vector deleteFolderResult = new Vector();
        
        // A null deleteList fails here, before the try block. An empty list returns an empty
        // Vector and opens no connection.
        int loopSize = deleteList.size();
        
        
        
    
        String folder_name = "";
        newID     = new FN_IS_LongCardinal(cacheID);
        inxssessionHandle = new FN_IS_LongCardinal(0L);
        
        try {
        
            // loop through the IS folders in deleteList:
            for (int i = 0; i < loopSize; i++) {
                // Each element must be a Map holding a String "folder_name" and a Boolean
                // "unfile_docs". A missing "unfile_docs" throws a NullPointerException when it is
                // unboxed.
                Map nextFolder = (Map) deleteList.get(i); 
             
                // get folder name
                folder_name =(String) nextFolder.get("folder_name");
                if (!folder_name.startsWith("/")) {
                    folder_name="/"+folder_name;
                }                
                folderName_in = new FN_IS_String(folder_name); 
             
                // unfile_docs
                boolean unfileDocs = ((Boolean)nextFolder.get("unfile_docs")).booleanValue();
                unfileDocs_in = new FN_IS_Boolean(unfileDocs); 
               
                FN_IS_ErrorTuple out = null;
                
                StringBuffer caller = new StringBuffer();
                FN_IS_Logging.writeLog(
                        3111,
                        null,caller.append("FN_IS_ISInterfaceImpl").append(" : deleteFolder()").toString(),
                        2,m_MessageInfo); 
                
                // Get a handle to the INX service.
                inxs = m_SCM.getINX(newID,inxssessionHandle);
                inxssessionHandle = inxs.getSessionHandle();
              
                // open the service
                inxs.openConnection(true);
                connectionOpened = true;
                 
				// start deleting the folder
                out = inxs.deleteFolder(folderName_in,unfileDocs_in);
                 
                // wrap the output
                Map folderInfo = new HashMap();                 
                // The results keep the order of deleteList, one map per folder, holding the
                // slash-prefixed name and its error number as a Long.
                folderInfo.put("folder_name", folder_name);                   
                folderInfo.put("error_code", new Long(out.getErrNum()));                  
                deleteFolderResult.add(folderInfo);
            }   
        } //end try 
        catch (FN_IS_RPCException ex) {
           StringBuffer caller = new StringBuffer();
           FN_IS_Logging.writeLog(40056,
                 null,caller.append("FN_IS_ISInterfaceImpl").append(" : ").append("deleteFolder()").toString(),
                       0,m_MessageInfo);
            FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                          40056, ex, m_MessageInfo), ex);
            faultISExc.setErrorCode(ex.getErrorCode());        
            throw faultISExc;  
        }        
        finally {
           try {
              if(connectionOpened==true) {
                 inxs.closeConnection(true);
                 inxssessionHandle = inxs.getSessionHandle();
                 m_SCM.releaseINX(newID,inxssessionHandle);
              }
           } catch (FN_IS_RPCException ex) {
              String caller = "FN_IS_ISInterfaceImpl" + " : " + "addDoc()";
              FN_IS_Logging.writeLog(11018,
                    null,caller, 0,m_MessageInfo);
               FN_IS_ISException faultISExc =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                             11018, ex, m_MessageInfo), ex);
               faultISExc.setErrorCode(ex.getErrorCode());        
               throw faultISExc;
               
           }
        }
        
        return deleteFolderResult;
        
    } //end deleteFolder()   
    
}
