package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date carried on the wire as a signed 4-byte count of days.
 */
public class FN_IS_Date implements FN_IS_Serializable
{
	private Date m_Date = null;

	/**
	 * FN_IS_Date: constructor
	 */
	public FN_IS_Date()
	{

	}

	/**
	 * FN_IS_Date: constructor
	 * @param dt Date to be associated with this object
	 */
	public FN_IS_Date( Date dt)
	{
		m_Date = dt;
	}

	public void serialize( DataOutputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo )
		throws FN_IS_RPCException
    {
    	try
        {
        	int FNDays = 0;

			if ( m_Date != null )
        	{
        		FNDays = (int) FN_IS_RPC_Util.getFNDays(m_Date);
        		// Day counts outside plus or minus 2932600 are rejected with FN_IS_RPC_5311, and
        		// nothing is written for them.
        		if ( FNDays > FN_IS_RPC_Macros.MAX_DATE_VALUE || FNDays < FN_IS_RPC_Macros.MIN_DATE_VALUE )
        			throw new FN_IS_RPCException( FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5311", null, msgInfo ), "FN_IS_RPC_5311" );
        	}
        	else
        	{
        		// value written for a null date
        		FNDays = FN_IS_RPC_Macros.NULL_DATE_VALUE;
        	}

        	// DataOutputStream writes the int big-endian, which is always 4 bytes and matches
        	// getLength.
        	stream.writeInt( FNDays);
        }
        catch ( IOException e )
        {
        	FN_IS_RPCException rpcEx = new FN_IS_RPCException( FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5006", e, msgInfo ));
        	FN_IS_RPC_Logging.writeLog( " ", rpcEx, msgInfo);
            throw rpcEx;
        }
    }

	public void deSerialize( DataInputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
        try
        {
             // Held as long so the millisecond product cannot overflow int. For example, 30000
             // days times 86,400,000 ms is 2,592,000,000,000, far beyond the int range.
             long tempWrk = stream.readInt();

    		 m_Date = new Date( tempWrk*24*3600*1000);

    		 // With GMT enabled the date stays at UTC midnight of that day. msgInfo must be
    		 // non-null.
    		 if(msgInfo.m_GMTEnabled) return;
    		 Calendar     calendar = Calendar.getInstance();
             calendar.setTime(m_Date);
		     // Shifts UTC midnight to local midnight. getTimezoneOffset is local-to-UTC minutes,
		     // so in UTC-5 it is +300 and 00:00 UTC becomes 05:00 UTC.
		     calendar.add( Calendar.MINUTE, m_Date.getTimezoneOffset());
		     m_Date = calendar.getTime();
        }
        catch ( IOException e )
        {
        	FN_IS_RPCException rpcEx = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5007", e, msgInfo ));
        	FN_IS_RPC_Logging.writeLog( " ", rpcEx, msgInfo);
            throw rpcEx;
        }
    }

	/** Get the date
	 * @return Returns the date.
	 */
	public Date getDate()
	{
		return m_Date;
	}

	/** Set the date
	 * @param m_date The date to set.
	 */
	public void setDate(Date m_date)
	{
		m_Date = m_date;
	}

	/** Get length of data
	 * @param serverEncoding - Unused
	 * @param msgInfo - Unused
	 * @return Length of this object specific byte array
	 */
	public int getLength(String serverEncoding, FN_IS_MessageInfo msgInfo)
	{
		// Always 4, the size written by writeInt.
		int	 strLength = 4;
		return strLength;
	}

	/** Get the String representation of the Date
	 * @return Source string
	 */
	public String toString()
	{
		// Requires a date to be set; m_Date must be non-null.
		return m_Date.toString();
	}

	/** Get the milliseconds representation of the Date Object
	 * @return String representation of milliseconds
	 */
	public String getMilliSecs()
	{
		return (String.valueOf( m_Date.getTime() ));
	}

	}
