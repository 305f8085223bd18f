package com.fentanix.is.fntypes;

/**
 * Error code split into category, function and number, plus a separate error value.
 */
public class FN_IS_ErrorTuple
{
	/*
	 * Category
	 */

	private short m_category = 0;
	/**
	 * Function
	 */
	private short m_function = 0;
	/**
	 * Number
	 */
	private int m_number = 0;
	/**
	 * Error Value
	 */
	private int m_errorValue = 0;

	/**
	 * A constructor that takes no arguments
	 */
	public FN_IS_ErrorTuple()
	{
		super();
	}

	/**
	 * FN_IS_ErrorTuple
	 * @param category
	 * @param function
	 * @param number
	 * @param errorValue
	 */
	public FN_IS_ErrorTuple( short category, short function, int number, int errorValue )
	{
		m_category = category;
		m_function = function;
		m_number = number;
		m_errorValue = errorValue;
	}

	/**
	 * FN_IS_ErrorTuple
	 * @param errNum
	 * @param errorValue
	 */
	public FN_IS_ErrorTuple( long errNum, int errorValue )
	{
		numToParts( errNum );
		m_errorValue = errorValue;
	}

	/**
	 * Breaks the error number down into category, function and number.
	 * @param errNum
	 */
	private void numToParts( long errNum )
	{
		// Category is bits 24 to 31, function bits 16 to 23, and number the low 16 bits; higher
		// bits are dropped. For example, 0x01020003 gives category 1, function 2, number 3.
		int mask = 0xFF;
		m_category = (short)((errNum >>24) & mask);
		m_function = (short)((errNum >>16) & mask);
		m_number = (int)((errNum ) & 0xFFFF);
	}

	/**
	 * Returns true if category, function and number are all zero.
	 * @return	success
	 */
	public boolean isSuccess()
	{
		// The error value is ignored; only the three code parts decide success.
		if( ( m_category == 0 ) &&
			( m_function == 0 ) &&
			( m_number == 0 ) )
		{
			return true;
		}
		else
		{
			return false;
		}

	}


	/**
     * Returns the error number.
     * @return	error
     */
    public long getErrNum()
    {
		int mask = 0xFF;
		long l1 = m_category;
		long l2 = m_function;
		long l3 = m_number;
		// Rebuilds the numToParts layout, keeping only 8, 8 and 16 bits of each part. For example,
		// <1,2,3> gives 0x01020003, which is 16908291.
		return  ( ( (long) mask << 24 ) & ( l1  << 24 ) ) +
			( ( mask << 16 ) & ( l2  << 16 ) ) +
			( ( 0xFFFF ) & ( l3 ) ) ;

    }

	/**
	 * Copies all parts of the given tuple into this one.
	 * @param tuple
	 */
	public void reset( FN_IS_ErrorTuple tuple )
	{
		// The tuple must be non-null. All four parts, including the error value, are copied.
		m_category = tuple.getCategory();
		m_function = tuple.getFunction();
		m_number = tuple.getNumber();
		m_errorValue = tuple.getErrorValue();
	}


    /** Get the String representation of this object
     * @return Src string
     */
	public String getString()
	{
		// Formats as <category,function,number>; the error value is not shown.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append( "<" ).append( m_category ).append( "," );
		sbuf.append( m_function ).append( "," );
		sbuf.append( m_number ).append( ">" );
		return sbuf.toString();
	}

	/** Get Category
	 * @return Returns the category.
	 */
	public short getCategory()
	{
		return m_category;
	}

	/** Get function
	 * @return Returns the function.
	 */
	public short getFunction()
	{
		return m_function;
	}

	/** Get Number
	 * @return Return number
	 */
	public int getNumber()
	{
		return m_number;
	}

	/** Get the error value
	 * @return Returns the error value
	 */
	public int getErrorValue()
	{
		return m_errorValue;
	}
}
