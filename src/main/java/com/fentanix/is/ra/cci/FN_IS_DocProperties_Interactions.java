package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * The <code>FN_IS_DocProperties_Interactions</code> class handles   
 * document properties related links. 
 */
public class FN_IS_DocProperties_Interactions
{

   /** Interface to the Interface Server */
    private FN_IS_ISInterface           m_ISInterface = null;

    /** Interface Server Security Context */
    private long                        m_SECSessionHandle = 0;

    /** Class name. */
    private final String                m_ClassName = "FN_IS_ DocProperties _Interactions";

    /** Message Info for messages internationalization */
    private FN_IS_MessageInfo           m_MessageInfo = null;

     /**
     * Create a new instance of <code>FN_IS_DocProperties_Interactions</code>.
     *
     * @param ISinterface the Interface to the Interface Server
     * @param SECSession the Interface Server Security Context
     */
    public FN_IS_DocProperties_Interactions(
    			FN_IS_ISInterface ISinterface,
    			long SECSession)
    {
        m_ISInterface = ISinterface;
        m_SECSessionHandle = SECSession;
        // The interface must be an FN_IS_ISInterfaceImpl. Any other implementation fails this cast
        // with ClassCastException in the constructor.
        m_MessageInfo = ((FN_IS_ISInterfaceImpl)m_ISInterface).getMessageInfo();

    }


