package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Full-page advert. Loads one advert with the given settings and shows it full-screen until a key
 * or a tap; if it fails the game goes on at once. Going on depends on "showAt": "start" calls
 * onStart, "mid" calls onReset and "end" closes the MIDlet.
 */
public final class AdLauncher extends Canvas implements AdListener
{
	private MIDlet midlet;
	private String showAt;

	// Image or text of the advert received
	private Object content;

	public AdLauncher(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
		this.showAt = (String) config.get("showAt");
		this.setFullScreenMode(true);

		new AdConfig(midlet, config);
		new AdLoader(this).startLoading();
	}

	public final void onAdReceived(Object ad)
	{
		content = ((AdLoader) ad).getContent();
		Display.getDisplay(midlet).setCurrent(this);
	}

	public final void onAdFailed()
	{
		System.out.println("Ad Failed");
		goOn();
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (content instanceof Image)
		{
			g.drawImage((Image) content, getWidth() >> 1, getHeight() >> 1,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		else if (content != null)
		{
			g.setColor(0xFFFFFF);
			g.drawString((String) content, getWidth() >> 1, getHeight() >> 1,
					Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	protected final void keyPressed(int keyCode)
	{
		goOn();
	}

	protected final void pointerPressed(int x, int y)
	{
		goOn();
	}

	private void goOn()
	{
		if ("start".equals(showAt))
		{
			((GameListener) midlet).onStart();
		}
		else if ("mid".equals(showAt))
		{
			((GameListener) midlet).onReset();
		}
		else
		{
			midlet.notifyDestroyed();
		}
	}
}
