/*
 * Checks that the best score outlives game overs, replays and the MIDlet itself. Scores are set by
 * calling the bike directly while the race is held. The saved value is read back from the
 * "motofever" record store, whose first record starts with the score as an int.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zendalin.motofever.main.Moto_Fever;

public class GameOverTest {

    /**
     * The store must hold exactly one record, so a later save has to replace it, not add one;
     * readInt takes the record's first four bytes as the score.
     */
    private static int saved() throws Exception {
        RecordStore store = RecordStore.openRecordStore("motofever", false);
        assertEquals(1, store.getNumRecords());
        int score = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
        store.closeRecordStore();
        return score;
    }

    private static GameHud hud() {
        return (GameHud) Phone.field(Phone.game(), "hud");
    }

    /** Ends the race with the given score, by losing every life or, with emptyTank, by the fuel. */
    private static void gameOver(int pickups, boolean emptyTank) throws Exception {
        PlayerBiker bike = Phone.bike();
        Phone.hold();
        for (int i = 0; i < pickups; i++) {
            bike.addScore();
        }
        // emptyTank picks the loop's end condition once: drain until the boost reaches zero, or
        // loseLife until no lives are left.
        while (emptyTank ? bike.getBoost() > 0 : PlayerBiker.getLives() > 0) {
            if (emptyTank) {
                bike.drain();
            } else {
                PlayerBiker.loseLife();
            }
        }
        Phone.go();
        Phone.waitFor(() -> GameView.gameState == 8, "the game over");
        Phone.waitFor(() -> MusicPlayer.state == 9, "the game-over tune");
    }

    @Test
    public void gameOverKeepsTheBestScoreAcrossRacesAndStarts() throws Exception {
        // Deleting the file behind the emulator's file record store makes the first race start
        // with no saved score.
        new File(System.getProperty("user.home"), ".microemulator/suite-null/motofever.rs").delete();
        Phone.toMenu("image", "http://localhost/landing");
        Phone.race();
        assertEquals(0, hud().getScore());
        RecordStore.deleteRecordStore("motofever"); // the load of the empty store closed it
        gameOver(3, false);
        // Three pickups give 15, so each addScore adds 5, matching the +5 that RaceTest asserts.
        Phone.waitFor(() -> hud().getScore() == 15, "the best score");
        assertEquals(15, saved());

        // This tap on the game-over menu brings the mid advert; tapping the advert calls onReset,
        // and the race runs again still showing 15.
        Phone.tap(110, 227);
        Phone.waitFor(() -> Phone.screen() instanceof AdLauncher, "the mid advert");
        assertTrue(Phone.printed.indexOf("showAt=mid") > 0);
        Phone.tap(10, 10);
        Phone.waitFor(() -> GameView.gameState == 4, "the race again");
        assertEquals(15, hud().getScore());

        // An empty tank with one pickup scores 5, below 15, so neither the HUD nor the store
        // changes, and -5 on this game over replays with no advert.
        gameOver(1, true);
        assertEquals(15, hud().getScore());
        assertEquals(15, saved());
        Phone.key(-5);
        Phone.waitFor(() -> GameView.gameState == 4, "the race again, no advert");

        gameOver(4, false);
        // Four pickups make 20, which beats 15 and replaces the saved record.
        assertEquals(20, saved());
        Phone.key(-2);
        Phone.key(-5);
        Phone.waitFor(() -> GameView.gameState == 3, "the main menu");
        Phone.race();
        // A race with no score then exits through the end advert, so the saved 20 must stay.
        gameOver(0, false);
        Phone.tap(138, 281);
        Phone.waitFor(() -> Phone.screen() instanceof AdLauncher, "the end advert");
        Phone.key(-5);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Moto_Fever), "the game to close");

        // A fresh GameHud loads 20 after the MIDlet has closed, so the score comes from the record
        // store and not from game state.
        GameHud hud = new GameHud(new GameAssets(360, 640));
        hud.loadScore();
        assertEquals(20, hud.getScore());
    }
}
