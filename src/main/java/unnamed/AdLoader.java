package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class AdLoader implements Runnable
{
	private Object listener;

	/**
	 * Ad Type: "image" or "text"
	 */
	private String adType;
	/**
	 * Field that denotes whether the Ad has a click action or not.
	 */
	public boolean actionReady = false;

	// Internal
	private String actionKind;
	private static String session;
	private Image image;

	private boolean loading = false;	

	private Thread thread;

	private boolean fetchData = false;

	private String[] details;

	private boolean fetchImage = false;

	public AdLoader(Object listener)
	{
		this.listener = listener;
	}

	/**
	 * Returns Ad Type - image/text.
	 * This function should be called in onAdReceived callback to
	 * determine the type of Ad loaded.
	 * 
	 * @return "image" or "text"
	 */
	public final String getAdType() 
	{
		return adType;
	}

	private void extractDetails() 
	{
		/**
		 * Wap url call. - "wap"<br> 
		 * Tel url click action. - "voice call"<br> 
		 * Sms click action. - "sms"
		 */
		if (details[2] != null && details[2].trim().length() != 0) 
		{
			actionReady = true;

			if (details[2].startsWith("http://")) 
			{
				actionKind = "wap";
			}
			else if (details[2].startsWith("tel:")
					|| details[2].startsWith("wtai://wp/mc;")) 
			{
				actionKind = "voice call";

			} 
			else if (details[2].startsWith("sms:")
					|| details[2].startsWith("smsto:")) 
			{
				actionKind = "sms";
			}
		}

		if (details[0] != null && details[0].trim().length() != 0) 
		{
			if (details[0].equals("image")) 
			{
				if (details[1] != null && details[1].trim().length() != 0) 
				{
					// Image ad. Fetch the image from the server.

					adType = "image";

					fetchImage = true;
				}
			} 
			else if (details[0].equals("text")) 
			{
				if (details[1] != null && details[1].trim().length() != 0) 
				{
					// Text ad.

					adType = "text";

					fireImpression();

					((AdListener)listener).onAdReceived(this);

					loading = false;
				}
			}
		}
	}

	/**
	 * Method to request the Ad to be loaded.
	 * The listener is notified when the ad is received or failed.
	 */
	public final void startLoading() {
		loading = true;
		actionReady = false;
		fetchImage = false;
		fetchData = true;
		thread = null;
		thread = new Thread(this);
		thread.start();
	}

	private void notifyFailed() {
		((AdListener)listener).onAdFailed();

		loading = false;
	}

	private void requestUrl(String url, int type) {
		HttpConnection connection = null;

		InputStream inputStream = null;

		OutputStream outputStream = null;

		String urlString = "";

		String bodyString = "";

		if (type == 0) {
			urlString = url.substring(0, url.indexOf("?"))
			+ "?" + AdConfig.query;

			bodyString = url.substring(url.indexOf("?") + 1);
		}

		try 
		{
			while (true) 
			{
				if (type == 0) 
				{
					connection = (HttpConnection) Connector.open(urlString, Connector.READ_WRITE);
				} 
				else 
				{
					connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
				}

				if (type == 0) 
				{
					// Ad call

					if (session != null && session.trim().length() != 0) 
					{
						connection.setRequestProperty("X-VSERV-CONTEXT", session);
					}
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.setRequestProperty("Content-length", "" + bodyString.getBytes().length);

					outputStream = connection.openOutputStream();

					outputStream.write(bodyString.getBytes());
				} 

				int responseCode = connection.getResponseCode();
				if (responseCode == HttpConnection.HTTP_TEMP_REDIRECT
						|| responseCode == HttpConnection.HTTP_MOVED_TEMP
						|| responseCode == HttpConnection.HTTP_MOVED_PERM) 
				{
					// The ad call is sent again to the new location too.
					urlString = url = connection.getHeaderField("location");
					if (outputStream != null) 
					{
						outputStream.close();
					}
					connection.close();
				} 
				else 
				{
					if (responseCode == HttpConnection.HTTP_OK) 
					{
						if (type != 2) 
						{
							if (type == 0 && connection.getHeaderField("X-VSERV-CONTEXT") != null) 
							{
								session = connection.getHeaderField("X-VSERV-CONTEXT");
							}

							inputStream = connection.openInputStream();
							byte[] bytes;
							if (connection.getLength() < 0) 
							{
								// No Content-Length: read up to the end of the stream.
								ByteArrayOutputStream buffer = new ByteArrayOutputStream();
								for (int b = inputStream.read(); b != -1; b = inputStream.read()) 
								{
									buffer.write(b);
								}
								bytes = buffer.toByteArray();
							} 
							else 
							{
								bytes = new byte[(int) connection.getLength()];

								int bytesRead = 0;

								while (bytesRead != bytes.length) 
								{
									bytesRead += inputStream.read(bytes, bytesRead, bytes.length - bytesRead);
								}
							}

							if (type == 0) 
							{
								String result = new String(bytes);

								if (result.trim().length() == 0) 
								{
									notifyFailed();
								} 
								else 
								{
									details = null;

									details = splitString(result, "\n");

									extractDetails();
								}
							} 
							else if (type == 1) 
							{
								image = null;

								image = Image.createImage(bytes, 0,
										bytes.length);

								fireImpression();

								((AdListener)listener).onAdReceived(this);

								loading = false;
							}
						}
					}

					break;
				}
			}
		} 
		catch (Exception e) 
		{
			// A failed impression call (type 2) does not fail the ad.
			if (type != 2) 
			{
				notifyFailed();
			}
		} 
		finally 
		{
			try 
			{
				if (inputStream != null) 
				{
					inputStream.close();
				}

				if (outputStream != null) 
				{
					outputStream.close();
				}

				if (connection != null) 
				{
					connection.close();
				}

				inputStream = null;

				outputStream = null;

				connection = null;

				System.gc();
			} 
			catch (Exception e) 
			{
				notifyFailed();
			}
		}
	}

	/**
	 * Method to perform the action associated with the Ad. Has to be called
	 * in corresponding keyPress action.
	 */
	public final void performAction() 
	{

		try 
		{
			// Perform action.

			if (!actionKind.equals("voice call")) 
			{
				if (!actionKind.equals("sms")) 
				{
					if (actionKind.equals("wap")) 
					{
						if (details[2] != null && details[2].trim().length() != 0) 
						{
							openUrl(details[2].trim());
						}
					}
				} 
				else 
				{
					if (details[2] == null || details[2].trim().length() == 0) 
					{
						return;
					}

					// SMS action.

					String message = details[2].substring(details[2]
					                                         .lastIndexOf('=') + 1);

					String to = details[2].substring(details[2]
					                                              .lastIndexOf(':') + 1, details[2].lastIndexOf('?'));

					sendSms(message, to);

				}
			} 
			else 
			{
				// Voice call action.

				if (details[2] == null || details[2].trim().length() == 0) 
				{
					return;
				}

				if (details[2].startsWith("tel:")) 
				{
					// Normal voice call action.

					String number = details[2].substring(details[2]
					                                             .lastIndexOf(':') + 1);

					dialNumber(number);
				} 
				else if (details[2].startsWith("wtai://wp/mc;")) 
				{
					// WTAI tel voice call action.

					String number = details[2].substring(details[2]
					                                             .lastIndexOf(';') + 1);

					dialNumber(number);
				}

			}
		} 
		catch (Exception e) 
		{

		}
	}

	private static String[] splitString(String string, String delimiter) {
		Vector dataVector = new Vector();

		int idx = string.indexOf(delimiter);

		while (idx >= 0) {
			dataVector.addElement(string.substring(0, idx));

			string = string.substring(idx + delimiter.length());

			idx = string.indexOf(delimiter);
		}

		dataVector.addElement(string);

		String[] dataArray = new String[dataVector.size()];

		if (dataVector.size() > 0) {
			for (int i = 0; i < dataVector.size(); i++) {
				dataArray[i] = ((String) dataVector.elementAt(i)).trim();
			}
		}

		return dataArray;
	}
	private void fireImpression() 
	{
		try 
		{
			// Check for a server impression url. Fire if not null.

			if (details[7] != null && details[7].trim().length() != 0) 
			{
				requestUrl(details[7].trim(), 2);
			}

			// Check for other impression urls. Fire if not null.

			if (details[8] != null && details[8].trim().length() != 0) 
			{
				String[] otherUrls = splitString(details[8].trim(), ",");

				if (otherUrls != null) 
				{
					for (int i = 0; i < otherUrls.length; i++) 
					{
						requestUrl(otherUrls[i].trim(), 2);
					}
				}
			}
		} 
		catch (Exception e) 
		{

		}
	}

	private static void dialNumber(String number) {
		try {
			if (AdConfig.midlet.platformRequest("tel:" + number)) {
				Display.getDisplay(AdConfig.midlet).setCurrent(null);

				AdConfig.midlet.notifyDestroyed();
			}
		} catch (Exception e) {

		}
	}

	private static void openUrl(String url) {
		try {
			if (AdConfig.midlet.platformRequest(url)) {
				AdConfig.midlet.notifyDestroyed();
			}
		} catch (Exception e) {

		}
	}

	private static void sendSms(String payload, String number) {
		String connectionString = "sms://" + number;

		MessageConnection connection = null;

		TextMessage message = null;

		try {
			connection = (MessageConnection) Connector
			.open(connectionString);

			message = (TextMessage) connection.newMessage("text");

			message.setPayloadText(payload);

			connection.send(message);
		} catch (Exception e) {

		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Method to obtain details of the Ad.<br>
	 * Check whether the Ad type is image or is text and fetch accordingly.
	 * @return Image object or the text string.
	 */
	public final Object getContent() 
	{
		if (adType.equals("image")) 
		{
			return image;
		} 
		else 
		{
			return details[4].trim();
		}
	}

	public final void run() {
		try {
			while (loading) {

				if (fetchData) {
					requestUrl(AdConfig.baseUrl, 0);

					fetchData = false;
				}

				if (fetchImage) {
					requestUrl(details[1].trim(), 1);

					fetchImage = false;
				}
			}
		} catch (Exception e) {
			notifyFailed();
		}
	}
}