    /**
     * This method retrieves the document properties of a document.
     *
     * @param iRecord Holds the input parameters for the getDocProperties
     *					method.
     * @return MappedRecord - The property list for the object and the
     * 		related capability structure.
     * @throws ResourceException - Failed to get the document properties.
     */
    MappedRecord getDocProperties(MappedRecord iRecord)
		throws ResourceException
    {
	// item lock parameters
	boolean	reLock = false;

	// object ID
	long	objID = -1;

	// The containted objects
	Object 		objIH = null;
	FN_IS_CciIndexedRecord	objDocProp = null;


	// Validate input parameters
	//

	// check the input
	objIH = iRecord.get("doc_id");

	// doc_id is required and must be a Long. An Integer or String is rejected with 10413 just like
	// a missing one.
	if ((objIH == null) || !(objIH instanceof Long))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10413, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10413");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	objID = ((Long)objIH).longValue();

	// Requesting re-lock?
	objIH = iRecord.get("is_lock_desired");
	// is_lock_desired is optional and means no re-lock when absent. A present non-Boolean is
	// rejected with 10451.
	if ((objIH != null) && !(objIH instanceof Boolean))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10451, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10451");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else if (objIH == null)
	{
	    reLock = false;
	}
	else
	{
	    reLock = ((Boolean)objIH).booleanValue();
	}


	//
	// Call the Interface Server to perform the function
	//
	Vector 	outParams = null;
	String 	curParam = null;
	String	errorCode = null;

	FN_IS_CciMappedRecord	oRecord = null;
	ResourceException	re = null;
	Map ISDocPropsReturn = null;


	try
	{
	    // Set before the call, so unmapped IS errors and any other exception are reported under
	    // this code.
	    errorCode = "FN_IS_RA_10458";
	    ISDocPropsReturn = m_ISInterface.getDocProperties(
	    	m_SECSessionHandle, objID, reLock, null);
	}
	catch (FN_IS_ISException e)
	{
	    // map known IS exceptions to CommException and EISSystemException
	    if ( e.getErrorCode() != null )
	    {
		// Known RPC codes map as follows: 6001 becomes CommException, 6002 becomes
		// EISSystemException, and 5004 and 5005 become ResourceException with their own messages.
		// Any other code, or a null code, keeps the IS text under errorCode.
		if ( e.getErrorCode().equals( "FN_IS_RPC_6001" ) )
		{
		    re = new CommException( 
			FN_IS_LocaleException.findMessage( 10456,
			                                   null, "", m_MessageInfo ),
		                                   "FN_IS_RA_10456" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_6002" ) )
		{
		    re = new EISSystemException(
			FN_IS_LocaleException.findMessage( 10457,
		                                       null, "", m_MessageInfo),
		                                       "FN_IS_RA_10457" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5004" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10463,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10463" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5005" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10462,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10462" );
		}
		else
		    re = new ResourceException( e.toString(), errorCode );
	    }
	    else
		re = new ResourceException( e.toString(), errorCode );

	    FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
	    throw re;
	}
	catch (Exception e)
	{
	    // Non-IS exceptions log the original exception itself, then are wrapped. The IS branch
	    // above logs the wrapper instead.
	    FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    re = new ResourceException( e.toString(), errorCode );
	    throw re;
	}

	// got MAP
	//

	// set up for code reuse
	long[] clss;
	Vector DPRet;

	// pull literal objects out of MAP
	clss = (long[])ISDocPropsReturn.get("capability_structure");
	DPRet = (Vector)ISDocPropsReturn.get("doc_properties");


	// construct return objects
	objDocProp = new FN_IS_CciIndexedRecord("DocProperties");
	for (int k = 0; k < DPRet.size(); k++)
	{
	    FN_IS_CciMappedRecord dp = new FN_IS_CciMappedRecord("DocProperty");
	    // putAll copies the entries into a new record, so edits to the returned record leave the
	    // map from the Interface Server unchanged.
	    dp.putAll((Map)DPRet.elementAt(k));
	    objDocProp.add(dp);
	}

	// document properties return
	oRecord = new FN_IS_CciMappedRecord("DocumentPropertiesReturn");
	oRecord.put("doc_properties", objDocProp);
	// The capability structure is returned under "item_lock". That is the key updateDocProperties
	// and cancelDocPropertiesUpdate read, so this record's entries can be passed back as their
	// input.
	oRecord.put("item_lock", clss);

	// return result record
	return oRecord;
    }


    /**
     * This method updates the document properties of a document.
     *
     * @param iRecord1 Holds the input document properites.
     * @param iRecord2 Specifies whether to release the lock on the document.
     * @return MappedRecord - The result returned by the Interface Server.
     * @throws ResourceException - Failed to update the document properties.
     */
    MappedRecord updateDocProperties(MappedRecord iRecord1,
	MappedRecord iRecord2)
	throws ResourceException
    {
	// integers
	int i = 0;

	// Arrays
	long[] 	itemLock = null;

	// The containted objects
	Object 		objIH = null;

	// Vectors for converting the Map(s) to Record(s)
	Vector 		docPropList = null;


	// Validate input parameters
	//

	// check the input
	objIH = iRecord1.get("doc_properties");
	if ((objIH == null) || !(objIH instanceof IndexedRecord))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10452, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10452");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	{
	    // check and grab out that property list
	    IndexedRecord tmpIR = (IndexedRecord)objIH;
	    docPropList = new Vector();
	    for (i = 0; i < tmpIR.size(); i++)
	    {
		// first check each element in the list
		Map dplElement = new TreeMap();	// ordered

		objIH = tmpIR.get(i);
		// One non-MappedRecord element rejects the whole list with 10453, and nothing is sent to
		// the Interface Server.
		if ((objIH == null) || !(objIH instanceof MappedRecord))
		{
		    String message;
		    message = FN_IS_LocaleException.findMessage(
			10453, null, "", m_MessageInfo);
		    ResourceException e = new ResourceException(message,
			"FN_IS_RA_10453");
		    FN_IS_Logging.writeLog(e.toString(),
			0, m_MessageInfo);
		    throw e;
		}
		else
		{
		    MappedRecord tmpMR = (MappedRecord)objIH;
		    // The TreeMap sorts entries by key, so all keys in one property record must be
		    // mutually comparable.
		    dplElement.putAll(tmpMR);

		    // all acceptable
		    docPropList.add(dplElement);
		}
	    }
	}

	objIH = iRecord1.get("item_lock");
	// item_lock must be a long[], as returned by getDocProperties. A missing value or any other
	// type is rejected with 10454.
	if ((objIH == null) || !(objIH instanceof long[]))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10454, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10454");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	{
	    long[] o = (long[])objIH;
	    itemLock = o;
	}

	// Check input record for the lock release flag
	objIH = iRecord2.get("index_value");
	// index_value comes from the second record. When absent, null is passed on as the release
	// argument.
	Integer release = (Integer)objIH;


	//
	// Call the Interface Server to perform the function
	//
	Vector 	outParams = null;
	String 	curParam = null;
	String	errorCode = null;

	FN_IS_CciMappedRecord	oRecord = null;
	ResourceException	re = null;
	Long retInt = null;

	try
	{
	    // Make call
	    errorCode = "FN_IS_RA_10459";
	    long s = m_ISInterface.updateDocProperties(m_SECSessionHandle,
		docPropList, itemLock, release);

	    // Boxed into a Long so it can be stored in the result record.
	    retInt = new Long(s);
	}
	catch (FN_IS_ISException e)
	{
	    // map known IS exceptions to CommException and EISSystemException
	    if ( e.getErrorCode() != null )
	    {
		if ( e.getErrorCode().equals( "FN_IS_RPC_6001" ) )
		{
		    re = new CommException( 
			FN_IS_LocaleException.findMessage( 10456,
			                                   null, "", m_MessageInfo ),
		                                   "FN_IS_RA_10456" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_6002" ) )
		{
		    re = new EISSystemException(
			FN_IS_LocaleException.findMessage( 10457,
		                                       null, "", m_MessageInfo),
		                                       "FN_IS_RA_10457" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5004" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10463,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10463" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5005" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10462,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10462" );
		}
		else
		    re = new ResourceException( e.toString(), errorCode );
	    }
	    else
		re = new ResourceException( e.toString(), errorCode );

	    FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
	    throw re;
	}
	catch (Exception e)
	{
	    FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    re = new ResourceException( e.toString(), errorCode );
	    throw re;
	}

	// make a record for the return value
	oRecord = new FN_IS_CciMappedRecord( "GenericResult" );
	oRecord.put("result", retInt);

	// return result record
	return oRecord;
    }

    /**
     * This method is used to cancel document properties update.
     *
     * @param iRecord Specifies the doc properties record.
     * @return MappedRecord - The result returned by the Interface Server.
     * @throws ResourceException - Failed to cancel the document properties.
     */
    MappedRecord cancelDocPropertiesUpdate(MappedRecord iRecord)
	throws ResourceException
    {
	// integers
	int i = 0;

	// Arrays
	long[] 	itemLock = null;

	// The containted objects
	Object 		objIH = null;

	// Vectors for converting the Map(s) to Record(s)
	Vector 		docPropList = null;


	// Validate input parameters
	//

	// check the input
	objIH = iRecord.get("doc_properties");
	if ((objIH == null) || !(objIH instanceof IndexedRecord))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10452, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10452");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	{
	    // check and grab out that property list
	    IndexedRecord tmpIR = (IndexedRecord)objIH;
	    docPropList = new Vector();
	    boolean docNumPropSeen = false;
	    for (i = 0; i < tmpIR.size(); i++)
	    {
		// first check each element in the list
		MappedRecord dpl = null;

		objIH = tmpIR.get(i);
		if ((objIH == null) || !(objIH instanceof MappedRecord))
		{
		    String message;
		    message = FN_IS_LocaleException.findMessage(
			10453, null, "", m_MessageInfo);
		    ResourceException e = new ResourceException(message,
			"FN_IS_RA_10453");
		    FN_IS_Logging.writeLog(e.toString(),
			0, m_MessageInfo);
		    throw e;
		}
		else
		{
		    dpl = (MappedRecord)objIH;
		}

		// containsValue tests values, not keys. A property record is kept only if one of its
		// values equals "F_DOCNUMBER", and all others are dropped without error.
		if (dpl.containsValue("F_DOCNUMBER"))
		{
		    docNumPropSeen = true;
		    Map dplElement = new TreeMap();	// ordered
		    dplElement.putAll(dpl);
		    docPropList.add(dplElement);
		}
	    }
	    // If no record holds F_DOCNUMBER, the cancel is refused with 10400 before the Interface
	    // Server is called.
	    if (docNumPropSeen == false)
	    {
		String message;
		message = FN_IS_LocaleException.findMessage(
		    10400, null, "", m_MessageInfo);
		ResourceException e = new ResourceException(message,
		    "FN_IS_RA_10400");
		FN_IS_Logging.writeLog(e.toString(),
		    0, m_MessageInfo);
		throw e;
	    }
	}

	//check the lock
	objIH = iRecord.get("item_lock");
	if ((objIH == null) || !(objIH instanceof long[]))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10454, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10454");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	{
	    long[] o = (long[])objIH;
	    // The lock must have exactly four elements. updateDocProperties accepts any length here.
	    if ((o.length < 4) || (o.length > 4))
	    {
		String message;
		message = FN_IS_LocaleException.findMessage(
		    10454, null, "", m_MessageInfo);
		ResourceException e = new ResourceException(
		    message, "FN_IS_RA_10454");
		FN_IS_Logging.writeLog(e.toString(),
		    0, m_MessageInfo);
		throw e;
	    }
	    itemLock = o;
	}


	//
	// Call the Interface Server to perform the function
	//
	Vector 	outParams = null;
	String 	curParam = null;
	String	errorCode = null;

	FN_IS_CciMappedRecord	oRecord = null;
	ResourceException	re = null;
	Long retInt = null;


	try
	{
	    // Make call for cancel
	    errorCode = "FN_IS_RA_10460";
	    // Cancel reuses the update call with 0 as the release argument. It sends only the
	    // F_DOCNUMBER property records collected above.
	    long s = m_ISInterface.updateDocProperties(m_SECSessionHandle,
		docPropList, itemLock, 0);

	    retInt = new Long(s);
	}
	catch (FN_IS_ISException e)
	{
	    // map known IS exceptions to CommException and EISSystemException
	    if ( e.getErrorCode() != null )
	    {
		if ( e.getErrorCode().equals( "FN_IS_RPC_6001" ) )
		{
		    re = new CommException( 
			FN_IS_LocaleException.findMessage( 10456,
			                                   null, "", m_MessageInfo ),
		                                   "FN_IS_RA_10456" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_6002" ) )
		{
		    re = new EISSystemException(
			FN_IS_LocaleException.findMessage( 10457,
		                                       null, "", m_MessageInfo),
		                                       "FN_IS_RA_10457" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5004" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10463,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10463" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5005" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10462,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10462" );
		}
		else
		    re = new ResourceException( e.toString(), errorCode );
	    }
	    else
		re = new ResourceException( e.toString(), errorCode );

	    FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
	    throw re;
	}
	catch (Exception e)
	{
	    FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    re = new ResourceException( e.toString(), errorCode );
	    throw re;
	}

	// make a record for the return value
	oRecord = new FN_IS_CciMappedRecord( "GenericResult" );
	oRecord.put("result", retInt);

	// return result record
	return oRecord;
    }


    /**
     * This method is used to change the F_CLOSED value of a document.
     *
     * @param iRecord Holds the doc_id, new f_closed and re-lock parameter.
     * @return MappedRecord - The result returned by the Interface Server.
     * @throws ResourceException - Failed to set f_closed of the document.
     */
    MappedRecord setFClosed(MappedRecord iRecord)
	throws ResourceException
    {
	// the object record
	boolean		newFClosed = false;

	// object actual property flag
	long		objID = -1;

	// re-lock parameter
	boolean		reLock = false;

	// The containted objects
	Object 		objIH = null;


	// Validate input parameters
	//

	// check the input
	objIH = iRecord.get("doc_id");
	// doc_id must be a Long, the same rule getDocProperties applies.
	if ((objIH == null) || !(objIH instanceof Long))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10413, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10413");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	    objID = ((Long)objIH).longValue();

	// new_fclosed must be a Boolean; any other type is rejected with 11078.
	objIH = iRecord.get("new_fclosed");
	if ((objIH == null) || !(objIH instanceof Boolean))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		11078, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_11078");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else
	    newFClosed = ((Boolean)objIH).booleanValue();

	// Requesting re-lock?
	objIH = iRecord.get("is_lock_desired");
	// is_lock_desired is optional here too, defaulting to no re-lock.
	if ((objIH != null) && !(objIH instanceof Boolean))
	{
	    String message;
	    message = FN_IS_LocaleException.findMessage(
		10451, null, "", m_MessageInfo);
	    ResourceException e = new ResourceException(message,
		"FN_IS_RA_10451");
	    FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
	    throw e;
	}
	else if (objIH == null)
	{
	    reLock = false;
	}
	else
	    reLock = ((Boolean)objIH).booleanValue();


	// Go ahead and execute the call
	//
	Vector 	outParams = null;
	String 	curParam = null;
	String	errorCode = null;

	FN_IS_CciMappedRecord	oRecord = null;
	ResourceException	re = null;
	Long retInt = null;


	try
	{
	    // This code is reported for unmapped IS errors and for any other exception from
	    // setFClosed.
	    errorCode = "FN_IS_RA_40116";
	    long s = m_ISInterface.setFClosed(m_SECSessionHandle, objID,
		newFClosed, reLock);

	    retInt = new Long(s);
	}
	catch (FN_IS_ISException e)
	{
	    // map known IS exceptions to CommException and EISSystemException
	    if ( e.getErrorCode() != null )
	    {
		if ( e.getErrorCode().equals( "FN_IS_RPC_6001" ) )
		{
		    re = new CommException( 
			FN_IS_LocaleException.findMessage( 10456,
			                                   null, "", m_MessageInfo ),
		                                   "FN_IS_RA_10456" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_6002" ) )
		{
		    re = new EISSystemException(
			FN_IS_LocaleException.findMessage( 10457,
		                                       null, "", m_MessageInfo),
		                                       "FN_IS_RA_10457" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5004" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10463,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10463" );
		}
		else if ( e.getErrorCode().equals( "FN_IS_RPC_5005" ) )
		{
		    re = new ResourceException(
			FN_IS_LocaleException.findMessage( 10462,
		                                       null, "", m_MessageInfo ),
		                                       "FN_IS_RA_10462" );
		}
		else
		    re = new ResourceException( e.toString(), errorCode );
	    }
	    else
		re = new ResourceException( e.toString(), errorCode );

	    FN_IS_Logging.writeLog(re.toString(), 0, m_MessageInfo);
	    throw re;
	}
	catch (Exception e)
	{
	    FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
	    re = new ResourceException( e.toString(), errorCode );
	    throw re;
	}

	// make a record for the return value
	oRecord = new FN_IS_CciMappedRecord( "GenericResult" );
	oRecord.put("result", retInt);

	// return result record
	return oRecord;
    }


}
