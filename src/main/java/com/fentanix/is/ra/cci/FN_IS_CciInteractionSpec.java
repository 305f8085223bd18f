/*
 * Holds the settings for one interaction: the function name to run, the interaction verb, an
 * execution timeout in milliseconds and the JDBC result set fetch size, direction, type and
 * concurrency. Each field starts at a default and changes only through its setter. clone returns a
 * field-by-field copy; all fields are primitives or Strings, so a copy can be changed without
 * affecting the original.
 */
package com.fentanix.is.ra.cci;

import java.sql.ResultSet;

import javax.resource.cci.InteractionSpec;

public class FN_IS_CciInteractionSpec implements InteractionSpec, Cloneable
{
    private String m_FunctionName = null;
    private int m_iTimeout = 10 * 1000; //10 seconds default timeout
    private int m_iFetchSize = 16;
    /**
     * These defaults are the only type and concurrency that FN_IS_CciResultSetInfo reports as
     * supported: forward-only and read-only.
     */
    private int m_iResultSetType = ResultSet.TYPE_FORWARD_ONLY;
    private int m_iResultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
    private int m_iFetchDirection = ResultSet.FETCH_FORWARD;

    private int m_iInteractionVerb = InteractionSpec.SYNC_SEND_RECEIVE;

    /** get the function name */
    public String getFunctionName()
    {
        return m_FunctionName;
    }

    /** set the function name; null is ignored */
    public void setFunctionName(String sComm)
    {
        if (sComm != null)
        {
            m_FunctionName = sComm;
        }
    }

    /**
     * Stored as given, with no check that the value is one of the InteractionSpec verb constants.
     */
    public void setInteractionVerb(int lInteractionVerb)
    {
        m_iInteractionVerb = lInteractionVerb;
    }


    /** get the interaction verb */
    public int getInteractionVerb()
    {
        return m_iInteractionVerb;
    }

    /**
     * Stored without a check, so zero or negative values are kept as they are.
     */
    public void setExecutionTimeout(int lMilliSeconds)
    {
        m_iTimeout = lMilliSeconds;
    }

    public int getExecutionTimeout()
    {
        return m_iTimeout;
    }

    public void setFetchSize(int iValue)
    {
        m_iFetchSize = iValue;
    }
    public int getFetchSize()
    {
        return m_iFetchSize;
    }

    public void setFetchDirection(int iValue)
    {
        m_iFetchDirection = iValue;
    }
    public int getFetchDirection()
    {
        return m_iFetchDirection;
    }

    public void setResultSetType(int iValue)
    {
        m_iResultSetType = iValue;
    }
    public int getResultSetType()
    {
        return m_iResultSetType;
    }

    public void setResultSetConcurrency(int iValue)
    {
        m_iResultSetConcurrency = iValue;
    }
    public int getResultSetConcurrency()
    {
        return m_iResultSetConcurrency;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here and the null
            // return below is not reached.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // returns null
        }
        return o;
    }
}
