package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Document-property access over the INX RPC service, using the connection manager and message info
 * held in m_SCM and m_MessageInfo.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface,Serializable,PCHcallable{

	private  FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	private  FN_IS_MessageInfo  m_MessageInfo = null;

	/**
	 * Returns a map with "capability_structure" (long[4]) and "doc_properties" (a Vector of
	 * TreeMaps keyed index_name, index_type, index_value and, mostly, INDEX_MASK). A
	 * caller-supplied inxService stays owned by the caller; when it is null, a service is acquired
	 * here and released in the finally block.
	 */
	public Map getDocProperties(long docId, long versionSerialNum, boolean fReadCapStructure, FN_IS_RPC_INX_Service inxService)
	throws FN_IS_ISException {
		
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
		FN_IS_LongCardinal sessHandle = null;
		FN_IS_RPC_INX_Service is_inx = null;
		FN_IS_LongCardinal vol = null;
		boolean hasServiceAcquired = false;
		
		FN_IS_Logging.writeLog(3159, new Object[]{new Long(docId),new Long(versionSerialNum), new Boolean(fReadCapStructure)}, 2, m_MessageInfo);

		// The same vol is used to acquire the service, to release it and to build the failure
		// exception.
		vol = new FN_IS_LongCardinal(docId);

		try {
			if (inxService == null ) {
				FN_IS_Logging.writeLog(3111, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo );
				is_inx = m_SCM.getINX(vol, new FN_IS_LongCardinal(0));
				// The flag is set right after acquiring, so the finally block releases even if a
				// later step throws. If getINX throws, nothing is released.
				hasServiceAcquired = true;
				sessHandle = is_inx.getSessionHandle();
			}
			else {
				// The flag is true here too, but the finally block also checks inxService, so a
				// caller's service is never released.
				hasServiceAcquired = true;
				is_inx = inxService;
				sessHandle = is_inx.getSessionHandle();
			}
			FN_IS_LongCardinal versionSerialNumSend = new FN_IS_LongCardinal(versionSerialNum);
			FN_IS_Boolean fCap = new FN_IS_Boolean(fReadCapStructure);
			FN_IS_Boolean fInROMCache = new FN_IS_Boolean(
			false
			);
			FN_IS_INX_Capability capability = new FN_IS_INX_Capability();
			FN_IS_INX_DocIndexRec docIndexRec = new FN_IS_INX_DocIndexRec();
			FN_IS_ErrorTuple error = null;
			FN_IS_Vector vec = null;
			FN_IS_INX_IndexValue indexValue;
			FN_IS_INX_IndexDesc is_indxDesc;
			FN_IS_INX_IndexChoice value;
			Vector docProperties = new Vector();
			Map propsMap = null;
			Object oIndexValue = null, iv;
			FN_IS_INX_DocClassDesc docClassDesc;
			// Stays all zeros when fReadCapStructure is false, and is still returned.
			long []capStruct = new long[4];
			FN_IS_Cardinal docClassNumber = null;
			String docClassName = null, name = null;
			Short indexType = null;
			Vector indexList = new Vector();

			FN_IS_Logging.writeLog(3131, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
			if( (error=is_inx.getSingleDIR( versionSerialNumSend,fCap,fInROMCache,capability,docIndexRec)).isSuccess()) {
				if( fReadCapStructure )
				{
					/*
					 * we got a capability structure, map it to our data types
					 */
					FN_IS_LongCardinal [] is_capStruct = capability.getCapability();
					// Expects the capability array to hold at least four entries.
					capStruct[0] = is_capStruct[0].getLongCardinal();
					capStruct[1] = is_capStruct[1].getLongCardinal();
					capStruct[2] = is_capStruct[2].getLongCardinal();
					capStruct[3] = is_capStruct[3].getLongCardinal();
				}
				vec = docIndexRec.getIndexes();
				for (int k=0; k < vec.size(); k++) {
					indexValue = (FN_IS_INX_IndexValue) vec.elementAt(k, m_MessageInfo);
					is_indxDesc = is_inx.getIndexDesc( indexValue.getIndexId() );
					name = is_indxDesc.getIndexName().getString();
					// Names seen in the record; the later blocks add only the indexes missing from
					// this list.
					indexList.addElement(name);
					value = indexValue.getValue();
					indexType = new Short((short)value.getValueType().getCardinal());
					iv = value.getValue();
					if( name.equals( "F_DOCCLASSNUMBER" ) )
					{
						// This is the class number used below to fetch the class description and
						// its index list.
						docClassNumber = (FN_IS_Cardinal)iv;
					}
					try {
						// Reset on each pass, so a null value or type gives null rather than the
						// previous index's value.
						oIndexValue = null;
						if( iv != null && indexType != null )
						{
							oIndexValue = getWrapperObject( iv, indexType, name );
						}
					} catch( java.lang.ClassCastException ccEx ) {
						String exStr =  FN_IS_LocaleException.findMessage(11026, ccEx, m_MessageInfo );
						FN_IS_Logging.writeLog(11026, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("addDoc()").toString(), 0, m_MessageInfo );
						throw new FN_IS_ISException( exStr, ccEx );
					}
					// Each entry is a fresh TreeMap, so its keys iterate in sorted order.
					propsMap = new TreeMap();
					propsMap.put("index_name",name);
					
					propsMap.put("index_type",indexType);
					propsMap.put("index_value",oIndexValue);
					propsMap.put( "INDEX_MASK", is_indxDesc.getMask() );
					docProperties.add(propsMap);
				} //end for

				/* 
				 * add the document class name
				 */
				docClassDesc = is_inx.getDclDesc( docClassNumber );
				docClassName = docClassDesc.getDocClassName().getString();
				// The class-name entry has no INDEX_MASK key, unlike every other entry.
				propsMap = new TreeMap();
				propsMap.put( "index_name", "F_DOCCLASSNAME" );
				propsMap.put( "index_type", new Short( (short) 50 ) );
				propsMap.put( "index_value", docClassName);
				docProperties.add( propsMap );
				settingalltoNull : {

					// indexes of the document class that the document has no value for
					FN_IS_Vector arrIndexDesc = docClassDesc.getIndexes();
					for( int loop1=0; loop1<arrIndexDesc.size(); loop1++ ) {
						is_indxDesc = is_inx.getIndexDesc( ( (FN_IS_INX_DocClassIndexDesc)arrIndexDesc.elementAt( loop1, m_MessageInfo) ).getIndexId() );
						name = is_indxDesc.getIndexName().getString();
						// Indexes of the class that the record has no value for are added with a
						// null value and their declared type.
						if( !indexList.contains( name ) )
						{
							indexType = new Short( (short)is_indxDesc.getType().getCardinal() );
							propsMap = new TreeMap();
							propsMap.put( "index_name", name );
							propsMap.put( "index_type", indexType );
							propsMap.put( "index_value", null);
							propsMap.put( "INDEX_MASK", is_indxDesc.getMask() );
							docProperties.add(propsMap);
						}
					}
					// system indexes that were not returned get default entries
					Short sType50 = new Short((short) 50 );
					Short sType56 = new Short((short) 56 );
					Short sType67 = new Short((short) 67 );
					Short sType71 = new Short((short) 71 );
					// Defaults for system indexes that were not returned. The mask is an empty
					// string, not null. Values are null except F_DOCTYPE (Short 0) and F_PAGES
					// (Integer 1).
					if( !indexList.contains( "F_ACCESSRIGHTS" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_ACCESSRIGHTS" );
						propsMap.put( "index_type", sType50  );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_ARCHIVEDATE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_ARCHIVEDATE" );
						propsMap.put( "index_type", sType56 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DELETEDATE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DELETEDATE" );
						propsMap.put( "index_type", sType56 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCFORMAT" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCFORMAT" );
						propsMap.put( "index_type", sType50 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCTYPE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCTYPE" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", new Short( (short)0) );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTBASE" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTBASE" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTDISP" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTDISP" );
						propsMap.put( "index_type", sType67 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_RETENTOFFSET" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_RETENTOFFSET" );
						propsMap.put( "index_type", sType71 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					if( !indexList.contains( "F_DOCLOCATION" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_DOCLOCATION" );
						propsMap.put( "index_type", sType50 );
						propsMap.put( "index_value", null );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
					Short numOfPages = new Short( (short)69 );
					if( !indexList.contains( "F_PAGES" ) )
					{
						propsMap = new TreeMap();
						propsMap.put( "index_name", "F_PAGES" );
						propsMap.put( "index_type", numOfPages );
						propsMap.put( "index_value", new Integer(1) );
						propsMap.put( "INDEX_MASK", "" );
						docProperties.add( propsMap );
					}
				}
			} else {
				// On a failed read, the finally block still releases a service acquired here.
				throw createExceptionWithMessage(error, vol );
			}
			Map result = new TreeMap();
			result.put("capability_structure",capStruct);
			result.put("doc_properties",docProperties);
			FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 2, m_MessageInfo);
			return result;
		}
		catch(FN_IS_RPCException rpcEx)
		{
			String msg = "";
			FN_IS_ISException isEx = null;
			
			msg = FN_IS_LocaleException.findMessage(11017, rpcEx, m_MessageInfo );
			FN_IS_Logging.writeLog(11017, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 0, m_MessageInfo );
			isEx = new FN_IS_ISException( msg, rpcEx );
			// Keeps the RPC error code so callers can see the underlying failure.
			isEx.setErrorCode( rpcEx.getErrorCode() );
			throw isEx;
		}
		finally
		{
			try
			{
				// Releases only a service acquired by this call.
				if( hasServiceAcquired &&
					inxService == null )
				{
					/*
					* release the service acquired above
					*/
					sessHandle = is_inx.getSessionHandle();
					m_SCM.releaseINX( vol, sessHandle );
				}
			}
			catch( FN_IS_RPCException rpcEx )
			{

				FN_IS_ISException isEx = null;
				String msg = "";
				
				msg = FN_IS_LocaleException.findMessage(11018, rpcEx, m_MessageInfo );
				FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("getDocProperties()").toString(), 0, m_MessageInfo );
				isEx = new FN_IS_ISException( msg, rpcEx );
				isEx.setErrorCode( rpcEx.getErrorCode() );
				// Thrown from finally, this replaces any exception already leaving the try block.
				throw isEx;
			}
		}
	}

}
