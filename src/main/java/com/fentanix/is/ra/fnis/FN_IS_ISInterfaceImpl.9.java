package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AttributeValue;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Each call opens the sessions it needs through m_SCM and releases them in finally, so m_SCM must
 * be set before any method is called.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {
    
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    private String m_CharSetEncoding = null;
    private FN_IS_MessageInfo m_MessageInfo = null;
    
    /**
     * This method updates the index metadata for a given document.
     * @param docNumber - The document number of the document whose properties are to be updated
     * @param newProperties - A collection of index description information (types, names, etc).
     * @param capability - Index breakdown by groups
     * @param docClassNum - The class number of the document 
     *
     * @return This method returns 0 if it successfully completes.
     *
     * @exception FN_IS_ISException indicates a problem occurred.
     *
     */
    public long updateDocProperties(long docNumber, Vector newProperties, long capability[], int docClassNum) 
    throws FN_IS_ISException {
        
        FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
        FN_IS_Logging.writeLog(3165, new Object [] {new Long(docNumber), newProperties, new Integer(docClassNum)}, 2, m_MessageInfo);
        FN_IS_LongCardinal temp_docNumber = new FN_IS_LongCardinal(docNumber);
        FN_IS_ErrorTuple updateError = null;
        FN_IS_RPC_INX_Service crtIndexService = null ;
        FN_IS_LongCardinal sessionHandle = new FN_IS_LongCardinal(0L);
        FN_IS_RPC_DOC_Service modifyService = null;
        FN_IS_LongCardinal modifyServiceHandle = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal documentNum = new FN_IS_LongCardinal();
        FN_IS_SEC_AccessRestrictions modifyAccess = new FN_IS_SEC_AccessRestrictions();
        boolean hasAccessRightsUpdate = false;
        try {
            FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            crtIndexService = m_SCM.getINX(temp_docNumber, sessionHandle);
            
            sessionHandle = crtIndexService.getSessionHandle();
            
            
            // The capability array must hold at most four values. A fifth throws
            // ArrayIndexOutOfBoundsException, and fewer values leave null slots in the structure.
            FN_IS_LongCardinal capability_structure[] = new FN_IS_LongCardinal[4];
            
            for(int i = 0; i < capability.length; i++) {
                capability_structure[i] = new FN_IS_LongCardinal(capability[i]);
                
            }
            
            Vector requiredIndexes = new Vector();
            
            // Class 0 skips loading the class description, so no index is treated as required.
            if(docClassNum != 0) {
                // load up the required indexes
                FN_IS_Vector ICPairs = crtIndexService.getDclDesc(new FN_IS_Cardinal(docClassNum)).getIndexes();
                for(int i = 0; i < ICPairs.size(); i++) {
                    
                    FN_IS_INX_DocClassIndexDesc crt_ICPair = (FN_IS_INX_DocClassIndexDesc)ICPairs.elementAt(i, m_MessageInfo);
                    String indexName = (crtIndexService.getIndexDesc(crt_ICPair.getIndexId())).getIndexName().getString();
                    if(crt_ICPair.isRequiredIndex().getBoolean())
                        requiredIndexes.add(indexName);
                } // for
            }
            
            FN_IS_INX_Capability crtCapability = new FN_IS_INX_Capability(capability_structure);
            
            FN_IS_INX_DocIndexRec newRecord = new FN_IS_INX_DocIndexRec();
            
            FN_IS_Vector indexes = new FN_IS_Vector();
            
            Vector indexNames = new Vector();
            
            // Gather index ids and values
            for(int i = 0; i < newProperties.size(); i++) {
                // Rows of newProperties are of the format:
                // <index_name> | <index_type> | <index_value>
                // index_type = convert to primitive type, index_value = convert to that type
                Map indexRow = (Map)newProperties.elementAt(i);
                
                String index_name = (String)indexRow.get("index_name");
                Short index_type = (Short)indexRow.get("index_type");
                Object value = (Object)indexRow.get("index_value");
                
                Object fnvalueObj = null ;
                
                // Rows with no name, or named F_DOCCLASSNAME, are dropped without validation. They
                // are neither sent nor checked against the known indexes.
                if( (index_name != null) &&
                (!index_name.equals("F_DOCCLASSNAME"))) { //skip this index
                    // Every other row needs a type, even when its value is null.
                    if(index_type == null)
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11029, null, m_MessageInfo), null);
                    
                    //if the current index is required index, then its value can't be null
                    if( (requiredIndexes.contains(index_name)) && (value == null) )
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11006, null, m_MessageInfo), null);
                    
                    indexNames.add(index_name);
                    // An absent access-rights value becomes an empty string, so it is still
                    // converted and sent, and it can be passed to parseAccessRights, which casts
                    // it to String.
                    if(value == null && index_name.equals("F_ACCESSRIGHTS")) {
                        value = (Object) new String("");
                    }
                    // A null value other than access rights is still sent as an index value with
                    // no object, so the index stays in the record.
                    if ( value != null ) {
                        fnvalueObj = getFNTypeObject(value, index_type, index_name);
                    }
                    
                    FN_IS_Cardinal indexid = (crtIndexService.getIndexDesc(new FN_IS_String(index_name))).getIndexId();
                    FN_IS_Cardinal ITypeVal = new FN_IS_Cardinal(index_type.shortValue());
                    
                    FN_IS_INX_IndexChoice value_choice = new FN_IS_INX_IndexChoice();
                    value_choice.setValueType(ITypeVal);
                    value_choice.setValue(fnvalueObj);
                    
                    FN_IS_INX_IndexValue crtIndexRec_iv = new FN_IS_INX_IndexValue();
                    crtIndexRec_iv.setIndexId(indexid);
                    crtIndexRec_iv.setValue(value_choice);
                    
                    indexes.add(crtIndexRec_iv, m_MessageInfo);
                    
                    // documentNum is the target of modifyDocumentAttribute. If no F_DOCNUMBER row
                    // is given, it stays default-constructed.
                    if(index_name != null && index_name.equals("F_DOCNUMBER")) {
                        documentNum = (FN_IS_LongCardinal)fnvalueObj ;
                    }
                    if(index_name != null && index_name.equals("F_ACCESSRIGHTS")) {
                        hasAccessRightsUpdate = true;
                        parseAccessRights((String)value, modifyAccess);
                    }
                    
                    
                }
            }
            
            // every given index must be a known index
            if( !((Vector) getIndices()).containsAll(indexNames)) {
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11008, null, m_MessageInfo), null);
            }
            
            newRecord.setIndexes(indexes);
            newRecord.setLength(new FN_IS_Cardinal(indexes.getLength(m_CharSetEncoding, m_MessageInfo)-2));
            
            FN_IS_Boolean reuse_toVerify = new FN_IS_Boolean(false);
            
            //======== updateDIR ========//
            
            FN_IS_Logging.writeLog(3132, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            
            updateError = crtIndexService.updateDIR(crtCapability, newRecord, reuse_toVerify, null);
            // Access rights go through a separate DOC session and are applied only after updateDIR
            // succeeds. If updateDIR fails, its error number is returned and no attribute is
            // modified.
            if( (hasAccessRightsUpdate) ) {
                modifyService = m_SCM.getDOC(temp_docNumber, modifyServiceHandle);
                modifyServiceHandle = modifyService.getSessionHandle();
                if(updateError.isSuccess()) {
                    
                    // With docClassNum 0 the parsed rights are never applied, yet 0 is returned.
                    if(docClassNum != 0) {
                        FN_IS_DOC_AttributeValue attribute = new FN_IS_DOC_AttributeValue();
                        attribute.setValueType(new FN_IS_Cardinal(0));
                        attribute.setValue(modifyAccess);
                        
                        FN_IS_ErrorTuple  mdatUpdateError =  modifyService.modifyDocumentAttribute (documentNum, attribute);
                        if(mdatUpdateError.isSuccess() == false) {
                            return mdatUpdateError.getErrNum();
                        }
                    }
                    return 0;
                }
            }
            
            FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 2, m_MessageInfo);
            return updateError.getErrNum();
            
        } catch (FN_IS_RPCException e) {
            FN_IS_Logging.writeLog(11019, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 
                    0, m_MessageInfo);
            FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11019, e, m_MessageInfo),e );
            isException.setErrorCode(e.getErrorCode());
            throw isException;
        }finally {
            try {
                // The release uses the service's current handle, not the one given to getINX. An
                // exception thrown in this finally block replaces whatever the try block returned
                // or threw.
                sessionHandle = crtIndexService.getSessionHandle();
                m_SCM.releaseINX(temp_docNumber, sessionHandle);
                // releaseDOC runs even when no DOC session was opened, in which case the handle is
                // 0.
                m_SCM.releaseDOC(temp_docNumber, modifyServiceHandle);
            } catch (FN_IS_RPCException e) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "updateDocProperties()", 
                        0, m_MessageInfo);
                FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e );
                isException.setErrorCode(e.getErrorCode());
                throw isException;
            }
        }
    }
    
    /**
     * This method closes a document with getSingleDIR and closeDIR, or reopens it
     * by clearing the date that belongs to its retention disposition and updating
     * its properties.
     *  			
     * @param docNumber - The document number
     * @param CapabilityCard - The number passed to getSingleDIR and closeDIR and used to read the document properties
     * @param closeDoc - Flag to specify if document should be closed(true) or re-opened(false)
     * @param getBreakdown - Flag to request the capability breakdown
     *
     * @return This method returns 0 if it successfully completes.
     *
     * @exception FN_IS_ISException indicates a problem occurred.
     *
     */
    public long setFClosed(long docNumber, long CapabilityCard, boolean closeDoc, boolean getBreakdown) 
    throws FN_IS_ISException{
        
        FN_IS_Logging.writeLog(1001, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
        FN_IS_LongCardinal dis_docNumber = new FN_IS_LongCardinal(docNumber);
        FN_IS_RPC_INX_Service  crt_indexService=null ;
        FN_IS_RPC_INX_Service new_indexService = null;
        FN_IS_ErrorTuple TAG_errorTuple = null;
        long result = 0L;
        
        try {
            if (crt_indexService == null) {
                FN_IS_Logging.writeLog(3111, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
                new_indexService = m_SCM.getINX(dis_docNumber, new FN_IS_LongCardinal(0L));
            } else {
                new_indexService = crt_indexService;
            }
            
            if (closeDoc)
		{
		
			new_indexService.getSessionHandle ();

			// CapabilityCard, not docNumber, is passed to getSingleDIR and closeDIR. docNumber
			// only selects the session and fills the error message.
			FN_IS_LongCardinal docNum = new FN_IS_LongCardinal(CapabilityCard); 

            FN_IS_Boolean gb = new FN_IS_Boolean(getBreakdown);
            FN_IS_Boolean force = new FN_IS_Boolean(false);
            // getSingleDIR is always called with force set to true.
            force.setBoolean(true); //set it to true
            
            FN_IS_INX_Capability	inxCapability = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec inxDocument = new FN_IS_INX_DocIndexRec () ;
             
            FN_IS_Logging.writeLog(3131, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);

			if (!(TAG_errorTuple = new_indexService.getSingleDIR(docNum, gb, force, inxCapability, inxDocument)).isSuccess()){
                // something bad happened
            	throw createExceptionWithMessage(TAG_errorTuple, dis_docNumber);
            }

			long tmp_breakdown[] = new long[4];
			
			if(getBreakdown) {
                FN_IS_LongCardinal[] cardinalStruct = inxCapability.getCapability();
                
                for (int i = 0; i < tmp_breakdown.length; i++) {
                    tmp_breakdown[i] = cardinalStruct[i].getLongCardinal();
                }
            }
            
			// close the document
			
			FN_IS_Logging.writeLog(3201, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
			
			// closeDIR takes the capability just read by getSingleDIR. Its error number is
			// returned rather than thrown.
			TAG_errorTuple = new_indexService.closeDIR (docNum, inxCapability);
			
		}
		else
		{
			// Passing new_indexService reads the properties over the session already open here.
			TreeMap docProperties = (TreeMap) getDocProperties(docNumber, CapabilityCard, getBreakdown, new_indexService);
			Integer docClassNum = null;
			Vector properties = (Vector) docProperties.get("doc_properties");
			Iterator iterator = properties.iterator();
			
			// Walk the properties up to the retention disposition and clear the date that belongs to it
			while (iterator.hasNext()) {
				TreeMap property = (TreeMap) iterator.next();
				// The loop stops at F_RETENTDISP, so F_DOCCLASSNUMBER is picked up only if it
				// comes earlier in the list. Otherwise docClassNum stays null, and unboxing it in
				// the updateDocProperties call throws NullPointerException. Every row needs a
				// non-null index_name here.
				if (property.get("index_name").equals("F_DOCCLASSNUMBER")) {
					docClassNum = (Integer) property.get("index_value");
				}
				if (!property.get("index_name").equals("F_RETENTDISP")) {
					continue;
				}
				// A set disposition clears F_ARCHIVEDATE and an empty one clears F_DELETEDATE.
				// Only the first row with that name is changed, in place, so the cleared value
				// travels in the same properties vector that is written back. If that date index
				// is required for the class, updateDocProperties rejects the null value with
				// message 11006.
				if (property.get("index_value") != null) {
					Iterator dateIterator = properties.iterator();
					while (dateIterator.hasNext()) {
						TreeMap dateProperty = (TreeMap) dateIterator.next();
						if (dateProperty.get("index_name").equals("F_ARCHIVEDATE")) {
							dateProperty.put("index_value", null);
							break;
						}
					}
				} else {
					Iterator dateIterator = properties.iterator();
					while (dateIterator.hasNext()) {
						TreeMap dateProperty = (TreeMap) dateIterator.next();
						if (dateProperty.get("index_name").equals("F_DELETEDATE")) {
							dateProperty.put("index_value", null);
							break;
						}
					}
				}
				// Only the first F_RETENTDISP row is acted on. If there is none, nothing is
				// cleared, but the properties are still written back unchanged.
				break;
			}
			// updateDocProperties opens and releases its own INX session while this one is still
			// held. Its result is what gets returned, because TAG_errorTuple stays null on this
			// path.
			result = updateDocProperties(docNumber, properties, (long[]) docProperties.get("capability_structure"), docClassNum);
		}
            
            FN_IS_Logging.writeLog(1002, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 2, m_MessageInfo);
            // The finally block still releases the session after this return.
            if (TAG_errorTuple != null) {
                return TAG_errorTuple.getErrNum();
            }
            
        } catch (FN_IS_RPCException e) {
            FN_IS_Logging.writeLog(40116, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 
                    0, m_MessageInfo);
            FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40116, e, m_MessageInfo),e );
            isException.setErrorCode(e.getErrorCode());
            throw isException;
        } finally {
            try {
                FN_IS_LongCardinal sessionHandle = new_indexService.getSessionHandle();
                m_SCM.releaseINX(dis_docNumber, sessionHandle);
            } catch (FN_IS_RPCException e) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "setFClosed()", 
                        0, m_MessageInfo);
                FN_IS_ISException isException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e );
                isException.setErrorCode(e.getErrorCode());
                throw isException;
            }
        }
        return result;
    }
    
}
