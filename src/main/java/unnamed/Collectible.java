/*
 * A two-frame pickup that scrolls down while its Sprite's y stays within a set range. Leaving the
 * range marks it collected, which the spawner handles the same way as a pickup by respawning it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Collectible extends AnimatedSprite {

    private int minY;
    private int maxY;
    private boolean collected;

    public Collectible(Image image, int startX, int startY, int unused1, int width, int height, int unused2) {
        super(image, 0, 0, 2, width, 13, 0);
        this.collected = false;
    }

    public final void toggleFrame() {
        if (this.frame == 0) {
            this.frame = 1;
        } else {
            this.frame = 0;
        }
    }

    public final void setRange(int start, int end) {
        this.minY = start;
        this.maxY = end;
    }

    public final boolean isCollected() {
        return this.collected;
    }

    public final void setCollected(boolean value) {
        this.collected = value;
    }

    /**
     * Tests the Sprite's y, which holds posY from the last paint, not the latest moveY.
     */
    public final void update(int playerSpeed) {
        if (sprite.getY() >= minY && sprite.getY() <= maxY) {
            moveY(playerSpeed);
        } else {
            this.collected = true;
        }
    }
}
