/*
 * Tests AdLoader and the game's banner adverts against AdServer on local ports, checking the lines
 * that the server and the platform print into Phone.printed. The MIDlet starts once for the whole
 * class with an image advert whose action is a web link. Other tests build their own AdLoader with
 * a fresh AdConfig whose baseUrl points at a new server, or at a port with nothing listening, and
 * wait for the AdListener callbacks below.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

public class AdvertTest implements AdListener {

    /**
     * Both are volatile so that the polling in load sees the values that the callbacks write, on
     * whichever thread the callbacks run.
     */
    private volatile AdLoader received;
    private volatile boolean failed;

    public void onAdReceived(Object ad) {
        received = (AdLoader) ad;
    }

    public void onAdFailed() {
        failed = true;
    }

    /**
     * Starts the MIDlet once for the class, with every /ad request answered by an image advert
     * that links to the landing URL, and passes the opening advert to reach the main menu.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        Phone.toMenu("image", "http://localhost/landing");
    }

    private static void waitPrinted(String text) throws InterruptedException {
        Phone.waitFor(() -> Phone.printed.indexOf(text) >= 0, text);
    }

    /** Loads one advert through AdLoader from a stand-in that serves it, or from none. */
    private AdLoader load(String type, String action) throws Exception {
        // freePort closes its socket before returning, so the server can bind the port; when type
        // is null nothing binds it and the loader's request fails.
        int port = Phone.freePort();
        HttpServer server = type == null ? null : AdServer.start(port, type, action);
        AdLoader loader = load("http://localhost:" + port + "/ad?client=midp");
        // The server is stopped only after load has waited for a callback, so the exchange with it
        // is over.
        if (server != null) {
            server.stop(0);
        }
        return loader;
    }

    private AdLoader load(String url) throws Exception {
        // A new AdConfig sets the current MIDlet and an empty query, and baseUrl is overwritten
        // after it because the constructor reads baseUrl from the Ad-Url attribute; received and
        // failed are cleared so the wait sees only this load's callback.
        new AdConfig(MIDletBridge.getCurrentMIDlet(), new Hashtable());
        AdConfig.baseUrl = url;
        received = null;
        failed = false;
        AdLoader loader = new AdLoader(this);
        loader.startLoading();
        // waitFor throws an AssertionError after 20 seconds if neither callback has come.
        Phone.waitFor(() -> received != null || failed, "the advert");
        return loader;
    }

    @Test
    public void imageAdvertInThePauseAndGameOverMenusRunsItsAction() throws Exception {
        // The request must carry the AdConfig query and post the part of the URL after '?', and
        // the third impression URL, the second on its comma-separated line, must be called.
        Phone.waitFor(() -> GameView.adImage != null, "the banner");
        waitPrinted("query=appId=YOUR_APP_ID body=client=midp");
        waitPrinted("/impression query=n=3");
        Phone.race();
        // A tap at (325, 600) during the race opens the pause menu, where a tap at (100, 600) runs
        // the banner's action; the platform reports it by printing the URL it is asked to handle.
        Phone.tap(325, 600);
        Phone.waitFor(() -> GameView.gameState == 5, "the pause menu");
        Phone.tap(100, 600);
        waitPrinted("handle the following URL: http://localhost/landing");

        // The buffer is cleared so the next wait can match only a new request; -5 resumes the
        // race, crashOut ends it, and key -7 on the game-over menu runs the action again.
        Phone.printed.setLength(0);
        Phone.key(-5);
        Phone.crashOut();
        Phone.key(-7);
        waitPrinted("handle the following URL: http://localhost/landing");
    }

    @Test
    public void phoneNumbersAndTextMessagesReachThePhone() throws Exception {
        // performAction passes each link to the platform, and the wtai form is expected to arrive
        // in the same tel: form.
        load("image", "tel:5550100").performAction();
        waitPrinted("handle the following URL: tel:5550100");
        load("image", "wtai://wp/mc;5550101").performAction();
        waitPrinted("handle the following URL: tel:5550101");
        load("image", "sms:5550102?body=Ride").performAction();
        waitPrinted("SMS to 5550102: Ride");
    }

    @Test
    public void textAdvertIsReceivedAndEmptyOrMissingAnswersFail() throws Exception {
        // The text advert's text line becomes the content, and actionReady is set once the action
        // line is read.
        AdLoader text = load("text", "http://localhost/landing");
        assertEquals("text", text.getAdType());
        assertEquals("Ride to win", text.getContent());
        assertTrue(text.actionReady);

        // load resets failed, so each assertTrue sees only the latest load: an empty answer, then
        // a port with no server.
        load("empty", "");
        assertTrue(failed);
        load(null, null);
        assertTrue(failed);
    }

    @Test
    public void advertFollowsARedirectAndNeedsNoLengthNorAnswerToItsImpressions() throws Exception {
        // deadImpression points at a second free port where nothing listens, so its impression
        // request fails, and the advert must still be received.
        int port = Phone.freePort();
        String here = "http://localhost:" + port;
        String deadImpression = "http://localhost:" + Phone.freePort() + "/impression";
        HttpServer server = AdServer.start(port, "image", "http://localhost/landing");
        // /moved answers a 302 whose Location is the real /ad path, so receiving an image advert
        // proves the redirect was followed.
        server.createContext("/moved", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Location", here + "/ad?client=midp");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/unsized", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(("text\n" + here + "/banner.png\nhttp://localhost/landing\n\nRide on\n\n\n"
                    + deadImpression + "\n\n").getBytes());
            exchange.close();
        });

        // load has already waited for a callback, so failed is settled when it is asserted.
        AdLoader moved = load(here + "/moved?client=midp");
        assertFalse(failed);
        assertEquals("image", moved.getAdType());

        AdLoader unsized = load(here + "/unsized?client=midp");
        assertFalse(failed);
        assertEquals("Ride on", unsized.getContent());
        server.stop(0);
    }
}
