/*
 * Holds one work queue field value whose kind is chosen by a numeric type code, and moves it to
 * and from a binary stream. serialize writes the type code and then only the field that code
 * selects, and deSerialize reads the code first and uses it to pick which field to fill, so both
 * must keep the same code-to-field mapping. Several codes share a field: 1 and 12 use the
 * floating-point number, 5, 6 and 7 the long cardinal, and 2 and 4 the string, where code 4 keeps
 * a character as its decimal code and converts it on the wire. getValue, setValue, getLength and
 * toString branch on the same code, and most of them create a default value when the selected
 * field is null.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A work queue field value.  The type of the value is selected by
 * m_valueType.
 */
public class FN_IS_WQS_QueueFieldChoice implements FN_IS_Serializable
   {
	/**
	 * Only the field chosen by m_valueType is read or written; fields for other codes keep
	 * whatever they held, because neither changing the code nor deserializing clears them.
	 */
	private FN_IS_Boolean           m_boolean     = null;
	private FN_IS_Cardinal          m_cardinal    = null;
	/**
	 * Shared by type codes 5, 6 and 7, which are all encoded as the same long cardinal.
	 */
	private FN_IS_LongCardinal      m_long        = null;
	/**
	 * Plain text for code 2; for code 4 it holds the decimal code of a character, such as "65",
	 * not the character itself.
	 */
	private FN_IS_String            m_string      = null;
	/**
	 * Shared by type codes 1 and 12.
	 */
	private FN_IS_FPNumber          m_fpNum       = null;
	private FN_IS_Time              m_time        = null;
	private FN_IS_Date              m_date        = null;
	private FN_IS_Integer           m_int         = null;
	private FN_IS_LongInteger       m_longInt     = null;
	private FN_IS_SEC_AccessRestrictions        m_accessRights = null;
	/**
	 * Selects which value field is live; it is null until setValueType or deSerialize supplies it,
	 * and getValue, setValue and getLength dereference it without a check.
	 */
	private FN_IS_Cardinal          m_valueType   = null;


   /**
    * Leaves every field null, so a type code must be supplied before getValue, setValue or
    * getLength is called.
    */
   public FN_IS_WQS_QueueFieldChoice()
      {
      }


   /**
    * Writes the type code, then the value it selects. Code 11 and any code without a branch, such
    * as 9, write the type code alone.
    */
   public void serialize(
      DataOutputStream outputStream,
      String locale,
      FN_IS_MessageInfo msgInfo)
      throws FN_IS_RPCException
      {
      if(m_valueType != null)
         m_valueType.serialize(outputStream, locale, msgInfo);
      if (m_valueType != null )
      {
      if (m_valueType.getCardinal() == 1)
      	{
      		// A null field is replaced by a default instance so that a value still follows the
      		// code when none was set; the default stays in this object after the call.
      		if (m_fpNum == null)
      			m_fpNum = new FN_IS_FPNumber();
      		m_fpNum.serialize(outputStream, locale, msgInfo);
      	}
      else
      	{
      		if (m_valueType.getCardinal() == 2)
      			{
      				if (m_string == null)
      					m_string = new FN_IS_String();
      				m_string.serialize(outputStream, locale, msgInfo);
      			}
      		else
      			{
      				if (m_valueType.getCardinal() == 3)
      					{
      						if (m_time == null)
      							m_time = new FN_IS_Time();
      						m_time.serialize(outputStream, locale, msgInfo);
      					}
      				else
      					{
      						if (m_valueType.getCardinal() == 4)
      							{
      								if (m_string == null)
      									m_string = new FN_IS_String();
      								// The char value is held as its decimal code; it is sent as the single character
      								FN_IS_String charString = null;
      								try{
      								// If this conversion fails, for example because the stored
      								// value is "A" rather than "65", the failure is reported as
      								// FN_IS_RPC_5121 and no value is written, although the type
      								// code already has been.
      								charString = sentCharacter();
      								}
      								catch (Exception e)
      									{
      										FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5121", null, "serialize()", msgInfo), "FN_IS_RPC_5121");
      										FN_IS_RPC_Logging.writeLog("", ex, msgInfo);
      										throw ex;
      									}
      								
      								charString.serialize(outputStream, locale, msgInfo);
      							}
      						else
      							{
      								if (m_valueType.getCardinal() == 5)
      									{
      									// Codes 5, 6 and 7 all go through m_long in the same way,
      									// so a reader can tell them apart only by the code written
      									// before the value.
      									if (m_long == null)
      										m_long = new FN_IS_LongCardinal();
      									m_long.serialize(outputStream, locale, msgInfo);
      									}
      								else
      									{
      										if (m_valueType.getCardinal() == 6)
      											{
      											if (m_long == null)
      												m_long = new FN_IS_LongCardinal();
      											m_long.serialize(outputStream, locale, msgInfo);
      											}
      										else
      											{
      												if (m_valueType.getCardinal() == 7)
      													{
      													if (m_long == null)
      														m_long = new FN_IS_LongCardinal();
      													m_long.serialize(outputStream, locale, msgInfo);
      													}
      												else
      													{
      														if (m_valueType.getCardinal() == 8)
      															{
      															if (m_date == null)
      																m_date = new FN_IS_Date();
      															m_date.serialize(outputStream, locale, msgInfo);
      															}
      														else
      															{
      																if (m_valueType.getCardinal() == 10)
      																	{
      																	if (m_boolean == null)
      																		m_boolean = new FN_IS_Boolean();
      																	m_boolean.serialize(outputStream, locale, msgInfo);
      																	}
      																else
      																	{
      																	if (m_valueType.getCardinal() == 12)
      																	   {
      																		if (m_fpNum == null)
      																			m_fpNum = new FN_IS_FPNumber();
      																		m_fpNum.serialize(outputStream, locale, msgInfo);
      																	   }
      																	else if (m_valueType.getCardinal() == 11)
      																		{
      																			/**
      																			*	Field has no value to write.
      																			**/
      																		}
      																	}
      															}
      													}
      											}
      									}
      							}
      					}
      			}
      	}
      } else {
  		 // Reached when no type code was set; the error is logged before it is thrown, so the
  		 // failure is recorded as it propagates.
  		 FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5121", null, "serialize()", msgInfo), "FN_IS_RPC_5121");
              FN_IS_RPC_Logging.writeLog("", ex, msgInfo);
              throw ex;
               }
      }


	/**
	 * The one-character string that serialize sends for the character code held in m_string.
	 * Codes above 255 wrap modulo 256 before the cast; for example, "321" gives 321 % 256 = 65,
	 * so the single character with code 65 is sent. The string keeps its code for getValue,
	 * toString and a later serialize. A null or non-numeric code throws.
	 */
	private FN_IS_String sentCharacter()
	{
		int code = new Integer(m_string.getString()).intValue();
		if (code > 255)
			code = code % 256;
		return new FN_IS_String(new String(new char[] {(char) code}));
	}

   /**
    * Reads the type code and then only the value that code selects, leaving the fields of other
    * codes as they were. Code 11 and codes without a branch read nothing after the type code.
    */
   public void deSerialize(
      DataInputStream inputStream,
      String locale,
      FN_IS_MessageInfo msgInfo
      )
      throws FN_IS_RPCException
      {
		// A new cardinal is created only when none exists; otherwise the existing object,
		// including one passed to setValueType, is overwritten in place, and its holder sees the
		// new code.
		if(m_valueType == null)
       	m_valueType = new FN_IS_Cardinal();
      
      // The code has to be read first because it decides which value type follows in the stream.
      m_valueType.deSerialize(inputStream, locale, msgInfo);

      if (m_valueType.getCardinal() == 1)
      	{
      		if (m_fpNum == null)
      			m_fpNum = new FN_IS_FPNumber();
      		m_fpNum.deSerialize(inputStream, locale, msgInfo);
      	}
      else
      	{
      		if (m_valueType.getCardinal() == 2)
      			{
      				if (m_string == null)
      					m_string = new FN_IS_String();
      				m_string.deSerialize(inputStream, locale, msgInfo);
      			}
      		else
      			{
      				if (m_valueType.getCardinal() == 3)
      					{
      						if (m_time == null)
      							m_time = new FN_IS_Time();
      						m_time.deSerialize(inputStream, locale, msgInfo);
      					}
      				else
      					{
      						if (m_valueType.getCardinal() == 4)
      							{
      								if (m_string == null)
      									m_string = new FN_IS_String();
      								m_string.deSerialize(inputStream, locale, msgInfo);
      								// The character read is kept as its decimal code
      								try{
      								// For example, a received "A" is stored as the string "65";
      								// characters after the first are dropped, and an empty string
      								// makes the index fail, which is reported as FN_IS_RPC_5007.
      								// m_string becomes a new object rather than the one that was
      								// read into.
      								m_string = new FN_IS_String(Integer.toString(m_string.getString().toCharArray()[0]));
      								}
      								catch (Exception e)
      									{
      						  			FN_IS_RPCException ex = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", e, msgInfo));
      						  			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007", ex, "FN_IS_WQS_QueueFieldChoice:deSerialize()", msgInfo);
      						  			throw ex;
      									}
      							}
      						else
      							{
      								if (m_valueType.getCardinal() == 5)
      									{
      									if (m_long == null)
      										m_long = new FN_IS_LongCardinal();
      									m_long.deSerialize(inputStream, locale, msgInfo);
      									}
      								else
      									{
      										if (m_valueType.getCardinal() == 6)
      											{
      											if (m_long == null)
      												m_long = new FN_IS_LongCardinal();
      											m_long.deSerialize(inputStream, locale, msgInfo);
      											}
      										else
      											{
      												if (m_valueType.getCardinal() == 7)
      													{
      													if (m_long == null)
      														m_long = new FN_IS_LongCardinal();
      													m_long.deSerialize(inputStream, locale, msgInfo);
      													}
      												else
      													{
      														if (m_valueType.getCardinal() == 8)
      															{
      															if (m_date == null)
      																m_date = new FN_IS_Date();
      															m_date.deSerialize(inputStream, locale, msgInfo);
      															}
      														else
      															{
      																if (m_valueType.getCardinal() == 10)
      																	{
      																	if (m_boolean == null)
      																		m_boolean = new FN_IS_Boolean();
      																	m_boolean.deSerialize(inputStream, locale, msgInfo);
      																	}
      																else
      																	{
      																	if (m_valueType.getCardinal() == 12)
      																		{
      																		if (m_fpNum == null)
      																			m_fpNum = new FN_IS_FPNumber();
      																		m_fpNum.deSerialize(inputStream, locale, msgInfo);
      																		}
      																	}
      															}
      													}
      											}
      									}
      							}
      					}
      			}
      	}
      }
      
      
	// returns the value in Object type
	public Object getValue() {
		// This plain Object is what is returned for a code with no branch, so a caller can receive
		// something that is none of the value types.
		Object o = new Object();
		if (m_valueType.getCardinal() == 1)
      	{
    			if (m_fpNum == null)
    				m_fpNum = new FN_IS_FPNumber();
      		// The live field itself is returned, not a copy, so changes made through it alter this
      		// object and what serialize writes.
      		o = m_fpNum;
      	}
      else
      {
      	if (m_valueType.getCardinal() == 2)
      	{
      		if (m_string == null)
      			m_string = new FN_IS_String();
      		o = m_string;
      	}
      	else if (m_valueType.getCardinal() == 3)
      		{
      			if (m_time == null)
      				m_time = new FN_IS_Time();
      		o = m_time;
      		}
      	else if (m_valueType.getCardinal() == 4)
      		{
				if (m_string == null)
					m_string = new FN_IS_String();
				o = m_string;
      		}
      	else if (m_valueType.getCardinal() == 5)
      		{
					if (m_long == null)
					m_long = new FN_IS_LongCardinal();
						
						o = m_long;
      		}
      	else if (m_valueType.getCardinal() == 6)
      		{
					if (m_long == null)
					m_long = new FN_IS_LongCardinal();
						
						o = m_long;
      		}
      	else if (m_valueType.getCardinal() == 7)
      		{
					if (m_long == null)
					m_long = new FN_IS_LongCardinal();
						
						o = m_long;
      		}
      	else if (m_valueType.getCardinal() == 8)
      		{
					if (m_date == null)
					m_date = new FN_IS_Date ();
						o = m_date;
      		}
      	else if (m_valueType.getCardinal() == 10)
      		{
	         	if (m_boolean == null)
						m_boolean =  new FN_IS_Boolean();
						o = m_boolean;
      		}
      	else if (m_valueType.getCardinal() == 12)
      		{
				if  (m_fpNum == null)
                  	m_fpNum = new FN_IS_FPNumber();
                        o = m_fpNum;
      		}
      	 else if (m_valueType.getCardinal() == 11)
         {
            	// Code 11 carries no value, so null is returned instead of a field.
            	o = null;
            }
      }         
      
		return o;
	}
    	
	// Sets the value in Object type
   public void setValue(Object value)
      {
	   // The value is cast to the type the code expects, so a mismatched object throws
	   // ClassCastException. A null is stored as it is and replaced by a default on the next
	   // getValue, getLength, serialize or toString. Code 11 and codes without a branch ignore the
	   // value. For code 4 the string must hold a decimal character code such as "65", which
	   // serialize sends as one character.
	   if (m_valueType.getCardinal() == 1)
	    	{
	   		m_fpNum = (FN_IS_FPNumber) value;
	    	}
	   else
	    	{
	   		if (m_valueType.getCardinal() == 2)
	    			{
	    				m_string =  (FN_IS_String) value;
	    			}
	   		else
		    		{
		    			if (m_valueType.getCardinal() == 3)
		    				{
		    				m_time = (FN_IS_Time) value;
		    				}
		    			else
				   			{
				   				if (m_valueType.getCardinal() == 4)
				   					{
				   						m_string = (FN_IS_String) value;
				   					}
				   				else
							   		{
							   			if (m_valueType.getCardinal() == 5)
							   				{
							   					m_long = (FN_IS_LongCardinal) value;
							   				}
							   			else
									   		{
									   			if (m_valueType.getCardinal() == 6)
									   				{
									   					m_long = (FN_IS_LongCardinal) value;
									   				}
									   			else
											   		{
											   			if (m_valueType.getCardinal() == 7)
											   				{
											   					m_long = (FN_IS_LongCardinal) value;
											   				}
											   			else
													   		{
													   			if (m_valueType.getCardinal() == 8)
													   				{
																			m_date = (FN_IS_Date) value;
													   				}
													   			else
															   		{
															   			if (m_valueType.getCardinal() == 10)
															   				{
															   					m_boolean = (FN_IS_Boolean) value;
															   				}
															   			else
															   				{
															   					if (m_valueType.getCardinal() == 12)
															   					{
																					m_fpNum = (FN_IS_FPNumber) value;
															   					}
															   				}
															   		}
													   		}
											   		}
									   		}
							   		}
				   			}
		    		}
	    	}
      }

   /**
    * The stored object itself is returned, so changing its code through the caller switches which
    * field this object uses.
    */
   public FN_IS_Cardinal getValueType()
      {
	  	 return m_valueType;
	 }
	
	/**
	 * Keeps the given object rather than a copy, so later changes to it, including those made by
	 * deSerialize, switch the selected field. The fields of the previous code are left as they
	 * are.
	 */
	public void setValueType(
		FN_IS_Cardinal m_valueType)
		{
			this.m_valueType = m_valueType;
		}
	
	
   /**
    * Computes the encoded size as the selected value's length plus the type code's length,
    * creating default values for null fields as it goes. Code 11 counts only the type code, and a
    * code with no branch leaves len at 0.
    */
   public int getLength(
      String locale,
      FN_IS_MessageInfo msgInfo)
      {
      int len = 0;

      if (m_valueType.getCardinal() == 1)
      	{
    			if (m_fpNum == null)
    				m_fpNum = new FN_IS_FPNumber();
      		len = len + m_fpNum.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      	}
      else
      	{
      		if (m_valueType.getCardinal() == 2)
      			{
    				if (m_string == null)
    					m_string = new FN_IS_String();
      				len = len + m_string.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      			}
      		else
      			{
    					if (m_valueType.getCardinal() == 3)
      					{
    						if (m_time == null)
    							m_time = new FN_IS_Time();
      					len = len + m_time.getLength(locale, msgInfo)  + m_valueType.getLength(locale, msgInfo);
      					}
      				else
      					{
      					if (m_valueType.getCardinal() == 4)
      						{
    							if (m_string == null)
    								m_string = new FN_IS_String();
      						// serialize sends the single character for the stored code, so that is counted
      						FN_IS_String sent = m_string;
      						try{
      						sent = sentCharacter();
      						}
      						catch (Exception e)
      							{
      							// A code that does not parse is counted as stored; serialize rejects it.
      							}
      						// For example, a stored "321" is counted as the one character that
      						// serialize sends, not as the three-character text.
      						len = len + sent.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      						}
      					else
      						{
      						if (m_valueType.getCardinal() == 5)
      							{
    								if (m_long == null)
    									m_long = new FN_IS_LongCardinal();
      							len = len + m_long.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      							}
      						else
      							{
      							if (m_valueType.getCardinal() == 6)
      								{
    									if (m_long == null)
    										m_long = new FN_IS_LongCardinal();
      								len = len + m_long.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      								}
      							else
      								{
      								if (m_valueType.getCardinal() == 7)
      									{
    										if (m_long == null)
    											m_long = new FN_IS_LongCardinal();
      									len = len + m_long.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      									}
      								else
      									{
      									if (m_valueType.getCardinal() == 8)
      										{
    										if (m_date == null)
    											m_date = new FN_IS_Date();
      										len = len + m_date.getLength(locale, msgInfo)  + m_valueType.getLength(locale, msgInfo);
      										}
      									else
      										{
      										if (m_valueType.getCardinal() == 10)
      											{
		    									if (m_boolean == null)
	    											m_boolean = new FN_IS_Boolean();
      											len = len + m_boolean.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      											}
      										else
      											{
      											if (m_valueType.getCardinal() == 12)
      												{
		    										if (m_fpNum == null)
	    												m_fpNum = new FN_IS_FPNumber();
      												len = len + m_fpNum.getLength(locale, msgInfo) + m_valueType.getLength(locale, msgInfo);
      												}
      											else if (m_valueType.getCardinal() == 11)
      												{
      												// Code 11 has no value on the wire, so only the code
      												// itself is counted.
      												len = len + m_valueType.getLength(locale, msgInfo);
      												}
      											}
      										}
      									}
      								}
      							}
      						}
      					}
      			}
      	}
      				
      return len;
      }

	/**
	 * Lists the type code, or "null" when it is unset, then the selected value for codes 1 to 8
	 * and 10; codes 11, 12 and others add no value line. The closing line is added only when a
	 * type code exists, and like getValue this can fill a null field with a default.
	 */
	public String toString()
      {
   	String info = new StringBuffer().append("\n      FN_IS_WQS_QueueFieldChoice     \n" ).append("      m_valueType             ").append ((m_valueType != null) ? String.valueOf(m_valueType.getCardinal()) : "null").append("\n").toString();

		if (m_valueType != null )
		{
   		if (m_valueType.getCardinal() == 1)
   			{
   				if (m_fpNum == null)
   					m_fpNum = new FN_IS_FPNumber();
   				info = info + "      m_fpNum            " + m_fpNum.getBigDecimal() + "\n";
   			}
   		else
   			{
   				if (m_valueType.getCardinal() == 2)
   					{
   						if (m_string == null)
   							m_string = new FN_IS_String();
   						info = info + "      m_string            " + m_string.getString() + "\n";
   					}
   				else
   					{
   						if (m_valueType.getCardinal() == 3)
   							{
   							if (m_time == null)
   								m_time = new FN_IS_Time();
   							info = info + "      m_time            " + m_time.getTime() + "\n";
   							}
   						else
   							{
   							if (m_valueType.getCardinal() == 4)
   								{
  									if (m_string == null)
   									m_string = new FN_IS_String();
   								// Code 4 shows the stored decimal code, such as 65, not the
   								// character it stands for.
   								info = info + "      m_string            " + m_string.getString() + "\n";
   								}
   							else
   								{
   								if (m_valueType.getCardinal() == 5)
   									{
   		 							if (m_long == null)
	   									m_long = new FN_IS_LongCardinal();
	   									info = info + "      m_long            " + m_long.getLongCardinal() + "\n";
   									}
   		 						else
   		 							{
   		 							if (m_valueType.getCardinal() == 6)
   		 								{
   									   if (m_long == null)
		   									m_long = new FN_IS_LongCardinal();
		   								info = info + "      m_long            " + m_long.getLongCardinal() + "\n";
   									    }
   									else
   									   {
   									   if (m_valueType.getCardinal() == 7)
   									    	{
   										   if (m_long == null)
			   									m_long = new FN_IS_LongCardinal();
			   								info = info + "      m_long            " + m_long.getLongCardinal() + "\n";
   									    	}
   										else
   											{
   										   if (m_valueType.getCardinal() == 8)
   										    	{
   											   if (m_date == null)
				   									m_date = new FN_IS_Date();
				   								info = info + "      m_date            " + m_date.getDate() + "\n";
   										    	}
   											else
   												{
   													if (m_valueType.getCardinal() == 10)
   													{
   												if (m_boolean == null)
   												      	m_boolean = new FN_IS_Boolean();
   													info = info + "      m_boolean            " + m_boolean.getBoolean() + "\n";
   													}
   												}
   									    }
   									}
   								}
   							}
   					}
   			}
   		}
   info = info + "      FN_IS_WQS_QueueFieldChoice     ";		
	}
      return info;
	}
   
   }
