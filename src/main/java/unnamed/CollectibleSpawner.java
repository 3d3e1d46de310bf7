/*
 * Runs two score pickups and one fuel pickup through a spawn, scroll and collect cycle driven by
 * update. A collected or out-of-range item is not painted and is respawned at y 10 with a random x
 * between the bounds. The points items wait until the shared tick is a multiple of 30 or 50, while
 * fuel respawns on the next update. Touching a points item adds score, and touching fuel recharges
 * the player's boost.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

public final class CollectibleSpawner {

    private Collectible pointsA;
    private Collectible pointsB;
    private Collectible fuel;
    /**
     * Static, so every spawner shares it. It counts updates and wraps to 0 once it passes 3000.
     */
    private static int frameTick = 0;
    private Random random;

    public CollectibleSpawner(GameAssets assets) {
        this.pointsA = GameAssets.createPointsCollectible();
        this.pointsB = GameAssets.createPointsCollectible();
        this.fuel = GameAssets.createFuelCollector();
        this.random = new Random();
        respawnPointsA();
        respawnPointsB();
        respawnFuel();
    }

    public final void paint(Graphics g) {
        if (!this.pointsA.isCollected()) {
            this.pointsA.paint(g);
        }
        if (!this.pointsB.isCollected()) {
            this.pointsB.paint(g);
        }
        if (!this.fuel.isCollected()) {
            this.fuel.paint(g);
        }

    }

    public final void update(PlayerBiker player) {
        if (pointsA.isCollected()) {
            if (frameTick % 30 == 0) {
                respawnPointsA();
            }
        } else if (player.collidesWith(pointsA.getSprite())) {
            pointsA.setCollected(true);
            player.addScore();
        } else {
            // Scroll speed is PlayerBiker.speed, seeded by createPlayerBiker and raised by
            // each score bonus.
            pointsA.update(PlayerBiker.speed);
            // Alternates the pickup's two frames every 15 updates.
            if (frameTick % 15 == 0) {
                pointsA.toggleFrame();
            }
        }

        if (pointsB.isCollected()) {
            if (frameTick % 50 == 0) {
                respawnPointsB();
            }
        } else if (player.collidesWith(pointsB.getSprite())) {
            pointsB.setCollected(true);
            player.addScore();
        } else {
            pointsB.update(PlayerBiker.speed);
            if (frameTick % 15 == 0) {
                pointsB.toggleFrame();
            }
        }

        if (fuel.isCollected()) {
            respawnFuel();
        } else if (player.collidesWith(fuel.getSprite())) {
            fuel.setCollected(true);
            player.recharge();
        } else {
            fuel.update(PlayerBiker.speed);
            if (frameTick % 15 == 0) {
                fuel.toggleFrame();
            }
        }

        ++frameTick;
        if (frameTick > 3000) {
            frameTick = 0;
        }
    }

    private void respawnPointsA() {
        // nextInt(n) returns 0..n-1, so x spans leftBound..rightBound inclusive. With bounds 28
        // and 306, nextInt(279) gives 0..278 and x gives 28..306. nextInt throws
        // IllegalArgumentException if rightBound is below leftBound.
        int x = random.nextInt(GameAssets.rightBound - GameAssets.leftBound + 1) + GameAssets.leftBound;
        pointsA.setPosX(x);
        pointsA.setPosY(10);
        pointsA.setCollected(false);
    }

    private void respawnPointsB() {
        int x = random.nextInt(GameAssets.rightBound - GameAssets.leftBound + 1) + GameAssets.leftBound;
        pointsB.setPosX(x);
        pointsB.setPosY(10);
        pointsB.setCollected(false);
    }

    private void respawnFuel() {
        int x = random.nextInt(GameAssets.rightBound - GameAssets.leftBound + 1) + GameAssets.leftBound;
        fuel.setPosX(x);
        fuel.setPosY(10);
        fuel.setCollected(false);
    }

    /**
     * LayerManager draws earlier-appended layers on top, so fuel sits above both points items.
     */
    public final void addToLayers(LayerManager manager) {
        manager.append(fuel.getSprite());
        manager.append(pointsA.getSprite());
        manager.append(pointsB.getSprite());
    }
}
