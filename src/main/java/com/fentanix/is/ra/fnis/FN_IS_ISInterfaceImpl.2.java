package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;

/** This class is the implementation of the FN_IS_ISInterface.
 **/
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, java.io.Serializable, PCHcallable
{
	/**
	 * Used by doQueryTerminate without a null check, so it must be set before that call.
	 */
	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	private FN_IS_MessageInfo m_MessageInfo = null;

	/** Method doQueryContinue() is the main method where the query continuation flow goes through
	 **/

	public Object doQueryContinue(long sessionHandle, long queryHandle,
            Object resultState, int desiredSortBufferSize,
			long maxToReturn, String selectClause, long getFlags)
			throws FN_IS_ISException {

		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryContinue()").toString(), 2, m_MessageInfo);
		// Tells constructQueryResult this continues an existing query rather than starting a new
		// one.
		boolean isContinue = true;
		
		FN_IS_Logging.writeLog(3148, new Object[] {new Long(sessionHandle), new Long(queryHandle), resultState, new Integer(desiredSortBufferSize), new Long(maxToReturn), selectClause, new Long(getFlags)}, 2, m_MessageInfo);
		
		
		// The work of doQueryContinue is done by constructQueryResult().
		// Note: objectStore is passed as null during query continuation.
		Object query_result = constructQueryResult(isContinue, sessionHandle, queryHandle, resultState, null,
                                                   desiredSortBufferSize, maxToReturn, selectClause, getFlags);
		FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryContinue()").toString(), 2, m_MessageInfo);
		return query_result;
	}


	/** Method doQueryTerminate() is the main method where the query termination flow goes through
	 */
	public void doQueryTerminate(long sessionHandle, long queryHandle) throws FN_IS_ISException
	{
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3154, new Object[] {new Long(sessionHandle), new Long(queryHandle)}, 2, m_MessageInfo);
		
		FN_IS_LongCardinal sesHandle = new FN_IS_LongCardinal(sessionHandle);
        FN_IS_LongCardinal qryHandle = new FN_IS_LongCardinal(queryHandle);
        FN_IS_RPC_INX_Service svr = null;
        try {
			FN_IS_Logging.writeLog(3110, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
			// Get Connection for this session and query.
			svr = m_SCM.getINX(sesHandle, qryHandle);
			FN_IS_Logging.writeLog(3140, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo);
			// With no connection for this session and query, termination is skipped and the method
			// returns normally.
			if(svr != null)
			{
	            FN_IS_ErrorTuple et = svr.terminateQuery();

	            if (!et.isSuccess())
	            {
	                throw createExceptionWithMessage(et, sesHandle);
	            }
			}
			// The exit entry is written only when termination succeeds or is skipped.
			FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 2, m_MessageInfo); 
	        }		
			catch(FN_IS_RPCException fe)
			{
				FN_IS_Logging.writeLog(11010, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 0, m_MessageInfo);
				FN_IS_ISException be = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11010, fe, m_MessageInfo), fe );
				// The RPC error code is copied so callers see the underlying failure code, not
				// only the message.
				int rc = fe.getErrorCode();
				be.setErrorCode(rc);
				throw(be);
			}
		finally
		{
			try 
			{
				// A null svr means getINX returned nothing or threw, so there is no connection to
				// close or release.
				if (svr != null)
				{
					// The connection is closed before it is released, and releaseINX is keyed by
					// the handle read back from svr rather than by the caller's session handle.
					svr.closeConnection(true);
					FN_IS_LongCardinal sessionId = svr.getSessionHandle();
					m_SCM.releaseINX(sesHandle, sessionId);
				}
			} catch (FN_IS_RPCException fe) {
				// An exception thrown from this finally block replaces any exception already
				// leaving the try block, including one raised for a failed terminate.
				FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("doQueryTerminate()").toString(), 0, m_MessageInfo);
				FN_IS_ISException be = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, fe, m_MessageInfo), fe );
				int rc = fe.getErrorCode();
				be.setErrorCode(rc);
				throw(be);
			}
		} // end finally
	}

}
