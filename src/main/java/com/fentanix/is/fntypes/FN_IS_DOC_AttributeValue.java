package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This type represents the value of a document attribute: either security
 * restrictions or a document status, depending on the value type.
 *
 */
public class FN_IS_DOC_AttributeValue implements FN_IS_Serializable
{

	private FN_IS_SEC_AccessRestrictions m_Security = null;
	private FN_IS_Cardinal m_docStatus = null;
	/**
	 * The value type selects the payload: 0 carries m_Security, and 1 or 2 carries m_docStatus.
	 * Any other type carries no payload.
	 */
	private FN_IS_Cardinal m_valueType = null;

	public FN_IS_DOC_AttributeValue(){

	}

	/**
	 * Method to serialize the FN_IS_DOC_AttributeValue objects
	 *
	 * @param output the output data stream
	 * @param version information about call version, and endianness
	 * @param inMessageInfo information about call version, and endianness
	 * @throws com.fentanix.is.rpc.FN_IS_RPCException
	 */
	public void serialize(DataOutputStream output,
			String version, FN_IS_MessageInfo inMessageInfo)
			throws FN_IS_RPCException
	{

		// The type is written before the payload so the reader knows which payload follows. With
		// no type set, serialize writes nothing at all.
		if (m_valueType != null)
			m_valueType.serialize(output, version, inMessageInfo);

		if (m_valueType != null) {
			// SECURITY Case 1:
			if (m_valueType.getCardinal() == 0) {
				// A missing payload is written as a default-constructed object, so a payload
				// always follows types 0, 1 and 2.
				if (m_Security == null){
					m_Security = new FN_IS_SEC_AccessRestrictions();
				}
				m_Security.serialize(output, version, inMessageInfo);
			}
			// DOC PRIMARY STATUSES and DOC SECONDARY STATUSES: Case2, 3
			else if (m_valueType.getCardinal() == 1 || m_valueType.getCardinal() == 2) {
				if (m_docStatus == null){
					m_docStatus = new FN_IS_Cardinal();
				}
				m_docStatus.serialize(output, version, inMessageInfo);
			}
		}
	}

	/**
	 * De-serializing is not supported for this type; always throws.
	 *
	 * @param input the input data stream
	 * @param version information about call version, and endianness
	 * @param inMessageInfo information about call version, and endianness
	 * @throws com.fentanix.is.rpc.FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream input, String version,
			FN_IS_MessageInfo inMessageInfo) throws FN_IS_RPCException{
		// This method always throws. The exception is logged before it is raised.
		FN_IS_RPCException se = null;
		se = new FN_IS_RPCException(com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException.
	        		findMessage("FN_IS_RPC_7001", null, "deSerialize()", inMessageInfo),
						"FN_IS_RPC_7001");
	        FN_IS_RPC_Logging.writeLog( " ", se, inMessageInfo);
	        throw se;
	}


	/**
	 * setValueType()
	 * @param inType
	 */
	public void setValueType(FN_IS_Cardinal inType){
		m_valueType = inType;
	}
	/**
	 * setValue()
	 * @param inValue
	 */
	public void setValue(Object inValue){
		// The cast follows the current type, so setValueType must be called first. With no type,
		// or a type other than 0 to 2, the value is dropped. A value of the wrong class throws
		// ClassCastException.
		if (m_valueType != null){
			// SECURITY Case 1:
			if (m_valueType.getCardinal() == 0)
				m_Security = (FN_IS_SEC_AccessRestrictions) inValue;
			// DOC PRIMARY STATUS Case 2:, 3
			else if (m_valueType.getCardinal() == 1 || m_valueType.getCardinal() == 2)
				m_docStatus = (FN_IS_Cardinal) inValue;
		}
	}
	/**
	 * getValueType()
	 * @return valueType
	 */
	public FN_IS_Cardinal getValueType(){
		return m_valueType;
	}
	/**
	 *
	 * @return value
	 */
	public Object getValue(){
		// With no type, or an unknown type, the result is a bare new Object, never null.
		Object value = new Object();
		if (m_valueType != null){
			// SECURITY Case 1:
			if (m_valueType.getCardinal() == 0){
				if (m_Security == null){
					m_Security = new FN_IS_SEC_AccessRestrictions();
				}
				value = m_Security;
			}
			// DOC PRIMARY STATUS Case 2:, 3
			else if (m_valueType.getCardinal() == 1 || m_valueType.getCardinal() == 2) {
				if (m_docStatus == null){
					m_docStatus = new FN_IS_Cardinal();
				}
				value = m_docStatus;
			}
		}

		return value;
	}

	/**
	 * Method to convert a FN_IS_DOC_AttributeValue object to a string
	 *
	 * @return a string representation of this object.
	 */
	public String toString()
	{
		// toString requires the value type to be set. A type outside 0 to 2 prints with an empty
		// name.
		int type_value = m_valueType.getCardinal(); 
		String type_name = "";
		switch (type_value)
	    {
	        case 0:
	        	type_name = "Security";
	        	break;
	        case 1:
	            type_name = "DOC Primary Status";
	            break;
	        case 2:
	        	 type_name = "DOC Secondary Status";
	        	 break;	
	    }
		
		String retVal = "\n      FN_IS_DocAttributeValue     \n" +
						"      m_valueType             "+type_value +" : "+type_name+"\n";
		// SECURITY Case 1:
		if (m_valueType.getCardinal() == 0){
			// Like getValue, printing stores a default payload when none is set.
			if (m_Security == null){
				m_Security = new FN_IS_SEC_AccessRestrictions();
			}
			retVal += "      m_Security            \n"+ m_Security.toString()+"\n" ;
		}
		// DOC PRIMARY STATUS and DOC SECONDARY STATUS Case 2, 3
		else if (m_valueType.getCardinal() == 1 || m_valueType.getCardinal() == 2) {
			if (m_docStatus == null){
				m_docStatus = new FN_IS_Cardinal();
			}
			retVal += "      m_docStatus            "+ m_docStatus.getCardinal()+"\n" ;
		}
		
		retVal +=  "      FN_IS_DocAttributeValue     ";
		return (retVal);
	}
}
