package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_Query;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Client calls for the INX service. Each call checks that a handle exists and writes an RPC ID,
 * the handle and its arguments into one request buffer. It then sends the request, and on error
 * value 2 logs on again and repeats.
 */
public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{
	/**
	*	The INX Handle received during logon
	*/
	private FN_IS_LongCardinal m_INXHandle = null;

	/**
	 * Set and read only through setQueryObject and getQueryObject.
	 */
	private FN_IS_INX_Query m_QueryObject = null;

	/**
	 * Prefix for the method name in the entry and exit log lines.
	 */
	private String serviceName  = "FN_IS_RPC_INX_Service : ";

	/**
	 * Method "getSingleDIR" 
	 * @param DocId         FN_IS_LongCardinal doc_id
	 * @param Lock          FN_IS_Boolean is Lock Desired
	 * @param Force         FN_IS_Boolean Override Existing Lock
	 * @param Cap           FN_IS_INX_Capability Sturcture
	 * @param DocIndexRecObj FN_IS_INX_DocIndexRec Pointer
	 */
	public FN_IS_ErrorTuple getSingleDIR( FN_IS_LongCardinal DocId, 
		FN_IS_Boolean Lock, 
		FN_IS_Boolean Force, 
		FN_IS_INX_Capability Cap, 
		FN_IS_INX_DocIndexRec DocIndexRecObj ) throws FN_IS_RPCException
	{
		// Entry marker, paired with FN_IS_RPC_1002 logged just before the return.
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null, serviceName+"getSingleDIR()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			// Every argument exception is logged first and then thrown with its message key as the
			// second argument.
			FN_IS_RPCException e =new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "getSingleDIR()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// DocId is required for the request; the lock flags may be null and default to false.
		if( DocId == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "getSingleDIR()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// retryObj is the tuple returned to the caller; obj holds only the logon result during a
		// retry.
		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;
		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,9,m_MessageInfo);
			// Check if Lock is null

			try
			{
				// A null Lock or Force is sent as false. The replacement stays in place for later
				// passes and for reading the reply.
				if(Lock == null) Lock = new FN_IS_Boolean(false);
				if(Force == null) Force = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Document ID
				FN_IS_RPC_Logging.writeLog("Document Id :", DocId,m_MessageInfo);
				DocId.serialize( dos, m_CharSetEncoding, m_MessageInfo );

				// Serialize Lock ( FN_IS_Boolean - is Lock Desired )
				FN_IS_RPC_Logging.writeLog("Is Lock Desired :", Lock ,m_MessageInfo);
				Lock.serialize( dos, 	m_CharSetEncoding, m_MessageInfo );

				FN_IS_RPC_Logging.writeLog("Over Ride Existing Lock :", Force,m_MessageInfo);
				// Serialize Force ( FN_IS_Boolean - Override Existing Lock )
				Force.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Flushed so that baos holds the complete request before sendRPC reads it.
				dos.flush();
			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection
			openConnection(false);
			//Send the RPC
			sendRPC(baos);
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if(retryObj.getErrorValue() == 2)
			{
				boolRetryRequest=true;
				obj = new FN_IS_ErrorTuple();
				obj=logon();
				if( !obj.isSuccess() )
				{
					// The logon failure is copied into the tuple that is returned. The caller then
					// sees the logon error instead of error value 2.
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest=false;
				closeConnection(false);
				// Deserialize Capability and Document Index Record if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream(bais);
					obj = retryObj;

					try{
						// A successful reply carries two bytes ahead of the capability structure.
						// They are skipped unread, and dropping this step shifts every later field
						// by two bytes.
						dis.skipBytes(2);
					}
					catch(IOException ioe)
					{
						FN_IS_RPCException e = new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
						FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
						throw e;
					}

					// The reply holds a capability structure only when a lock was requested, so
					// this flag must match the value sent above. Lock is never null here because a
					// null Lock was replaced with false before sending.
					if(Lock.getBoolean())
					{
						// DeSerialize Cap object
						Cap.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					}

					// Deserialize DocIndexRecord Object.
					DocIndexRecObj.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					// A record of length zero or less counts as a failure even though the tuple
					// reported success. This exception is thrown without being logged and without
					// a message key.
					if(DocIndexRecObj.getLength(m_CharSetEncoding, m_MessageInfo).getCardinal()<= 0)
					{
						throw new FN_IS_RPCException("Invalid Document Index Record");
					}
				}
				// Cap and DocIndexRecObj are logged whether or not the call succeeded.
				FN_IS_RPC_Logging.writeLog("Capability Structure :", Cap,m_MessageInfo);
				FN_IS_RPC_Logging.writeLog(" ", DocIndexRecObj,m_MessageInfo);
			}
		}//Ends While loop

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"getSingleDIR()",m_MessageInfo);
		return retryObj ;
	} //Ends Get Single DIR

	/**
	 * Method "getQueryObject" 
	 * Returns the DocIndexQueryObject
	 */
	public FN_IS_INX_Query getQueryObject()
	{
		// A fresh empty query is returned each time none has been set, and it is not stored.
		// Changes to it are lost unless passed back through setQueryObject.
		if( m_QueryObject != null )
			return m_QueryObject;
		else
			return new FN_IS_INX_Query();
	}

	/**
	 * Method "setQueryObject" 
	 * Sets m_QueryObject to the INX Index Object passed to the method
	 */
	public void setQueryObject( FN_IS_INX_Query qryObject )
	{
		// Passing null clears the stored query, so getQueryObject returns new empty queries again.
		m_QueryObject = qryObject;
	}

	/**
	 * Method "updateDIR" 
	 * @param Flg  FN_IS_INX_Capability Structure
	 * @param DirRecCurrent  FN_IS_INX_DocIndexRec Pointer
	 * @param WantNewDir FN_IS_Boolean 
	 * @param DirRecNew FN_IS_INX_DocIndexRec 
	 */
	public FN_IS_ErrorTuple updateDIR( FN_IS_INX_Capability Flg,
		FN_IS_INX_DocIndexRec DirRecCurrent,
		FN_IS_Boolean WantNewDir,
		FN_IS_INX_DocIndexRec DirRecNew ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"updateDIR()",m_MessageInfo);
		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;

		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "updateDIR()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// DirRecCurrent and Flg are both serialized into the request, so neither may be null.
		if( Flg == null || DirRecCurrent == null )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "updateDIR()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,10,m_MessageInfo);

			try
			{
				// A null WantNewDir is sent as false, so no new record is read back.
				if(WantNewDir==null) WantNewDir = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Capability Structure

				FN_IS_RPC_Logging.writeLog("Capability Structure :", Flg,m_MessageInfo);
				Flg.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize current Document Index Record (DirRecCurrent)

				FN_IS_RPC_Logging.writeLog(" ", DirRecCurrent,m_MessageInfo);
				DirRecCurrent.serialize( dos, m_CharSetEncoding, m_MessageInfo );

				FN_IS_RPC_Logging.writeLog("Want New DIR :", WantNewDir ,m_MessageInfo);
				WantNewDir.serialize( dos, 	m_CharSetEncoding, m_MessageInfo );

				dos.flush();

			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection
			openConnection(false);
			//Send the RPC
			sendRPC( baos );
			// Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest=true;
				obj = new FN_IS_ErrorTuple();
				obj=logon();
				if(!obj.isSuccess())
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest=false;
				closeConnection(false);
				// Deserialize DirRecNew if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );

					// Flg and DirRecNew are read back only when a new record was requested.
					// Otherwise both keep whatever the caller passed in.
					if (WantNewDir.getBoolean())
					{
						// Deserialize Flg object
						Flg.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
						// Deserialize DirRecNew object
						DirRecNew.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
					}
				}
				FN_IS_RPC_Logging.writeLog("Capability Structure :", Flg,m_MessageInfo);
			}
		}//Ends While loop

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"updateDIR()",m_MessageInfo);
		return retryObj;
	} //UpdateDIR Method

	/**
	 * Method "whereFiled" 
	 * return  Vector of Folders in which the Documents are Filed 
	 * @param DocId FN_IS_LongCardinal 
	 * @param FolderIdArray FN_IS_Vector
	 */
	public FN_IS_ErrorTuple whereFiled( FN_IS_LongCardinal DocId, FN_IS_Vector FolderIdArray ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"whereFiled()",m_MessageInfo);
		FN_IS_ErrorTuple retryObj = null;
		boolean boolRetryRequest = true;

		// Check if Session Handle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "whereFiled()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		// Check if Doc ID exists
		if( DocId == null  )
		{
			FN_IS_RPCException e= new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "whereFiled()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,21,m_MessageInfo);
			try
			{
				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Serialize Document ID

				FN_IS_RPC_Logging.writeLog("Document Id :", DocId,m_MessageInfo);
				DocId.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				dos.flush();
			}
			catch (IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}
			//Open Connection 
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );
			// Here the connection is closed right after the reply, before the error value is
			// examined, unlike the other calls in this class.
			closeConnection(false);

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest = true;
				// The logon result is not examined on this path; the loop repeats the request
				// regardless.
				logon();
			}
			else
			{
				boolRetryRequest = false;
				// Deserialize FolderIdArray if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );
					// A vector created here is local to this method. The caller sees folder IDs
					// only in a vector it passed in.
					if ( FolderIdArray == null )
						FolderIdArray = new FN_IS_Vector();
					// Deserialize Folder IDs
					FolderIdArray.deSerialize( dis, "com.fentanix.is.fntypes.FN_IS_LongCardinal",
						m_CharSetEncoding, m_MessageInfo );
				}
			}
		}

		FN_IS_RPC_Logging.writeLog("Folder Id :", FolderIdArray,m_MessageInfo);
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null, serviceName+"whereFiled()",m_MessageInfo);
		return retryObj;
	} //whereFiled Method

	/**
	 * Method "getDictTS" to get TimeStamp of Dictionaries
	 * @param DictTS FN_IS_LongCaridnal contains current timestamp
	 */
	public FN_IS_ErrorTuple getDictTS( FN_IS_LongCardinal DictTS ) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,serviceName+"getDictTS()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120",null,"getDictTS()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;
		while( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			try
			{
				//Write the RPC ID 
				FN_IS_RPC_Util.writeCardinal(dos,22,m_MessageInfo);
				// Serialize INX ObjectHandle

				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				dos.flush();
			}
			catch(IOException ioe)
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}

			//Open Connection
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			ByteArrayInputStream bais = receiveRPC( retryObj );

			// Error value 2: log on again and retry the request
			if( retryObj.getErrorValue() == 2 )
			{
				boolRetryRequest = true;
				obj = new FN_IS_ErrorTuple();
				obj = logon();
				if( !obj.isSuccess() )
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest =false;
				closeConnection(false);
				// Deserialize DictTS if there is a return of Success
				if( retryObj.isSuccess() )
				{
					// Create a DataInputStream over the response.
					DataInputStream dis = new DataInputStream( bais );
					// Deserialize DictTS object
					DictTS.deSerialize( dis, m_CharSetEncoding, m_MessageInfo );
				}
				// DictTS is logged even when the call failed and it was not read.
				FN_IS_RPC_Logging.writeLog("Deserialized Object :", DictTS,m_MessageInfo);
			}
		} //Ends While Loop
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,serviceName+"getDictTS()",m_MessageInfo);
		return retryObj;
	}//getDictTS Method end.

	/**
	 * Method  "unfilesDocs"
	 * @param DocIdArray FN_IS_LongCardinal array of Document IDs
	 * @param FolderId FN_IS_LongCardinal
	 * @param IsCheckIn FN_IS_Boolean
	 */
	public FN_IS_ErrorTuple unfilesDocs( FN_IS_LongCardinal[] DocIdArray, 
		FN_IS_LongCardinal FolderId,
		FN_IS_Boolean IsCheckIn) throws FN_IS_RPCException
	{
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",null,this.serviceName+"unfileDocs()",m_MessageInfo);
		// Check If INXHandle is not null
		if( m_INXHandle == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5120", null, "unfileDocs()",m_MessageInfo), 
				"FN_IS_RPC_5120");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}

		// Both the ID array and the folder are written into the request. An empty array is allowed
		// and sends a count of zero.
		if( DocIdArray == null  ||  FolderId == null )
		{
			FN_IS_RPCException e = new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "unfileDocs()",m_MessageInfo), 
				"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
			throw e;
		}
		FN_IS_ErrorTuple obj = null, retryObj = null;
		boolean boolRetryRequest = true;
		while ( boolRetryRequest )
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( baos );
			//Write the RPC ID 
			FN_IS_RPC_Util.writeCardinal(dos,54,m_MessageInfo);
			try
			{
				if(IsCheckIn == null) IsCheckIn = new FN_IS_Boolean(false);

				// Serialize INX ObjectHandle
				FN_IS_RPC_Logging.writeLog("Session Handle :", m_INXHandle,m_MessageInfo);
				m_INXHandle.serialize( dos, m_CharSetEncoding, m_MessageInfo );
				// Log the Document ID Array when RPC logging is on
				if(m_MessageInfo!= null && m_MessageInfo.getRPCLoggingMode()!=0)
				{
					// The ID listing is built only when RPC logging is on, which avoids string
					// building on every call. A null element prints as "null" here before the
					// check below rejects it.
					String doc_arrs="Length    :       "+DocIdArray.length + "\n";
					for(int i=0;i<DocIdArray.length;i++)
						doc_arrs+="doc_id["+i+"]   =       "+DocIdArray[i]+"\n";
					FN_IS_RPC_Logging.writeLog("Object To Be Serialized :" , new FN_IS_String(doc_arrs),m_MessageInfo);
				}
				// Serialize FolderId
				FolderId.serialize( dos, m_CharSetEncoding ,m_MessageInfo);

				// Serialize Document ID Array
				FN_IS_RPC_Util.writeCardinal(dos,DocIdArray.length,m_MessageInfo);
				for(int i=0;i<DocIdArray.length;i++){
					// A null element aborts the call before openConnection. The partly written
					// request is discarded and nothing is sent.
					if(DocIdArray[i]==null)
					{
						FN_IS_RPCException e= new FN_IS_RPCException(
							FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113", null, "unfileDocs()",m_MessageInfo), 
							"FN_IS_RPC_5113");
						FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
						throw e;
					}
					else
						DocIdArray[i].serialize( dos, m_CharSetEncoding,m_MessageInfo );
				}
				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", FolderId,m_MessageInfo);

				FN_IS_RPC_Logging.writeLog("Object To Be Serialized :", IsCheckIn , m_MessageInfo);
				IsCheckIn.serialize( dos, m_CharSetEncoding,m_MessageInfo );

				dos.flush();
			}
			catch( IOException ioe )
			{
				FN_IS_RPCException e =new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",ioe,m_MessageInfo));
				FN_IS_RPC_Logging.writeLog(" ",e,m_MessageInfo);
				throw e;
			}

			//Open Connection
			openConnection(false);
			// Send the RPC
			sendRPC( baos );
			//Recieve the return Object
			retryObj = new FN_IS_ErrorTuple();
			// Only the error tuple is used from this reply. Any reply body is ignored.
			receiveRPC( retryObj );
			// Error value 2: log on again and retry the request
			if(retryObj.getErrorValue() == 2)
			{
				boolRetryRequest = true;
				obj = new FN_IS_ErrorTuple();
				obj = logon();
				if( !obj.isSuccess() )
				{
					retryObj.reset( obj );
					closeConnection(false);
					break;
				}
			}
			else
			{
				boolRetryRequest = false;
				closeConnection(false);
			}
		}
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",null,this.serviceName+"unfileDocs()",m_MessageInfo);
		return retryObj;
	}//Ends unfileDocs Method

}
