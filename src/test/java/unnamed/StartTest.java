/*
 * Follows a first launch: the opening advert, requested with showAt=start, then the game's two
 * splash states and the main menu with its tune. It then pauses and resumes the MIDlet the way a
 * call would, and checks that the same GameView stays current and that showAt=start was printed
 * only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void openingAdvertThenSplashScreensThenMenuWithItsTune() throws Exception {
        Phone.start("image", "http://localhost/landing");
        Phone.waitFor(() -> Phone.screen() instanceof AdLauncher, "the opening advert");
        assertTrue(Phone.printed.indexOf("showAt=start") > 0);

        Phone.key(-5);
        Phone.waitFor(() -> Phone.screen() instanceof GameView, "the game");
        // State 1 is the first splash, and both of its images are already loaded when the game
        // first shows.
        assertEquals(1, GameView.gameState);
        assertNotNull(Phone.field(Phone.game(), "logoImage"));
        assertNotNull(Phone.field(Phone.game(), "splashImage"));
        Phone.waitFor(() -> GameView.gameState == 2, "the second splash");
        Phone.waitFor(() -> GameView.gameState == 3, "the main menu");
        Phone.waitFor(() -> MusicPlayer.state == 7, "the menu tune");

        // A pause and resume (a call) goes back to the game, with no second opening advert.
        GameView game = Phone.game();
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        // 25 frames of 40 ms give one second for a second opening-advert request to show up in the
        // printed text.
        Phone.frames(25);
        assertSame(game, Phone.screen());
        assertEquals(Phone.printed.indexOf("showAt=start"), Phone.printed.lastIndexOf("showAt=start"));
    }
}
