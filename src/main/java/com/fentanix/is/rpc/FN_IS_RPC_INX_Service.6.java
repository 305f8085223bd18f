package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_INX_Filter;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_INX_KeyCompare;
import com.fentanix.is.fntypes.FN_IS_INX_KeyCondition;
import com.fentanix.is.fntypes.FN_IS_INX_Menu;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_INX_Query;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds FN_IS_INX_Query objects from key condition and filter list strings.
 */
public class FN_IS_RPC_INX_Service extends com.fentanix.is.rpc.FN_IS_RPC_AbstractRPCService {

	//Prepares the FN_IS_INX_Query object given a key condition string
	//and a filter list string, both optional
	public FN_IS_ErrorTuple queryParse(FN_IS_String keyCond, FN_IS_String filterList, FN_IS_INX_Query query) throws FN_IS_RPCException {

		FN_IS_ErrorTuple errTup = new FN_IS_ErrorTuple(); //To be returned	

		//key condition is optional
		FN_IS_INX_KeyCondition inxKeyCond = new FN_IS_INX_KeyCondition();
		FN_IS_Vector vKeyConds = new FN_IS_Vector();
		//filter condition is also optional
		FN_IS_INX_Filter inxFilter = new FN_IS_INX_Filter();
		FN_IS_Vector vFilters = new FN_IS_Vector();

		// A null string and an empty string both mean that no condition is given.
		if (keyCond == null)
			keyCond = new FN_IS_String("");
		if (!keyCond.getString().equals("")) { //parse the key condition string
			fillKeyCondition(keyCond, inxKeyCond, errTup);
			// A failed key condition returns before the filter list is parsed.
			if (!errTup.isSuccess())
				return errTup;
			// When a string is absent its list stays empty, and the query carries an empty list.
			vKeyConds.add(inxKeyCond, m_MessageInfo);
		}
		if (filterList == null)
			filterList = new FN_IS_String("");
		if (!filterList.getString().equals("")) { //parse the filter String
			fillFilterCondition(filterList, inxFilter, errTup);
			if (!errTup.isSuccess())
				return errTup;
			vFilters.add(inxFilter, m_MessageInfo);
		}

		// The query is only filled on success; on an error return it is left untouched.
		FN_IS_Boolean fn_bContinue = new FN_IS_Boolean(false);
		FN_IS_Cardinal fn_nMaxRec = new FN_IS_Cardinal(0);
		FN_IS_Cardinal fn_nDirection = new FN_IS_Cardinal(0);
		FN_IS_LongCardinal fn_nCurrentRec = new FN_IS_LongCardinal(0L);
		FN_IS_Cardinal fn_bDocClosed = new FN_IS_Cardinal(2);
		FN_IS_Vector fn_vFolderOrig = new FN_IS_Vector();
		FN_IS_Vector fn_vFolderPosition = new FN_IS_Vector();
		FN_IS_Cardinal fn_bFolderClosed = new FN_IS_Cardinal(2);

		//fill the query object
		query.setContinue(fn_bContinue);
		query.setMaxRec(fn_nMaxRec);
		query.setDirection(fn_nDirection);
		query.setCurrentRec(fn_nCurrentRec);
		query.setDocClosedFilter(fn_bDocClosed);
		query.setFolderOrig(fn_vFolderOrig);
		query.setFolderPosition(fn_vFolderPosition);
		query.setFolderClosedFilter(fn_bFolderClosed);
		query.setKeyCondition(vKeyConds);
		query.setFilter(vFilters);

		//return
		return errTup;

	}

