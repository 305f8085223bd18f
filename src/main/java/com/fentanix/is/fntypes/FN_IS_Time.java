package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * This class is used to define the FN_IS_Time object.
 * The time is sent on the wire as a 32-bit count of seconds.
 */
public class FN_IS_Time implements FN_IS_Serializable 
{
	/**
	 * The value holded by this FN_IS_Time
	 */
	private Date m_Time = null;
	

	/**
	 *  Constructing an empty FN_IS_Time (without any parameters).
	 */
	public  FN_IS_Time(){
	}

	/**
     *  Constructing a FN_IS_Time with the specified time.
     *  @param time A <code>Date</code> object init with the time value.
     */
	public FN_IS_Time(Date time){
		m_Time = time;
	}

	/**
	 * Serialize.
	 * This method serializes the contents of the object to the DataStream.
	 * @param dstream The DataStream to serialize into.
	 * @param encoding The encoding for serializing the data.
	 * @param msgInfo  The Message info for the function
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream dstream,String encoding,  FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
	    try {
	        int secs;
	        if (m_Time != null)
	        {
	            // Milliseconds are dropped by the division, so a round trip through deSerialize
	            // loses sub-second precision; for example, 1,500,000,000,500 ms is sent as
	            // 1,500,000,000.
	            secs = (int)Math.max(Math.min(m_Time.getTime()/1000, Integer.MAX_VALUE), Integer.MIN_VALUE);
	            // we have to be careful about sending time in the correct
	            // range to the server
	            // int range should be -2000000000 and 2147000000
	            if (secs == -1999980199 ) {
	                secs = FN_IS_RPC_Macros.MIN_TIME_VALUE;
	            }
	            else if (secs == -1999980200)
	                secs = FN_IS_RPC_Macros.NULL_TIME_VALUE;
	            else if (secs > FN_IS_RPC_Macros.MAX_TIME_VALUE)
	                secs = FN_IS_RPC_Macros.MAX_TIME_VALUE;
	            else if (secs < FN_IS_RPC_Macros.NULL_TIME_VALUE)
	                secs = FN_IS_RPC_Macros.MIN_TIME_VALUE;
	        }
	        else
	            secs = FN_IS_RPC_Macros.NULL_TIME_VALUE;

            dstream.writeInt(secs);
        } catch (IOException e) {
            FN_IS_RPCException rpcException = new FN_IS_RPCException( FN_IS_RPC_LocaleException.findMessage ( "FN_IS_RPC_5006", e, msgInfo ) );
            FN_IS_RPC_Logging.writeLog(" ", rpcException , msgInfo ) ;
            throw rpcException ;
        }
	}

	/**
	 * DeSerialize.
	 * This method deserializes the contents of the object from the DataStream.
	 * @param dstream The DataStream to deSerialize into.
	 * @param encoding The encoding for deSerializing the data.
	 * @param msgInfo  The Message info for the function
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dstream,String encoding, FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
	    try {
	        long value;
	        // The value is widened to long before the multiplication. An int product would
	        // overflow; for example, 2147000000 * 1000 is 2,147,000,000,000.
	        value =  ( long )dstream.readInt() ;
	        m_Time = new Date ((value * 1000));
        } catch (IOException e) {
            FN_IS_RPCException rpcException = new FN_IS_RPCException( FN_IS_RPC_LocaleException.findMessage ( "FN_IS_RPC_5007", e, msgInfo ) );
            FN_IS_RPC_Logging.writeLog(" ", rpcException , msgInfo ) ;
            throw rpcException ;
        }
	}

	/**
	 * Get the time as a Date object .
	 * @return <code>Date</code> object.
	 */
	public Date getTime(){
		return m_Time;
	}
	
	/**
	 * Set the  time.
	 * @param date The <code>Date</code> object . 
	 */
	public void setTime(Date  date){
		m_Time = date;
	}
	
	/**
	 * Returns the size of the object in bytes.
	 * @param encoding The encoding for deSerializing the data.
	 * @param msgInfo  The Message info for the function
	 * @return The length of the datatype (which is 4 for this class).	 
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo){
		// This matches the single writeInt in serialize.
		return 4;
	}
	
	/**
	 * String representation of the FN_IS_Time Object.
	 * The string representation is that of the held <code>Date</code>.
	 */
	public String toString() {
		// This needs a time to be set or read first.
		return m_Time.toString();
	}
	
	public String getMilliSecs(){
		return String.valueOf(this.m_Time.getTime());
	}
}
