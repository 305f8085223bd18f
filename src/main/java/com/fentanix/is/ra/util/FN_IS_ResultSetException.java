package com.fentanix.is.ra.util;

import java.sql.SQLException;

/**
 * Being an SQLException, it is caught by any SQLException handler.
 */
public class FN_IS_ResultSetException extends SQLException {
	public FN_IS_ResultSetException()
	{
		// Call parent constructor
		super();
	}
	public FN_IS_ResultSetException(String s)
	{
		// Call parent constructor
		super(s);
	}
}
