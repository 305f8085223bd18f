/*
 * Callback contract that supplies a locale and rewrites message text.
 */
package com.fentanix.is.fntypes;

import java.util.Locale;

public abstract interface FN_IS_Message
{
  public abstract String customMessage(String paramString);

  public abstract Locale getLocale();
}
