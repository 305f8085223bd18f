package com.fentanix.is.rpc;

import com.fentanix.is.fntypes.FN_IS_Cardinal;

public class FN_IS_RPC_INX_Service extends FN_IS_RPC_AbstractRPCService 
{
  // Possible TODO: create array mapping search lexemes to cardinal values
  private FN_IS_Cardinal getFilterOperatorValue(String operator)
  {
      // Returns null for any operator not listed; a null operator throws NullPointerException.
      FN_IS_Cardinal result = null;
    // Matching ignores case, so "like" and "LIKE" both give 8; "!=" and "<>" share 7.
    if(operator.equalsIgnoreCase(">"))      result = new FN_IS_Cardinal(6);
    else if(operator.equalsIgnoreCase(">=")) result = new FN_IS_Cardinal(5);
    else if(operator.equalsIgnoreCase("<"))  result = new FN_IS_Cardinal(2);
    else if(operator.equalsIgnoreCase("<=")) result = new FN_IS_Cardinal(3);
    else if(operator.equalsIgnoreCase("=")) result = new FN_IS_Cardinal(4);
    else if(operator.equalsIgnoreCase("!=")) result = new FN_IS_Cardinal(7);
    else if(operator.equalsIgnoreCase("<>")) result = new FN_IS_Cardinal(7);
    else if(operator.equalsIgnoreCase("LIKE")) result = new FN_IS_Cardinal(8);
    else if(operator.equalsIgnoreCase("AND")) result = new FN_IS_Cardinal(9);
    else if(operator.equalsIgnoreCase("OR")) result = new FN_IS_Cardinal(10);
    else if(operator.equalsIgnoreCase("NOT")) result = new FN_IS_Cardinal(11);
    else if(operator.equalsIgnoreCase("HALT")) result = new FN_IS_Cardinal(12);
    else if(operator.equalsIgnoreCase("0")) result = new FN_IS_Cardinal(Integer.parseInt("NULL"));
    return result;
  }

  /**
   * Drops the first and last characters whether or not they are quotes, so s must have at least
   * two characters.
   */
  private String getStringWithoutQuotes(String s) {

    Object emptyString = null;
    //Strip off the leading and trailing single quotes
    String newString = s.substring(1,s.length()-1);

    //Write  a loop here that get rid of the other quotes
    int quoteLocation = 0;
    quoteLocation = newString.indexOf("'");
    while (quoteLocation != -1) { 
      if (quoteLocation >= 0) {
        newString = new StringBuffer().append(newString.substring(0,quoteLocation)).append(newString.substring(quoteLocation+1, newString.length())).toString();
      }
      // Searching from quoteLocation+1 keeps the quote after a removed one, collapsing doubled
      // quotes: "'it''s'" becomes "it's".
      quoteLocation = newString.indexOf("'", quoteLocation+1);
    }
    return newString;
  }

}
