package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * 
 * This class is an FileNet defined interaction that is used to get
 * meta data from the KD of an ISRA Domain.
 * This goal of this interaction is to provide
 * various meta data information functions to the
 * ISRA Connector.
 * 
 */

public class FN_IS_MetaData_Interactions {
    // ---- instance variables ----

    /**
     * cached ISInterface
     * Retrieved from the ISInterface created at constructor, this is the ISInterface for the entire class.
     */
    private com.fentanix.is.ra.fnis.FN_IS_ISInterface m_ISInterface;

    /**
     * security session handle.
     * Passed in by connection at constructor, this is the security handle for the entire class.
     * this value is based on the connection handle
     */
    private long m_SECSessionHandle;

	/**
	 * the class name
	 */
	private final String m_ClassName = "FN_IS_MetaData_Interactions";

    /**
     * FN_IS_MessageInfo instance used for accessing message catalog
     */
    private FN_IS_MessageInfo m_MessageInfo = null;


    /**
     * Default Constructor used by the factory to create this interaction.
     * The contructor caches the ISInterface and security session handle.
     */

	public FN_IS_MetaData_Interactions(com.fentanix.is.ra.fnis.FN_IS_ISInterface p_ISInterface, long p_SECSessionHandle)  {
        // cache the ISInterface passed in
        m_ISInterface = p_ISInterface;
        // cache the security handle passed in
        m_SECSessionHandle = p_SECSessionHandle;
        // retrieve the message info from the ISInterface (in FN_IS_ISInterfaceImpl)
        m_MessageInfo = ((FN_IS_ISInterfaceImpl)m_ISInterface).getMessageInfo();
    }
    
