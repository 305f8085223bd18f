package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * This class provides the methods to manipulate a vector to contain similar objects of any
 * number of dimensions
 *  
 *
 */

public class FN_IS_Vector
	implements FN_IS_Serializable, 
			   java.lang.Cloneable {
		
	/** the variable to store data */
	private Vector m_Data = null;
	
	/** the variable to store data length */
	private int m_nDataLength = 0;

	/** the variable to store type of element */
	private String m_ElementType = null;
	
	/** the variable to store class name */
	private String m_className = "FN_IS_Vector";

	/**
	 * Constructor. Creates an empty vector with the default capacity and capacity increment.
	 */
	public FN_IS_Vector() {		
		// Capacity starts at 10 and grows by 200 slots at a time instead of doubling.
		m_Data = new Vector(10, 200);
	}

	/**
	 * This constructor constructs a vector with the specified initial capacity and the default capacity increment.
	 * @param nDataLength initial capacity 
	 */
	public FN_IS_Vector(int nDataLength) {		
		// A negative nDataLength makes java.util.Vector throw IllegalArgumentException.
		m_Data = new Vector(nDataLength, 200);
	}

	/**
	 * This constructor constructs a vector with specified initial capacity and capacity increment.
	 * @param nDataLength initial capacity
	 * @param nLengthIncr capacity increment
	 */
	public FN_IS_Vector(int nDataLength, int nLengthIncr) {		
		m_Data = new Vector(nDataLength, nLengthIncr);
	}

	/**
	 * This clone method copy the data to another vector and returns new vector object
	 * @return Copied vector
	 */
	public Object clone() throws CloneNotSupportedException {
			 
    	// java.util.Vector.clone copies only the list. The clone shares its element objects and
    	// the recorded element type with this vector.
    	FN_IS_Vector obj = (FN_IS_Vector)super.clone();
    	obj.m_Data = (Vector)m_Data.clone();
    	return obj;
	}	
	
	/**
	 * This method adds the specified object to the end of the vector.
	 * @param obj object to be added
	 */
	public void add(Object obj, FN_IS_MessageInfo messageInfo) 
		throws FN_IS_RPCException {
			
		// The first element fixes the element type by its exact runtime class name, so a subclass
		// of that class is rejected later. A null obj fails here with NullPointerException before
		// any check.
		String sTypeObj = obj.getClass().getName();

		if(m_ElementType == null) {
			m_ElementType = sTypeObj; 
		}
		
		// Every element must share one class name, because serialize and getLength cast all
		// elements to the single type recorded in m_ElementType.
		if(sTypeObj.equals(m_ElementType)) {	
			m_Data.addElement(obj); 
		} else {
			FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5011", null, messageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5011", rpcEx, m_className + ":add()", messageInfo);
			throw rpcEx;
		}

	}
	
	/**
	 * Inserts the specified element at the specified position in this vector. Shifts the element currently at that position (if any) and any subsequent elements to the right (adds one to their indices).
	 * @param nIndex - index at which the specified element is to be inserted.
	 * @param obj - element to be inserted.
	 */
	public void add(int nIndex, Object obj, FN_IS_MessageInfo messageInfo) 
		throws FN_IS_RPCException {

		// Same type rule as add(Object), plus an index check. The type is recorded before the
		// index is checked, so a rejected negative index still fixes the element type.
		String sTypeObj = obj.getClass().getName();

		if(m_ElementType == null) {
			m_ElementType = sTypeObj; 
		}
		
		if(nIndex < 0) {
			FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5013", null, messageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5013", rpcEx, m_className + ":elementAt()", messageInfo);
			throw rpcEx;			
		}

		if(sTypeObj.equals(m_ElementType)) {	
			// An index above size() is rejected by java.util.Vector with
			// ArrayIndexOutOfBoundsException, not with an FN_IS_RPCException.
			m_Data.add(nIndex, obj); 
		} else {
			FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5011", null, messageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5011", rpcEx, m_className + ":add()", messageInfo);
			throw rpcEx;
		}

	}
	
	/** 
	 * This method serializes all the objects in the vector to the output stream.
	 * @param dos Output stream
	 */
	public void serialize(DataOutputStream dos, String sVersion, FN_IS_MessageInfo messageInfo) 
		throws FN_IS_RPCException {

		// The element count is always written first, even for an empty vector, so a reader gets a
		// cardinal count of 0 and nothing after it.
		FN_IS_Cardinal nCount = new FN_IS_Cardinal(m_Data.size());
		
		nCount.serialize(dos, sVersion, messageInfo);

		// An empty vector that never had an element added has no element type, so only the count
		// is written. For an element type not listed below, also only the count is written.
		if(m_ElementType != null) {
		
			if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_DOC_IndexValue")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_DOC_IndexValue)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);		
				}		
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_String")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_String)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FolderPosition")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_FolderPosition)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_KeyCondition")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_KeyCondition)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_Filter")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_Filter)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FilterOp")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_FilterOp)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexChoice")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_IndexChoice)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexValue")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_IndexValue)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FolderDesc")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_FolderDesc)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_Menu")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_Menu)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_LongCardinal")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_LongCardinal)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_MenuItem")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_MenuItem)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_INX_DocClassIndexDesc)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_WQS_QueueEntryIn)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_WQS_QueueFieldChoice)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_WQS_UserFieldValue)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_WQS_SysFieldValue)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			}
			else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_SEC_ObjectOptType")) {
				for(int i = 0; i < nCount.getCardinal(); i++) {
					((FN_IS_SEC_ObjectOptType)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_WQS_UserFieldDesc)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_PRI_DocSpec")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_PRI_DocSpec)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_PRI_PrintOption")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_PRI_PrintOption)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_Cardinal")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_Cardinal)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexDesc")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_INX_IndexDesc)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_KeyDesc")) {
					for(int i = 0; i < nCount.getCardinal(); i++) {
						((FN_IS_INX_KeyDesc)m_Data.elementAt(i)).serialize(dos, sVersion, messageInfo);
					}
				}

		}

	}

	/**
	* Not supported for vectors; always logs and throws FN_IS_RPC_7001.
	*/
	public void deSerialize(DataInputStream dis, String dbVersion, FN_IS_MessageInfo messageInfo) 
	throws FN_IS_RPCException {
	
		// Vectors can only be read through the four-argument deSerialize, which is given the
		// element class name.
		FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "deSerialize()", messageInfo), "FN_IS_RPC_7001");
		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001", rpcEx, m_className + "deSerialize()", messageInfo);		
		throw rpcEx;
	}
	
	/**
	 * This function deSerializes objects and stores these objects into vector.
	 * @param dis Input stream
	 * @param className Name of the class of the object
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dis, String className, String str, FN_IS_MessageInfo messageInfo) 
		throws FN_IS_RPCException {
		
		// Reads a cardinal count and then that many objects of className, each deserialized with
		// str as its version string.
		Class newClass;
		Object objNew;
		Object objStr = null;
		int nCount = 0;
		
		// When className is null, nothing is read from the stream and the vector is left as it
		// was.
		if(className != null) {
			try {		
				nCount = FN_IS_RPC_Util.readCardinal(dis, messageInfo);
				newClass = Class.forName(className);

				for(int i = 0; i < nCount; i++) {					
				
					// The class needs a public no-argument constructor and must implement
					// FN_IS_Serializable. Otherwise an exception is thrown and reported as
					// FN_IS_RPC_5012.
					objNew = newClass.newInstance();
					
					((FN_IS_Serializable)objNew).deSerialize(dis, str, messageInfo);
					
					// Elements are appended to any existing data rather than replacing it.
					// When no element type is recorded yet, the first element read sets it.
					if(m_ElementType == null) {
						m_ElementType = objNew.getClass().getName();
					}
					m_Data.addElement(objNew);
				}
			} catch(Exception e) {
				// The original exception is not kept. Elements read before the failure stay in the
				// vector.
				throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5012", null, messageInfo));
			}
		}
	}

	/**
	 * This function returns the vector containing all the objects.
	 * @return Vector containing objects
	 */
	public Vector getVector() {
		// This is the internal Vector itself, so adds made through it skip the element type check
		// that add() enforces.
		return m_Data;
	}

	/**
	 * This function returns the length of complete data of vector.
  	 * @param str
	 * @param messageInfo
	 * @return The length of data
	 */
	public int getLength(String str, FN_IS_MessageInfo messageInfo) {
		
		// The 2 bytes for the cardinal count are always counted, as serialize always writes them. For
		// example, three FN_IS_String elements of length 5 each give 2 + 15 = 17.
		m_nDataLength = 2;  // for cardinal count 
		
		FN_IS_DOC_IndexValue objDocIndexValue;
		FN_IS_String strTemp;
		FN_IS_INX_FolderPosition objInxFolderPos;
		FN_IS_INX_KeyCondition objInxKeyCondition;
		FN_IS_INX_Filter objInxFilter;
		FN_IS_INX_FilterOp objInxFilterOp;
		FN_IS_INX_IndexChoice objInxIndexName;
		FN_IS_INX_IndexValue objInxIndexVal;
		FN_IS_INX_MenuItem objMenuItem;
		FN_IS_LongCardinal objLongCardinal;
		FN_IS_INX_FolderDesc objFolderDesc;
		FN_IS_INX_Menu objlMenu;
		FN_IS_Cardinal objCardinal;
		FN_IS_INX_DocClassIndexDesc objDocFolderDesc;
		FN_IS_INX_IndexDesc objIndexDesc;
		FN_IS_INX_KeyDesc objKeyDesc;
		
		
		// The total is built up in m_nDataLength, one getLength call per element of the recorded
		// type.
		if(m_ElementType != null) {
		
			if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_DOC_IndexValue")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objDocIndexValue = (FN_IS_DOC_IndexValue)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objDocIndexValue.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FolderDesc")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objFolderDesc = (FN_IS_INX_FolderDesc)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objFolderDesc.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_DocClassDesc")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objFolderDesc = (FN_IS_INX_FolderDesc)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objFolderDesc.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexDesc")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objIndexDesc = (FN_IS_INX_IndexDesc)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objIndexDesc.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_KeyDesc")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objKeyDesc = (FN_IS_INX_KeyDesc)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objKeyDesc.getLength(str, messageInfo);
				}	
			}			
			else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_Menu")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objlMenu = (FN_IS_INX_Menu)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objlMenu.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objDocFolderDesc = (FN_IS_INX_DocClassIndexDesc)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objDocFolderDesc.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_Cardinal")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objCardinal = (FN_IS_Cardinal)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objCardinal.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_LongCardinal")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objLongCardinal = (FN_IS_LongCardinal)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objLongCardinal.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_String")) {
				for(int i = 0; i < m_Data.size(); i++) {
					strTemp = (FN_IS_String)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + strTemp.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FolderPosition")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxFolderPos = (FN_IS_INX_FolderPosition)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxFolderPos.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_KeyCondition")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxKeyCondition = (FN_IS_INX_KeyCondition)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxKeyCondition.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_Filter")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxFilter = (FN_IS_INX_Filter)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxFilter.getLength(str, messageInfo);
				}
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_FilterOp")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxFilterOp = (FN_IS_INX_FilterOp)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxFilterOp.getLength(str, messageInfo);
				}	
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexValue")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxIndexVal = (FN_IS_INX_IndexValue)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxIndexVal.getLength(str, messageInfo);
				}	
			}	else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_IndexChoice")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objInxIndexName = (FN_IS_INX_IndexChoice)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objInxIndexName.getLength(str, messageInfo);
				}	
			}	else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_INX_MenuItem")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objMenuItem = (FN_IS_INX_MenuItem)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objMenuItem.getLength(str, messageInfo);
				}	
			} else if(m_ElementType.equals("com.fentanix.is.fntypes.FN_IS_LongCardinal")) {
				for(int i = 0; i < m_Data.size(); i++) {
					objLongCardinal = (FN_IS_LongCardinal)m_Data.elementAt(i);			
					m_nDataLength = m_nDataLength + objLongCardinal.getLength(str, messageInfo);
				}
			}

		}
		 
		return m_nDataLength; 
	}

	/**
	 * This function returns the number of elements in the vector.
  	 */
	public int size() {		
		return m_Data.size();
	}
	
	/**
	 * This function returns the element at the specified position in this vector.
	 * @param nIndex index of element to return
	 */
	public Object elementAt(int nIndex, FN_IS_MessageInfo messageInfo) 
		throws FN_IS_RPCException {
				
		// Only the upper bound is checked here. A negative index reaches java.util.Vector, which
		// throws ArrayIndexOutOfBoundsException.
		if(nIndex >= m_Data.size()){
			FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5013", null, messageInfo));
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5013", rpcEx, m_className + ":elementAt()", messageInfo);
			throw rpcEx;
		}
		else
		return m_Data.elementAt(nIndex);
	}
	
	/**
	 * This function overrides the toString method of Object class
	 * and returns the string representation of Vector
	 * @return string representation of Vector
	 */
	public String toString()
	{
		StringBuffer sbResult = new StringBuffer("");

		// Element strings are joined with no separator, and an empty vector gives an empty string.
		for(int i=0; i<this.getVector().size(); i++)
		{
			sbResult.append(this.getVector().elementAt(i).toString());
		}
		
		return sbResult.toString();
	}
	
	/**
	 * this function removes all elements from vector 
*/
	public void removeAllElements(){
		// The recorded element type stays in place, so later adds must still match the type of the
		// first element ever added.
		m_Data.removeAllElements(); 
	}
		
}
