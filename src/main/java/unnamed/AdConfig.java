package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Advert settings shared by every AdLoader: the MIDlet that carries out the advert actions, the
 * advert request URL and the query made of the settings given last.
 */
public final class AdConfig
{
	public static MIDlet midlet;

	/**
	 * Advert request URL, the MIDlet attribute "Ad-Url". AdLoader sends what comes before "?"
	 * with the query and posts what comes after it.
	 */
	public static String baseUrl;

	/**
	 * The settings' pairs as key=value, joined by "&".
	 */
	public static String query;

	public AdConfig(MIDlet midlet, Hashtable config)
	{
		AdConfig.midlet = midlet;
		baseUrl = midlet.getAppProperty("Ad-Url");

		StringBuffer pairs = new StringBuffer();
		for (Enumeration keys = config.keys(); keys.hasMoreElements();)
		{
			Object key = keys.nextElement();
			if (pairs.length() > 0)
			{
				pairs.append('&');
			}
			pairs.append(key).append('=').append(config.get(key));
		}
		query = pairs.toString();
	}
}
