package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_WQS_FetchSpec;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements FN_IS_ISInterface. This part turns a text where expression on F_ENTRYTIME into a
 * fetch-spec condition and leaves it in final_Condition.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {
    private FN_IS_MessageInfo m_MessageInfo = null;
    /**
     * Each call that finishes parsing overwrites this. An early return or a thrown exception
     * leaves the previous value in place.
     */
    FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME final_Condition;

    /**
    * Parses an F_ENTRYTIME where expression (one condition, or two joined by AND/OR)
    * and stores the resulting condition in final_Condition.
    *
    * @param whereExpr1 The where expression.
    * @param fs The fetch spec.
    * @exception FN_IS_ISException .
    * @exception FN_IS_RPCException .
    */
    private void parseQuery_F_EntryTime(String whereExpr1, FN_IS_WQS_FetchSpec fs) throws FN_IS_ISException, FN_IS_RPCException
    {
        FN_IS_WQS_FetchSpec whereClause = new FN_IS_WQS_FetchSpec();
        // This instance serves as the enclosing instance for WQS_ConditionType. Every branch that
        // completes replaces it before it is stored.
        FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME();

        String whereStr;

        String strWhere_FENTRYTIME = "F_ENTRYTIME";


        // Returns without touching final_Condition. Past this check, fs is not used.
        if (whereExpr1 == null || fs == null) return; //Something is wrong
        if (whereExpr1.trim().equals("")) return; //Not searching for anything, no where expr
        
        // Uppercasing lets " and " and " or " split the expression and makes the column match on
        // "F_ENTRYTIME" case-insensitive. The date values are uppercased too.
        whereStr = whereExpr1.toUpperCase();
        // whereStr is the where expression


        List list_AND = null;
        List list_OR = null;
        int offset = -1;
        // The surrounding spaces are required, so a name that merely contains AND or OR is never
        // split, and neither is "A=1AND B=2".
        String str_AND = " AND ";
        String str_OR = " OR ";
        int length_AND = str_AND.length();
        int length_OR = str_OR.length();

        // Parse the where expression, split the query based on AND/OR
        while (( offset = whereStr.indexOf( str_AND ) ) != -1 )
        {
            StringBuffer sb = new StringBuffer( whereStr );
            sb.replace( offset, offset + length_AND, "|" );
            whereStr = sb.toString();
            StringTokenizer stringtokenizer = new StringTokenizer( whereStr, "|" );
            // StringTokenizer drops empty pieces, so a leading or doubled " AND " yields fewer
            // entries than separators.
            list_AND = new ArrayList( stringtokenizer.countTokens() );

            while ( stringtokenizer.hasMoreTokens() )
            {
                list_AND.add( stringtokenizer.nextToken() );
            }
        }

        offset = -1;
        // This runs on the string already rewritten above. When both AND and OR appear, list_OR
        // holds all pieces, but the AND branch below is taken because it is checked first.
        while (( offset = whereStr.indexOf( str_OR ) ) != -1 )
        {
            StringBuffer sb = new StringBuffer( whereStr );
            sb.replace( offset, offset + length_OR, "|" );
            whereStr = sb.toString();
            StringTokenizer stringtokenizer = new StringTokenizer( whereStr, "|" );
            list_OR = new ArrayList( stringtokenizer.countTokens() );

            while ( stringtokenizer.hasMoreTokens() )
            {
                list_OR.add( stringtokenizer.nextToken() );
            }
        }

        // Slot 0 holds the first condition and slot 1 the second. At most two conditions are
        // supported, and a third piece would index past these arrays.
        HashMap[] map = new HashMap[2];
        // One parsed condition: column name, comparison operator and value text.
        class VariableInfo
        {
            String  column;
            String  context;
            String  value;

            public String toString() {
                // Joins the three fields with '|', e.g. "F_ENTRYTIME|>|'X'".
                return new StringBuffer().append(column).append("|").append(context).append("|").append(value).toString();
            }
        }

        VariableInfo[] varInfo = new VariableInfo[2];
        //Limitation of 2 acommodated for easy parsing

        if ( list_AND != null )
        {
            Iterator iter = list_AND.iterator();
            int count = 0;
            while ( iter != null && iter.hasNext() ) {
                varInfo[count] = new VariableInfo();
                map[count] = new HashMap();
                // The result is split on '|' and must yield at least column, operator and value.
                whereStr = insertSpacesForParse( (String)iter.next() );
                StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
                // Fewer than three tokens means the condition cannot be read, and error 10002 is
                // raised.
                if ( stringtoken.countTokens() < 3 ) {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                    throw isex;
                }
                // The Where Expression is in the form of column,context,value
                varInfo[count].column = stringtoken.nextToken().trim();
                varInfo[count].context = stringtoken.nextToken().trim();
                varInfo[count].value = stringtoken.nextToken();

                // Extra tokens are glued onto the value, each followed by a space. For example,
                // tokens X, Y, Z give "XY Z ", which is trimmed before parsing.
                while ( stringtoken.hasMoreTokens() ) {
                    varInfo[count].value = new StringBuffer().append(varInfo[count].value).append(stringtoken.nextToken()).append(" ").toString();
                }
                // Keyed by column, so the lookup below succeeds only if this piece names
                // F_ENTRYTIME.
                map[count].put( varInfo[count].column, varInfo[count] );
                ++count;
            }

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;
            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME1 = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_start = null;
            Date FENTRYTIME_end = null;


            // Only the first condition's column is checked. The second condition's value is used
            // as the end date whatever its column.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {
                varInfo[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo[0].value.trim();
                whereStr = whereStr.trim();
                String whereStrEnd = varInfo[1].value.trim();

                // Parse the quoted date values
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_start = dfmt.parse(formatQuotedString(whereStr));
                    FENTRYTIME_end = dfmt.parse(formatQuotedString(whereStrEnd));

                }
                catch (java.text.ParseException e)
                {
                    // Either date failing to parse raises error 11056.
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }


                // The day counts serve only the range check below. The condition itself carries
                // seconds.
                start_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_start));
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_end));


                // Reject dates outside the supported day range

                if ((start_Time > 2932600) || (end_Time > 2932600) ||
                    (start_Time < -2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");


            }

            // getTime() is milliseconds since 1970-01-01 UTC. Dropping the last three digits
            // equals dividing by 1000 with truncation, e.g. 1234567890123 ms becomes 1234567890 s.
            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_start.getTime()).toString();
            String FENTRYTIME_end_str = new StringBuffer().append("").append(FENTRYTIME_end.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);
            FENTRYTIME_end_str = FENTRYTIME_end_str.substring(0, FENTRYTIME_end_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;
            FN_IS_LongCardinal FENTRYTIME_end_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_end_str)) ;;

            // These operators map to numeric codes below.
            String fenContext_start_str = varInfo[0].context.trim();
            String fenContext_end_str = varInfo[1].context.trim();


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            FN_IS_LongCardinal fenContext_start_LC = null;
            FN_IS_LongCardinal fenContext_end_LC = null;


            // Operator codes in the two-condition branches are < 0, <= 1, >= 2, > 3, = 4 and != 5.
            // Any other operator raises 11052.
            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }

            if (fenContext_end_str.equals("<"))
                fenContext_end_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_end_str.equals(">"))
                fenContext_end_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_end_str.equals("<="))
                fenContext_end_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_end_str.equals(">="))
                fenContext_end_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_end_str.equals("="))
                fenContext_end_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_end_str.equals("!="))
                fenContext_end_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }





            //------------------------------------
            // Set the Context for start_Time_End_Time
            //------------------------------------

            // fenTime is the conjunction (0, 1, 2, or 3)

            // 2 = AND both conditional clauses
            // 3 = OR the two conditional clauses



            FN_IS_LongCardinal fenTimeConjunction_LC = new FN_IS_LongCardinal(2L) ;


            // The start condition pairs the first operator with the first time; the end condition
            // pairs the second operator with the second time.
            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            cdFENTRYTIME1 = feTime.new WQS_ConditionType(fenContext_end_LC, FENTRYTIME_end_LC);

            // Conjunction 2 joins the two conditions with AND.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(fenTimeConjunction_LC, cdFENTRYTIME, cdFENTRYTIME1);

        }


        else if ( list_OR != null )
        {
            // Reached only when the expression contains no " AND ".
            Iterator iter1 = list_OR.iterator();
            int count = 0;
            // This branch keeps its own array; the outer varInfo stays unused here.
            VariableInfo[] varInfo1 = new VariableInfo[2];
            while ( iter1 != null && iter1.hasNext() ) {
                varInfo1[count] = new VariableInfo();
                map[count] = new HashMap();
                whereStr = insertSpacesForParse( (String)iter1.next() );
                StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
                // Check if 3 tokens are present (column, context, value)
                if ( stringtoken.countTokens() < 3 ) {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                    throw isex;
                }
                // The Where Expression is in the form of column,context,value
                varInfo1[count].column = stringtoken.nextToken().trim();
                varInfo1[count].context = stringtoken.nextToken().trim();
                varInfo1[count].value = stringtoken.nextToken();

                while ( stringtoken.hasMoreTokens() ) {
                    varInfo1[count].value = new StringBuffer().append(varInfo1[count].value).append(stringtoken.nextToken()).append(" ").toString();
                }
                map[count].put( varInfo1[count].column, varInfo1[count] );
                ++count;

            }

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;

            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME1 = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_start = null;
            Date FENTRYTIME_end = null;

            // As in the AND branch, only the first condition's column is checked.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {
                varInfo1[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo1[0].value.trim();
                whereStr = whereStr.trim();
                String whereStrEnd = varInfo1[1].value.trim();

                // Parse the quoted date values
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_start = dfmt.parse(formatQuotedString(whereStr));
                    FENTRYTIME_end = dfmt.parse(formatQuotedString(whereStrEnd));

                }
                catch (java.text.ParseException e)
                {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }

                // Day counts again serve only the range check.
                start_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_start));
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_end));


                // Reject dates outside the supported day range

                if ((start_Time > 2932600) || (end_Time > 2932600) ||
                    (start_Time < -2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");


            }


            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_start.getTime()).toString();
            String FENTRYTIME_end_str = new StringBuffer().append("").append(FENTRYTIME_end.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);
            FENTRYTIME_end_str = FENTRYTIME_end_str.substring(0, FENTRYTIME_end_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;
            FN_IS_LongCardinal FENTRYTIME_end_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_end_str)) ;;

            String fenContext_start_str = varInfo1[0].context.trim();
            String fenContext_end_str = varInfo1[1].context.trim();


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            FN_IS_LongCardinal fenContext_start_LC = null;
            FN_IS_LongCardinal fenContext_end_LC = null;


            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }

            // Same operator codes as the AND branch.
            if (fenContext_end_str.equals("<"))
                fenContext_end_LC = new FN_IS_LongCardinal(0L);

            else if (fenContext_end_str.equals(">"))
                fenContext_end_LC = new FN_IS_LongCardinal(3L);

            else if (fenContext_end_str.equals("<="))
                fenContext_end_LC = new FN_IS_LongCardinal(1L);

            else if (fenContext_end_str.equals(">="))
                fenContext_end_LC = new FN_IS_LongCardinal(2L);

            else if (fenContext_end_str.equals("="))
                fenContext_end_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_end_str.equals("!="))
                fenContext_end_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }





            //------------------------------------
            // Set the Context for start_Time_End_Time
            //------------------------------------

            // fenTime is the conjunction (0, 1, 2, or 3)

            // 2 = AND both conditional clauses
            // 3 = OR the two conditional clauses



            FN_IS_LongCardinal fenTimeConjunction_LC = new FN_IS_LongCardinal(3L) ;


            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            cdFENTRYTIME1 = feTime.new WQS_ConditionType(fenContext_end_LC, FENTRYTIME_end_LC);

            // Conjunction 3 joins the two conditions with OR.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(fenTimeConjunction_LC, cdFENTRYTIME, cdFENTRYTIME1);


        }

        else
        {
            // Single condition: no " AND " or " OR " was found.
            Iterator iter2 = null;

            // Normally this yields one token, since '|' appears only if the caller's text contains
            // it.
            StringTokenizer stringtoken = new StringTokenizer( whereStr, "|" );
            List tokensList = new ArrayList( stringtoken.countTokens() );

            while ( stringtoken.hasMoreTokens() ) {
                tokensList.add( stringtoken.nextToken().trim() );
            }

            iter2 = tokensList.iterator();
            int count = 0;

            // The inner loop consumes every token while count is 0, so varInfo[1] and map[1] stay
            // empty. With several tokens, the last one ends up in varInfo[0].
            while( count < 2 ) {

                varInfo[count] = new VariableInfo();
                map[count] = new HashMap();
                while ( iter2 != null && iter2.hasNext() )
                {
                    whereStr = insertSpacesForParse( (String)iter2.next() );
                    StringTokenizer stringtoken1 = new StringTokenizer( whereStr, "|" );

                    if ( stringtoken1.countTokens() < 3 )
                    {
                        FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo), null );
                        isex.setErrorCode(FN_IS_LocaleException.getMsgKey(10002));
                        throw isex;
                    }
                    // The Where Expression is in the form of column,context,value
                    varInfo[count].column = stringtoken1.nextToken().trim();
                    varInfo[count].context = stringtoken1.nextToken().trim();
                    varInfo[count].value = stringtoken1.nextToken();

                    while ( stringtoken1.hasMoreTokens() )
                    {
                        varInfo[count].value = new StringBuffer().append(varInfo[count].value).append(stringtoken1.nextToken()).append(" ").toString();
                    }
                    map[count].put( varInfo[count].column, varInfo[count] );
                }
                count = count + 1;
            }


            FN_IS_WQS_FetchSpec.FN_IS_WQS_FetchSpec_FENTRYTIME.WQS_ConditionType cdFENTRYTIME = null;

            long start_Time = 0;
            long end_Time = 0;
            Date FENTRYTIME_Date = null;

            // The date is read only when the single condition names F_ENTRYTIME.
            if ( map[0].get( strWhere_FENTRYTIME) != null )
            {

                varInfo[0] = (VariableInfo)map[0].get( strWhere_FENTRYTIME );
                whereStr = varInfo[0].value;
                whereStr = whereStr.trim();

                // Parse the quoted date value
                java.text.DateFormat dfmt = java.text.DateFormat.getDateTimeInstance();
                try
                {
                    FENTRYTIME_Date = dfmt.parse(formatQuotedString(whereStr));
                }
                catch (java.text.ParseException e)
                {
                    FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11056, null, m_MessageInfo), null );
                    isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11056));
                    throw isex;
                }


                // The day count is used only for the range check.
                end_Time = (int)(FN_IS_RPC_Util.getFNDays(FENTRYTIME_Date));


                // Reject dates outside the supported day range
                if ((end_Time > 2932600) || (end_Time < -2932600))
                    throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, m_MessageInfo), "FN_IS_RPC_5311");

            }


            // Seconds since 1970-01-01 UTC, taken as in the two-condition branches.
            String FENTRYTIME_start_str = new StringBuffer().append("").append(FENTRYTIME_Date.getTime()).toString();

            //------------------------------------
            // Get rid of last 3 digits in the time string
            //------------------------------------

            FENTRYTIME_start_str = FENTRYTIME_start_str.substring(0, FENTRYTIME_start_str.length() - 3);

            FN_IS_LongCardinal FENTRYTIME_start_LC = new FN_IS_LongCardinal(Long.parseLong(FENTRYTIME_start_str)) ;



            String fenContext_start_str = varInfo[0].context.trim();
            // Operator codes in this branch are < 0, <= 1, > 2, >= 3, = 4 and != 5. Any other
            // operator raises 11052.
            FN_IS_LongCardinal fenContext_start_LC = null;


            //------------------------------------
            // Set the context_start value
            //------------------------------------

            if (fenContext_start_str.equals("<"))
                fenContext_start_LC = new FN_IS_LongCardinal(0L);
            else if (fenContext_start_str.equals(">"))
                fenContext_start_LC = new FN_IS_LongCardinal(2L);
            else if (fenContext_start_str.equals("<="))
                fenContext_start_LC = new FN_IS_LongCardinal(1L);
            else if (fenContext_start_str.equals(">="))
                fenContext_start_LC = new FN_IS_LongCardinal(3L);
            else if (fenContext_start_str.equals("="))
                fenContext_start_LC = new FN_IS_LongCardinal(4L);
            else if (fenContext_start_str.equals("!="))
                fenContext_start_LC = new FN_IS_LongCardinal(5L);
            else
            {
                // Throw Error
                FN_IS_ISException isex = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11052, null, m_MessageInfo), null );
                isex.setErrorCode(FN_IS_LocaleException.getMsgKey(11052));
                throw isex;

            }




            cdFENTRYTIME = feTime.new WQS_ConditionType(fenContext_start_LC, FENTRYTIME_start_LC);
            // A single condition is passed with conjunction code 1 and no second condition.
            feTime = whereClause.new FN_IS_WQS_FetchSpec_FENTRYTIME(new FN_IS_LongCardinal(1L), cdFENTRYTIME);

        }

        // Reached only when parsing succeeded, so a failed parse keeps the earlier condition.
        final_Condition = feTime;
    }
}
