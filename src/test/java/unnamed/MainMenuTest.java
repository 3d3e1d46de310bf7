/*
 * Drives the main menu with keys and the pointer, with no advert server so the menu comes straight
 * up. The menu object is read by reflection from the game's controls field. Before each test, five
 * presses of -1 take the highlight back to the first button, index 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    private MenuScreen menu;

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.toMenu(null, null);
    }

    @Before
    public void firstButton() throws Exception {
        menu = (MenuScreen) Phone.field(Phone.game(), "controls");
        for (int i = 0; i < 5; i++) {
            Phone.key(-1);
        }
    }

    /**
     * screenState is a static field of MenuScreen: 0 is the menu itself, 1 the About page and 2
     * the Help page, as the assertion messages name them.
     */
    private static int page() {
        return (Integer) Phone.field(MenuScreen.class, "screenState");
    }

    @Test
    public void keysMoveTheHighlightWithinTheFiveButtonsAndOpenThePages() throws Exception {
        assertEquals(0, menu.selectedIndex);
        // From index 0, -2 moves on one button and 56 one more, reaching 2, and 50 moves back to
        // 1; six more presses of -2 stop at the fifth button, index 4.
        Phone.key(-2);
        Phone.key(56);
        assertEquals(2, menu.selectedIndex);
        Phone.key(50);
        assertEquals(1, menu.selectedIndex);
        for (int i = 0; i < 6; i++) {
            Phone.key(-2);
        }
        assertEquals(4, menu.selectedIndex);

        // Two steps back from 4 reach index 2, which -5 opens as About and -7 closes; then -2 and
        // key 49 open Help, and 51 goes back while the game stays in the menu state 3.
        Phone.key(-1);
        Phone.key(-1);
        Phone.key(-5);
        assertEquals("About", 1, page());
        Phone.key(-7);
        assertEquals(0, page());
        Phone.key(-2);
        Phone.key(49);
        assertEquals("Help", 2, page());
        Phone.key(51);
        assertEquals(0, page());
        assertEquals(3, GameView.gameState);
    }

    @Test
    public void soundButtonStopsTheTuneAndStartsItAgain() throws Exception {
        // One step from the first button, key 53 stops the tune (state 6) and -6 starts the menu
        // tune again (state 7).
        Phone.key(-2);
        Phone.key(53);
        Phone.waitFor(() -> MusicPlayer.state == 6, "the tune to stop");
        Phone.key(-6);
        Phone.waitFor(() -> MusicPlayer.state == 7, "the tune to play");
    }

    @Test
    public void pressHighlightsAButtonAndReleaseSelectsIt() throws Exception {
        CycleSprite about = (CycleSprite) Phone.field(menu, "aboutButton");
        // A press alone shows the About button's pressed frame (1) but does not open the page;
        // only the release opens it, and a tap at (330, 600) goes back.
        Phone.display().pointerPressed(150, 320);
        Phone.frames(3);
        assertEquals(1, about.frame);
        assertEquals(0, page());
        Phone.display().pointerReleased(150, 320);
        Phone.frames(3);
        assertEquals(1, page());
        Phone.tap(330, 600);
        assertEquals(0, page());

        Phone.tap(160, 352);
        assertEquals("Help", 2, page());
        Phone.tap(330, 600);
        assertEquals(0, page());

        // The same button toggles the sound both ways, each tap flipping the tune state.
        Phone.tap(120, 288);
        Phone.waitFor(() -> MusicPlayer.state == 6, "the tune to stop");
        Phone.tap(120, 288);
        Phone.waitFor(() -> MusicPlayer.state == 7, "the tune to play");
    }
}