	//Fills an FN_IS_INX_KeyCondition object given a String representing
	//the key condition. 	E.g.: name < 'a'
	//Will Fill In index info and also for Menu value will become string
	//@param fnStrCond the key condition string
	//@param errTup receives the error if the condition cannot be parsed
	//@throws FN_IS_RPCException
	private void fillKeyCondition(FN_IS_String fnStrCond, FN_IS_INX_KeyCondition fnInxKeyCond, FN_IS_ErrorTuple errTup) throws FN_IS_RPCException {

		// Syntax errors from the parser come back through errTup, while type and value errors are
		// thrown as FN_IS_RPCException.
		FN_IS_ErrorTuple localErrTup = new FN_IS_ErrorTuple();
		//A key condition containing "IN RANGE" carries two comparisons
		int numConditions = 1;
		// The range form is recognised only when "IN RANGE" appears after the first character and
		// in capitals, so "a IN RANGE > 1 < 5" needs two comparisons and "a in range > 1 < 5" gets
		// one.
		if ((fnStrCond != null) && (fnStrCond.getString().indexOf("IN RANGE") > 0))
			numConditions = 2;

		Vector vKeys = new Vector();
		Vector vConditions = new Vector();
		Vector vValues = new Vector();

		//parses the condition str given to the query parser object
		parseKeyCondition(fnStrCond.getString(), vKeys, vConditions, vValues, localErrTup);
		if (!localErrTup.isSuccess()) { //return error if parse unsuccessful
			errTup.reset(localErrTup);
			return;
		}

		FN_IS_String fn_KeyName = new FN_IS_String((String) vKeys.get(0));
		// Stays null when the name is not a known index.
		FN_IS_Cardinal fnCardKeyId = null;

		if (getIndexDesc(fn_KeyName) != null) { //index name can be invalid too

			fnCardKeyId = getIndexDesc(fn_KeyName).getIndexId();
		}

		FN_IS_INX_KeyCompare[] fn_keyCompArr = null; //Java Array
		if (numConditions == 1) {
			fn_keyCompArr = new FN_IS_INX_KeyCompare[1];
		}
		else if (numConditions == 2) {
			fn_keyCompArr = new FN_IS_INX_KeyCompare[2];
		}

		for (int i = 0; i < numConditions; i++) { //to handle the range condition

			fn_keyCompArr[i] = new FN_IS_INX_KeyCompare();

			// A key name with no operator reaches here with no conditions and fails with 5339.
			if (vConditions.size() == 0) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5339", null, "", m_MessageInfo), "FN_IS_RPC_5339");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			// Fewer operators than comparisons fails with 5340, e.g. "a IN RANGE >= 1". Operators
			// beyond the count are ignored, so "a > 1 < 5" without IN RANGE keeps only "> 1".
			if (i >= vConditions.size()) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5340", null, "", m_MessageInfo), "FN_IS_RPC_5340");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			fn_keyCompArr[i].setKeyOp((FN_IS_Cardinal) vConditions.elementAt(i));

			FN_IS_Vector fn_indexVect = new FN_IS_Vector();
			FN_IS_INX_IndexValue fn_indexValue = new FN_IS_INX_IndexValue();
			FN_IS_INX_IndexChoice fn_indexChoice = new FN_IS_INX_IndexChoice();
			//Fetch the index value type

			FN_IS_Cardinal fn_numIndexType = getIndexDesc(fn_KeyName).getType();
			fn_indexChoice.setValueType(fn_numIndexType);

			String fnS_Value = (String) vValues.elementAt(i);
			validateType(fn_KeyName.getString(), fnS_Value, null);

			// A string index requires a quoted value before any conversion is tried.
			if ((fn_numIndexType.getCardinal() == 50) && (!fnS_Value.startsWith("'"))) { //check for the type again
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
				FN_IS_RPC_Logging.writeLog(" ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			Object fn_objValue = null;

			try {
				// Boolean
				if (fn_numIndexType.getCardinal() == 65) {
					if (fnS_Value.equalsIgnoreCase("true"))
						fn_objValue = new FN_IS_Boolean(true);
					else if (fnS_Value.equalsIgnoreCase("false"))
						fn_objValue = new FN_IS_Boolean(false);
					else {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond1 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 66) {
					// Numeric types take unquoted values only. A quoted value fails with 5306, and
					// text that parseInt, parseLong or BigDecimal rejects is turned into 5306 by
					// the catch below.
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond2 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}

					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 67) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond3 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 68) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond4 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // sent as a cardinal
				if (fn_numIndexType.getCardinal() == 69) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond5 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_Cardinal(Integer.parseInt(fnS_Value));
				}
				else // Long integer
				if (fn_numIndexType.getCardinal() == 70) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond6 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					// The long integer is parsed with Integer.parseInt, so its value must fit in
					// an int.
					fn_objValue = new FN_IS_LongInteger(Integer.parseInt(fnS_Value));
				}
				else // Long cardinal
				if (fn_numIndexType.getCardinal() == 71) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond7 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					fn_objValue = new FN_IS_LongCardinal(Long.parseLong(fnS_Value));
				}
				else // FP Number
				if (fn_numIndexType.getCardinal() == 49) {
					if (fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond8 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					BigDecimal fpValue = new BigDecimal(fnS_Value);
					fn_objValue = new FN_IS_FPNumber(fpValue);
				}
				else // String
				if (fn_numIndexType.getCardinal() == 50) {
					if (!fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond9 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
					//Remove quotes
					String fn_strValWONQuotes = getStringWithoutQuotes(fnS_Value);

					fn_objValue = new FN_IS_String(fn_strValWONQuotes);
				}
				else
				// Date types, sent as a long cardinal day count
				if (fn_numIndexType.getCardinal() == 56 ||
					fn_numIndexType.getCardinal() == 51) {
					int iDate = 0;
					long fnDate = 0;
					// An unquoted date is read as milliseconds since the epoch and converted to a
					// day count.
					if (!fnS_Value.startsWith("'")) {
						//unquoted value is taken as milliseconds
						long lDate = 0;
						if (lDate == 0)
							lDate = Long.parseLong(fnS_Value);
						fnDate = FN_IS_RPC_Util.getFNDays(new java.util.Date(lDate));

						//reject dates outside the supported day range
						if (fnDate > 2932600L || fnDate < -2932600L) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, "", m_MessageInfo), "FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("FillKeyCond10 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}

						fn_objValue = new FN_IS_LongInteger((int) fnDate);
					}
					else {//string passed
						//Remove quotes
						String fn_strValWONQuotes = getStringWithoutQuotes(fnS_Value);
						iDate = 0;
						java.util.Date parsedDate;
						// Parentheses in a quoted date are rejected with 5343 before any parse is
						// tried.
						if (fn_strValWONQuotes.indexOf("(") >= 0 || fn_strValWONQuotes.indexOf(")") >= 0) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", null, m_MessageInfo));
							FN_IS_RPC_Logging.writeLog("Date/TimeParseException,FilKeyCond112 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}

						SimpleDateFormat dateFormat = null;
						try {
							// The no-argument SimpleDateFormat uses the default locale's short
							// date and time pattern, so accepted input follows the JVM locale.
							// Non-lenient parsing rejects out-of-range fields such as a month of
							// 13.
							dateFormat = new SimpleDateFormat();
							dateFormat.setLenient(false);
							parsedDate = dateFormat.parse(fn_strValWONQuotes);
						}
						catch (ParseException pe) {
							//retry as a date without a time part
							String datetime = fn_strValWONQuotes + " 12:00 AM";
							try {
								parsedDate = dateFormat.parse(datetime);
							}
							catch (ParseException ex) {
								// The reported cause is the first parse failure, not the retry's.
								FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", pe, m_MessageInfo));
								FN_IS_RPC_Logging.writeLog("ParseException ", pe, m_MessageInfo);
								throw FN_IS_RPCException;
							}
						}

						fnDate = FN_IS_RPC_Util.getFNDays(parsedDate);
						if (iDate == 0) {
							iDate = (int) fnDate;
						}
						//reject dates outside the supported day range
						if (iDate > 2932600 || iDate < -2932600) {
							FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, "", m_MessageInfo), "FN_IS_RPC_5311");
							FN_IS_RPC_Logging.writeLog("FillKeyCond12 ", FN_IS_RPCException, m_MessageInfo);
							throw FN_IS_RPCException;
						}
						fn_objValue = new FN_IS_LongCardinal(iDate);
					}

					// Both date forms go out as value type 71, whatever type the index declares.
					fn_indexChoice.setValueType(new FN_IS_Cardinal(71));
				}
				else
				// Menu index, sent as the one-character string of the item value
				if (fn_numIndexType.getCardinal() == 52) {

					if (!fnS_Value.startsWith("'")) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
						FN_IS_RPC_Logging.writeLog("FillKeyCond13 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}

					String fn_strItemName = null;
					if (fnS_Value.startsWith("'")) {
						//Remove quotes
						fnS_Value = getStringWithoutQuotes(fnS_Value);
					}
					//Fetch the menu related to this index
					FN_IS_INX_Menu fn_menuDesc = getMenuDesc((getIndexDesc(new FN_IS_String(fn_KeyName.getString()))).getMenuName());
					fn_objValue = null;
					Vector vMenuIt = fn_menuDesc.getItems().getVector();
					int iBOnVal;
					boolean bFound = false;
					int fnChar0Value = -1;
					// A value longer than one character that starts with a digit may also match an
					// item's numeric value, so '12' matches value 12. A single digit such as '5'
					// is only compared as the character '5'. Text like '12x' makes parseInt throw
					// and ends in 5306.
					if (fnS_Value.length() > 1 && Character.isDigit(fnS_Value.charAt(0)))
						fnChar0Value = Integer.parseInt(fnS_Value);
					// The first item in menu order whose name, one-character code or numeric value
					// matches wins; no match fails with 5341. The value is then sent as a
					// one-character string of type 50.
					for (int k = 0; k < vMenuIt.size(); k++) {
						FN_IS_INX_MenuItem fn_objItTemp = (FN_IS_INX_MenuItem) vMenuIt.elementAt(k);
						if (fnS_Value.startsWith("'")) //Remove quotes
							fnS_Value = getStringWithoutQuotes(fnS_Value);
						iBOnVal = fn_objItTemp.getValue().getCardinal();
						char[] onVal = new char[1];
						onVal[0] = (char) iBOnVal;
						fn_strItemName = new String(onVal);
						if (fn_objItTemp.getItemName().getString().equals(fnS_Value) || fn_strItemName.equals(fnS_Value) || fn_objItTemp.getValue().getCardinal() == fnChar0Value) {
							fn_objValue = new FN_IS_String(fn_strItemName);
							fn_indexChoice.setValueType(new FN_IS_Cardinal(50));
							bFound = true;
							break;
						}
					}
					if (!bFound) {
						FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5341", null, "", m_MessageInfo), "FN_IS_RPC_5341");
						FN_IS_RPC_Logging.writeLog("FillKeyCond14 ", FN_IS_RPCException, m_MessageInfo);
						throw FN_IS_RPCException;
					}
				}

				// A type not handled above leaves the value null, and it is set as null.
				fn_indexChoice.setValue(fn_objValue);
			}
			catch (java.lang.NumberFormatException NumberFormatException) {
				FN_IS_RPCException FN_IS_RPCException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5306", null, "", m_MessageInfo), "FN_IS_RPC_5306");
				FN_IS_RPC_Logging.writeLog("FillKeyCond15 ", FN_IS_RPCException, m_MessageInfo);
				throw FN_IS_RPCException;
			}

