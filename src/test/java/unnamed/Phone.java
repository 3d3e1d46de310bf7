package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import adserver.AdServer;

/**
 * Starts the MIDlet in MicroEmulator's Headless host in this JVM, the way a player starts it,
 * with the advert server stand-in answering on a free local port, and presses keys and the
 * screen through the host's display.
 */
final class Phone {

    static final StringBuffer printed = new StringBuffer();

    /** adType null leaves the advert server stopped. */
    static void start(String adType, String action) throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                printed.append((char) b);
            }
        }, true));
        int port = freePort();
        if (adType != null) {
            AdServer.start(port, adType, action);
        }
        File jad = File.createTempFile("motofever", ".jad");
        jad.deleteOnExit();
        try (FileWriter writer = new FileWriter(jad)) {
            writer.write("Ad-Url: http://localhost:" + port + "/ad?client=midp\n");
        }
        Headless.main(new String[] { "--device", "org/microemu/device/resizable/device.xml",
                "--resizableDevice", "360", "640", "--propertiesjad", jad.getAbsolutePath(), "--rms", "file",
                "--appclassloader", "system", "zendalin.motofever.main.Moto_Fever" });
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the game and waits for the main menu. */
    static void toMenu(String adType, String action) throws Exception {
        start(adType, action);
        if (adType != null && !adType.equals("empty")) {
            waitFor(() -> screen() instanceof AdLauncher, "the opening advert");
            key(-5);
        }
        waitFor(() -> GameView.gameState == 3, "the main menu");
    }

    static Displayable screen() {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Press and release reach the same display, also when the press closes the MIDlet. */
    static void key(int code) throws InterruptedException {
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        frames(3);
    }

    static void tap(int x, int y) throws InterruptedException {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        frames(2);
        display.pointerReleased(x, y);
        frames(3);
    }

    /** Lets the game loop run for about n frames of 33 ms. */
    static void frames(int n) throws InterruptedException {
        Thread.sleep(40L * n);
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static Object field(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static GameView game() {
        return (GameView) screen();
    }

    /** From the main menu, Play: the race is built (state 7) and runs (state 4). */
    static PlayerBiker race() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            key(-1);
        }
        key(-5);
        waitFor(() -> GameView.gameState == 4, "the race");
        return bike();
    }

    static PlayerBiker bike() {
        return (PlayerBiker) field(game(), "bike");
    }

    /** Holds the race still (the pause state) while a test places things, or lets it go on. */
    static void hold() throws InterruptedException {
        GameView.gameState = 5;
        frames(3);
    }

    static void go() throws InterruptedException {
        frames(3); // what was placed is drawn there first
        GameView.gameState = 6;
    }

    /** Puts a sprite where the bike is, so that they touch on the next frames. */
    static void onBike(MovableSprite thing) {
        PlayerBiker bike = bike();
        thing.setPosX(bike.posX);
        thing.setPosY(bike.getPosY() + 4);
        if (thing instanceof Collectible) {
            ((Collectible) thing).setCollected(false);
        }
    }

    /** Ends the race by losing every life. */
    static void crashOut() throws InterruptedException {
        hold();
        while (PlayerBiker.getLives() > 0) {
            PlayerBiker.loseLife();
        }
        go();
        waitFor(() -> GameView.gameState == 8, "the game over");
    }
}
