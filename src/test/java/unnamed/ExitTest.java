/*
 * Leaves from the main menu: four presses of -2 and then -5 open the end advert, with the tune
 * stopped (state 6) and finished set; a tap on the advert closes the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zendalin.motofever.main.Moto_Fever;

public class ExitTest {

    @Test
    public void exitStopsTheTuneShowsTheEndAdvertThenCloses() throws Exception {
        Phone.toMenu("image", "http://localhost/landing");
        for (int i = 0; i < 4; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
        Phone.waitFor(() -> Phone.screen() instanceof AdLauncher, "the end advert");
        assertTrue((Boolean) Phone.field(GameView.class, "finished"));
        assertTrue(MusicPlayer.state == 6);
        // The check is for an index above 0 because AdServer prints the method and path before the
        // query.
        assertTrue(Phone.printed.indexOf("showAt=end") > 0);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Moto_Fever);
        Phone.tap(180, 320);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Moto_Fever), "the game to close");
    }
}
