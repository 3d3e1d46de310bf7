/*
 * Checks the three ways to pause (a key, a tap, hiding the game) and the pause menu's choices of
 * resume, new race and main menu. Each test starts from a new race, and the MIDlet is started only
 * if the game is not already on the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class PauseTest {

    @Before
    public void race() throws Exception {
        if (GameView.gameState != 3) {
            Phone.toMenu(null, null);
        }
        Phone.race();
    }

    /**
     * gameTune is the tune state expected while paused: 12 after a pause key or tap, 18 when the
     * game is hidden.
     */
    private static void paused(int gameTune) throws InterruptedException {
        Phone.waitFor(() -> GameView.gameState == 5, "the pause menu");
        Phone.waitFor(() -> MusicPlayer.state == gameTune, "the game tune to pause");
    }

    @Test
    public void keysPauseAndChooseResumeRestartAndMenu() throws Exception {
        Phone.key(51);
        paused(12);
        Phone.key(-5);
        Phone.waitFor(() -> GameView.gameState == 4 && MusicPlayer.state == 8, "the race to go on");

        // The current bike is kept so that a new race is proven by Phone.bike() returning a
        // different object.
        PlayerBiker bike = Phone.bike();
        Phone.key(-7);
        paused(12);
        Phone.key(-2);
        Phone.key(-5);
        Phone.waitFor(() -> GameView.gameState == 4 && Phone.bike() != bike, "a new race");

        Phone.key(51);
        paused(12);
        // Two presses of 56 move on to the third choice and 53 selects it, returning to the menu
        // with the menu tune (state 7).
        Phone.key(56);
        Phone.key(56);
        Phone.key(53);
        Phone.waitFor(() -> GameView.gameState == 3 && MusicPlayer.state == 7, "the main menu");
    }

    @Test
    public void touchAndHidingPauseAndTheButtonsChoose() throws Exception {
        Phone.tap(325, 600);
        paused(12);
        Phone.tap(125, 278);
        Phone.waitFor(() -> GameView.gameState == 4, "the race to go on");

        GameView game = Phone.game();
        // Showing a Form hides the game, which pauses it; making the game current again must leave
        // it in the pause state 5, not resume it.
        Phone.display().setCurrent(new Form("call"));
        paused(18);
        Phone.display().setCurrent(game);
        Phone.waitFor(() -> Phone.screen() == game, "the game again");
        assertEquals(5, GameView.gameState);

        PlayerBiker bike = Phone.bike();
        Phone.tap(120, 305);
        Phone.waitFor(() -> GameView.gameState == 4, "a new race");
        assertNotSame(bike, Phone.bike());

        Phone.tap(325, 600);
        paused(12);
        Phone.tap(135, 332);
        Phone.waitFor(() -> GameView.gameState == 3, "the main menu");
    }
}
