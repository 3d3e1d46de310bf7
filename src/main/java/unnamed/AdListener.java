package unnamed;

public interface AdListener 
{
	/**
	 * This function will be called on receiving ad from the server
	 * @param ad AdLoader object
	 */
	public void onAdReceived(Object ad);
	
	/**
	 * This function will be called if there is any failure in
	 * loading the ad from the server. A failure message
	 * can be shown in the screen in this case.
	 */
	public void onAdFailed();
}
