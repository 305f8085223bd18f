package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the FilenetBoolean class.
 */
public class FN_IS_Boolean implements FN_IS_Serializable
{
	private boolean m_bData = false;
	private static final String m_ClassName = "FN_IS_Boolean";
	
	public FN_IS_Boolean(){
		m_bData = false;
	}

	
	/**
	 * FN_IS_Boolean() -
	 * @param p_bData
	 */
	
	public FN_IS_Boolean(boolean p_bData){
		m_bData = p_bData;
	}

	
	/**
	 * setBoolean -
	 * @param p_bData
	 */
	
	public void setBoolean(boolean p_bData){
		m_bData = p_bData;
	}

	
	public boolean getBoolean(){
		return m_bData;
	}


	/**
	 * serialize - writes the value as a short, 1 for true and 0 for false.
	 * @param p_oos
	 * @param p_opName
	 * @param p_msgInfo
	 * @return void
	 * @exception FN_IS_RPCException
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream p_oos, String p_opName, FN_IS_MessageInfo p_msgInfo) throws FN_IS_RPCException
	{
		try{
			// Written as a two-byte short, 1 for true and 0 for false, which is why getLength
			// returns 2.
			if (m_bData){
				p_oos.writeShort((short)1);
			}
			else{
				p_oos.writeShort((short)0);
			}
		}
		catch(IOException ioe){
			// The IOException is logged under the same code that is then used to build the thrown
			// FN_IS_RPCException message.
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006", null, m_ClassName + ": serialize()", p_msgInfo);
			throw( new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", ioe, p_msgInfo)) );
		}
	}


	/**
	 * deSerialize - reads a short; only 1 is taken as true.
	 * @param p_ois
	 * @param p_opName
	 * @param p_msgInfo
	 * @return void
	 * @exception FN_IS_RPCException
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream p_ois, String p_opName, FN_IS_MessageInfo p_msgInfo) throws FN_IS_RPCException
	{
		short sData = 0;
		try{
			// If this read fails, the exception is thrown before m_bData is assigned, so the
			// previous value stays.
			sData = p_ois.readShort();
		}
		catch(IOException ioe){
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007", null, m_ClassName + ": deSerialize()", p_msgInfo);
			throw( new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", ioe, p_msgInfo)) );
		}
		// Only exactly 1 reads as true; 0, 2 or -1 all read as false.
		if (sData == 1){
			m_bData = true;
		}
		else{
			m_bData = false;
		}
	}


	/**
	 * getLength -
	 * @param p_opName
	 * @param p_msgInfo
	 * @return The size needed to hold the data represented by FN_IS_Boolean.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo)
	{
		return 2;
	}

	public String toString(){
		return (new Boolean(m_bData)).toString();
	}
}
