/*
 * Checks a running race: scrolling, steering by key and pointer, pickups and a crash, the rotation
 * check, the road edges, speed-ups, fuel use and the tile map. One race serves the whole class, so
 * the tests share one bike and its static score, lives and speed. Each test reads its starting
 * values instead of assuming them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

public class RaceTest {

    @BeforeClass
    public static void startRace() throws Exception {
        Phone.toMenu(null, null);
        Phone.race();
    }

    @Test
    public void roadScrollsBikeSteersPicksUpAndCrashes() throws Exception {
        GameView game = Phone.game();
        PlayerBiker bike = Phone.bike();
        // The scroll offset is polled until it changes, which shows the game loop is running;
        // state 8 is the race tune.
        int scroll = (Integer) Phone.field(game, "scrollOffset");
        Phone.waitFor(() -> (Integer) Phone.field(game, "scrollOffset") != scroll, "the road to scroll");
        assertEquals(8, MusicPlayer.state);

        int x = bike.posX;
        // Key -3 held for five frames moves the bike left, and a press at x = 300 on the right
        // half moves it right.
        Phone.display().keyPressed(-3);
        Phone.frames(5);
        Phone.display().keyReleased(-3);
        assertTrue(bike.posX < x);
        x = bike.posX;
        Phone.display().pointerPressed(300, 300);
        Phone.frames(5);
        Phone.display().pointerReleased(300, 300);
        assertTrue(bike.posX > x);

        CollectibleSpawner spawner = (CollectibleSpawner) Phone.field(game, "collectibles");
        TrafficManager traffic = (TrafficManager) Phone.field(game, "traffic");
        RivalBiker rival = (RivalBiker) Phone.field(traffic, "lane1");
        // While the race is held, a points pickup, fuel and the lane1 rival are placed on the
        // bike, with the fuel drained first so that it can rise. On go, the touch gives +5 score,
        // +1 boost and one life lost, and the rival explodes while the bike turns invincible.
        Phone.hold();
        int score = PlayerBiker.getScore();
        int lives = PlayerBiker.getLives();
        bike.drain();
        int fuel = bike.getBoost();
        Phone.onBike((Collectible) Phone.field(spawner, "pointsA"));
        Phone.onBike((Collectible) Phone.field(spawner, "fuel"));
        Phone.onBike(rival);
        Phone.go();
        Phone.waitFor(() -> PlayerBiker.getLives() == lives - 1, "the crash");
        assertEquals(score + 5, PlayerBiker.getScore());
        assertEquals(fuel + 1, bike.getBoost());
        assertTrue(rival.isExploding());
        assertTrue(PlayerBiker.isInvincible());
        // Invincibility shows as blinking through the static hidden flag, then ends.
        Phone.waitFor(() -> (Boolean) Phone.field(PlayerBiker.class, "hidden"), "the bike to blink");
        Phone.waitFor(() -> !PlayerBiker.isInvincible(), "the blinking to end");
        // The rival may pass by before its blast ends, so either condition ends the wait.
        Phone.waitFor(() -> rival.hasPassed() || !rival.isExploding(), "the blast to end");
    }

    @Test
    public void turnedSidewaysTheRaceIsNotDrawnUntilTurnedBack() throws Exception {
        GameView game = Phone.game();
        Phone.waitFor(() -> GameView.gameState == 4, "the race");
        // sizeChanged is called directly with the width above the height, and the game prints its
        // landscape message. After turning back and three frames, the buffer is cleared, so five
        // more frames must print nothing.
        game.sizeChanged(640, 360);
        Phone.waitFor(() -> Phone.printed.indexOf("Landscape not supported.") >= 0, "the rotation check");
        game.sizeChanged(360, 640);
        Phone.frames(3);
        Phone.printed.setLength(0);
        Phone.frames(5);
        assertEquals(-1, Phone.printed.indexOf("Landscape not supported."));
    }

    @Test
    public void steeringStopsAtTheRoadEdges() throws Exception {
        PlayerBiker bike = Phone.bike();
        // Steering is held long enough to press against each edge; the right check lets the
        // sprite's right side go up to 7 pixels past rightBound.
        Phone.display().keyPressed(-3);
        Phone.frames(40);
        Phone.display().keyReleased(-3);
        assertTrue(bike.posX >= GameAssets.leftBound);
        Phone.display().pointerPressed(340, 300);
        Phone.frames(60);
        Phone.display().pointerReleased(340, 300);
        assertTrue(bike.posX + bike.getSprite().getWidth() <= GameAssets.rightBound + 7);
    }

    @Test
    public void speedUpComesAtFiftyAndAHundredPointsOnly() throws Exception {
        PlayerBiker bike = Phone.bike();
        Phone.hold();
        // At 5 points a pickup, reaching 45 changes nothing; the pickup that makes 50 adds 1 to
        // speed and raises the bonus banner, 55 adds nothing, and climbing to 100 adds the second
        // step.
        int speed = PlayerBiker.speed;
        while (PlayerBiker.getScore() < 45) {
            bike.addScore();
        }
        assertEquals(speed, PlayerBiker.speed);
        bike.addScore();
        assertEquals(speed + 1, PlayerBiker.speed);
        assertTrue(bike.isBonusReached());
        bike.addScore();
        assertEquals(speed + 1, PlayerBiker.speed);
        Phone.go();
        Phone.waitFor(() -> !bike.isBonusReached(), "the speed-up banner to end");
        Phone.hold();
        while (PlayerBiker.getScore() < 100) {
            bike.addScore();
        }
        assertEquals(speed + 2, PlayerBiker.speed);
        Phone.go();
    }

    @Test
    public void fuelDrainsOverTime() throws Exception {
        PlayerBiker bike = Phone.bike();
        int fuel = bike.getBoost();
        // The boost falls while the race runs untouched, and the state stays 4, so the drain alone
        // has not ended the race.
        Phone.waitFor(() -> bike.getBoost() < fuel, "the fuel to drain");
        assertEquals(4, GameView.gameState);
    }

    @Test
    public void tileMapIsReadWithSideObjectsOverTheRoad() throws Exception {
        LayerManager layers = (LayerManager) Phone.field(Phone.game(), "layers");
        // LayerManager index 0 is drawn on top, so the side objects lie over the road; 48 rows of
        // 16 pixels make trackLength 768.
        TiledLayer side = (TiledLayer) layers.getLayerAt(0);
        TiledLayer road = (TiledLayer) layers.getLayerAt(1);
        assertEquals(23, road.getColumns());
        assertEquals(48, road.getRows());
        assertEquals(16, road.getCellHeight());
        assertEquals(1, road.getCell(10, 47));
        assertEquals(2, side.getCell(0, 0));
        assertEquals(0, side.getCell(10, 0));
        assertEquals(48 * 16, Phone.field(GameView.class, "trackLength"));
    }
}
