/*
 * Holds a time range of six long cardinal values, a start and an end each given as minute, hour
 * and DWeek, and supports decoding only: serialize always fails with FN_IS_RPC_7001. deSerialize
 * reads the six values in a fixed order, creating each holder on first use and reusing it
 * afterwards. Once a decode succeeds, getLength sums all six sizes and toString prints them;
 * before that, both return empty results. FN_IS_SEC_SystemDesc nests this object's toString inside
 * its own dump.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_SEC_TimeRangeType implements FN_IS_Serializable
{
	private FN_IS_LongCardinal m_startMin 	= null;
	private FN_IS_LongCardinal m_startHour 	= null;
	private FN_IS_LongCardinal m_startDWeek = null;
	private FN_IS_LongCardinal m_endMin	 	= null;
	private FN_IS_LongCardinal m_endHour 	= null;
	private FN_IS_LongCardinal m_endDWeek 	= null;

	/**
	 * serialize this request to DataOutputStream
	 * @param os DataOutputStream to write out to
	 * @param nEncoding the encoding String
	 * @param msgInfo Message and info related
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Every call throws the FN_IS_RPC_7001 message for serialize(); nothing is written to os.
		throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage(
				"FN_IS_RPC_7001",null,"serialize()",msgInfo),"FN_IS_RPC_7001");			
	}

	/**
	 * de-serialize the return data to FN_IS_SEC_TimeRangeType.
	 * @param dis  DataInputStream which contains the return data
	 * @param sEncode the encoding String
	 * @param msgInfo Message and info
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Each holder is created only while null, so a second deSerialize overwrites values in
		// place and a holder already handed out by a getter sees the new value.
		if(m_startMin == null){
			m_startMin = new FN_IS_LongCardinal();
		}
		// Stream order is start minute, hour and DWeek, then end minute, hour and DWeek;
		// reordering these calls would shift every value into the wrong field.
		m_startMin.deSerialize(dis, sEncode, msgInfo);
		if(m_startHour == null){
			m_startHour = new FN_IS_LongCardinal();
		}
		m_startHour.deSerialize(dis, sEncode, msgInfo);
		if(m_startDWeek == null){
			m_startDWeek = new FN_IS_LongCardinal();
		}
		m_startDWeek.deSerialize(dis, sEncode, msgInfo);
		
		if(m_endMin == null){
			m_endMin = new FN_IS_LongCardinal();
		}
		m_endMin.deSerialize(dis, sEncode, msgInfo);
		if(m_endHour == null){
			m_endHour = new FN_IS_LongCardinal();
		}
		m_endHour.deSerialize(dis, sEncode, msgInfo);
		if(m_endDWeek == null){
			m_endDWeek = new FN_IS_LongCardinal();
		}
		// If any read throws, fields read before it keep their new values and fields after it are
		// left as they were.
		m_endDWeek.deSerialize(dis, sEncode, msgInfo);
	}

	/**
	 * Getters return the holders themselves, null until the first deSerialize.
	 */
	public FN_IS_LongCardinal 		getStartMin () { return m_startMin; }
	public FN_IS_LongCardinal 		getStartHour () { return m_startHour; }
	public FN_IS_LongCardinal		getStartDWeek () { return m_startDWeek; }
	public FN_IS_LongCardinal		getEndMin () { return m_endMin; }
	public FN_IS_LongCardinal		getEndHour () { return m_endHour; }
	public FN_IS_LongCardinal		getEndDWeek () { return m_endDWeek; }

	/**
	 * Get total data length
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo) 
	{
		int nLen = 0;
		// Checks the same six fields as toString, in a different order; an object never decoded
		// gives 0.
		if(m_startMin != null &&
		   m_startHour != null &&
		   m_startDWeek != null &&
		   m_endDWeek != null &&
		   m_endHour != null &&
		   m_endMin != null) {
			// Adds each value's own reported length; if every holder reports n bytes, the total is
			// 6n.
			nLen += m_startMin.getLength(encoding, msgInfo);
			nLen += m_startHour.getLength(encoding, msgInfo);
			nLen += m_startDWeek.getLength(encoding, msgInfo);
			
			nLen += m_endMin.getLength(encoding, msgInfo);
			nLen += m_endHour.getLength(encoding, msgInfo);
			nLen += m_endDWeek.getLength(encoding, msgInfo);
		}
		return nLen;
	}
	
	public String toString()
	{
		String outString = "";
		if(m_startMin != null &&
		   m_startHour != null &&
		   m_startDWeek != null &&
		   m_endDWeek != null &&
		   m_endHour != null &&
		   m_endMin != null) {
			// Opens with a line break and ends with the header line plus a newline; empty when any
			// field is null.
			outString += "\n"; 
			outString += "      FN_IS_SEC_TimeRangeType :\n";
			outString += "      m_startMin              " + m_startMin.getLongCardinal()			+ "\n";
			outString += "      m_startHour             " + m_startHour.getLongCardinal()			+ "\n";
			outString += "      m_startDWeek            " + m_startDWeek.getLongCardinal()			+ "\n";
			outString += "      m_endMin                " + m_endMin.getLongCardinal()			+ "\n";
			outString += "      m_endHour               " + m_endHour.getLongCardinal()			+ "\n";
			outString += "      m_endDWeek              " + m_endDWeek.getLongCardinal()			+ "\n";
			outString += "      FN_IS_SEC_TimeRangeType :\n";
		}
		return outString;
	}
}
