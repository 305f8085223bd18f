package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Filter;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import java.util.StringTokenizer;
import java.util.Vector;

public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService {

    /**
     * Maps a comparison operator to its code. The match is exact, so any other text, including
     * padded operators, returns null.
     */
    private FN_IS_Cardinal
            getFnTypesOperatorValue(String oneOperator) {
        FN_IS_Cardinal retVal = null;
        if (oneOperator.equals(">")) {
            retVal = new FN_IS_Cardinal(2);
        } else if (oneOperator.equals(">=")) {
            retVal = new FN_IS_Cardinal(3);
        } else if (oneOperator.equals("<")) {
            retVal = new FN_IS_Cardinal(0);
        } else if (oneOperator.equals("<=")) {
            retVal = new FN_IS_Cardinal(1);
        } else if (oneOperator.equals("=")) {
            retVal = new FN_IS_Cardinal(4);
        }
        return retVal;
    }

    /**
     * Splits the filter condition into tokens and validates them into
     * the given filter.
     * @param filterCondition the filter condition text
     * @param filter_out the filter that receives the validated condition
     * @param outTuple reset with the error if the condition is invalid
     * @throws FN_IS_RPCException
     */
    private void fillFilterCondition(FN_IS_String filterCondition,
            FN_IS_INX_Filter filter_out, FN_IS_ErrorTuple outTuple)
            throws FN_IS_RPCException {
        Object errInsValues[] = null;
        String filterCond = filterCondition.getString();
        Vector v = new Vector();
        Vector v1 = new Vector();
        int oftLen = 0;
        int vLen = 0;
        Vector tokenStrings = parseQuotes(filterCond);
        
        if (tokenStrings == null) {
            // The quote count was odd, so filter_out is left untouched.
            outTuple.reset(new FN_IS_ErrorTuple(1509950486L, 0));
            return;
        }
        Vector allCombos = new Vector();
        Vector tempVector = null;
        Vector tokenVector = null;
        String[] filterTokens = FN_IS_RPC_Macros.FILTER_TOKENS;
        String str;
        // Every case variant of every filter token is a full pass over the token list, so a
        // three-letter word like "and" costs eight passes.
        for (int i = 0; i < filterTokens.length; i++) {   

            //
            // This returns a vector with all the possible case combinations
            // of the current token. For example, For the token "and" it 
            // would return a vector with the values "and", "And", "anD", ...
            //
            createAllCombinations(filterTokens[i], allCombos);
            int s = allCombos.size();
        
            for (int j = 0; j < s; j++) {
                str = (String) allCombos.elementAt(j);
                //
                // Parse from the fuller vector into the emptied one.
                //
                if (tokenStrings.size() > v.size()) {
                    v.removeAllElements();
                    tempVector = v;
                    tokenVector = tokenStrings;
                } else {
                    tokenStrings.removeAllElements();
                    tokenVector = v;
                    tempVector = tokenStrings;
                }
                doFilterParse(str, tokenVector, tempVector);
            }
        }
        //
        // Use the vector that holds the parsed tokens.
        //
        if (tokenStrings.size() < v.size()) {
            tokenStrings.removeAllElements();
            tokenStrings = v;
            v = null;
        }
        
        str = FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7208",null,m_MessageInfo);
        FN_IS_RPC_Logging.writeLog(str, tokenStrings, m_MessageInfo);
        //
        // Validate the filterConditions.
        //
        FN_IS_ErrorTuple t = validateFilterQuery(tokenStrings, filterCond, 
                                                 filter_out);
        // A null or successful result leaves outTuple unchanged.
        if ((t != null) && (!t.isSuccess())) {
            outTuple.reset(t);
            return;
        }
        
    }



    /**
     * This method takes in a String and tokenizes it using the single quote
     * of a set way. Simple xquery statements are broken into their respective
     * tokens, while statements that contain dates are not broken into tokens.
     * @param s the string that needs to be broken into tokens
     * @return a Vector of tokens that can be used for processing, or null
     * if a quote is left unclosed
     * @exception FN_IS_RPCException command fails
     */
    private Vector parseQuotes(String s) throws FN_IS_RPCException {
        Vector v = new Vector();
        // The quote is both delimiter and token, so "a='x y' and b" gives "a=", "'", "x y", "'", "
        // and b". The loop joins these into "a=", "'x y'", " and b".
        StringTokenizer st = new StringTokenizer(s, "'", true);
        int countQuotes = 0;
        String tempInput = null;
        String accum = "";
        String prevToken = null;

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            //
            // A single string with no quotes
            // as a token.
            if (prevToken == null) {
                // The first token counts as its own predecessor. A leading quote therefore takes
                // the doubled-quote branch and opens the literal with a count of -1.
                prevToken = token;
            }
            //
            // First part of the quoted string
            //
            if (token.equals("'") && !prevToken.equals("'")) {
                countQuotes++;
                accum += token;
                prevToken = token;
                continue;
            //
            // second part of the quoted string
            // We know we are in a quoted string so accumulate it
            // in the accum
            //
            } else if (token.equals("'") && prevToken.equals("'")) {
                // A quote right after a quote is an escaped quote inside a literal, so 'it''s'
                // stays one element. Java's % keeps the sign, so a count of -1 tests as odd and
                // the literal stays open.
                if ((countQuotes % 2) == 0) {
                    countQuotes--;
                    
                } else {
                    countQuotes++;
                }
                accum += token;
                prevToken = token;
            } else if ((countQuotes % 2) == 0) {
                //
                // We know that it is not a quoted part of the string
                // because either the single quote was skipped or we
                // have continuos quotes, as in ''.
                //
                if (accum.equals("")) {
                    v.addElement(token);
                } else {
                    // Every accumulated literal starts with a quote. doFilterParse relies on this
                    // to pass literals through unsplit.
                    v.addElement(accum);
                    v.addElement(token);
                }
                accum = "";
                countQuotes = 0;
            } else { // just accumulate the string, not filtering parameter
                accum += token;
            }
            prevToken = token;
        }
        //
        // If the last token contains only one quote,
        // to account for '65111
        // in the filter parameter, just add it to
        // the vector.
        //
        if (!accum.equals("")) {
            // A trailing literal is flushed here. An empty input gives an empty vector.
            v.addElement(accum);
        }
        
        // An odd count means a literal was never closed, which the caller reports as an error.
        if (((countQuotes % 2) != 0)) {
            return null;
        }
        return v;
    }

    private void print(boolean test, String s) {
    }

    /**
     * The purpose of this method is to return all the combinations of 
     * the string s that can exist in a string when upper/lower
     * case characters are involved. For example, if 
     * this string which is passed=> "and" and was an xquery token
     * the method would return all the exhaustive combinations possible
     * for this case, and would return "And" "AnD" "anD" "ANd".
     * @param s the String that needs its exhaustive combinations
     * @param jz_Result cleared and filled with all the combinations
     *
     */
    private void createAllCombinations(String s, Vector jz_Result) {

        int i3 = 0;
        int length = s.length();

        // Offset between lower and upper case ASCII letters
        int magic = 32;
        int magic2 = 32;
        char ch[] = new char[1];
        char ch2[] = new char[1];

        // The result vector is cleared first, so callers can reuse one vector for every token.
        jz_Result.removeAllElements();
        Vector jz_strings = new Vector();
        Vector jz_strings2 = new Vector();
        // go through the string backwards
        for (int i = length - 1; i >= 0; i--) {
            char ch1 = s.charAt(i);

            // Operators and single characters are returned unchanged.

            if (ch1 == '<' || ch1 == '!' || ch1 == '>' || ch1 == '=' || ch1 == ')' || ch1 == '(' || ch1 == '+' || ch1 == '-' || ch1 == '*' || ch1 == '/' || length == 1) {
                jz_Result.addElement(s);
                return;

            // check for lowercase letters and make an uppper case out of them
            } else if (ch1 > '`') {
                // The shift by 32 flips case only for ASCII letters. A char above '`' is lowered
                // by 32, anything else is raised.
                i3 = ch1 - magic;
            } else {
                i3 = ch1 + magic;
            }
            ch[0] = ch1;
            ch2[0] = (char) i3;
            // Each step doubles the list by prefixing both cases of the current char, alternating
            // between the two vectors. n letters give 2^n strings; an empty s gives an empty
            // result.
            if (i != length - 1) {
                if (jz_strings2.size() == 0) {
                    for (int j = 0; j < jz_strings.size(); j++) {
                        jz_strings2.addElement(new String(ch) + ((String) jz_strings.elementAt(j)));
                        jz_strings2.addElement(new String(ch2) + ((String) jz_strings.elementAt(j)));
                    }
                    jz_strings.removeAllElements();
                } else {
                    for (int j = 0; j < jz_strings2.size(); j++) {
                        jz_strings.addElement(new String(ch) + ((String) jz_strings2.elementAt(j)));
                        jz_strings.addElement(new String(ch2) + ((String) jz_strings2.elementAt(j)));
                    }
                    jz_strings2.removeAllElements();
                }
            } else {
                jz_strings.addElement(new String(ch));
                jz_strings.addElement(new String(ch2));
            }
        }
        // Whichever vector is non-empty holds the last round.
        if (jz_strings.size() == 0) {
            for (int j = 0; j < jz_strings2.size(); j++) {
                jz_Result.addElement(jz_strings2.elementAt(j));
            }
        } else {
            for (int j = 0; j < jz_strings.size(); j++) {
                jz_Result.addElement(jz_strings.elementAt(j));
            }
        }
        return;


    }

    /**
     * Parse the filter condition statement in order to tokenize
     * each part of an xquery statement. This method takes the input
     * given and splits it into substrings, where each substring
     * represents an xquery expression, such as LIKE or AND, etc...
     * @param input vector of strings that need to be parsed
     * @param token string which needs to be searched for in the input
     * string.
     * @param output vector of output strings that include the tokens
     * used to parse the input
     */
    private void doFilterParse(String token, Vector input, Vector output) {
        int begin = 0;
        int end = 0;
        String foundToken = null;
        int tokenSize = input.size();
        for (int i = 0; i < tokenSize; i++) {
            String s = (String) input.elementAt(i);
            // Literals from parseQuotes begin with a quote and are copied whole.
            if (s.startsWith("'")) {
                output.addElement(s);
                continue;
            }
            if (token.length() > 1) {
                parseFilterTokens(s, token, output);
            } else {
                // A one-character piece is never split by a one-character token, so an already
                // separated paren or operator is copied as is.
                if (s.length() > 1) {
                    parseFilterTokens(s, token, output);
                } else {
                    output.addElement(s);
                }
            }
        }
    }

    /**
     * 
     * <p> 
     * This method parses the input argument and tokenizes it based on
     * which tokens are used in the it.
     * </p>
     * <code>
     *    parseFilterTokens("like in and ", "like")
     *     output
     *  =====================
     *       like
     *           in and 
     *
     *  parseFilterTokens(" like in and like wes and jz ", "and")
     *
     *      output
     *  =====================
     *  like in 
     *  and
     *  like wes
     *  and
     *  jz
     */

    private void parseFilterTokens(String in_input, String token,
            Vector out_tokens) {
        int begin = 0;
        int end = 0;
        String input = in_input;
        String foundToken = "";

        begin = 0;
        end = input.length();
        int beginIndex = 0;
        // indexOf is case sensitive; the caller passes each case variant separately.
        int index = input.indexOf(token);
        do {

            // doing this check so that we don't try to
            //parse out the parens, '(' or ')', which
            //don't delimit a string only. only whitespace does that.
            if ((token.length() == 1) && (input.length() == 2) && (!token.equalsIgnoreCase(")")) && !token.equalsIgnoreCase("(")) {
                out_tokens.addElement(input);
                return;
            }


            if (index == 0) {
                if ((token.equalsIgnoreCase("AND")) || (token.equalsIgnoreCase("OR")) || (token.equalsIgnoreCase("NOT")) || (token.equalsIgnoreCase("LIKE"))) {
                    //treat this as a insensitive parsing token 
                    //if character to the upper or lower bound is whitespace or equal to '(' 
                    //and the current token is not
                    // a substring of the next works, as in "like "

                    if (((index + token.length() != end)) && (Character.isWhitespace(input.charAt(index + token.length())) || input.charAt(index + token.length()) == '(')) {
                        foundToken = input.substring(begin, token.length());
                        out_tokens.addElement(foundToken);
                        begin = index + token.length();
                    } else {
                        // A keyword joined to following text, as in "andrew", is passed over and
                        // the search moves on. If no further match follows, the loop ends and the
                        // whole piece is added below.
                        index = input.indexOf(token, (index + token.length()));
                        continue;
                    }
                } else {

                    //any other token is split out wherever it occurs
                    out_tokens.addElement(token);
                    begin = index + token.length();
                }
                index = input.indexOf(token, (index + token.length()));
            } else if (index == -1) //String doesn't contain token
            {
                out_tokens.addElement(input);
                return;
            } else {
                //There is still token in the input string
                //but this token is different from 
                //foundToken. Append them to the
                //output vector
                foundToken = input.substring(begin, index);
                if ((token.equalsIgnoreCase("AND")) || (token.equalsIgnoreCase("OR")) || (token.equalsIgnoreCase("NOT")) || (token.equalsIgnoreCase("LIKE"))) {
                    //treat this as a insensitive parsing token if character to the
                    //upper or lower bound is whitespace or equal to '(' and the current token is not
                    //a substring of the next works, as in "like "
                    if (((Character.isWhitespace(input.charAt(index - 1)) || input.charAt(index - 1) == '(')) && (index + token.length() != end) && (Character.isWhitespace(input.charAt(index + token.length())))) {
                        if (foundToken.trim().length() != 0) {
                            out_tokens.addElement(foundToken);
                        }
                        out_tokens.addElement(token);
                        begin = index + token.length();
                    }
                } else if ((token.equalsIgnoreCase(")")) || token.equalsIgnoreCase("(")) {
                    if (token.equalsIgnoreCase(")") || token.equalsIgnoreCase("(")) {
                        // Unlike other tokens, the text before a paren is added even when blank.
                        out_tokens.addElement(foundToken);
                        out_tokens.addElement(token);
                        begin = index + token.length();
                    }
                } else {
                    // Blank text between tokens is dropped.
                    if (foundToken.trim().length() != 0) {
                        out_tokens.addElement(foundToken);
                    }
                    out_tokens.addElement(token);
                    begin = index + token.length();
                }

                index = input.indexOf(token, index + token.length());
            }
        } while (index != -1);
        // The text after the last split is added, unless the piece ended with a token.
        if (begin != end) {
            //transfer the remaining string to token
            //vector if there is no other token found
            out_tokens.addElement(input.substring(begin, end));
        }
        return;

    }
}
