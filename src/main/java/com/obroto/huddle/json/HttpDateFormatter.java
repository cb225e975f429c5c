/*
 * Holds a Date that is either parsed from an HTTP-style date string carrying a zone name or
 * supplied directly. It formats the Date back with a literal GMT suffix, and both formatters are
 * set to UTC.
 */
package com.obroto.huddle.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HttpDateFormatter {

	private final SimpleDateFormat zoneFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
	private final SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
	{
		zoneFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	private Date date;
	
	public HttpDateFormatter(String s) throws ParseException {
		date = zoneFormat.parse(s);
	}

	public HttpDateFormatter(Date date) {
		this.date = date;
	}

	public Date getDate() { return date; }
	
	public String formatDate() {
		// A null date yields null instead of an exception.
		if (this.date == null) return null;
		return gmtFormat.format(this.date);
	}
}
