/*
 * Carries an error for the connector: a message, plus either a root exception or a category,
 * function and number triple with a tuple value, and a separate string error code. toString
 * chooses which of these to show.
 */
package com.fentanix.is.ra.fnis;

public class FN_IS_ISException extends Exception {
    private String m_Message = null;
    private short  m_Category = 0;
    private short  m_Function = 0;
    private int    m_Number = 0;
    private long   m_Tuple = 0;
    private Exception m_RootException=null;
    
    /**
     * Filled only through setErrorCode, because no constructor sets it.
     */
    private String m_ErrorCode=null;

    public FN_IS_ISException() {
    }
    
    public FN_IS_ISException(String msg,Exception rootexception) {
    	m_Message = msg;
    	m_RootException=rootexception;
    }
    
    public FN_IS_ISException( String msg,short category, short function, int num, long tuple ) {
        m_Message   = msg;
        m_Category  = category;
        m_Function  = function;
        m_Number    = num;
        m_Tuple     = tuple;
    }
    
    public long getErrorTuple() {
        return m_Tuple;
    }

    public short getCategory() {
        return m_Category;
    }

    public short getFunction() {
        return m_Function;
    }

    public int getNumber() {
        return m_Number;    
    }
    
    /**
     * A root exception takes precedence. Otherwise a zero tuple shows only the message, and a
     * non-zero tuple prefixes the triple: category 2, function 5, number 17 and message "x" give
     * "<2,5,17>x".
     */
    public String toString() {
        String returnString = null;
    	if (m_RootException != null)
    		returnString=m_RootException.toString();
    	else 
    		if (m_Tuple == 0){
    			returnString= m_Message;
    		}
    		else {
    			String newString = "<" + m_Category + "," + m_Function + "," + m_Number + ">";
    			newString = newString + m_Message + "";
    			returnString = newString;
    		}
    	return returnString;
	}
   
    /**
     * Overridden because no constructor passes the message to Exception, so the inherited
     * getMessage would return null.
     */
    public String getMessage(){
    	return m_Message;
    }

	public void setErrorCode(String errorCode) {
		m_ErrorCode=errorCode;
	}
	
	public String getErrorCode() {
		return m_ErrorCode;
	}
}
