package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void openingAdvertThenSplashScreensThenMenuWithItsTune() throws Exception {
        Phone.start("image", "http://localhost/landing");
        Phone.waitFor(() -> Phone.screen() instanceof AdLauncher, "the opening advert");
        assertTrue(Phone.printed.indexOf("showAt=start") > 0);

        Phone.key(-5);
        Phone.waitFor(() -> Phone.screen() instanceof GameView, "the game");
        assertEquals(1, GameView.gameState);
        assertNotNull(Phone.field(Phone.game(), "introImage"));
        assertNotNull(Phone.field(Phone.game(), "logoImage"));
        Phone.waitFor(() -> GameView.gameState == 2, "the second splash");
        Phone.waitFor(() -> GameView.gameState == 3, "the main menu");
        Phone.waitFor(() -> MusicPlayer.state == 7, "the menu tune");
    }
}
