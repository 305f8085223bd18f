package com.fentanix.is.rpc;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Filter;
import com.fentanix.is.fntypes.FN_IS_INX_FilterOp;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService
{

    /**
     * Converts the infix filter tokens into a reverse polish list and fills inpFilter with the
     * resulting filter operations and index choices. Operands in the list are field names or
     * 1-based indexes into vValues, never raw literals. Syntax errors are thrown as
     * FN_IS_RPCException with the character position. Disallowed operators or doc types are
     * returned as an error tuple, and inpFilter is then left unchanged. On success the return
     * value is null.
     */
    private FN_IS_ErrorTuple validateFilterQuery(Vector pvFilterTokens, String pszLocale, FN_IS_INX_Filter inpFilter)
        throws FN_IS_RPCException
    {
        FN_IS_ErrorTuple lpWarning = null;
        int liPushes = 0;
        Stack vOperatorStack = new Stack();
        Stack vReversePolish = new Stack();
        Stack vValues = new Stack();
        int liFilterTokens = pvFilterTokens.size();
        Object lObjectFROM = null;
        Object lObjectTO = null;
        int liValueCount = 0;
        int liCharPos = 0;
        int liOpCount = 0;
        int liLogicCount = 0;
        boolean lbBlank = true;
        boolean lbDDExists = false;
        boolean lbDTExists = false;
        boolean lbDocTypeExists = false;
        // Convert the infix filter tokens into reverse polish order; literal values go to vValues
        for(int liFilterCount = 0; liFilterCount < liFilterTokens; liFilterCount++)
        {
            boolean lbMatching = true;
            String pszNext = (String)pvFilterTokens.elementAt(liFilterCount);
            // Empty tokens are skipped without touching the position count. A whitespace-only
            // token still adds its length, then fails the length test below.
            if(pszNext.equals(""))
                continue;
            // Counted before trimming, so every error reports the character offset at the end of
            // the current token.
            liCharPos += pszNext.length();
            pszNext = pszNext.trim();
            tokenParsing:
            if(pszNext.length() != 0)
            {
                if(pszNext.equals("("))
                {
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equals(")"))
                {
                    // A closing parenthesis ends any pending class-name, date or doc-type literal
                    // handling.
                    lbDDExists = false;
                    lbDTExists = false;
                    lbDocTypeExists = false;
                    if(!lbMatching)
                    {
                        Object robjects[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse1 ", exception, m_MessageInfo);
                        throw exception;
                    }
                    do
                    {
                        // Logical operators inside the group move to the output. The first other
                        // entry, normally the matching "(", is dropped.
                        if(vOperatorStack.empty())
                            break;
                        String pszPopped = (String)vOperatorStack.pop();
                        if(pszPopped.equalsIgnoreCase("AND") || pszPopped.equalsIgnoreCase("OR") || pszPopped.equalsIgnoreCase("NOT"))
                        {
                            vReversePolish.push(pszPopped);
                        } else
                        {
                            // "NULL" under the popped entry was left by DEFINED. The output then
                            // gets value index "0", which has no vValues entry, followed by the
                            // operator stored under "NULL".
                            if(!vOperatorStack.empty() && ((String)vOperatorStack.peek()).equalsIgnoreCase("NULL"))
                            {
                                vReversePolish.push("0");
                                if(!vOperatorStack.empty())
                                {
                                    vOperatorStack.pop();
                                    if(!vOperatorStack.empty())
                                        vReversePolish.push((String)vOperatorStack.pop());
                                    else
                                    {
                                        Object robjects1[] = {
                                            new Integer(liCharPos)
                                        };
                                        FN_IS_RPCException exception1 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects1, m_MessageInfo), "FN_IS_RPC_5303");
                                        FN_IS_RPC_Logging.writeLog("Parse2 ", exception1, m_MessageInfo);
                                        throw exception1;
                                    }
                                }
                            }
                            // a non-logical entry ends the group; the rest of this token is skipped
                            break tokenParsing;
                        }
                    } while(true);
                    // Reaching here means no opening entry was found. This is allowed only on the
                    // last token, and the ")" pushed below makes the final flush report unbalanced
                    // parentheses.
                    if(liFilterCount != liFilterTokens - 1)
                    {
                        Object robjects2[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception2 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects2, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse3 ", exception2, m_MessageInfo);
                        throw exception2;
                    }
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR") || pszNext.equalsIgnoreCase("NOT"))
                {
                    boolean lbOperators = false;
                    // NOT is unary, so only AND and OR count against the operand total.
                    if(pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR"))
                        liLogicCount++;
                    if(liFilterCount == liFilterTokens - 1)
                    {
                        Object robjects3[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception3 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects3, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse4 ", exception3, m_MessageInfo);
                        throw exception3;
                    }
                    if(vReversePolish.empty() && (pszNext.equalsIgnoreCase("AND") || pszNext.equalsIgnoreCase("OR")))
                    {
                        Object robjects4[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception4 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects4, m_MessageInfo), "FN_IS_RPC_5304");
                        FN_IS_RPC_Logging.writeLog("Parse5 ", exception4, m_MessageInfo);
                        throw exception4;
                    }
                    // Each AND or OR needs two operands before it. With "a = 1 AND", 1 > 2 / 2 is
                    // false and parsing goes on. With "a AND", 1 > 1 / 2 = 0 and this fails.
                    if(liLogicCount > liOpCount / 2)
                    {
                        Object robjects5[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception5 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects5, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse6 ", exception5, m_MessageInfo);
                        throw exception5;
                    }
                    if(!vOperatorStack.empty())
                    {
                        String pszPostFix = (String)vOperatorStack.pop();
                        // AND on top is moved to the output before a new AND or OR, because it
                        // binds at least as tightly. A new NOT stays above it.
                        if(pszPostFix.equalsIgnoreCase("AND"))
                        {
                            if(!pszNext.equalsIgnoreCase("NOT"))
                                vReversePolish.push(pszPostFix);
                            else
                                vOperatorStack.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        } else
                        if(pszPostFix.equalsIgnoreCase("NOT"))
                        {
                            vReversePolish.push(pszPostFix);
                            if(!vOperatorStack.empty())
                            {
                                String pszTemPostFix = (String)vOperatorStack.pop();
                                if(pszTemPostFix.equalsIgnoreCase("AND"))
                                {
                                    if(!pszNext.equalsIgnoreCase("NOT"))
                                        vReversePolish.push(pszTemPostFix);
                                    else
                                        vOperatorStack.push(pszTemPostFix);
                                    vOperatorStack.push(pszNext);
                                } else
                                if(pszTemPostFix.equalsIgnoreCase("OR"))
                                {
                                    if(pszNext.equalsIgnoreCase("NOT"))
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vOperatorStack.push(pszNext);
                                    } else
                                    if(pszNext.equalsIgnoreCase("AND"))
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vReversePolish.push(pszNext);
                                    } else
                                    {
                                        vOperatorStack.push(pszTemPostFix);
                                        vReversePolish.push(pszNext);
                                    }
                                } else
                                if(pszTemPostFix.equalsIgnoreCase("("))
                                {
                                    vOperatorStack.push(pszTemPostFix);
                                    vOperatorStack.push(pszNext);
                                }
                            } else
                            {
                                vOperatorStack.push(pszNext);
                            }
                        } else
                        if(pszPostFix.equalsIgnoreCase(pszNext))
                        {
                            vReversePolish.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        } else
                        {
                            // Any other top, such as OR under a new AND or a "(", stays pending
                            // beneath the new operator. This gives AND priority over OR.
                            vOperatorStack.push(pszPostFix);
                            vOperatorStack.push(pszNext);
                        }
                    } else
                    {
                        vOperatorStack.push(pszNext);
                    }
                } else
                if(pszNext.equals("!"))
                {
                    Object robjects6[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception6 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects6, m_MessageInfo), "FN_IS_RPC_5303");
                    FN_IS_RPC_Logging.writeLog("Parse7 ", exception6, m_MessageInfo);
                    throw exception6;
                } else
                if(pszNext.equals("+") || pszNext.equals("-") || pszNext.equals("*") || pszNext.equals("/"))
                {
                    Object robjects7[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception7 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5313", null, "", robjects7, m_MessageInfo), "FN_IS_RPC_5313");
                    FN_IS_RPC_Logging.writeLog("Parse8 ", exception7, m_MessageInfo);
                    throw exception7;
                } else
                if(pszNext.equalsIgnoreCase("=") || pszNext.equalsIgnoreCase(">") || pszNext.equalsIgnoreCase("<") || pszNext.equalsIgnoreCase(">=") || pszNext.equalsIgnoreCase("<=") || pszNext.equalsIgnoreCase("!=") || pszNext.equalsIgnoreCase("<>") || pszNext.equalsIgnoreCase("LIKE"))
                {
                    if(!vOperatorStack.empty())
                    {
                        String pszcomparision = (String)vOperatorStack.peek();
                        // Two comparison operators with no operand between them are rejected.
                        if(pszcomparision.equalsIgnoreCase("=") || pszcomparision.equalsIgnoreCase(">") || pszcomparision.equalsIgnoreCase("<") || pszcomparision.equalsIgnoreCase(">=") || pszcomparision.equalsIgnoreCase("<=") || pszcomparision.equalsIgnoreCase("!=") || pszcomparision.equalsIgnoreCase("<>") || pszcomparision.equalsIgnoreCase("LIKE"))
                        {
                            Object robjects8[] = {
                                new Integer(liCharPos)
                            };
                            FN_IS_RPCException exception8 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects8, m_MessageInfo), "FN_IS_RPC_5303");
                            FN_IS_RPC_Logging.writeLog("Parse9 ", exception8, m_MessageInfo);
                            throw exception8;
                        }
                    } else
                    if(lbDDExists)
                    {
                        if(!pszNext.equals("=") && !pszNext.equals("!=") && !pszNext.equalsIgnoreCase("LIKE"))
                            return new FN_IS_ErrorTuple(0x5A000442L, 0);
                    } else
                    if(lbDocTypeExists)
                    {
                        if(!pszNext.equals("=") && !pszNext.equals("!=") && !pszNext.equals("<>"))
                            return new FN_IS_ErrorTuple(0x5A00044AL, 0);
                    }
                    vOperatorStack.push(pszNext);
                } else
                if(pszNext.equalsIgnoreCase("DEFINED"))
                {
                    // "a DEFINED" is stored as "!=" with "NULL" and counts as one operand. So "a
                    // DEFINED" has two operands, like "a = 1".
                    vOperatorStack.push("!=");
                    vOperatorStack.push("NULL");
                    liOpCount++;
                } else
                {
                    if(Character.isLetter(pszNext.charAt(0)))
                    {
                        if(pszNext.equalsIgnoreCase("F_DOCCLASSNAME"))
                        {
                            // The class name is matched through its number. The flag makes the
                            // next literal be looked up as a class name.
                            vReversePolish.push("F_DOCCLASSNUMBER");
                            lbDDExists = true;
                        } else
                        if(pszNext.equalsIgnoreCase("F_DOCTYPE"))
                        {
                            vReversePolish.push("F_DOCTYPE");
                            lbDocTypeExists = true;
                        } else
                        if(lbDocTypeExists)
                        {
                            // The word after F_DOCTYPE must be one of these names. Each is stored
                            // as its quoted code.
                            lbDocTypeExists = false;
                            if(pszNext.equalsIgnoreCase("MIXED"))
                            {
                                vValues.push("'3'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("TEXT"))
                            {
                                vValues.push("'1'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("FORM"))
                            {
                                vValues.push("'2'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("OTHER"))
                            {
                                vValues.push("'5'");
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                            } else
                            if(pszNext.equalsIgnoreCase("IMAGE"))
                            {
                                vValues.push("'I'");
                                // IMAGE is output as value index "0" rather than its real index.
                                // The second pass finds it again by searching vValues for "'I'".
                                vReversePolish.push(new String("0"));
                                liValueCount++;
                            } else
                            {
                                return new FN_IS_ErrorTuple(0x5A00044DL, 0);
                            }
                        } else
                        {
                            FN_IS_String fieldStringValue = new FN_IS_String(pszNext);
                            // A field of type cardinal 56 makes the next literal be read as a
                            // date.
                            if(getIndexDesc(fieldStringValue).getType().getCardinal() == 56)
                                lbDTExists = true;
                            vReversePolish.push(pszNext);
                        }
                    } else
                    if(pszNext.startsWith("'") || Character.isDigit(pszNext.charAt(0)) || pszNext.startsWith("+") || pszNext.startsWith("-"))
                    {
                        if(lbDDExists)
                        {
                            // the class name and its class id both go to the values
                            lbDDExists = false;
                            liValueCount++;
                            liValueCount++;
                            // The output refers to the second value pushed, the class id. Starting
                            // from 0 values, the name goes to vValues[0], the id to vValues[1],
                            // and the output gets "2".
                            vReversePolish.push(liValueCount + "");
                            vValues.push(pszNext);
                            String pszCardinalFromText = getStringWithoutQuotes(pszNext);
                            String pszId = "" + getDclDesc(new FN_IS_String(pszCardinalFromText)).getDocClassId().getCardinal();
                            vValues.push(pszId);
                        } else
                        if(lbDocTypeExists)
                        {
                            lbDocTypeExists = false;
                            liValueCount++;
                            vReversePolish.push(liValueCount + "");
                            pszNext = pszNext.trim();
                            // Only these quoted codes are accepted as a doc-type literal. IMAGE
                            // can only be given by name.
                            if(pszNext.equalsIgnoreCase("'1'") || pszNext.equalsIgnoreCase("'3'") || pszNext.equalsIgnoreCase("'5'") || pszNext.equalsIgnoreCase("'2'"))
                            {
                                vValues.push(pszNext);
                            } else
                            {
                                return new FN_IS_ErrorTuple(0x5A00044DL, 0);
                            }
                        } else
                        if(lbDTExists)
                        {
                            lbDTExists = false;
                            // An unquoted literal for a date field is passed on as written, taking
                            // one value slot.
                            if(!pszNext.startsWith("'"))
                            {
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                                vValues.push(pszNext);
                            } else
                            {
                                SimpleDateFormat fc = null;
                                String dateString = "";
                                // Parentheses inside a quoted date are rejected before any parse
                                // attempt.
                                if(pszNext.indexOf("(") >= 0 || pszNext.indexOf(")") >= 0)
                                {
                                    String pszError = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", null, m_MessageInfo);
                                    FN_IS_RPCException exception5 = new FN_IS_RPCException(pszError);
                                    FN_IS_RPC_Logging.writeLog("Date/TimeParseException ", exception5, m_MessageInfo);
                                    throw exception5;
                                }
                                Date tempDate = null;
                                try
                                {
                                    // With no pattern given, SimpleDateFormat uses the default
                                    // locale's short date and time style. Non-lenient parsing
                                    // rejects out-of-range fields instead of rolling them over.
                                    fc = new SimpleDateFormat();
                                    fc.setLenient(false);
                                    dateString = pszNext;
                                    tempDate = fc.parse(getStringWithoutQuotes(dateString));
                                }
                                catch(ParseException px1)
                                {
                                    // retry as a date without a time of day
                                    dateString = getStringWithoutQuotes(dateString) + " 12:00 AM";
                                    try
                                    {
                                        tempDate = fc.parse(dateString);
                                    }
                                    catch(ParseException px2)
                                    {
                                        String pszError = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5343", px1, m_MessageInfo);
                                        FN_IS_RPCException exception5 = new FN_IS_RPCException(pszError);
                                        FN_IS_RPC_Logging.writeLog("ParseException ", px1, m_MessageInfo);
                                        throw exception5;
                                    }
                                }
                                long lFineracle = 0L;
                                // Like the class name, the date takes two value slots: the quoted
                                // text, then its day count. The output refers to the day count.
                                long lFNDate = FN_IS_RPC_Util.getFNDays(tempDate);
                                liValueCount++;
                                liValueCount++;
                                vReversePolish.push(liValueCount + "");
                                vValues.push(pszNext);
                                vValues.push(lFNDate + "");
                            }
                        } else
                        {
                            liValueCount++;
                            vReversePolish.push(liValueCount + "");
                            vValues.push(pszNext);
                        }
                    } else
                    if(Character.isLetter(pszNext.charAt(0)))
                    {
                        FN_IS_String fieldValue = new FN_IS_String(pszNext);
                        getIndexDesc(fieldValue);
                        vReversePolish.push(pszNext);
                    } else
                    {
                        Object robjects11[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException exception11 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects11, m_MessageInfo), "FN_IS_RPC_5304");
                        FN_IS_RPC_Logging.writeLog("Parse120 ", exception11, m_MessageInfo);
                        throw exception11;
                    }
                    // a pending comparison operator follows its operands
                    if(!vOperatorStack.empty())
                    {
                        String pszequalsSign = (String)vOperatorStack.pop();
                        if(pszequalsSign.equalsIgnoreCase("=") || pszequalsSign.equalsIgnoreCase(">") || pszequalsSign.equalsIgnoreCase("<") || pszequalsSign.equalsIgnoreCase(">=") || pszequalsSign.equalsIgnoreCase("<=") || pszequalsSign.equalsIgnoreCase("!=") || pszequalsSign.equalsIgnoreCase("<>") || pszequalsSign.equalsIgnoreCase("LIKE"))
                            vReversePolish.push(pszequalsSign);
                        else
                            vOperatorStack.push(pszequalsSign);
                    }
                    // Counts every operand, and DEFINED, for the AND/OR checks.
                    liOpCount++;
                }
            }
            // after the last token, flush the remaining logical operators
            if(liFilterCount == liFilterTokens - 1)
            {
                // A complete filter needs more than twice as many operands as AND/OR tokens. "a =
                // 1 AND b = 2" gives 1 >= 4 / 2 = 2, which is false, so it passes. "a = 1 AND b"
                // gives 1 >= 3 / 2 = 1 and fails. A filter with no operands fails with 0 >= 0.
                if(liLogicCount >= liOpCount / 2)
                {
                    Object robjects12[] = {
                        new Integer(liCharPos)
                    };
                    FN_IS_RPCException exception12 = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5304", null, "", robjects12, m_MessageInfo), "FN_IS_RPC_5304");
                    FN_IS_RPC_Logging.writeLog("Parse10 ", exception12, m_MessageInfo);
                    throw exception12;
                }
                do
                {
                    if(vOperatorStack.empty())
                        break;
                    String pszPP = (String)vOperatorStack.pop();
                    if(pszPP.equalsIgnoreCase("AND") || pszPP.equalsIgnoreCase("OR") || pszPP.equalsIgnoreCase("NOT"))
                        vReversePolish.push(pszPP);
                    else
                    if(pszPP.equals("(") || pszPP.equals(")"))
                    {
                        if(!vOperatorStack.empty())
                        {
                            Object robjects13[] = {
                                new Integer(liCharPos)
                            };
                            FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5305", null, "", robjects13, m_MessageInfo), "FN_IS_RPC_5305");
                            FN_IS_RPC_Logging.writeLog("Parse11 ", fe, m_MessageInfo);
                            throw fe;
                        }
                        // When the parenthesis is the only leftover, the position is moved back by
                        // the length of the last output token.
                        Object robjects14[] = {
                            new Integer(liCharPos - ((String)vReversePolish.peek()).length())
                        };
                        FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5305", null, "", robjects14, m_MessageInfo), "FN_IS_RPC_5305");
                        FN_IS_RPC_Logging.writeLog("Parse12 ", fe, m_MessageInfo);
                        throw fe;
                    } else
                    {
                        Object robjects15[] = {
                            new Integer(liCharPos)
                        };
                        FN_IS_RPCException fe = new FN_IS_RPCException(FN_IS_RPC_LocaleException.customMessage("FN_IS_RPC_5303", null, "", robjects15, m_MessageInfo), "FN_IS_RPC_5303");
                        FN_IS_RPC_Logging.writeLog("Parse13 ", fe, m_MessageInfo);
                        throw fe;
                    }
                    liCharPos += pszPP.length();
                } while(true);
            }
        }

        // HALT ends the operation list and is converted like the logical operators.
        vReversePolish.push("HALT");
        Object lFineracle = null;
        FN_IS_Vector vFilterOps_p = new FN_IS_Vector();
        FN_IS_Vector vIndexChoices = new FN_IS_Vector();
        FN_IS_INX_FilterOp  lpFilterOp = null;
        FN_IS_INX_IndexChoice indexChoice = new FN_IS_INX_IndexChoice();
        // The index-choice list always starts with this entry of value type 48. Any type 50
        // entries are added after it.
        indexChoice.setValueType(new FN_IS_Cardinal(48));
        vIndexChoices.add(indexChoice, m_MessageInfo);
        int liHaltOccurrence = 0;
        int liIndex = 0;
        String pszTok = "";
        // Translate the reverse polish tokens into filter operations and index choices
        for(int liP = 0; liP < vReversePolish.size(); liP++)
        {
            pszTok = (String)vReversePolish.elementAt(liP);
            if(pszTok.equals("F_DOCTYPE"))
                lbDocTypeExists = true;
            // LIKE starts with a letter but is a comparison, so it falls through to the last
            // branch.
            if(Character.isLetter(pszTok.charAt(0)) && !pszTok.equalsIgnoreCase("LIKE"))
            {
                if(pszTok.equalsIgnoreCase("AND") || pszTok.equalsIgnoreCase("OR") || pszTok.equalsIgnoreCase("NOT") || pszTok.equalsIgnoreCase("HALT"))
                {
                    lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
                } else
                if(!pszTok.equalsIgnoreCase("LIKE"))
                {
                    FN_IS_String fieldValue = new FN_IS_String(pszTok);
                    int waterMark = fieldValue.getString().indexOf("+");
                    waterMark &= fieldValue.getString().indexOf("-");
                    waterMark &= fieldValue.getString().indexOf("*");
                    waterMark &= fieldValue.getString().indexOf("/");
                    if(waterMark > 0)
                        return new FN_IS_ErrorTuple(0x5A000413L, 0);
                    int dd = getIndexDesc(fieldValue).getIndexId().getCardinal();
                    // Kind 0 refers to a field by index id.
                    lpFilterOp = new FN_IS_INX_FilterOp(new FN_IS_Cardinal(0), new FN_IS_Cardinal(dd));
                }
            } else
            if(Character.isDigit(pszTok.charAt(0)) || pszTok.startsWith("+") || pszTok.startsWith("-"))
            {
                int tmp = Math.abs(Integer.parseInt(pszTok));
                int lIntAbs = tmp;
                // Value indexes are expected to rise by one. A jump means the skipped slot holds
                // the first half of a two-slot value, the class name or date text. That slot is
                // added as a type 50 index choice. Example: previous index 0, token "2", so
                // vValues[0] is added.
                if(Math.abs(lIntAbs - liIndex) != 1 && lIntAbs != 0)
                {
                    int k = 0;
                    for(; k < 1; k++)
                    {
                        FN_IS_INX_IndexChoice ic2 = new FN_IS_INX_IndexChoice();
                        ic2.setValueType(new FN_IS_Cardinal(50));
                        // liIndex is the previous 1-based index, so as a 0-based position it is
                        // the slot right after it.
                        String pszGTVS = (String)vValues.elementAt(liIndex);
                        if(pszGTVS.startsWith("'"))
                            pszGTVS = getStringWithoutQuotes(pszGTVS);
                        FN_IS_String oHVString = new FN_IS_String(pszGTVS);
                        ic2.setValue(oHVString);
                        vIndexChoices.add(ic2, m_MessageInfo);
                    }

                }
                // Index 0, from IMAGE or DEFINED, does not move the sequence.
                if(lIntAbs != 0)
                    liIndex = lIntAbs;
                // Kind 1 refers to a value by its 1-based index into vValues.
                lpFilterOp = new FN_IS_INX_FilterOp(new FN_IS_Cardinal(1), new FN_IS_Cardinal(Integer.parseInt(pszTok)));
            } else
            if(pszTok.equalsIgnoreCase("AND") || pszTok.equalsIgnoreCase("OR") || pszTok.equalsIgnoreCase("NOT") || pszTok.equalsIgnoreCase("HALT") || pszTok.startsWith("+") || pszTok.startsWith("-"))
            {
                lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
            } else
            {
                String szCurrTok = null;
                String szPrevTok = null;
                // In reverse polish the two entries before a comparison are its operands, and they
                // are type-checked against each other.
                if(liP >= 2)
                {
                    szCurrTok = (String)vReversePolish.elementAt(liP - 2);
                    szPrevTok = (String)vReversePolish.elementAt(liP - 1);
                    if(Character.isDigit(szCurrTok.charAt(0)) && !Character.isDigit(szPrevTok.charAt(0)))
                    {
                        String szHVDT = null;
                        int indexNum = 0;
                        Integer dd = Integer.valueOf(szCurrTok);
                        indexNum = dd.intValue();
                        // Value index 0 after F_DOCTYPE is the IMAGE code. Syncing liIndex past it
                        // stops the next value reference from adding it as an index choice.
                        if(indexNum == 0 && lbDocTypeExists)
                        {
                            lbDocTypeExists = false;
                            szHVDT = "'I'";
                            int iDex;
                            if((iDex = vValues.indexOf(new String(szHVDT))) >= 0)
                            {
                                validateType(szPrevTok, (String)vValues.elementAt(iDex), vIndexChoices);
                                liIndex = iDex + 1;
                            }
                        } else
                        if(indexNum != 0)
                        {
                            // The output index is 1-based, while vValues is 0-based. For a
                            // two-slot value this reaches the class id or day count.
                            int indexHV = indexNum - 1;
                            validateType(szPrevTok, (String)vValues.elementAt(indexHV), vIndexChoices);
                        }
                    } else
                    if(Character.isDigit(szPrevTok.charAt(0)) && !Character.isDigit(szCurrTok.charAt(0)))
                    {
                        String szHVDT = null;
                        int indexNum = 0;
                        Integer dd = Integer.valueOf(szPrevTok);
                        indexNum = dd.intValue();
                        if(indexNum == 0 && lbDocTypeExists)
                        {
                            lbDocTypeExists = false;
                            szHVDT = "'I'";
                            int iDex;
                            if((iDex = vValues.indexOf(new String(szHVDT))) >= 0)
                            {
                                validateType(szCurrTok, (String)vValues.elementAt(iDex), vIndexChoices);
                                liIndex = iDex + 1;
                            }
                        } else
                        if(indexNum != 0)
                        {
                            int indexHV = indexNum - 1;
                            validateType(szCurrTok, (String)vValues.elementAt(indexHV), vIndexChoices);
                        }
                    } else
                    if(!Character.isDigit(szCurrTok.charAt(0)) || !Character.isDigit(szPrevTok.charAt(0)))
                    {
                        validateType(szCurrTok, szPrevTok, vIndexChoices);
                    } else
                    {
                        int indexValue1 = 0;
                        int indexValue2 = 0;
                        indexValue1 = Integer.parseInt(szCurrTok);
                        indexValue2 = Integer.parseInt(szPrevTok);
                        // Index 0 has no vValues entry, so such a pair is not type-checked.
                        if(indexValue1 != 0 && indexValue2 != 0)
                        {
                            String value1 = (String)vValues.elementAt(indexValue1 - 1);
                            String value2 = (String)vValues.elementAt(indexValue2 - 1);
                            validateType(value1, value2, vIndexChoices);
                        }
                    }
                }
                lpFilterOp = new FN_IS_INX_FilterOp(getFilterOperatorValue(pszTok), null);
            }
            vFilterOps_p.add(lpFilterOp, m_MessageInfo);
        }

        // Reached only when no error tuple was returned earlier, so inpFilter is set only on
        // success.
        inpFilter.setFilterOp(vFilterOps_p);
        inpFilter.setIndexChoice(vIndexChoices);
        return lpWarning;
    }


}
