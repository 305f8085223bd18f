package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_FetchSpec;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueFieldChoice;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldDesc;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Macros;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Implements FN_IS_ISInterface. parseQueueQuery turns a text query into the settings of an
 * FN_IS_WQS_FetchSpec.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
	/**
	 * Message context passed to every message lookup, log call and vector add below.
	 */
	private FN_IS_MessageInfo m_MessageInfo = null;

	/**
	 * This method parses the <code>String</code> query parameter and apply it
	 * to the <code>FN_IS_WQS_FetchSpec</code> object.
	 * A sample query parameter: 
	 *    "f_Priority <= 200 and f_queuename = 'Routing' and 
	 *     compolete = 'TRUE' and Orderdate > '01/01/98' order by f_priority desc"
	 * 
	 * @param query <code>String</code> SQL WHERE condition and ORDER BY clause
	 * @param queueDescArray <code>FN_IS_Vector</code> array of FN_IS_WQS_QueueDesc objects
	 * @param fetchSpec <code>FN_IS_WQS_FetchSpce</code> object where the query will be applied to
	 *                  Note: This object is updated by reference.
	 * @exception FN_IS_ISException If the query is invalid or cannot be applied
	 */
	private void parseQueueQuery(String query, FN_IS_Vector queueDescArray, 
									FN_IS_WQS_FetchSpec fetchSpec) 
		throws FN_IS_ISException
	{
		// A null argument returns without touching fetchSpec; a blank query does the same.
		if ( (query == null) || (queueDescArray == null) || (fetchSpec == null))
			return;
		
		if ( query.trim().equals("") )
			return;
		
		// -----------------------------------------------------------
		// Construct a list from the System and User Fields
		// -----------------------------------------------------------
		
		// Name of system fields
		String F_PRIORITY = "F_PRIORITY";
		String F_BUSY = "F_BUSY";
		String F_DELAYTIME = "F_DELAYTIME";
		String F_TIMEOUT = "F_TIMEOUT";
		String F_USER_NAME = "F_USER_NAME";
		String F_GROUP_NAME = "F_GROUP_NAME";
		String F_ENTRYTIME = "F_ENTRYTIME";
		String F_EVENDELAY = "F_EVENDELAY";

		// List of known system fields
		String sFields[] = {
			F_PRIORITY,
			F_BUSY,
			F_DELAYTIME,
			F_TIMEOUT,
			F_USER_NAME,
			F_GROUP_NAME,
			F_ENTRYTIME,
			F_EVENDELAY};
			
		// Column data type table
		Map CCdataTypeTable = new HashMap(queueDescArray.size());
		
		// Create a Sets of system Queue fields
		List mainColumnsSet = new ArrayList(sFields.length);
		// mainColumnsSet holds only system field names. mainColumnSets, filled next, adds the user
		// field names. Later, the first is subtracted from the second to get the user fields.
		for(int i=0; i<sFields.length; i++)
		{
			mainColumnsSet.add(sFields[i]);
		}
		
		// Set of both system and user queue fields
		List mainColumnSets = new ArrayList(sFields.length + queueDescArray.size());
		mainColumnSets.addAll(mainColumnsSet);
		
		// ------------------------------------------------------------------
		// If there is no QueueDesc object, then we will not be able to search
		// for the User Name !!! - This should never happen.
		// ------------------------------------------------------------------
		// Assume that there is only 1 element in the queueDescArray Vector, contains 1 QueueDesc objects
		if (queueDescArray.getVector().size() < 1)
		{
			// An empty queue list throws 11048, because the user field names below come from the
			// first queue.
			FN_IS_ISException ce;
			ce = new FN_IS_ISException(
				FN_IS_LocaleException.findMessage(
					11048,
					null, m_MessageInfo), null);
			ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
					11048));
			throw(ce);
		}
		
		// ----------------------------------------------
		//   Get User Field List for the first queue
		// ----------------------------------------------
			
			// Take first queue description
			FN_IS_WQS_QueueDesc secQDesc = (FN_IS_WQS_QueueDesc)
				queueDescArray.getVector().elementAt(0);
			// Only the first queue description supplies user fields; later entries are not read.
			FN_IS_Vector userFieldDescArray = secQDesc.getUserFieldList();

			// iterate through the fields in the user fields array and update
			// a HashMap
			for(java.util.Iterator iter =
				userFieldDescArray.getVector().iterator(); iter.hasNext(); )
			{
				// Each user field adds its name to the column list and its FN_IS_Cardinal type to
				// the type table used when building find fields.
				FN_IS_WQS_UserFieldDesc userFieldDesc  = 
					(FN_IS_WQS_UserFieldDesc) iter.next();

				// Get the column name for this User Field
				FN_IS_String colName = userFieldDesc.getFieldName();
				
				// Add this column name to mainColumns Set
				mainColumnSets.add(colName.getString());
				
				// Add this column data type to the data type table
				CCdataTypeTable.put(colName.getString(),
					userFieldDesc.getQueueFieldType());
				
			} // for(java.util.Iterator iter = 
			
			
		// ===============================================================
		// Parsing logic starts here. This will return a collection of
		// column name, comparative operator and value and update the
		// fetchSpec
		String odbQueryStr;
		String odbOrderByClause = null;

		// Get order by sub-clause of the query
		int orderByPos = query.toUpperCase().indexOf(("ORDER"));
		// The first "ORDER", in any case, starts the order-by clause, and everything before it is
		// the condition text. Example: "F_PRIORITY <= 200 order by F_PRIORITY desc" splits into
		// "F_PRIORITY <= 200 " and "order by F_PRIORITY desc".
		if( orderByPos != -1 )
		{
			odbOrderByClause = query.substring(orderByPos).trim();
			odbQueryStr = query.substring(0, orderByPos);
		}
		else
		{
			odbQueryStr = query;
		}
		
		odbQueryStr = odbQueryStr.trim();
		
		// -----------------------------------------------------------------
		//   Get the order by clause and parse it.
		//   We can only have 1 order by clause.
		// -----------------------------------------------------------------
		if( odbOrderByClause != null )
		{
			StringTokenizer subTokens = new StringTokenizer(odbOrderByClause);
			// At least three whitespace-separated tokens are needed, otherwise 11042 is thrown.
			// The column is the third token and the optional direction is the fourth; later tokens
			// are not read.
			if( subTokens.countTokens() < 3 )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// Assume that the column name is always in the 3rd position
			// of the tokens
			List odbColConditions = new ArrayList(subTokens.countTokens());
			
			while(subTokens.hasMoreTokens())
			{
				odbColConditions.add(subTokens.nextToken().trim());
			}

			String orderColName = null;
			String orderColDirection = null;

			// Assume that the order by column name will be in the third elemnt
			// of the String token
			orderColName = (String)
				odbColConditions.get(2);

			// Assume that the order by sorting direction will be in the fourth
			// elemnt of the String token - Optional
			if(odbColConditions.size() > 3)
			{
				orderColDirection = (String)
					odbColConditions.get(3);
			}
			
			// 6. -----------------------------
			//---< Check orderColName >---
			//-----------------------------
			// Check he main column names sets and see if it contains the
			// orderColName
			if(! mainColumnSets.contains(orderColName))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// 7. -------------------------------------------------
			//---< Check  and translate orderColDirection >---
			//---------------------------------------------------
			if( (orderColDirection != null) &&
				(!orderColDirection.toUpperCase().equals("ASC")) &&
				(!orderColDirection.toUpperCase().equals("DESC")) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11042,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11042));
				throw(ce);
			}
			
			// ------------------------------------------------------------------
			// Update the FN_IS_WQS_FetchSpec object with the order by and by
			// Assume that the first element is the order by column name
			// and that the ordering sequence is optional and can only 
			// be ASC or DESC
			// ------------------------------------------------------------------
			FN_IS_Cardinal orderFlag = null;
			
			// ASC maps to 0 and DESC to 1, in any case. With no direction the order is 0.
			if(orderColDirection != null)
			{
				if(orderColDirection.toUpperCase().equals("ASC"))
				{
					orderFlag = new FN_IS_Cardinal(0);
				}
				else
				{
					orderFlag = new FN_IS_Cardinal(1);
				}
			}
			else
			{
				// We assume 0 - ascending.
				orderFlag = new FN_IS_Cardinal(0);
			}
			
			// fetchSpec is updated as parsing goes on, so an exception thrown later leaves the
			// sort settings, and anything else set before it, in place.
			fetchSpec.setSortField(new FN_IS_String(orderColName));
			fetchSpec.setSortOrder(orderFlag);
		} // if( odbOrderByClause != null )

		int pos = -1;
		int start  = -1;
		
		// get rid of all the newlines in the query string; maybe we should do the same to tabs...
		String newline = "\n";
		// Newlines become spaces first so that an AND at a line break still matches the
		// space-delimited " AND " below. Each replacement keeps the length unchanged. Only "\n" is
		// replaced; tabs and carriage returns stay.
		while((pos = odbQueryStr.indexOf(newline)) != -1)
		{
			StringBuffer buf = new StringBuffer(odbQueryStr);
			buf.setCharAt(pos, ' ');
			odbQueryStr = buf.toString();
		}
		// replace ANDs with |s (case insensitive)
		start = -1;
		String delimiter = " AND ";
		String odbQueryStrUpperCase = odbQueryStr.toUpperCase();
		
		while((start = odbQueryStrUpperCase.indexOf(delimiter)) != -1 )
		{
			StringBuffer buf = new StringBuffer(odbQueryStrUpperCase);
			buf.replace(start, start + delimiter.length(), "|");
			odbQueryStrUpperCase = buf.toString();
			
			// The original string gets the same replacement at the same index. Both strings shrink
			// by four characters each time, so a position found in the upper-case copy stays valid
			// for the original. Example: "a = 1 and b = 2" becomes "a = 1|b = 2".
			buf = new StringBuffer(odbQueryStr);
			buf.replace(start, start + delimiter.length(), "|");
			odbQueryStr = buf.toString();
		}
		
		// StringTokenizer skips empty parts between consecutive "|" characters. A "|" already
		// present in the query text also splits a condition.
		StringTokenizer tokens = new StringTokenizer(odbQueryStr, "|");
		List columnConditions = new ArrayList(tokens.countTokens());

		while(tokens.hasMoreTokens())
		{
			columnConditions.add(tokens.nextToken());
		}
		
		// A single parsed condition: column name, operator and value
		class ConditionInfo
		{
			public String columnName;
			public String comparativeOperator;
			public String columnValue;
			
			/**
			 * Example: "F_PRIORITY|<=|200".
			 */
			public String toString()
			{
				return (columnName + "|" + comparativeOperator + "|" + columnValue);
			}
		}
		
		Map holder = new HashMap();
		Map delayTimes = new HashMap();
		
		for (java.util.Iterator iter = columnConditions.iterator(); iter.hasNext(); )
		{
			// The returned text is split on "|", so it has to carry the column name, operator and
			// value as separate parts.
			String val = insertSpacesForParse((String) iter.next());
			StringTokenizer subTokens = new StringTokenizer(val, "|");

			// Fewer than three parts throws 10002.
			if( subTokens.countTokens() < 3 )
			{
				// Each condition needs a column name, an operator and a value
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						10002,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						10002));
				throw(ce);
			}
			
			ConditionInfo conditionInfo = new ConditionInfo();
			
			// Assume that the column name is always in the 1st position
			// of the tokens
			conditionInfo.columnName = (subTokens.nextToken()).trim();
			// Name and operator are trimmed. The value keeps its spacing for the type-specific
			// handling below.
			conditionInfo.comparativeOperator = (subTokens.nextToken()).trim();
			// Assume that the value is the 3rd element of the String tokens
			conditionInfo.columnValue = subTokens.nextToken();
			
			while(subTokens.hasMoreTokens())
			{
				// Parts after the third are appended, each followed by a space. Example: parts
				// "x", "y", "z" give the value "xy z ".
				conditionInfo.columnValue = conditionInfo.columnValue + subTokens.nextToken() +	" ";
			}				

			// The first condition for a column goes to holder. Only F_PRIORITY and F_ENTRYTIME may
			// repeat, and the repeat goes to delayTimes, where a third one replaces the second.
			// Any other repeated column throws 11043. Names are compared exactly, including case.
			if (holder.containsKey(conditionInfo.columnName) == false)
			{
				holder.put(conditionInfo.columnName, conditionInfo);
			}
			else
			{
				// check the column name to ensure it's priority or entrytime
				if (conditionInfo.columnName.equals(F_PRIORITY) == true
					|| conditionInfo.columnName.equals(F_ENTRYTIME) == true)
				{
					delayTimes.put(conditionInfo.columnName, conditionInfo);
				}
				else
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11043,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11043));
					throw(ce);
				}
			}
		}
		// if "f_entrytime" is in the query, the entry time parser handles the
		// query and the collected conditions are discarded
		if (query.toUpperCase().indexOf(F_ENTRYTIME) != -1)
		{
			try
			{
				// Every later step still runs on the emptied map. Min and max priority are reset
				// to the full range, and an empty find-field list is set at the end. The test
				// above searches the whole query in any case, including the ORDER BY clause.
				holder = new HashMap();
				parseQuery_F_EntryTime(query, fetchSpec);
			}
			catch (FN_IS_RPCException wce)
			{
				FN_IS_Logging.writeLog(
									   11048, null,
									   "FN_IS_ISInterfaceImpl" + " : " + "parseQueueQueries()", 0,
									   m_MessageInfo);
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
										   FN_IS_LocaleException.findMessage(
																			 11048, wce,
																			 m_MessageInfo), wce);
				// The error code comes from the RPC exception, not from message key 11048.
				ce.setErrorCode(((FN_IS_RPCException)wce).getErrorCode());
				throw (ce);
			}
		}
		//
		// ---------------------------------------------------------------------
		// Now we have all of the column information and values needed to set up
		// the call.  Validate the column names.
		// ---------------------------------------------------------------------
		//
		Iterator it = holder.keySet().iterator();
		String colName = null;
		ConditionInfo colVal = null;
		String compOp = "";
		while(it.hasNext())
		{
			// Column names are checked only here, after the entry-time branch. An unknown name
			// throws 10002. Names in delayTimes are not covered by this loop, but only F_PRIORITY
			// and F_ENTRYTIME get there.
			colName = (String)it.next();
			
			// Checking  column name
			if(!mainColumnSets.contains(colName))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						10002,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						10002));
				throw(ce);
			}
		}
		
		// Check for value and operator of User Name and Group Name
		if(holder.get(F_USER_NAME) != null)
		{
			colVal = (ConditionInfo)holder.get(F_USER_NAME);
			
			String userName =  colVal.columnValue;
			
			// User name accepts only "=", otherwise 11044 is thrown. The value passes through
			// formatQuotedString.
			compOp = colVal.comparativeOperator;
			
			
			// ----------------------------------------------------------------------
			//  If the comparative operator is other than "=", then throw an error
			//  because user name is used to compare explicitly using "="
			// ----------------------------------------------------------------------
			if( ! (compOp.equals("=") ) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11044,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11044));
				throw(ce);
			}
			else
			{
				fetchSpec.setUserName(new FN_IS_String(formatQuotedString(userName)));
			}
		}

		if(holder.get(F_GROUP_NAME) != null)
		{	
			colVal = (ConditionInfo)holder.get(F_GROUP_NAME);
			
			String groupName =  colVal.columnValue;
			
			// Group name follows the same rule as user name, failing with 11045.
			compOp = colVal.comparativeOperator;
			
			//-------------------------------------------------------------------------
			//  If the comparative operator is other than "=", then throw an error
			//  because group name is used to compare explicitly using "="
			//--------------------------------------------------------------------------
			if( ! (compOp.equals("=") ) )
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11045,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11045));
				throw(ce);
			}
			else
			{
				fetchSpec.setGroupName(new FN_IS_String(formatQuotedString(groupName)));
			}
		}
		// ----------------------------------------------------------------
		// Check for value and operator of Priority using Operator =, >, >=,
		// <, <=
		// ----------------------------------------------------------------
		// Min and max priority start at the default
		fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.DEFAULT_F_PRIORITY));
		// Every branch below replaces both values or throws. These defaults remain only if the
		// priority value fails to parse, the operator is invalid, or an "=" value is out of range.
		fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.DEFAULT_F_PRIORITY));
		
		int iPriority = -1;
		if (holder.get(F_PRIORITY) != null)
		{
			// Getting the priority
			ConditionInfo tmpColVal = (ConditionInfo) 		
			holder.get(F_PRIORITY);
				
			String strPriority = (tmpColVal.columnValue).trim();
	
			// ----------------------------------------------------------------
			// We need to convert the priority into an integer
			// ----------------------------------------------------------------
			try
			{
				// The value was trimmed above. Any text that is not a plain int throws 11046; the
				// range is checked per operator below.
				iPriority = Integer.parseInt(strPriority);
			}
			catch(NumberFormatException nfe)
			{
				// Assume that the priority value is not a valide priority value
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11046,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11046));
				throw(ce);
			}
			
			compOp = tmpColVal.comparativeOperator;

			// If the comparative operator is other than =, >, >=, <, <= 
			// then throw an error
			boolean isPriorityOperatorSet;
			boolean isPriorityEqualCompOp  = false;
			boolean isPriorityLargerCompOp = false;
			boolean isPriorityLargerORSameCompOp = false;
			boolean isPrioritySmallerCompOp = false;
			boolean isPrioritySmallerORSameCompOp =false;
			
			isPriorityEqualCompOp = "=".equals(tmpColVal.comparativeOperator);
			isPriorityLargerCompOp = ">".equals(tmpColVal.comparativeOperator);
			isPriorityLargerORSameCompOp = ">=".equals(tmpColVal.comparativeOperator);
			isPrioritySmallerCompOp = "<".equals(tmpColVal.comparativeOperator);
			isPrioritySmallerORSameCompOp = "<=".equals(tmpColVal.comparativeOperator);
			
			// Set the flag to the bitwise OR of the previous results.
			isPriorityOperatorSet = isPriorityEqualCompOp 	| isPriorityLargerCompOp |
									isPriorityLargerORSameCompOp | isPrioritySmallerCompOp |
									isPrioritySmallerORSameCompOp;
		
			if(! isPriorityOperatorSet)
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11047,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11047));
				throw(ce);
			}
			else
			{
				boolean errorFlag = false;
				
				// With "=", the value must lie within MIN_F_PRIORITY..MAX_F_PRIORITY inclusive,
				// and it becomes both min and max.
				if(isPriorityEqualCompOp)
				{
					// If the F_Priority is out of range, then report error
					if(iPriority < FN_IS_Macros.MIN_F_PRIORITY 
						||
						(iPriority > FN_IS_Macros.MAX_F_PRIORITY)
					)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11047,
									null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11047));
						throw(ce);
					}

					fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority));
					fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority));
				}
				else
				{	// This will be the default
					fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.MIN_F_PRIORITY)); 
					fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.MAX_F_PRIORITY));

					// A value at or above MAX_F_PRIORITY has no larger priority, so errorFlag is
					// set. Otherwise "> 5" gives min 6. The bound is stored before the range error
					// below is thrown.
					if(isPriorityLargerCompOp)	
					{
						// iPriority + 1 will exceeds the MAX_F_PRIORITY. We have to
						// report a precheck error.
						if(iPriority >= FN_IS_Macros.MAX_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Min_Priority will be the smallest
						// priority available that is large (>) than iPriority
						fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority + 1));
					}
					else if(isPriorityLargerORSameCompOp && !errorFlag)
					{
						if(iPriority > FN_IS_Macros.MAX_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Min_Priority will be the smallest
						// priority available that is large (>=) than iPriority
						fetchSpec.setMinPriority(new FN_IS_Cardinal(iPriority));
					}
					else if(isPrioritySmallerCompOp && !errorFlag)	
					{
						// A value at or below MIN_F_PRIORITY has no smaller priority. Otherwise "<
						// 5" gives max 4.
						if(iPriority <= FN_IS_Macros.MIN_F_PRIORITY)
						{
							errorFlag = true;
						}
						// This means that the Max_Priority will be the largest
						// priority available that is smaller (<) than iPriority
						fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority - 1));
					}
					else if(isPrioritySmallerORSameCompOp && !errorFlag)
					{
						if(iPriority < FN_IS_Macros.MIN_F_PRIORITY)
							errorFlag =true;
						// This means that the Max_Priority will be the largest
						// priority available that is smaller than (<=) iPriority
						fetchSpec.setMaxPriority(new FN_IS_Cardinal(iPriority));
					}

					// -------------------------------------
					// Report precheck error
					// -------------------------------------
					// The value of iPriority is out of range.
					if(errorFlag)
					{
						// When this is thrown, fetchSpec already holds the bound from the first
						// condition.
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11047,
									null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11047));
						throw(ce);
					}
					
					// --------------------------------------------------------------
					// Get the secondary condition of F_priority, which narrows the
					// range set by the first condition.
					// --------------------------------------------------------------
					ConditionInfo endPriority = (ConditionInfo) delayTimes.get(F_PRIORITY);
					
					if(delayTimes.get(F_PRIORITY) != null)
					{	
						boolean isLargerCompOp = false;
						isLargerCompOp	= ">".equals(endPriority.comparativeOperator);
						
						boolean isLargerOrSameCompOp = false;
						isLargerOrSameCompOp = ">=".equals(endPriority.comparativeOperator);
						
						boolean isSmallerCompOp = false;
						isSmallerCompOp = "<".equals(endPriority.comparativeOperator);
					
						boolean isSmallerOrSameCompOp = false;
						isSmallerOrSameCompOp = "<=".equals(endPriority.comparativeOperator);
					
						// If one of the operators is valid.
						isPriorityOperatorSet = (isPriorityEqualCompOp 
										| isLargerCompOp
										| isLargerOrSameCompOp
										| isSmallerCompOp
										| isSmallerOrSameCompOp
						);
						
						// If operator is not valid.
						if(! isPriorityOperatorSet)
						{
							FN_IS_ISException ce;
							ce = new FN_IS_ISException(
								FN_IS_LocaleException.findMessage(
									11047,
									null, m_MessageInfo), null);
							ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
									11047));
							throw(ce);
						}
						// The operator is valid
						else
						{
							// Getting the endPriority
							int iEndPriority = -1;
		
							// Getting the priority
							strPriority = (endPriority.columnValue).trim();
								
							// Convert String Priority into integer
							iEndPriority = -1;
							try
							{
								iEndPriority = Integer.parseInt(strPriority);
								errorFlag = false;
							}
							catch(NumberFormatException nfe)
							{
								// Assume that the priority value is not a valide priority value
								FN_IS_ISException ce;
								ce = new FN_IS_ISException(
									FN_IS_LocaleException.findMessage(
										11046,
										null, m_MessageInfo), null);
								ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
									11046));
								throw(ce);
							}					

							// The range flag of the secondary condition is set
							// but not reported.
							if(isLargerCompOp)	
							{
								if(iEndPriority >= FN_IS_Macros.MAX_F_PRIORITY)
									errorFlag = true;
								// This means that the Min_Priority will be the smallest
								// priority available that is large (>) than iEndPriority
								fetchSpec.setMinPriority(new FN_IS_Cardinal(iEndPriority + 1));
							}
							else if(isLargerOrSameCompOp && !errorFlag)
							{
								if(iEndPriority > FN_IS_Macros.MAX_F_PRIORITY)
									errorFlag = true;
								// This means that the Min_Priority will be the smallest
								// priority available that is large (>=) than iEndPriority
								fetchSpec.setMinPriority(new FN_IS_Cardinal(iEndPriority));
							}
							else if(isSmallerCompOp && !errorFlag)	
							{
								if(iEndPriority <= FN_IS_Macros.MIN_F_PRIORITY)
									errorFlag = true;
								// This means that the Max_Priority will be the largest
								// priority available that is smaller (<) than iEndPriority
								fetchSpec.setMaxPriority(new FN_IS_Cardinal(iEndPriority - 1));
							}
							else if(isSmallerOrSameCompOp && !errorFlag)
							{
								if(iEndPriority < FN_IS_Macros.MIN_F_PRIORITY)
									errorFlag =true;
								// This means that the Max_Priority will be the largest
								// priority available that is smaller than (<=) iEndPriority
								fetchSpec.setMaxPriority(new FN_IS_Cardinal(iEndPriority));
							}
						}
					}
				}
			}
		}
		else 			// if (holder.get(F_PRIORITY) != null)
		{
			// No priority condition: use the full priority range
			fetchSpec.setMinPriority(new FN_IS_Cardinal(FN_IS_Macros.MIN_F_PRIORITY));
			fetchSpec.setMaxPriority(new FN_IS_Cardinal(FN_IS_Macros.MAX_F_PRIORITY));
		}


		// F_BUSY = TRUE -> status spec 2, FALSE -> status spec 0
		// Only the "=" operator is allowed
		if(holder.get(F_BUSY) != null)
		{
			int busyStatus;

			colVal = (ConditionInfo) holder.get(F_BUSY);
				
			String busyFlag =  colVal.columnValue;
			busyFlag = busyFlag.trim();
					
			compOp = colVal.comparativeOperator;
		
			// Only "=" with TRUE or FALSE, in any case, is accepted. Anything else throws 11059.
			if(   (!compOp.equals("=") )
				||
				(! (busyFlag.equalsIgnoreCase("TRUE")
					|| busyFlag.equalsIgnoreCase("FALSE") ) 
				)
			)
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11059,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
					11059));
				throw(ce);
			}
			// if busy is set to true. 
			if(busyFlag.equalsIgnoreCase("TRUE"))
				busyStatus = 2;
			else
				busyStatus = 0;
			
			fetchSpec.setStatusSpec(new FN_IS_Cardinal(busyStatus));
		}
				
		// FALSE -> Even if Delayed = FALSE
		// TRUE -> Even if Delayed = TRUE
		if(holder.get(F_EVENDELAY) != null)
		{
			colVal = (ConditionInfo) holder.get(F_EVENDELAY);
			
			String evenIfDelayedFlag =  colVal.columnValue;
			evenIfDelayedFlag = evenIfDelayedFlag.trim();
						
			compOp = colVal.comparativeOperator;
		
			if(   !compOp.equals("=") 
				||
				  !(evenIfDelayedFlag.equalsIgnoreCase("TRUE")
					|| evenIfDelayedFlag.equalsIgnoreCase("FALSE") )
			)
			{
				// This exception has a fixed English message, and unlike the others here, no error
				// code is set on it.
				throw(new FN_IS_ISException(
					"Invalid Even if Delayed Condition",null));
			}
			FN_IS_Boolean evenDelay = null;
			if(evenIfDelayedFlag.toUpperCase().equals("TRUE"))
			{
				evenDelay = new FN_IS_Boolean(true);
			}
			else
			{
				evenDelay = new FN_IS_Boolean(false);
			}
			fetchSpec.setEvenIfDelayed(evenDelay);
		}

		if(holder.get(F_TIMEOUT) != null)
		{
			colVal = (ConditionInfo) holder.get(F_TIMEOUT);
			
			String strTimeOut =  colVal.columnValue;
			strTimeOut = strTimeOut.trim();
			
			compOp = colVal.comparativeOperator;
			
			// Only "<" is accepted; any other operator throws 11060.
			if(compOp.equals("<") )
			{
				// Parse the quoted date and time value and use it as
				// the deadline of the fetch.
				DateFormat formatter;
				Date tmpDateObj;
				// After formatQuotedString, the default date-time format of the JVM locale decides
				// which text parses. A failure throws 11056.
				formatter = DateFormat.getDateTimeInstance();
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(strTimeOut));
					fetchSpec.setDeadline(new FN_IS_Time(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11056,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11056));
					throw(ce);
				}
			}
			else
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11060,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11060));
				throw(ce);
			}
		} // if(holder.get(F_TIMEOUT) != null)
				
		// User fields only
		List userFieldSet = new ArrayList(mainColumnSets);
		// removeAll drops every name equal to a system field. A user field with the same name as a
		// system field therefore never becomes a find field.
		userFieldSet.removeAll(mainColumnsSet);
		
		// 8. ---------------------------------------------
		//---< Setting Other Conditions for FetchSpec >---
		//------------------------------------------------
		// Loop through the multi conditions set in holder.
		FN_IS_Vector findFields = new FN_IS_Vector();

		// Find fields follow the order of the first queue's user field list, not the order of the
		// query.
		for (
			java.util.Iterator cit = userFieldSet.iterator();
			cit.hasNext();
		) {
			colName = (String)cit.next();

			colVal = (ConditionInfo) holder.get(colName);
			// User fields without a condition are skipped.
			if (colVal == null) {
				continue;
			}
				
			compOp = colVal.comparativeOperator;
				
			// User fields accept only "="; any other operator throws 11058.
			if(! "=".equals( compOp ))
			{
				FN_IS_ISException ce;
				ce = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
						11058,
						null, m_MessageInfo), null);
				ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
						11058));
				throw(ce);
					
			}
				
			String colValue =  colVal.columnValue;
				
			// Every name here came from the user field list, so the type table has an entry for
			// it.
			FN_IS_Cardinal colType = (FN_IS_Cardinal)CCdataTypeTable.get(colName);
				
			FN_IS_WQS_QueueFieldChoice fieldChoice = new FN_IS_WQS_QueueFieldChoice();
			fieldChoice.setValueType(colType);

			// Each type code builds a different value: 1 and 12 a BigDecimal number, 2 a string
			// passed through formatQuotedString, 3 a date and time, 4 the raw string, 8 a date
			// only, 5, 6 and 7 a long, and 10 a boolean.
			if(colType.getCardinal() == 1)
			{
				BigDecimal number = null;
					
				try
				{
					number = new BigDecimal(colValue.trim());
				}
				catch
				(
					NumberFormatException nfe
				)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11061,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11061));
					throw(ce);
				}
				fieldChoice.setValue(new FN_IS_FPNumber(number));
			}
			else if(colType.getCardinal() == 2)
			{
				fieldChoice.setValue(new FN_IS_String(formatQuotedString(colValue)));
			} 
			else if(colType.getCardinal() == 3)
			{
				DateFormat formatter;
				Date tmpDateObj;
				formatter = DateFormat.getDateTimeInstance();
					
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(colValue));
						
					fieldChoice.setValue(
						new FN_IS_Time(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11056,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11056));
					throw(ce);
				}
			}
			else if(colType.getCardinal() == 4) 
			{
				// The value is taken as it is, without removing quotes
				fieldChoice.setValue(new FN_IS_String(colValue));
			}
			else if(colType.getCardinal() == 8)
			{
				// Date-only values are parsed with the default date format of the JVM locale; a
				// failure throws 11057.
				DateFormat formatter;
				Date tmpDateObj;
				formatter = DateFormat.getDateInstance();
					
				try
				{
					tmpDateObj = formatter.parse(formatQuotedString(colValue));
						
					fieldChoice.setValue(
						new FN_IS_Date(tmpDateObj));
				}
				catch(ParseException pe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11057,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11057));
					throw(ce);
				}
			}
			else if(colType.getCardinal() == 5)
			{
				try
				{
					Long tmpLong = new Long(colValue);							
							
					fieldChoice.setValue(
						new FN_IS_LongCardinal(tmpLong.longValue()));
				}
				catch(NumberFormatException nfe)
				{
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11062,
							null, m_MessageInfo), null);
					ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
							11062));
					throw(ce);
				}
			}
				else if(colType.getCardinal() == 6)
				{
					try
					{
						Long tmpLong = new Long(colValue.trim());							

						fieldChoice.setValue(
							new FN_IS_LongCardinal(tmpLong.longValue()));
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11063,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11063));
						throw(ce);
					}
				}
				else if(colType.getCardinal() == 7)
				{
					try
					{
						Long tmpLong = new Long(colValue.trim());							
							
						fieldChoice.setValue(
							new FN_IS_LongCardinal(tmpLong.longValue()));
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11064,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11064));
						throw(ce);
					}
				}
				else if(colType.getCardinal() == 12)
				{	
					BigDecimal number = null;
						
					try
					{
						number = new BigDecimal(colValue.trim());
					}
					catch(NumberFormatException nfe)
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11065,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11065));
						throw(ce);
					}
						
					fieldChoice.setValue(new FN_IS_FPNumber(number));
				}
				else if(colType.getCardinal() == 10)
				{
					// Only "true" or "false" in any case passes. Boolean.valueOf then reads the
					// value case-insensitively as well.
					if((colValue.trim()).equalsIgnoreCase("TrUe")
						||
						(colValue.trim()).equalsIgnoreCase("fAlSe") 
					)
					{
						fieldChoice.setValue(new 
							FN_IS_Boolean(
								Boolean.valueOf(colValue.trim()).booleanValue()));
					}
					else
					{
						FN_IS_ISException ce;
						ce = new FN_IS_ISException(
							FN_IS_LocaleException.findMessage(
								11066,
								null, m_MessageInfo), null);
						ce.setErrorCode(FN_IS_LocaleException.getMsgKey(
								11066));
						throw(ce);
					}
				}

				FN_IS_WQS_UserFieldValue UserFieldValue = new FN_IS_WQS_UserFieldValue();
				UserFieldValue.setName(new FN_IS_String(colName));
				UserFieldValue.setValue(fieldChoice);

				try {
					// A failure to add is logged and rethrown carrying the error code of the RPC
					// exception.
					findFields.add(UserFieldValue, m_MessageInfo);

				} catch (FN_IS_RPCException wce) {
					FN_IS_Logging.writeLog(
						11048, null,
						"FN_IS_ISInterfaceImpl" + " : " + "parseQueueQueries()", 0,
						m_MessageInfo);
					FN_IS_ISException ce;
					ce = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
							11048, wce,
							m_MessageInfo), wce);
					ce.setErrorCode(wce.getErrorCode());
					throw (ce);
				}

		} //for (java.util.Iterator cit = userFieldSet.iterator();cit.hasNext();)
		// This is always set, even when empty, and replaces any find fields fetchSpec already had.
		fetchSpec.setFindFields(findFields);

	}
}
