package zendalin.motofever.main;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdLauncher;
import unnamed.GameListener;
import unnamed.GameView;

/**
 * Implements GameListener, so onStart and onReset are this MIDlet's callbacks. The opening advert
 * is started here and the end advert in showEndAd.
 */
public class Moto_Fever extends MIDlet implements GameListener {

    public Displayable currentScreen;		//	screen restored by onReset().

    private boolean started;		//	set once the opening advert is launched.

    protected void startApp() {
        //	first time in, let's launch the opening advert.
        if (started) {
            return;
        }
        started = true;
        Hashtable adProperties = new Hashtable();

        // Ad settings are plain string keys and values; "showAt" is "start" here and "end" in
        // showEndAd.
        adProperties.put("zoneId", "YOUR_ZONE_ID");
        adProperties.put("viewMandatory", "true");
        adProperties.put("showAt", "start");

        new AdLauncher(this, adProperties);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public final void showEndAd() {
        destroyApp(true);

        //	Create the ad launcher for the end ad
        Hashtable adProperties = new Hashtable();

        adProperties.put("zoneId", "YOUR_ZONE_ID");
        adProperties.put("showAt", "end");

        new AdLauncher(this, adProperties);
    }

    public final void onReset() {
        Display.getDisplay(this).setCurrent(currentScreen);
        GameView.gameState = 7;
    }

    public final void onStart() {
        Display display = Display.getDisplay(this);
        // Each onStart builds a new GameView and starts its loop before putting it on screen.
        GameView instance = new GameView(false, this);
        instance.startLoop();
        display.setCurrent(instance);
    }
}