			// Each comparison carries exactly one index value.
			fn_indexValue.setIndexId(fnCardKeyId);
			fn_indexValue.setValue(fn_indexChoice);
			fn_indexVect.add(fn_indexValue, m_MessageInfo);

			fn_keyCompArr[i].setIndexes(fn_indexVect);
		}

		// With a null target the comparisons are built but not stored.
		if (fnInxKeyCond != null) {
			// The condition type is the number of comparisons, 1 or 2.
			FN_IS_Cardinal fn_integerType = new FN_IS_Cardinal(numConditions);
			fnInxKeyCond.setKeyId(fnCardKeyId);
			fnInxKeyCond.setKeyConditionType(fn_integerType);
			fnInxKeyCond.setKeyCond(fn_keyCompArr);
		}
	}

	//Splits a key condition string into the key name, the operators and
	//the values that follow them

	private void parseKeyCondition(String fnCondStr, Vector vFnStrKeys, Vector vFnCardConditions, Vector vFnStrValues, FN_IS_ErrorTuple errTup) throws FN_IS_RPCException {

		Object obj = null;
		Vector vQuotesTokens = parseQuotes(fnCondStr);
		Vector vhash = new Vector();
		String fnStrVal = "";
		//Quoted strings are replaced by their hash codes while tokenizing;
		//this map leads back from the hash code to the quoted string
		HashMap hmTemp = new HashMap();
		for (int i = 0; i < vQuotesTokens.size(); i++) {
			String fnStrTemp = (String) vQuotesTokens.elementAt(i);

			if (!fnStrTemp.startsWith("'")) {
				vhash.add(fnStrTemp);
			}
			else {
				// Each quoted piece becomes the decimal text of its hash code, a single token
				// without spaces, so a quoted value such as 'a b' survives the split on blanks
				// below; the map restores it afterwards.
				int iHash = fnStrTemp.hashCode();
				String fnStrKey = "" + iHash;
				hmTemp.put(fnStrKey, fnStrTemp);
				vhash.add(fnStrKey);
			}
		}

		// The pieces are joined with no separator, so any blanks between tokens must come from the
		// pieces themselves.
		for (int i = 0; i < vhash.size(); i++)
			fnStrVal = fnStrVal + (String) vhash.elementAt(i);

		//TOKENIZE on white-spaces.
		StringTokenizer st = new StringTokenizer(fnStrVal, " ");
		// The condition must have at least one non-blank token, and the first token is taken as
		// the key name.
		Vector vBasicToks = new Vector();
		while (st.hasMoreElements()) {
			vBasicToks.addElement(st.nextElement());
		}

		//the first token is the key name
		vFnStrKeys.addElement((String) vBasicToks.elementAt(0));

		//rest of the tokens are important
		for (int indx = 1; indx < vBasicToks.size(); indx++) {
			// Repeating the key name after the first token is a syntax error.
			String currtok = (String) vBasicToks.elementAt(indx);
			// If the current token is the first token, something is wrong!
			if (currtok.equals((String) vBasicToks.elementAt(0))) {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				return;
			}
			// If the current token is a filter operator, all is well...
			else
			if (currtok.equals(">") || currtok.equals("<") || currtok.equals(">=") || currtok.equals("<=") || currtok.equals("=")) {

				// An operator as the last token has no value and is rejected.
				if (!(vBasicToks.size() > (indx + 1))) {
					//set the errtup and return
					errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
					return;
				}

				vFnCardConditions.addElement(getFilterOperatorValue((String) vBasicToks.elementAt(indx)));
				//the token after the operator is its value
				vFnStrValues.addElement((String) vBasicToks.elementAt(indx + 1));
				// Skips the value token just consumed.
				indx++;
			}
			//!= is not supported in a key condition
			else
			if (currtok.equals("!=")) {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				// "!=" is rejected here, since a key condition has no not-equal comparison.
				return;
			}
			//IN and RANGE of a range condition are skipped
			else
			if (currtok.equals("IN") || currtok.equals("RANGE")) {
			}
			else {
				//set the errtup and return
				errTup.reset(new FN_IS_ErrorTuple(1509950463L, 0));
				// Any other token, including a stray value, is a syntax error.
				return;
			}
		}

		//replace the hashcode of the string enclosed by single quotes
		Set s = hmTemp.keySet();
		Iterator itr = s.iterator();
		// Only value tokens are mapped back, and a value is restored when its text equals a hash
		// key.
		while (itr.hasNext()) {
			Object key = itr.next();
			for (int i = 0; i < vFnStrValues.size(); i++) {
				if (((String) vFnStrValues.elementAt(i)).equals((String) key))
					vFnStrValues.set(i, hmTemp.get(key));
			}
		}
	}
}
