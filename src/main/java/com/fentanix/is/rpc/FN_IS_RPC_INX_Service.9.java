package com.fentanix.is.rpc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Turns index names and constants from a search condition into typed index choices.
 */
public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService {

	// Checks a pair of index names or constant values and adds the typed index choices to the vector
	private void validateType(String indexName1,String indexName2,FN_IS_Vector
			cat_searchCriteria)throws FN_IS_RPCException{
		// type of the index the constant value is compared with
		int type=0;
		// index displayable value
		String displayableValue1=null;int intValue=0;
		// index name whose type and menu apply to the value
		String typeIndexName=null;
		FN_IS_INX_IndexChoice indexChoice =null;
		// Both arguments must be non-null and non-empty, since charAt(0) is read unchecked. A
		// leading sign or digit marks a number, a leading single quote marks a constant, and
		// anything else is an index name.
		try{
			if(((indexName1.startsWith("+")||indexName1.startsWith("-")|| Character.isDigit(indexName1.charAt(0)))&&
					(indexName2.startsWith("+")||indexName2.startsWith("-")||Character.isDigit(indexName2.charAt(0))))) {
				FN_IS_LongInteger longIntV =null;
				FN_IS_FPNumber fpNum = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				// Numeric Value
				if(indexName1.startsWith("+")) indexName1 = indexName1.substring(1,indexName1.length());
				if(indexName2.startsWith("+")) indexName2 = indexName2.substring(1,indexName2.length());
				// Two choices are added in argument order. Values up to 99999999, including every
				// negative value, become LongInteger choices of type 70. Larger ones, such as
				// 123456789, pass the FPNumber range check and become type 49 choices.
				for(int in=0;in<2;in++) {
					indexChoice = new FN_IS_INX_IndexChoice();
					if(in==0) tempValue = indexName1;
					else tempValue = indexName2;
					// Text that does not fit an int, or has a decimal point, throws
					// NumberFormatException, which the outer catch reports as FN_IS_RPC_5342.
					intValue = Integer.parseInt(tempValue);
					if (intValue <= 99999999 ) {
						longIntV = new FN_IS_LongInteger(intValue);
						indexChoice.setValueType(new FN_IS_Cardinal(70));
						indexChoice.setValue(longIntV);
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
					} else {
						fpNumV = new BigDecimal((double)intValue);
						if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
								fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
							// Values outside the FPNumber magnitude limits are refused with
							// FN_IS_RPC_5307.
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
							FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						fpNum = new FN_IS_FPNumber(fpNumV);
						indexChoice.setValueType(new FN_IS_Cardinal(49));
						indexChoice.setValue(fpNum);
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
					}
        		}

				// Pairs of numbers never reach the switch or the final add.
				return;
			}else if((Character.isDigit(indexName1.charAt(0))||indexName1.startsWith("+")||indexName1.startsWith("-"))&&!(
					Character.isDigit(indexName2.charAt(0)))) {
				// Field1 is of numeric type
				FN_IS_FPNumber fpNum = null;
				FN_IS_LongCardinal longCardV = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				// Reached only when indexName2 starts with neither a digit nor a sign, because
				// those pairs take the branch above.
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7210",null,
	            		m_MessageInfo), m_MessageInfo);
				if(indexName1.startsWith("+")) indexName1 = indexName1.substring(1,indexName1.length());
				// With a quoted second value both sides must parse as int. The first becomes a
				// LongCardinal choice of type 71. The second becomes a String choice of type 50
				// rebuilt with ""+intValue, so leading zeros and a plus sign are dropped.
				// Non-integer text here gives FN_IS_RPC_5306, not 5342.
				if(indexName2.startsWith("'")) {
                	try{
                		for(int in=0;in<2;in++) {
	                		indexChoice = new FN_IS_INX_IndexChoice();
	                		if(in==0) {
	                			tempValue = indexName1;
	                			intValue = Integer.parseInt(tempValue);
	                		}
	                		else {
	                			tempValue = indexName2;
	                			tempValue = getStringWithoutQuotes(tempValue);
	                			intValue = Integer.parseInt(tempValue);
	                		}
	                		if (intValue <= 99999999 ) {
	                			longCardV = new FN_IS_LongCardinal(intValue);
			                	if(in==0) {
			                		indexChoice.setValueType(new FN_IS_Cardinal(71));
			                		indexChoice.setValue(longCardV);
			                	}
			                	else{
			                		indexChoice.setValueType(new FN_IS_Cardinal(50));
			                		indexChoice.setValue(new FN_IS_String(""+intValue));
			                	}
			                	cat_searchCriteria.add(indexChoice,m_MessageInfo);
			                } else {
			                	fpNumV = new BigDecimal((double)intValue);
								if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
										fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
									FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
									FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
									                           m_MessageInfo);
									throw eServe;
								}
								fpNum = new FN_IS_FPNumber(fpNumV);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(49));
									indexChoice.setValue(fpNum);
								}
								else {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
			                		indexChoice.setValue(new FN_IS_String(""+intValue));
								}
								cat_searchCriteria.add(indexChoice,m_MessageInfo);
							}
		                }
		    			return;
					}catch (NumberFormatException ne) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5306",null,"",m_MessageInfo),
									"FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("ValidateType1 ", eServe,
			                           				m_MessageInfo);
						throw eServe;
					}
                }
                // Here indexName2 is an index name, and its type decides how indexName1 is encoded
                // by the switch below.
                type = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
                displayableValue1 = indexName1;
                typeIndexName = indexName2;
			}else if(!Character.isDigit(indexName1.charAt(0))&&
					(indexName2.startsWith("+")||indexName2.startsWith("-")||Character.isDigit(indexName2.charAt(0)))) {
				// Field2 is of numeric type
				FN_IS_FPNumber fpNum = null;
				FN_IS_LongCardinal longCardV = null;
				BigDecimal fpNumV = null;
				String tempValue = "";
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7209",null,
	            		m_MessageInfo), m_MessageInfo);
				if(indexName2.startsWith("+")) indexName2 = indexName2.substring(1,indexName2.length());
				// Mirror of the branch above with the order kept: the quoted value becomes a
				// String choice of type 50 first, then the number becomes a type 71 or type 49
				// choice. Non-integer text gives FN_IS_RPC_5306.
				if(indexName1.startsWith("'")) {
					try{
						for(int in=0;in<2;in++) {
							indexChoice = new FN_IS_INX_IndexChoice();
							if(in==0) {
								tempValue = indexName1;
								tempValue = getStringWithoutQuotes(tempValue);
								intValue = Integer.parseInt(tempValue);
							}
							else {
								tempValue = indexName2;
								intValue = Integer.parseInt(tempValue);
							}
							if (intValue <= 99999999 ) {
								longCardV = new FN_IS_LongCardinal(intValue);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
									indexChoice.setValue(new FN_IS_String(""+intValue));
								} else {
									indexChoice.setValueType(new FN_IS_Cardinal(71));
									indexChoice.setValue(longCardV);
								}
								cat_searchCriteria.add(indexChoice,m_MessageInfo);
							} else {
								fpNumV = new BigDecimal((double)intValue);
								if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
										fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
									FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
											("FN_IS_RPC_5307",null,"",m_MessageInfo),
											"FN_IS_RPC_5307");
									FN_IS_RPC_Logging.writeLog("ValidateType3 ", eServe,
											m_MessageInfo);
									throw eServe;
								}
								fpNum = new FN_IS_FPNumber(fpNumV);
								if(in==0) {
									indexChoice.setValueType(new FN_IS_Cardinal(50));
									indexChoice.setValue(new FN_IS_String(""+intValue));
								} else {
									indexChoice.setValueType(new FN_IS_Cardinal(49));
									indexChoice.setValue(fpNum);
								}
								cat_searchCriteria.add(indexChoice, m_MessageInfo);
							}
						}
						return;
					}catch (NumberFormatException e) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5306",null,"",m_MessageInfo),
								"FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("ValidateType1 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
				}
				// Here indexName1 is an index name, and its type decides how indexName2 is encoded
				// by the switch below.
				type = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
				displayableValue1 = indexName2;
				typeIndexName = indexName1;
			}else if(!(Character.isDigit(indexName1.charAt(0)))&&
					!(Character.isDigit(indexName2.charAt(0)))) {
				FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7211",null,
	            		m_MessageInfo), m_MessageInfo);
				if(indexName1.startsWith("'")&&indexName2.startsWith("'")) {
					// For Strings
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7212",null,
		            		m_MessageInfo), m_MessageInfo);
					String tempValue = indexName1;
					tempValue = getStringWithoutQuotes(tempValue);
					String tempValue1 = indexName2;
					FN_IS_String fn_StringV = new FN_IS_String(tempValue);
					indexChoice = new FN_IS_INX_IndexChoice();
					indexChoice.setValueType(new FN_IS_Cardinal(50));
					indexChoice.setValue(fn_StringV);
					cat_searchCriteria.add(indexChoice,m_MessageInfo);
					tempValue1 = getStringWithoutQuotes(tempValue1);
					fn_StringV = new FN_IS_String(tempValue1);
					indexChoice = new FN_IS_INX_IndexChoice();
					indexChoice.setValueType(new FN_IS_Cardinal(50));
					indexChoice.setValue(fn_StringV);
					cat_searchCriteria.add(indexChoice,m_MessageInfo);
					return;
				}else if(!indexName1.startsWith("'")&&!indexName2.startsWith("'")) {
					// Both are index names: their types must match and must not be menus
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7213",null,
		            		m_MessageInfo), m_MessageInfo);
					// Two index names are only checked: their types must be equal and neither may
					// be 52. No choice is added for this pair.
					int type1 = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
					int type2 = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
					if(type1!=type2) {
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5308",null,"",m_MessageInfo),
								"FN_IS_RPC_5308");
						FN_IS_RPC_Logging.writeLog("ValidateType4 ", eServe,
								m_MessageInfo);
						throw eServe;
					}else if (type1==52 || type2 ==52){
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5309",null,"",m_MessageInfo),
								"FN_IS_RPC_5309");
						FN_IS_RPC_Logging.writeLog("ValidateType5 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
					// Reaching here means the two index types agree and are not menus.
					return;
				}else if(!indexName1.startsWith("'")&&indexName2.startsWith("'")){
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7214",null,
		            		m_MessageInfo), m_MessageInfo);
					type = getIndexDesc(new FN_IS_String(indexName1)).getType().getCardinal();
					displayableValue1 = indexName2;
					typeIndexName = indexName1;
				}else if(indexName1.startsWith("'")&&!indexName2.startsWith("'")){
					FN_IS_RPC_Logging.writeLog(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7215",null,
		            		m_MessageInfo), m_MessageInfo);
					type = getIndexDesc(new FN_IS_String(indexName2)).getType().getCardinal();
					displayableValue1 = indexName1;
					typeIndexName = indexName2;
				}
			}
			if(cat_searchCriteria==null){
				return ;
			}
			if(type!=0){ // an index type was found
				indexChoice=new FN_IS_INX_IndexChoice();
				// a quoted value with a type other than FPNumber or menu is taken as a String
				if(displayableValue1.startsWith("'")&&(type!=52 && type!=49))
					type=50; //For String
				switch(type){
					case 49:{
						if(displayableValue1.startsWith("'")) {
							displayableValue1 = getStringWithoutQuotes(displayableValue1);
						}
						BigDecimal fpNumV = new BigDecimal(displayableValue1);
						if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
								fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5307",null,"",m_MessageInfo),
									"FN_IS_RPC_5307");
							FN_IS_RPC_Logging.writeLog("ValidateType9 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
			            FN_IS_FPNumber fpNum = new FN_IS_FPNumber(fpNumV);
			            indexChoice.setValueType(new FN_IS_Cardinal(49));
			            indexChoice.setValue(fpNum);
						break;
					}
					case 50:{
						// if displayableValue1 is not string constant
						if(!displayableValue1.startsWith("'")){
							// An unquoted value compared with a type 50 index is rejected. For
							// example, 42 against such an index gives FN_IS_RPC_5312.
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5312",
									null,"",m_MessageInfo),
									"FN_IS_RPC_5312");
							FN_IS_RPC_Logging.writeLog("ValidateType10 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						String index1Value=displayableValue1;
						index1Value = getStringWithoutQuotes(index1Value);
						FN_IS_String val=new FN_IS_String(index1Value);
						indexChoice.setValueType(new FN_IS_Cardinal(50));
						indexChoice.setValue(val);
						break;
					}
					case 51:
					case 56:{
						if(!displayableValue1.startsWith("'")){
							// unquoted value is taken as a day number
							int dayValue=0;
							if(dayValue==0){
								// An unquoted date value is read as a signed day count and must
								// lie within plus or minus 2932600, else FN_IS_RPC_5311.
								dayValue=(int)Long.parseLong(displayableValue1);
							}
							if(dayValue <= 2932600 && dayValue >= -2932600) {
								FN_IS_LongInteger longV = new FN_IS_LongInteger(dayValue);
								indexChoice.setValueType(new FN_IS_Cardinal(70));
								indexChoice.setValue(longV);
								break;
							}
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5311",null,"",m_MessageInfo),
									"FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("ValidateType7 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						String index1Value = getStringWithoutQuotes(displayableValue1);
						Date dt;
						try{
							// Parsing uses the default date style of the JVM default locale, so
							// the accepted text depends on the server settings. Failure gives
							// FN_IS_RPC_5343.
							dt = SimpleDateFormat.getDateInstance().parse(index1Value);
						} catch (ParseException eServe) {
							FN_IS_RPCException fn_RpcEx=new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5343",eServe,m_MessageInfo));
							FN_IS_RPC_Logging.writeLog("ParseException1 ",
									fn_RpcEx,m_MessageInfo);
							throw fn_RpcEx;
						}
						// the date string is added first, then its day number
						indexChoice.setValueType(new FN_IS_Cardinal(50));
						indexChoice.setValue(new FN_IS_String(index1Value));
						// This path adds two choices: the date text now, and the day number at the
						// end of the method.
						cat_searchCriteria.add(indexChoice,m_MessageInfo);
						indexChoice=new FN_IS_INX_IndexChoice();
						// Milliseconds since the epoch divided by 86400000 give whole days:
						// 259200000 ms gives day 3. Dates before the epoch give negative days.
						long time = dt.getTime();
						int dayValue = (int)(time / 86400000L);
						if(dayValue==0){
							dayValue=(int)time;
						}
						if(dayValue <= 2932600 && dayValue >= -2932600) {
							FN_IS_LongInteger longV = new FN_IS_LongInteger(dayValue);
							indexChoice.setValueType(new FN_IS_Cardinal(70));
							indexChoice.setValue(longV);
							break;
						}
						FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
								("FN_IS_RPC_5311",null,"",m_MessageInfo),
								"FN_IS_RPC_5311");
						FN_IS_RPC_Logging.writeLog("ValidateType8 ", eServe,
								m_MessageInfo);
						throw eServe;
					}
					case 52: { // index with a menu
						// Get menu value
						FN_IS_INX_Menu menu=getMenuDesc(getIndexDesc(new FN_IS_String(typeIndexName)).getMenuName());
						boolean matched=false;
						FN_IS_Vector x;
						Vector y=null;
						FN_IS_INX_MenuItem item;
                           
						x=menu.getItems();
						y=x.getVector();
						int intVal=-1;
						// A numeric key is computed only for unquoted values of two or more
						// characters that start with a digit. A single character such as 7 is
						// matched only by item name or by value character ('7'), and a quoted
						// value never matches by number.
						if(displayableValue1.length()>1){
							if(Character.isDigit(displayableValue1.charAt(0))){
								intVal=Integer.parseInt(displayableValue1);
							}
						}
						for(int m=0;m<y.size();m++){
							item=(FN_IS_INX_MenuItem)y.elementAt(m);
							if(displayableValue1.startsWith("'")) {
								displayableValue1 = getStringWithoutQuotes(displayableValue1);
							}
							char c=(char)(item.getValue().getCardinal());
							String value=new String(new char[]{c});
							// match by item name, item value character or item value number
							if((item.getItemName().getString().equals(displayableValue1))||
									(value.equals(displayableValue1))||
									item.getValue().getCardinal()==intVal
							){
								matched=true;
								// Whichever way it matched, the item is sent as a one-character
								// String of its value.
								FN_IS_String fn_String = new FN_IS_String(value);
								indexChoice.setValueType(new FN_IS_Cardinal(50));
								indexChoice.setValue(fn_String);
								break;
							}
						}
						// A value matching no item gives FN_IS_RPC_5341.
						if(!matched) {
							FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
									("FN_IS_RPC_5341",null,"",m_MessageInfo),
									"FN_IS_RPC_5341");
							FN_IS_RPC_Logging.writeLog("ValidateType6.1 ", eServe,
									m_MessageInfo);
							throw eServe;
						}
						break;
					}
					case 65:
					case 66:
					case 67:
					case 68:
					case 69:
					case 70:
					case 71:{
						if(displayableValue1.startsWith("'")) {
							displayableValue1 = getStringWithoutQuotes(displayableValue1);
						}
						double checkDblFiled = Double.parseDouble(displayableValue1);
						// values above the unsigned 32 bit range become FPNumber
						if(checkDblFiled > 4.294967295E09) {
							// For example, 5000000000 becomes an FPNumber of type 49, while
							// 4294967295 stays a LongCardinal of type 71.
							BigDecimal fpNumV = new BigDecimal(displayableValue1);
							if(fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MAX_UNSIGNED) == 1 ||
									fpNumV.abs ().compareTo(FN_IS_RPC_Macros.FPNUMBER_MIN_UNSIGNED) == -1) {
								FN_IS_RPCException eServe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage
										("FN_IS_RPC_5307",null,"",m_MessageInfo),
										"FN_IS_RPC_5307");
								FN_IS_RPC_Logging.writeLog("ValidateType6 ", eServe,
										m_MessageInfo);
								throw eServe;
							}
				            FN_IS_FPNumber fpNum = new FN_IS_FPNumber(fpNumV);
				            indexChoice.setValueType(new FN_IS_Cardinal(49));
				            indexChoice.setValue(fpNum);
						} else {
							// Long.parseLong rejects fractions, so 1.5 against one of these types
							// ends in FN_IS_RPC_5342.
							FN_IS_LongCardinal lc=new FN_IS_LongCardinal(Long.parseLong(displayableValue1));
							indexChoice.setValueType(new FN_IS_Cardinal(71));
							indexChoice.setValue(lc);
						}
						break;
					}
					// Other types leave the new choice without a value type or value. It is still
					// added at the end of the method.
					default:
						break;
				}//switch
			}
		}catch(java.lang.NumberFormatException nfe){
			// Any NumberFormatException not handled by the inner catches, such as an int overflow
			// or BigDecimal text that does not parse, is reported as FN_IS_RPC_5342.
			FN_IS_RPCException eServe1= new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5342",
					nfe,m_MessageInfo));
			FN_IS_RPC_Logging.writeLog("NumberFormatException ",
                                        eServe1,m_MessageInfo);
            throw eServe1;
		} // catch
		// add the result to the search criteria
		cat_searchCriteria.add(indexChoice,m_MessageInfo);
	} //validateType
}
