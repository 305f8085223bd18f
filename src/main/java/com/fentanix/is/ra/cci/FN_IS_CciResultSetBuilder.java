/*
 * Declares two calls: one gets the next batch of result data as a Vector, sized by a count, and
 * the other ends the result set.
 */
package com.fentanix.is.ra.cci;

import java.sql.SQLException;
import java.util.Vector;

public interface FN_IS_CciResultSetBuilder
{
	Vector nextSet(int lCount) throws SQLException;
    
	void terminateResultSet() throws SQLException;
}