    /**
     * Both inputs are optional, and a null passes through to the ISInterface as null. The id is
     * checked before the name, so when both have the wrong type only 20361 is reported.
     */
    public IndexedRecord getDocClassDesc(MappedRecord p_record) throws ResourceException {
        
        Object   l_DocClassId = null;
        Object   l_DocClassName = null;
        List     l_List = null;
        String   l_ResultType = "DocClassSet";
        IndexedRecord l_rc = null;
		int errCode = 0;
        String uiErrCode = "FN_IS_RA_11035";

        // get the elements from the record
        l_DocClassId = p_record.get("doc_class_id");
        l_DocClassName = p_record.get("doc_class_name");

        // validate the elements received
        if ( l_DocClassId != null && !(l_DocClassId instanceof java.lang.Integer) ) {
        	errCode = 20361;
        } else if ( l_DocClassName != null && !(l_DocClassName instanceof java.lang.String) ) {
        	errCode = 20360;
        }
        	
        if ( errCode != 0 ) {
			// The exception code follows the validation message number, so error 20361 is thrown
			// with the code "FN_IS_RA_20361" instead of the method default "FN_IS_RA_11035".
			uiErrCode = "FN_IS_RA_" + errCode;
		    ResourceException l_re = new ResourceException(FN_IS_LocaleException.findMessage(errCode,null,"" ,m_MessageInfo), uiErrCode);
		    FN_IS_Logging.writeLog(l_re.toString(), 0, m_MessageInfo);
		    throw l_re;
		}
        
        try {
            l_List = m_ISInterface.getDocClassDesc(
                              (Integer) l_DocClassId,
                              (String) l_DocClassName
                              );

            // create the record to hold the data
            l_rc = new FN_IS_CciIndexedRecord(l_ResultType);

            // put the data to the record
            l_rc.addAll( l_List );
        } catch (FN_IS_ISException p_ISE) {
            // depending on the error code, throw the appropriate exception
            Throwable cause = null;
            ResourceException re = null;

            // RPC code 6001 becomes a CommException (10456) and 6002 becomes an EISSystemException
            // (10457). Any other code, or no code, keeps the method default code and carries the
            // original exception text.
            if (p_ISE.getErrorCode() != null) {
                if (p_ISE.getErrorCode().equals("FN_IS_RPC_6001")) {
                    cause = new CommException(FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10456");
                } else if (p_ISE.getErrorCode().equals("FN_IS_RPC_6002")) {
                    cause = new EISSystemException(FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10457");
                } else {
                    cause = new ResourceException(p_ISE.toString(), uiErrCode);
                }
            } else {
                cause = new ResourceException(p_ISE.toString(), uiErrCode);
            }
            // The cast cannot fail because every branch above builds a ResourceException or one of
            // its subclasses.
            re = (ResourceException) cause;
            FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
            throw re;
        } catch (Exception p_E) {
            FN_IS_Logging.writeLog(p_E, 0, m_MessageInfo);
            throw new ResourceException(p_E.toString(), uiErrCode);
        }
        
        return l_rc;
    }
    
    /**
     * Unlike the other lookups, index_name is required. A null gives 20366 and a non-String gives
     * 10394.
     */
    public IndexedRecord getMenuDesc(MappedRecord p_record) throws ResourceException {
        
        Object   l_IndexName = null;
        List     l_List = null;
        Map      l_Map = null;
        String   l_ResultType = "MenuItemSet";
        IndexedRecord l_rc = null;
		int errCode = 0;
        String uiErrCode = "FN_IS_RA_11036";

        // get the elements from the record
        l_IndexName = p_record.get("index_name");
        
        // validate the elements received
        if ( l_IndexName == null ) {
        	errCode = 20366;
        } else if ( !(l_IndexName instanceof java.lang.String) ) {
        	errCode = 10394;
        }
        	
        if ( errCode != 0 ) {
			uiErrCode = "FN_IS_RA_" + errCode;
		    ResourceException l_re = new ResourceException(FN_IS_LocaleException.findMessage(errCode,null,"" ,m_MessageInfo), uiErrCode);
		    FN_IS_Logging.writeLog(l_re.toString(), 0, m_MessageInfo);
		    throw l_re;
		}
        
        try {
            l_List = m_ISInterface.getMenuDesc( (String) l_IndexName );

            // create the record to hold the data
            l_rc = new FN_IS_CciIndexedRecord(l_ResultType);

            // put the data to the record
            Iterator l_Iter = l_List.iterator();
            while ( l_Iter.hasNext() ) {
                // Each element must be a Map; any other element type fails the cast and is
                // reported with code 11036. The maps are added as they are, not copied into CCI
                // records.
                l_Map = (Map) l_Iter.next();
                l_rc.add(l_Map);
            }
        } catch (FN_IS_ISException p_ISE) {
            // depending on the error code, throw the appropriate exception
            Throwable cause = null;
            ResourceException re = null;

            if (p_ISE.getErrorCode() != null) {
                if (p_ISE.getErrorCode().equals("FN_IS_RPC_6001")) {
                    cause = new CommException(FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10456");
                } else if (p_ISE.getErrorCode().equals("FN_IS_RPC_6002")) {
                    cause = new EISSystemException(FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10457");
                } else if ( ( p_ISE.getErrorCode().indexOf("FN_IS_RA_") != -1 ) ) { // FN_IS_RA error
                    cause = new ResourceException(p_ISE.getMessage(),p_ISE.getErrorCode());
                } else {
                    cause = new ResourceException(p_ISE.toString(), uiErrCode);
                }
            } else {
                cause = new ResourceException(p_ISE.toString(), uiErrCode);
            }
            re = (ResourceException) cause;
            FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
            throw re;
        } catch (Exception p_E) {
            FN_IS_Logging.writeLog(p_E, 0, m_MessageInfo);
            throw new ResourceException(p_E.toString(), uiErrCode);
        }
        
        return l_rc;
    }

    /**
     * This is the only lookup that passes the session security handle. Both inputs are optional,
     * and the name is checked before the id.
     */
    public IndexedRecord getSecurityInfo(MappedRecord p_record) throws ResourceException {
        
        Object   l_ObjectName = null;
        Object   l_ObjectId = null;
        List     l_List = null;
        Map      l_Map = null;
        String   l_ResultType = "SecurityInfo";
        IndexedRecord l_rc = null;
        FN_IS_CciMappedRecord l_mp = null;

		int errCode = 0;
        String uiErrCode = "FN_IS_RA_11034";

        // get the elements from the record
        l_ObjectName = p_record.get("object_name");
        l_ObjectId = p_record.get("object_id");

        // validate the elements received
        if (    (l_ObjectName != null && !(l_ObjectName instanceof java.lang.String))
                ) {
        	errCode = 20358;
        } else if ( l_ObjectId != null && !(l_ObjectId instanceof java.lang.Integer) ) {
        	errCode = 20359;
        }
        	
        if ( errCode != 0 ) {
			uiErrCode = "FN_IS_RA_" + errCode;
		    ResourceException l_re = new ResourceException(FN_IS_LocaleException.findMessage(errCode,null,"" ,m_MessageInfo), uiErrCode);
		    FN_IS_Logging.writeLog(l_re.toString(), 0, m_MessageInfo);
		    throw l_re;
		}
        
        try {
            l_List = m_ISInterface.getSecurityInfo(
                              m_SECSessionHandle,
                              (String) l_ObjectName,
                              (Integer) l_ObjectId
                              );

            // create the record to hold the data
            l_rc = new FN_IS_CciIndexedRecord(l_ResultType);

            // put the data to the record
            Iterator l_Iter = l_List.iterator();
            while ( l_Iter.hasNext() ) {
                // Each result map is copied into a new FN_IS_CciMappedRecord so the caller
                // receives CCI records. A non-Map element is reported with code 11034.
                l_mp = new FN_IS_CciMappedRecord();
                l_mp.putAll( (Map)l_Iter.next( ) );
                l_rc.add( l_mp );
            }
        } catch (FN_IS_ISException p_ISE) {
            // depending on the error code, throw the appropriate exception
            Throwable cause = null;
            ResourceException re = null;

            if (p_ISE.getErrorCode() != null) {
                if (p_ISE.getErrorCode().equals("FN_IS_RPC_6001")) {
                    cause = new CommException(FN_IS_LocaleException.findMessage(10456,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10456");
                } else if (p_ISE.getErrorCode().equals("FN_IS_RPC_6002")) {
                    cause = new EISSystemException(FN_IS_LocaleException.findMessage(10457,null,"",m_MessageInfo),
                                "FN_IS_RA_" + "10457");
                } else {
                    cause = new ResourceException(p_ISE.toString(), uiErrCode);
                }
            } else {
                cause = new ResourceException(p_ISE.toString(), uiErrCode);
            }
            re = (ResourceException) cause;
            FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
            throw re;
        } catch (Exception p_E) {
            FN_IS_Logging.writeLog(p_E, 0, m_MessageInfo);
            throw new ResourceException(p_E.toString(), uiErrCode);
        }
        
        return l_rc;
    }
    
    /**
     * This method has no validation or exception translation, so any failure from the ISInterface
     * reaches the caller unchanged. Elements keep their vector order, and an empty vector gives an
     * empty record.
     */
    IndexedRecord getCacheList() {
    	
		FN_IS_CciIndexedRecord l_rc = null;
		
        // create the indexed record to hold the data
        l_rc = new FN_IS_CciIndexedRecord("CacheList");
		
		// get the vector from the ISInterface
	    Vector l_Vector = m_ISInterface.getCacheList();
		// get the vector into the indexed record

		for (int l_IndexloopCounter=0; l_IndexloopCounter < l_Vector.size(); l_IndexloopCounter++) {

				l_rc.add( l_Vector.get(l_IndexloopCounter) );

		}

		return l_rc;
    }
}
