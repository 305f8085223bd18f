package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Stream;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.ra.util.FN_IS_LocalCheckSum;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_CSM_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class forwards chunked reads and cache closes to the remote CSM service. It obtains a
 * service from m_SCM per call and wraps every RPC failure in FN_IS_ISException.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    /**
     * This is the buffer size in bytes that decides whether a document fits in one chunk for
     * checksum comparison.
     */
    private int m_iBufferSize=65536;
    
    private FN_IS_MessageInfo m_MessageInfo = null;
    
    ////////////////////////////////////////////////////////////////////////////////////////
    // ########################### Chunking Related API ############################### //
    ////////////////////////////////////////////////////////////////////////////////////////
    
    /*
     * This method returns the next chunk from already open chuksum (cache)
     * the next chunk to be retrieve is based on the offset
     */
    public Map getDocumentNextChunk(long iUserID, long iPassword,long aArg01, long aOffset, long aSize,String aCsname, long aInitialChecksum, String aChecksum,boolean checksum_zero, int totalLength)
    throws FN_IS_ISException {
        StringBuffer stringBuffer = new StringBuffer(); //methodNameBuf - containing the name of the method for logging purpose 
        FN_IS_Logging.writeLog( 1001,
                null,stringBuffer.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
              2, m_MessageInfo);
        
        FN_IS_Logging.writeLog(3160,
                new Object[]{new Long(iUserID), new Long(iPassword), new Long(aArg01), new Long(aOffset), new Long(aSize),aCsname},
                2, m_MessageInfo);
     
		Map<String, Object> FN_IS_Result = null;
        FN_IS_LongCardinal valUserId = new FN_IS_LongCardinal(iUserID);
        FN_IS_LongCardinal valPassword = new FN_IS_LongCardinal(iPassword);
        FN_IS_RPC_CSM_Service rpcService = null;
        FN_IS_ErrorTuple errorTuple;
        boolean bExceptionThrown = false;
        FN_IS_LongCardinal valArg01 = null;
        FN_IS_LongCardinal valOffset = null;
        FN_IS_LongCardinal valDataRead = null;
        FN_IS_LongCardinal valSize = null;
        // Starts from the checksum passed in and is carried on over this chunk
        int iLocalCheckSum = Integer.parseInt(aChecksum);
        
        // A non-numeric or null aChecksum makes the parse above throw NumberFormatException before
        // any connection is obtained, so there is nothing to release.
        try {
        	rpcService = m_SCM.getCSM(valUserId, valPassword, new FN_IS_String(aCsname));         
            //calling RPC to get the required csum object
            valArg01 = new FN_IS_LongCardinal( aArg01 );
            valOffset = new FN_IS_LongCardinal( aOffset );
            valSize = new FN_IS_LongCardinal( aSize );
            FN_IS_Stream theStream = new FN_IS_Stream();
            valDataRead = new FN_IS_LongCardinal();
            
            errorTuple = rpcService.readObject(valArg01,valOffset, valSize, theStream, valDataRead );

            if(errorTuple.isSuccess())
            {        
            	ByteArrayInputStream bais = theStream.getBisStream();
            	// For a ByteArrayInputStream, available() is the count of unread bytes, so the
            	// whole chunk is copied in one read. An empty stream yields a zero-length array.
            	int iSize = bais.available();
            	byte buff2[] = new byte[iSize];
			
            	bais.read (buff2, 0, iSize);
			
            	//Logic for the checksum
            	if ( checksum_zero && (aInitialChecksum != 0) )
            	{
            		FN_IS_LocalCheckSum cksum = new FN_IS_LocalCheckSum();
            		iLocalCheckSum = cksum.getLocalCsum(buff2, iSize, iLocalCheckSum);
            		// The running checksum always covers this chunk and is returned, but it is
            		// compared with aInitialChecksum only when totalLength is at most
            		// m_iBufferSize. For example, 65536 bytes is compared and 65537 is not,
            		// because a larger document spans several chunks and one chunk's sum cannot
            		// match the whole.
            		if (totalLength > m_iBufferSize)
            		{
            			//The checksum is only compared when the document fits in one buffer
            		}
            		else
            		{
            			try
            			{
            				// The cast keeps only the low 32 bits of aInitialChecksum, matching
            				// the int width of the local sum.
            				if (iLocalCheckSum != (int)aInitialChecksum)
            				{
            					StringBuffer MethodNameBuf = new StringBuffer();
            					FN_IS_Logging.writeLog( 11071,
            							null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" :getDocumentNextChunk()").toString(),
            							0, m_MessageInfo);
			    		 
            					FN_IS_ISException ex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(
            							11071,null, m_MessageInfo),null);
            					ex.setErrorCode("FN_IS_RA_11071");
            					throw ex;	 
            				}
            			}
            			catch (NumberFormatException nfe)
            			{
            				nfe.printStackTrace();
            			}
            		}
            	}
			
            	StringBuffer MethodNameBuf1 = new StringBuffer();
            	FN_IS_Logging.writeLog( 1002,
            			null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
            			2, m_MessageInfo);
			      
            	// doc_content holds the raw chunk bytes, and LocalCheckSum holds the running sum
            	// after this chunk.
            	Map<String, Object> tempFN_IS_Result =new HashMap();
            	tempFN_IS_Result.put ("doc_content", (Object)buff2);
            	// The sum is returned as a decimal string, the same form parsed from aChecksum, so
            	// the caller can pass it back for the next chunk.
            	tempFN_IS_Result.put("LocalCheckSum", String.valueOf(iLocalCheckSum));
            	FN_IS_Result = tempFN_IS_Result;
            }   
            else
            {
            	// The flag is set before throwing so the finally block closes the csum object and
            	// releases the connection. On success both are left open so later chunks can be
            	// read, and doCloseCache closes the object.
            	bExceptionThrown = true;
            	FN_IS_ISException custEx = createExceptionWithMessage(errorTuple,valUserId);    	
            	throw custEx;
            }
        }
        
        catch (FN_IS_RPCException ex) {            
        	StringBuffer MethodNameBuf = new StringBuffer();
            FN_IS_Logging.writeLog( 11015,
                 null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(),
                0, m_MessageInfo);
            bExceptionThrown = true;
            // The RPC error code is copied onto the wrapper so callers see the server's code
            // rather than a generic one.
            FN_IS_ISException custEx = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11015, ex, m_MessageInfo),ex);
            custEx.setErrorCode(ex.getErrorCode());
            throw custEx;
        }

        finally{
            // The object is closed before the connection, and the session handle is read after
            // closeConnection and used to return the service to m_SCM for this user. An RPC
            // failure here replaces any exception already propagating.
            try {
            	if(bExceptionThrown && rpcService != null)
            	{
            		//close csum
	                rpcService.closeCsumObject(valArg01,new FN_IS_Boolean(false), new FN_IS_Boolean(false),new FN_IS_LongCardinal(0L));
	                rpcService.closeConnection(true);
	                FN_IS_LongCardinal fnSessionId = rpcService.getSessionHandle();
	                m_SCM.releaseCSM(valUserId,fnSessionId);            		
            	}
            } catch (FN_IS_RPCException ex) {
            	StringBuffer MethodNameBuf = new StringBuffer();
                FN_IS_Logging.writeLog( 11018,
                            null,MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : getDocumentNextChunk()").toString(), 
                           0, m_MessageInfo);
                FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),ex);
                custEx.setErrorCode(ex.getErrorCode());
                throw custEx;                
            }
        }
        // The result is non-null whenever this returns, because every failure path throws.
        return FN_IS_Result;
    }
  
    ////////////////////////////////////////////////////////////////////////////////////////
    // ######################## Doc and Folder Cache API ############################## //
    ////////////////////////////////////////////////////////////////////////////////////////

    /// close cache
    public void doCloseCache(long iUserID, long iPassword,long aArg01,String aCsname)
    throws FN_IS_ISException {
        StringBuffer MethodNameBuf = new StringBuffer();
        FN_IS_Logging.writeLog( 1001,
                null, MethodNameBuf.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                2, m_MessageInfo);
  
        FN_IS_Logging.writeLog(3152,
                new Object[]{new Long(iUserID), new Long(iPassword), new Long(aArg01),aCsname},
                2, m_MessageInfo);
        
        FN_IS_LongCardinal valUserId = new FN_IS_LongCardinal(iUserID);
        FN_IS_LongCardinal valPassword = new FN_IS_LongCardinal(iPassword);
        FN_IS_RPC_CSM_Service rpcService = null;
        FN_IS_ErrorTuple errorTuple;
        FN_IS_LongCardinal valArg01 = null;
        
        try {            
            StringBuffer MethodNameBuf1 = new StringBuffer();
            FN_IS_Logging.writeLog( 3112,
                    null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                2, m_MessageInfo);
            rpcService = m_SCM.getCSM(valUserId, valPassword, new FN_IS_String(aCsname));
            //calling RPC to get the required csum object
            valArg01 = new FN_IS_LongCardinal( aArg01); 
            FN_IS_Boolean validate = new FN_IS_Boolean(false);
            FN_IS_Boolean exceptionThrown = new FN_IS_Boolean();
            FN_IS_LongCardinal venderChecksum = new FN_IS_LongCardinal();
            FN_IS_Boolean leaveCache = new FN_IS_Boolean(false);
            FN_IS_LongCardinal lBufferSize = new FN_IS_LongCardinal(0L);
            
            StringBuffer MethodNameBuf2 = new StringBuffer();
            FN_IS_Logging.writeLog( 3121,
            null, MethodNameBuf2.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
            2, m_MessageInfo);
            
            // The object is closed without validation, without leaving it cached, and with a zero
            // buffer size.
            errorTuple = rpcService.closeCsumObject(valArg01,validate,leaveCache,lBufferSize);
            

            if(errorTuple.isSuccess())
            {
                StringBuffer MethodNameBuf3 = new StringBuffer();
                FN_IS_Logging.writeLog( 1002,
                        null, MethodNameBuf3.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                        2, m_MessageInfo);
            }   
            else
            {
            	FN_IS_ISException custEx = createExceptionWithMessage(errorTuple,valUserId);
            	throw custEx;
            }
        }
        
        
        catch (FN_IS_RPCException ex) {           
        	StringBuffer MethodNameBuf1 = new StringBuffer();
            FN_IS_Logging.writeLog( 11016,
                 null, MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(),
                0, m_MessageInfo);
            FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11016, ex, m_MessageInfo),ex);
            custEx.setErrorCode(ex.getErrorCode());
            throw custEx;
        }

        finally {
            try {
                // Unlike getDocumentNextChunk, the connection is closed and released here on both
                // success and failure, since the csum object is finished with.
                if (rpcService != null)
                {
                    rpcService.closeConnection(true);
                    FN_IS_LongCardinal fnSessionId = rpcService.getSessionHandle();
                    m_SCM.releaseCSM(valUserId,fnSessionId);
                }
            } catch (FN_IS_RPCException ex) {
            	StringBuffer MethodNameBuf1 = new StringBuffer();
                FN_IS_Logging.writeLog( 11018,
                        null,MethodNameBuf1.append("FN_IS_ISInterfaceImpl").append(" : docCloseCache()").toString(), 
                        0, m_MessageInfo);
                FN_IS_ISException custEx =  new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),ex);
                custEx.setErrorCode(ex.getErrorCode());
                throw custEx;
            }
        }
    }
}
