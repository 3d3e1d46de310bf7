/*
 * Holds the screen size and horizontal play bounds as statics and builds the game's sprites,
 * images and music players from resources. The constructor has to run before the static factories,
 * since they read screenWidth, screenHeight, leftBound and rightBound, which stay 0 until then.
 * When a resource can't be read, the image and sprite factories print the IOException message and
 * return null. The music methods return a Player that is not yet started, or null if creation
 * fails with a media or I/O error.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameAssets {

    public static int screenWidth;
    public static int screenHeight;
    public static int leftBound;
    public static int rightBound;

    /**
     * Stores the display size and derives the bounds from it; later factory calls read these
     * statics.
     */
    public GameAssets(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        new ScreenScaler(screenWidth, screenHeight);

        // leftBound and rightBound are the scaled x limits used to place respawned pickups and to
        // limit rival lane changes.
        leftBound = ScreenScaler.scaleX(28);
        rightBound = ScreenScaler.scaleX(306);
    }

    public static PlayerBiker createPlayerBiker() {
        try {
            // Starts centred. With a screen width of 240, centerX is 120 and the 13-pixel-wide
            // sprite gets posX 114. The y passed to the constructor is then replaced so the bike's
            // bottom sits a scaled 70 above the screen bottom.
            int centerX = screenWidth >> 1;
            int startY = screenHeight - 40;
            PlayerBiker biker = new PlayerBiker(Image.createImage("/mainBiker_13x34.png"),
                    centerX, startY, 2, 13, 34, 0);
            biker.setPosX(centerX - (biker.getSprite().getWidth() >> 1));
            biker.setPosY(screenHeight - ScreenScaler.scaleY(70)
                    - biker.getSprite().getHeight());
            // speed is static, so this seeds the shared speed that scrolls pickups and rivals each
            // time a biker is created.
            PlayerBiker.setSpeed(ScreenScaler.scaleY(16));
            // moveStep is the x change applied per moveLeft or moveRight call.
            biker.setMoveStep(ScreenScaler.scaleX(7));
            return biker;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            // On failure, speed and moveStep are left unset as well.
            return null;
        }
    }

    public static Collectible createPointsCollectible() {
        try {
            // Frames are 11 wide. The Collectible constructor fixes the height at 13 and starts it
            // at 0,0 until the spawner positions it.
            Collectible points = new Collectible(Image.createImage("/points_11x13.png"), 0, 0, 2, 11, 13, 0);
            // A points pickup stays active from a scaled -100 above the top down to a scaled 300
            // past the screen bottom; outside that it counts as collected.
            points.setRange(ScreenScaler.scaleY(-100), screenHeight + ScreenScaler.scaleY(300));
            return points;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Collectible createFuelCollector() {
        try {
            Collectible fuel = new Collectible(Image.createImage("/fuel_collector_8x13.png"), 0, 0, 2, 8, 13, 0);
            // Fuel frames are 8 wide, and fuel's range starts higher at a scaled -350, so it stays
            // active farther above the screen than points.
            fuel.setRange(ScreenScaler.scaleY(-350), screenHeight + ScreenScaler.scaleY(300));
            return fuel;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static RivalBiker createRivalBiker(int type) {
        String resource = "";
        // Types 1, 2 and 3 each choose one of three rival images.
        switch (type) {
            case 1:
                resource = "/bluebiker.png";
                break;
            case 2:
                resource = "/greenbiker.png";
                break;
            case 3:
                resource = "/pinkbiker.png";
                break;
        }

        try {
            // The rival image is used whole, not as frames, because RivalBiker builds a plain
            // single-frame Sprite.
            RivalBiker rival = new RivalBiker(Image.createImage(resource), 0, 0, 3);
            // Rivals share the fuel pickup's y range, from a scaled -350 to a scaled 300 past the
            // screen bottom.
            rival.setBounds(ScreenScaler.scaleY(-350), screenHeight + ScreenScaler.scaleY(300), leftBound, rightBound);
            return rival;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * A plain single-frame sprite placed at 0,0.
     */
    public static MovableSprite createScorePanel() {
        try {
            MovableSprite panel = new MovableSprite(Image.createImage("/scorepanel.png"), 0, 0);
            return panel;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Each image loader returns a fresh Image read from its resource, or null after printing the
     * error.
     */
    public static Image loadMenuBackground() {
        try {
            Image img = Image.createImage("/menuback.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadAboutText() {
        try {
            Image img = Image.createImage("/about_txt.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadHelpText() {
        try {
            Image img = Image.createImage("/HELP_txt.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadBack() {
        try {
            Image img = Image.createImage("/back.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadPausedBack() {
        try {
            Image img = Image.createImage("/paused_back.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadTransparentBack() {
        try {
            Image img = Image.createImage("/transparent-back.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadGameOverBack() {
        try {
            Image img = Image.createImage("/gameover_back.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadLogo() {
        try {
            Image img = Image.createImage("/logo.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static Image loadSplash() {
        try {
            Image img = Image.createImage("/splash.png");
            return img;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Each button sprite cuts its image into frames of the given width and height; these main-menu
     * buttons start at frame 0.
     */
    public static CycleSprite createPlayButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/play_34x8.png"), 0, 0, 34, 8, 0);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createSoundButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/sound_72x8.png"), 0, 0, 72, 8, 0);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createAboutButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/about_45x8.png"), 0, 0, 45, 8, 0);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createHelpButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/help_32x8.png"), 0, 0, 32, 8, 0);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createExitButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/exit_28x8.png"), 0, 0, 28, 8, 0);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createResumeButton() {
        try {
            // The resume, menu, restart, confirm-exit and play-again buttons start at frame 1
            // instead.
            CycleSprite btn = new CycleSprite(Image.createImage("/resume_63x7.png"), 0, 0, 63, 7, 1);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createMenuButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/menu_51x7.png"), 0, 0, 51, 7, 1);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createRestartButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/restart_68x7.png"), 0, 0, 68, 7, 1);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createConfirmExitButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/exit_47x7.png"), 0, 0, 47, 7, 1);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public static CycleSprite createPlayAgainButton() {
        try {
            CycleSprite btn = new CycleSprite(Image.createImage("/playAgain_86x7.png"), 0, 0, 86, 7, 1);
            return btn;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * This is an instance method because it loads through getClass().getResourceAsStream. A loop
     * count of -1 makes the player repeat until stopped. The player is returned unrealized and
     * unstarted, for the caller to start.
     */
    public final Player createMenuMusic() {
        Player looping = null;
        try {
            looping = Manager.createPlayer(this.getClass().getResourceAsStream("/menu.mid"), "audio/midi");
            looping.setLoopCount(-1);
        } catch (MediaException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        return looping;
    }

    public final Player createInGameMusic() {
        Player gameMusic = null;
        try {
            gameMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/ingameMusic.mid"), "audio/midi");
            gameMusic.setLoopCount(-1);
        } catch (MediaException ex) {
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
        return gameMusic;
    }

    public final Player createGameOverMusic() {
        Player gameOverMusic = null;
        try {
            gameOverMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/gameover.mid"), "audio/midi");
            // A loop count of 1 plays the game-over tune once.
            gameOverMusic.setLoopCount(1);
        } catch (MediaException ex) {
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
        return gameOverMusic;
    }
}
