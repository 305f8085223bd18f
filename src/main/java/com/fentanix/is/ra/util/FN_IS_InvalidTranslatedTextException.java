package com.fentanix.is.ra.util;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class FN_IS_InvalidTranslatedTextException extends Exception
{

	public FN_IS_InvalidTranslatedTextException()
	{
		super();
	}

	/**
	* Constructs an FN_IS_InvalidTranslatedTextException with the specified 
	* detail message.
	*
	* @param detail The detail message.
	*/
	public FN_IS_InvalidTranslatedTextException(String detail)
	{
		super(detail);
	} 
}
