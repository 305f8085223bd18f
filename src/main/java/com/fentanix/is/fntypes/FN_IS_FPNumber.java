package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
* Class representing the FPNumber type.
* <P>
* Class contains <CODE>FN_IS_FPNumber</CODE> as the data type and provides {@link #serialize(DataOutputStream, String,
* FN_IS_MessageInfo) serialize} functionality for it. It also provides {@link #deSerialize(DataInputStream, String, FN_IS_MessageInfo)
* deSerialize} method for <CODE>FN_IS_FPNumber</CODE>. The value for <CODE>FN_IS_FPNumber</CODE> can updated using {@link
* #setBigDecimal(BigDecimal) setBigDecimal} method. {@link #getBigDecimal() getBigDecimal} method provide the storage to return this
* value.
* <P>
* The method {@link #getLength(String, FN_IS_MessageInfo) getLength} returns the number of bytes required in the message request to
* hold the element contained in this class.
* <P>
* $ This method always returns <CODE>16</CODE>, i.e. eight two-byte values. The first two bytes always represent the
* exponent and sign of the value and the remaining seven two-byte values represent the numeric value of it. $
* <P>
* One can check the string representation of this element by calling {@link #toString() toString} method.
* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize
* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize
* @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength
* @see com.fentanix.is.fntypes.FN_IS_Serializable
*/
public class FN_IS_FPNumber implements FN_IS_Serializable {

	/**
	 * Kept in step with m_bigdecimalfpNumber by the constructor, setBigDecimal and deSerialize;
	 * toString returns it as is, so it is null until a value is set.
	 */
	private String m_strfpNumber = null;

	private BigDecimal m_bigdecimalfpNumber = null;

	public FN_IS_FPNumber() {}

	/**
	 * Constructor to initialize <CODE>FN_IS_FPNumber</CODE> attribute with a <CODE>BigDecimal</CODE> value.
	 * @param 	parmFpNumber	the value for the <CODE>FN_IS_FPNumber</CODE>.
	 */
	public FN_IS_FPNumber(BigDecimal parmFpNumber) {
		// A null argument leaves both fields null, and serialize then writes sixteen zero bytes.
		if (parmFpNumber != null) {
		    m_bigdecimalfpNumber = parmFpNumber;
            m_strfpNumber = m_bigdecimalfpNumber.toString();
        }
	}

	/**
	 * This method performs the serialization operation on <CODE>FN_IS_FPNumber</CODE> attribute and writes data to the
	 * <CODE>DataOutputStream</CODE>.
	 * <P>
	 * $ This method writes the value (if not null) in stream, else writes <CODE>0</CODE> for each of the eight two-byte values. When
	 * a value is written, the first two bytes hold the exponent and sign of the value. $
	 * <P>
	 * @param 	parmStream		<CODE>DataOutputStream</CODE> to write element on to this using request path to network.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize
	 */
	public void serialize(DataOutputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		try {
		    
		    // Layout is one exponent/sign word followed by seven mantissa words, each holding four
		    // decimal digits (0 to 9999). The exponent counts decimal places in steps of four.
		    if ((m_strfpNumber != null) && (m_bigdecimalfpNumber != null))
            {
                // Nonzero values outside the range set by FPNUMBER_MIN_UNSIGNED and
                // FPNUMBER_MAX_UNSIGNED are rejected before anything is written, so the stream is
                // left untouched. A value whose double form is 0.0 skips this check and is written
                // as zero.
                if ((m_bigdecimalfpNumber.doubleValue() != 0.0)
                        && ((m_bigdecimalfpNumber.abs().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1) ||
                            (m_bigdecimalfpNumber.abs().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1)))
                    {
                        FN_IS_RPCException eLoggingException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
                                "FN_IS_RPC_5307", null, parmInfo), "FN_IS_RPC_5307");
                        FN_IS_RPC_Logging.writeLog(" ", eLoggingException, parmInfo);
                        throw eLoggingException;
                    }
                if (m_bigdecimalfpNumber.doubleValue() == 0.0) {
                	// Zero is a set sign bit with a zero exponent field, followed by seven zero
                	// words. deSerialize reads the field as exponent -260 and turns it back into
                	// 0.0.
                	parmStream.writeShort(0x8000);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                	parmStream.writeShort(0);
                }
                else {
				// Calculate the exponent value explicitly
				String strDecimalNumber = "";
				String strLeftPart = "";
				int rightPartLength = 0;
	            int noOfShortToBeWrittenToRightOfPoint = 0;
				int tempExponent = 0;
	            Integer eNumber = null;

	            int iSign = m_bigdecimalfpNumber.signum();
	            strDecimalNumber = ((m_bigdecimalfpNumber.abs())).toString();
                // BigDecimal.toString can use scientific notation, for example 1.2E-7. The code
                // below splits on '.', so it needs the plain digit form.
                if (strDecimalNumber.indexOf('e') != -1 || strDecimalNumber.indexOf('E') != -1 ) {
                	strDecimalNumber = toSampleToString();
                }
                int pointIndex = strDecimalNumber.indexOf(".");
	            // Below 1: count the zeros after the point, then take the mantissa from the
	            // unscaled digits, capped at 28 digits (seven groups of four).
	            if ((pointIndex == 1) && (strDecimalNumber.charAt(0) == '0')) {
	            	int firstNonZeroIndex = 2;
	            	for(firstNonZeroIndex = 2; firstNonZeroIndex < strDecimalNumber.length(); firstNonZeroIndex++) {
	            		if (strDecimalNumber.charAt(firstNonZeroIndex) != '0')
	            			break;
	            	}

	            	int leadingZeros = firstNonZeroIndex-2;
		            strDecimalNumber = ((m_bigdecimalfpNumber.abs())).unscaledValue().toString();
	            				
	            	if (strDecimalNumber.length() > 28)
	            		strDecimalNumber = strDecimalNumber.substring(0, 28);
	            		
	            	// This is never 0. A multiple of 4 leading zeros gives 4, so the first group
	            	// always has one to four digits. Example: 0.00123 has 2 leading zeros, so this
	            	// is 2, the exponent is -4, and the string becomes "12.3", which is
	            	// 12.3000E-4.
	            	noOfShortToBeWrittenToRightOfPoint = 4 - (leadingZeros % 4);

	            	tempExponent = (leadingZeros+noOfShortToBeWrittenToRightOfPoint);	            	
	            	tempExponent = -tempExponent;	            		            	
                        	
	            	if (strDecimalNumber.length() > (4)) {
	            		strDecimalNumber = strDecimalNumber.substring(0, noOfShortToBeWrittenToRightOfPoint)
	            				+ "."
	            				+ strDecimalNumber.substring(noOfShortToBeWrittenToRightOfPoint, 
	            						strDecimalNumber.length());
	            	}
	            	else {                        	
	            		StringBuffer sb = null;
	                        	
	            		if (noOfShortToBeWrittenToRightOfPoint <= strDecimalNumber.length())
	            			strDecimalNumber = strDecimalNumber.substring(0, noOfShortToBeWrittenToRightOfPoint)
	            						+ "."
	            						+ strDecimalNumber.substring(noOfShortToBeWrittenToRightOfPoint, 
	            						strDecimalNumber.length());	            		
	            		else {
	            			// A short mantissa is right-padded up to the first group's width.
	            			// Example: 0.5 has unscaled "5", which becomes "5000.0" with exponent
	            			// -4.
	            			sb = new StringBuffer((noOfShortToBeWrittenToRightOfPoint - strDecimalNumber.length()));
	            			for (int k = 0; k < (noOfShortToBeWrittenToRightOfPoint - strDecimalNumber.length()); k++) {
	            				sb.append("0");
	            			}
	            		
	            			strDecimalNumber = strDecimalNumber + sb + ".0";	                            		
	            		}		            					            		
	                }
	            } else if (pointIndex == -1) {
	            	if (strDecimalNumber.length() > (4)) {
	            		// Digits past 28 do not fit in seven groups. They are dropped, and their
	            		// count goes into the exponent.
	            		if (strDecimalNumber.length() > 28) tempExponent = (strDecimalNumber.length() - 28);
	            		
	            		if (strDecimalNumber.length() == 28) {	            			
	            			// Exactly 28 digits: one four-digit group before the point and six
	            			// after, scaled by 10^24.
	            			tempExponent = 24;
		    	            	if (tempExponent % 4 == 0) {
		    	            	noOfShortToBeWrittenToRightOfPoint = 4;
		    	            } else {
		    	            	noOfShortToBeWrittenToRightOfPoint = (tempExponent  % 4); 
		    	            }
	            			strDecimalNumber = strDecimalNumber.substring(0, noOfShortToBeWrittenToRightOfPoint)
	                        				+ "."
	                        				+ strDecimalNumber.substring(noOfShortToBeWrittenToRightOfPoint, 
	                        						strDecimalNumber.length());
	            			
	            		} else {
	            			String strTemp = "";		            			
	            			if (strDecimalNumber.length() > 28) 
	            				strTemp = strDecimalNumber.substring(0, 28);
	            			else
	            				strTemp = strDecimalNumber.substring(0, strDecimalNumber.length());
	            			
	            			if (tempExponent != 0)
	            		    {
	            		    	if (tempExponent % 4 == 0) {
	            		    		noOfShortToBeWrittenToRightOfPoint = 4;
	            		    	} else {
	            		    		noOfShortToBeWrittenToRightOfPoint = (tempExponent % 4);	            		    		
	            		    	}
	            	            		
	            		    } else {
	            		    	if (strTemp.length() % 4 == 0) {
	            		    		noOfShortToBeWrittenToRightOfPoint = 4;
	            		    	} else {
	            		    		// The leading group takes the leftover digits, so the digits
	            		    		// after the point come in whole groups of four. Example: 12345
	            		    		// becomes "1.2345".
	            		    		noOfShortToBeWrittenToRightOfPoint = (strTemp.length() % 4);
	            		    	}
	            		    }
	            			
	            			strDecimalNumber = strTemp.substring(0, noOfShortToBeWrittenToRightOfPoint)
	                        				+ "."
	                        				+ strTemp.substring(noOfShortToBeWrittenToRightOfPoint, strTemp.length());
	            				            			
	            			// The length counted here includes the '.', so it is one more than the
	            			// digits shifted. Rounding down to a multiple of 4 removes that extra
	            			// one. Example: ".2345" is 5 characters, giving exponent 4.
	            			tempExponent += strDecimalNumber.substring(noOfShortToBeWrittenToRightOfPoint, strDecimalNumber.length()).length();

	            			if (tempExponent % 4 != 0) {
	            				tempExponent = (tempExponent - (tempExponent%4));
	            			}	            		
	            		}
	            	}
	            	else {
	            		// Four digits or fewer fit in one group, with exponent 0. Example: 42
	            		// becomes "42.0".
	            		noOfShortToBeWrittenToRightOfPoint = strDecimalNumber.length();	            		
	                	strDecimalNumber = strDecimalNumber.substring(0, noOfShortToBeWrittenToRightOfPoint) + ".0";
	                	tempExponent =0;
	            	}
	            	// the number now contains a decimal point
	            	pointIndex = noOfShortToBeWrittenToRightOfPoint;
	            }	            
	            else if (pointIndex > 4) {
	            	// The unscaled digits are replaced by the movePointLeft result on the next
	            	// lines.
	            	strDecimalNumber = ((m_bigdecimalfpNumber.abs())).unscaledValue().toString();
	            	
	            	if (strDecimalNumber.length() > 28)
	            		strDecimalNumber = strDecimalNumber.substring(0, 28);

	            	// Shifts the point left by whole groups. Example: 123456.78 has the point at
	            	// 6, so it shifts by 4 and gives "12.345678" with exponent 4.
	            	noOfShortToBeWrittenToRightOfPoint = (pointIndex - (pointIndex%4));
	            	tempExponent = noOfShortToBeWrittenToRightOfPoint;

	            	strDecimalNumber = ((m_bigdecimalfpNumber.movePointLeft(noOfShortToBeWrittenToRightOfPoint)).abs()).toString();
	            }
	            
	            
	            String exponentString = (strDecimalNumber.substring(0, strDecimalNumber.indexOf('.')));
	            // When the shift leaves a zero integer part, for example 12345678.9 giving
	            // "0.123456789", the zero group is not written, whatever the sign. The first
	            // fraction group becomes the leading group, so the exponent drops by one group.
	            if ((pointIndex != -1) && (exponentString.equalsIgnoreCase("0"))) 
	            	tempExponent -= 4;
	            if (iSign > 0) {
	            	// Positive values set the sign bit and keep exponent/4 + 65 in the low 15
	            	// bits. Example: exponent 4 gives 66, written as 0x8042.
	            	eNumber = new Integer((~(((tempExponent / 4) + 64 + 1))) ^ (0x7FFF));
	            	parmStream.writeShort(eNumber.shortValue());
	            } else {
	            	// Negative values clear the sign bit and invert the low 15 bits. Example:
	            	// exponent 0 gives 65 ^ 0x7FFF = 0x7FBE, which is a positive short.
	            	eNumber = new Integer(((tempExponent / 4) + 64  + 1) ^ 0x7FFF);
	            	parmStream.writeShort(eNumber.shortValue());
	            }
	            
				int bytesToAppendIfValueLengthFallsShort = 0;
				int i = 0;
				int j = 0;
				Integer tempInt = null;
				
				// Over 28 significant digits, keep 29 characters: 28 digits plus the point.
				if (m_bigdecimalfpNumber.abs().unscaledValue().toString().length() > 28) {
					strDecimalNumber = strDecimalNumber.substring(0, 29);
				}

				if (pointIndex != -1) {

					String tempString = strDecimalNumber.substring(0, strDecimalNumber.indexOf('.'));
									
					// A zero integer part is not written, so the first mantissa word is the first
					// nonzero group.
					if (! tempString.equalsIgnoreCase("0")) {
						tempInt = new Integer(tempString);
						j++;
						parmStream.writeShort(tempInt.shortValue());
					}

					for (i = (strDecimalNumber.indexOf('.') + 1); i < strDecimalNumber.length(); i = (i + 4)) {
						// j counts mantissa words written. Seven words plus the exponent word make
						// the 16 bytes reported by getLength.
						if (j == 7 )
							break;
						tempString = "";
						if ((i+4) <= strDecimalNumber.length())
							tempString = strDecimalNumber.substring(i, (i+4));
						else
							tempString = strDecimalNumber.substring(i, (strDecimalNumber.length()));

						// A partial last group is padded on the right, because its digits are the
						// high-order fraction digits. "3" stands for 3000, not 0003.
						bytesToAppendIfValueLengthFallsShort = (4 - tempString.length());
						StringBuffer buf = new StringBuffer(bytesToAppendIfValueLengthFallsShort);
						for (int p = 0; p < (4 - tempString.length()); p++) {
							buf.append("0");
						}
						
						tempString = tempString + buf;
						tempInt = new Integer(tempString);
						parmStream.writeShort((tempInt.shortValue()));
						j++;
					}
				}

				else {
					tempInt = new Integer(strDecimalNumber);
					j++;
					parmStream.writeShort((tempInt.shortValue()));
				}
	    		       		
				if (strDecimalNumber.length() <= 29) {
					// Fills the remaining mantissa words with zeros so that every value takes
					// exactly eight words.
					for (int m = j; m < 7; m++) {
						parmStream.writeShort(0 & 0x0000);
					}
				}

	    		
		    }
			} else {
				// A null value is written as eight zero words. It decodes as exponent -260 with a
				// zero leading group, so it comes back as 0.0.
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				parmStream.writeShort(0 & 0x0000);
				
			}

			parmStream.flush();

		} catch (IOException exception) {
			// I/O failures are logged and rethrown as FN_IS_RPC_5006, possibly after part of the
			// value has been written.
			FN_IS_RPCException eLoggingException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006",
					exception, parmInfo));
			FN_IS_RPC_Logging.writeLog(" ", eLoggingException, parmInfo);
			throw eLoggingException;
		}
	}

	// Returns the absolute value in plain (non-exponential) notation.
	public String toSampleToString() {
		// Called from serialize only after m_bigdecimalfpNumber is known to be non-null.
		BigDecimal m_bdNumber = m_bigdecimalfpNumber;
		
		int scale = m_bdNumber.scale();
		// The unscaled value is taken as absolute, so the result never carries a sign.
		String number = m_bdNumber.unscaledValue().abs().toString();

		if (scale == 0)
			return number;

		boolean isSigned = (number.charAt(0) == '-') ? true : false;
		int numberLen = number.length();
		// insertPos is where the point goes, counted from the left of the unscaled digits.
		// Examples: unscaled 123 with scale 5 gives -2, which becomes "0.00123". Unscaled 12 with
		// scale -3 gives 5, which becomes "12000".
		int insertPos = numberLen - scale - (isSigned == true ? 1 : 0);
		int maxRequiredBufferSize = numberLen + 2; 
		//2 for decimal point, and zero ... as in non-exponential form zero is compulsory when the number is less than one

		maxRequiredBufferSize += (insertPos <= 0) ? (((-(insertPos)) + 1)) : 0;
		
		StringBuffer buf = new StringBuffer(maxRequiredBufferSize);

		if (insertPos <= 0) {
			if (isSigned == true) 
				buf.append('-');
			
			buf.append('0').append('.');
			//The previous 2 appends are 2 allocations for 1 zero before decimal point and the
			//decimal itself..
			while (insertPos < 0) {
				buf.append('0');
				insertPos++;
			}
			
			buf.append(number.substring((isSigned == true ? 1 : 0)));
			
		} else if (insertPos >= number.length()) {
			buf.append(number);
			for (int i = number.length(); i < insertPos; i++)
				buf.append('0');
		} else {
			buf.append(number);
			buf.insert(insertPos + (isSigned == true ? 1 : 0), '.');
		}
		return buf.toString();
	}
	/**
	 * This method performs the deserialization operation and reads data from <CODE>DataInputStream</CODE> after executing
	 * <CODE>readShort()</CODE> for short data.
	 * <P>
	 * $ This method reads the exponent and sign bytes together from stream first. Then calculates exponent as well as sign for that
	 * particular value. After that reads seven numeric values of two bytes each and adds them in a string buffer together to form the
	 * complete numeric value of this with sign ahead of it. In this operation String is used as type because of overcome the restriction
	 * available in Java for handling numbers with their various sizes. $
	 * <P>
	 * @param parmStream		<CODE>DataInputStream</CODE> from which to read data from.
	 * @param parmName		name of this element
	 * @param parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize
	 */
	public void deSerialize(DataInputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		try {
		    short exponent = 0;
			Integer tempInt = null;			
			tempInt = new Integer(parmStream.readShort());
			
			// A positive short means the sign bit is clear, which serialize uses for negative
			// values. Those have the low 15 bits inverted.
			if (tempInt.shortValue() > 0) {
				// Undoes the bias: field 66 gives exponent (66 - 65) * 4 = 4.
				exponent = (short) (((short) ((~tempInt.shortValue()) & 0x7FFF)
						- 64 - 1) * 4);				
			} else {
			    exponent = (short) (((short) (tempInt.shortValue() & 0x7FFF)
						- 64 - 1) * 4);
			}

			// The leading group is the integer part, so it is not zero-padded.
			String strLeftPart = (new StringBuffer()).append(parmStream.readShort()).append("").toString();

			String strRightPart = (new StringBuffer()).append(parmStream.readShort()).append("").toString();			
			// Each word after the point is one base-10000 digit and must be left-padded to four
			// characters. Example: 45 becomes "0045".
			if (strRightPart.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart.length());
				for (int i = 0; i < (4 - strRightPart.length()); i++) {
					buf.append("0");
				}
				strRightPart = (new StringBuffer()).append(buf.toString()).append(strRightPart).toString();
				
			}
			
			String strRightPart1 = (new StringBuffer()).append(parmStream.readShort()).append("")
			.toString();					
			
			if (strRightPart1.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart1.length());
				for (int i = 0; i < (4 - strRightPart1.length()); i++) {
					buf.append("0");
				}
				strRightPart1 = (new StringBuffer()).append(buf.toString()).append(strRightPart1).toString();
			}			
			
			String strRightPart2 = (new StringBuffer()).append(parmStream.readShort()).append("")
							.toString();			
			if (strRightPart2.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart2.length());
				for (int i = 0; i < (4 - strRightPart2.length()); i++) {
					buf.append("0");
				}
				strRightPart2 = (new StringBuffer()).append(buf.toString()).append(strRightPart2).toString();
			
			}

			String strRightPart3 = (new StringBuffer()).append(parmStream.readShort()).append("")
									.toString();			
			if (strRightPart3.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart3.length());
				for (int i = 0; i < (4 - strRightPart3.length()); i++) {
					buf.append("0");
				}
				strRightPart3 = (new StringBuffer()).append(buf.toString()).append(strRightPart3).toString();
			
			}
			String strRightPart4 = (new StringBuffer()).append(parmStream.readShort()).append("")
											.toString();			
			if (strRightPart4.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart4.length());
				for (int i = 0; i < (4 - strRightPart4.length()); i++) {
					buf.append("0");
				}
				strRightPart4= (new StringBuffer()).append(buf.toString()).append(strRightPart4).toString();			
			
			}

			String strRightPart5 = (new StringBuffer()).append(parmStream.readShort()).append("")
													.toString();			
			if (strRightPart5.length() < 4) {
				StringBuffer buf = new StringBuffer(4 - strRightPart5.length());
				for (int i = 0; i < (4 - strRightPart5.length()); i++) {
					buf.append("0");
				}
				strRightPart5 = (new StringBuffer()).append(buf.toString()).append(strRightPart5).toString();
				
			}
	
			String temp = "";
			
			if (tempInt.shortValue() > 0) {
				if (exponent != 0) {
					// Builds a signed decimal string such as "-1.2345000...E4" for BigDecimal to
					// parse.
					temp = (new StringBuffer()).append("-").append(strLeftPart).append(".").append(strRightPart).append("")
					.append(strRightPart1).append("")
					.append(strRightPart2).append("")
					.append(strRightPart3).append("")
					.append(strRightPart4).append("")
					.append(strRightPart5)
					.append("E").append(exponent).toString();
				} else {
					temp = (new StringBuffer()).append("-").append(strLeftPart).append(".").append(strRightPart).append("")
													.append(strRightPart1).append("")
													.append(strRightPart2).append("")
													.append(strRightPart3).append("")
													.append(strRightPart4).append("")
													.append(strRightPart5).toString();
				}
			} else {
				if (exponent != 0) {
					temp = (new StringBuffer()).append("+").append(strLeftPart).append(".").append(strRightPart).append("")
					.append(strRightPart1).append("")
					.append(strRightPart2).append("")
					.append(strRightPart3).append("")
					.append(strRightPart4).append("")
					.append(strRightPart5)
					.append("E").append(exponent).toString();
				} else {
					temp = (new StringBuffer()).append("+").append(strLeftPart).append(".").append(strRightPart).append("")
													.append(strRightPart1).append("")
													.append(strRightPart2).append("")
													.append(strRightPart3).append("")
													.append(strRightPart4).append("")
													.append(strRightPart5).toString();
				}
				
			}
			m_bigdecimalfpNumber = new BigDecimal(temp);
			
			// A zero value keeps the canonical string "0.0" instead of "+0.0000...".
			if (m_bigdecimalfpNumber.abs().compareTo(new BigDecimal("0.0")) == 0)
				m_strfpNumber = "0.0";
			else
				m_strfpNumber = temp;

            // An exponent field of 0 decodes to -260. Both zero encodings, 0x8000 and 0x0000,
            // reach this point, so a zero leading group at this exponent becomes 0.0.
            if ((exponent <= -260 || exponent >= 260) && 
            		(Integer.parseInt(strLeftPart) == 0)) {
            	m_strfpNumber = "0.0";
        		m_bigdecimalfpNumber = new BigDecimal(m_strfpNumber);
           	
            	}        

		} catch (IOException exception) {
			// I/O failures, including a stream that ends early, are logged and rethrown as
			// FN_IS_RPC_5007.
			FN_IS_RPCException eLoggingException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007",
					exception, parmInfo));
			FN_IS_RPC_Logging.writeLog(" ", eLoggingException, parmInfo);
			throw eLoggingException;
		}
	}

	/**
	 * Sets the value for the <CODE>FN_IS_FPNumber</CODE> attribute with the specified <CODE>BigDecimal</CODE> value.
	 * <P>
	 * @param parmFpNumber	the value for <CODE>FN_IS_FPNumber</CODE> attribute.
	 */
	public void setBigDecimal(BigDecimal parmFpNumber) {
		// A null argument is ignored, and the previous value is kept.
		if (parmFpNumber != null) {
		    m_bigdecimalfpNumber = parmFpNumber;
            m_strfpNumber = m_bigdecimalfpNumber.toString();
        }
	}

	/**
	 * Returns the value of <CODE>FN_IS_FPNumber</CODE> attribute.
	 * <P>
	 * @return the value of <CODE>FN_IS_FPNumber</CODE> attribute
	 */
	public BigDecimal getBigDecimal() {
		return (m_bigdecimalfpNumber);
	}

	/**
	 * This method returns the number of bytes required in the message request buffer to hold the element contained by this class.
	 * <P>
	 * $ Returns <CODE>16 bytes</CODE> constantly. $
	 * <P>
	 * @return int					One number (length of the element belongs to this class) from a set of constants
	 * 								and other numbers related to the element in this class.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 */
	public int getLength(String parmName, FN_IS_MessageInfo parmInfo) {
		// Fixed size of eight 16-bit words, whether or not a value is set.
		return 16;
	}

	public String toString() {
		return m_strfpNumber;
	}

}
