/*
 * Runs with no server on the Ad-Url port, so the start, mid and end adverts all fail and each goOn
 * path runs at once. Start reaches the menu, a replay after game over returns straight to the race
 * with no banner, and exit closes the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zendalin.motofever.main.Moto_Fever;

/** With the advert server stopped every advert fails and the game goes on at once. */
public class NoAdvertServerTest {

    @Test
    public void gameStartsReplaysAndExitsWithoutAdverts() throws Exception {
        Phone.start(null, null);
        Phone.waitFor(() -> Phone.screen() instanceof GameView, "the game");
        Phone.waitFor(() -> GameView.gameState == 3, "the main menu");
        Phone.race();
        Phone.crashOut();
        Phone.key(-5);
        Phone.waitFor(() -> GameView.gameState == 4 && Phone.screen() instanceof GameView, "the race again");
        assertFalse(GameView.adImage != null);

        // Key 51 pauses the race; from the pause menu, three presses of -2 and then -5 close the
        // MIDlet once the end advert has failed.
        Phone.key(51);
        for (int i = 0; i < 3; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Moto_Fever), "the game to close");
    }
}
