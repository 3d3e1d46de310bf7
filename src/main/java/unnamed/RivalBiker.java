/*
 * An oncoming bike that scrolls down by the gap between its own speed of 3 and the player's speed
 * while inside its y range. It can slide one lane sideways on request and plays a blast animation
 * when exploded. Leaving the range or finishing the blast sets passed, which reset clears.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RivalBiker extends MovableSprite {

    private boolean exploding;
    /**
     * 0 is idle, 1 means a lane change is requested, and 2 means sliding toward targetX; direction
     * 0 slides left and 1 slides right.
     */
    private int state;
    private int direction;
    private int targetX;
    private boolean passed;
    public int minY;
    private int maxY;

    public static int imageHeight;
    private int baseSpeed = 3;

    /**
     * Static and set by every constructor to a scaled 70, which is the sideways distance of one
     * lane change.
     */
    private static int clearance;

    private static int reserved = 0;

    private CycleSprite blast;
    private int frameCounter;

    public RivalBiker(Image image, int startX, int startY, int rivalType) {
        super(image, 0, 0);
        imageHeight = image.getHeight();
        clearance = ScreenScaler.scaleX(70);
        try {
            this.blast = new CycleSprite(Image.createImage("/blast_21x21.png"), 0, 0, 5, 21, 21, 0);
        } catch (IOException e) {
        }
        this.passed = false;
        this.exploding = false;
        this.frameCounter = 0;
        this.direction = 0;
    }

    @Override
    public final void moveY(int playerSpeed) {
        // Math.abs keeps the motion downward: a player speed of 16 gives 13 per call, and a speed
        // of 1 gives 2.
        this.posY += Math.abs(this.baseSpeed - playerSpeed);
    }

    public final void update(int playerSpeed) {
        if (this.sprite.getY() >= this.minY && this.sprite.getY() <= this.maxY) {
            moveY(playerSpeed);
            if (this.state == 1) {
                if (this.direction == 0) {
                    if (this.sprite.getX() > TrafficManager.lane1X) {
                        // If the slide would end within 2 of the bound, targetX is cleared and the
                        // state stays 1, so the check repeats on the next call.
                        if (this.sprite.getX() - clearance < GameAssets.leftBound + 2) {
                            this.targetX = 0;
                            return;
                        }
                        this.targetX = this.sprite.getX() - clearance;
                        this.state = 2;
                    }
                } else if (this.sprite.getX() < TrafficManager.lane3X) {
                    if (this.sprite.getX() + clearance > GameAssets.rightBound - 2) {
                        this.targetX = 0;
                        return;
                    }
                    this.targetX = this.sprite.getX() + clearance;
                    this.state = 2;
                }
            } else if (this.state == 2) {
                if (this.direction == 0) {
                    // Steps 6 per call and goes idle once past the target. From x 150 with
                    // clearance 70, the target is 80, posX steps through 144, 138 and on to 78,
                    // and the state returns to 0 on that call.
                    if (this.posX > this.targetX) {
                        this.posX -= 6;
                    }
                    if (this.posX < this.targetX) {
                        this.state = 0;
                    }
                } else if (this.direction == 1) {
                    if (this.posX < this.targetX) {
                        this.posX += 6;
                    }
                    if (this.posX > this.targetX) {
                        this.state = 0;
                    }
                }
            }
        } else {
            this.passed = true;
        }
    }

    public final void setBounds(int minY, int maxY, int unusedLeft, int unusedRight) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public final boolean hasPassed() {
        return this.passed;
    }

    public final void reset(boolean inGame) {
        this.passed = false;
        this.state = 0;
    }

    public final void startMoving(int state, int lane) {
        // A slide already under way isn't restarted, but direction is always replaced.
        if (this.state == 0) {
            this.state = state;
        }
        this.direction = lane;
    }

    public final void explode(boolean bonusActive) {
        this.exploding = true;
        this.blast.setPosX(this.posX);
        this.blast.setPosY(this.posY + 20);
    }

    public final boolean isExploding() {
        return this.exploding;
    }

    public final void updateBlast() {
        this.frameCounter++;
        // advance runs every third call and wraps on its fifth step, so the blast lasts about 15
        // calls before passed is set.
        if (this.frameCounter % 3 == 0 && this.blast.advance()) {
            this.exploding = false;
            this.passed = true;
            this.blast.resetFrame(0);
        }
        // Keeps the blast at the rival's posY, without the 20-pixel offset that explode applied.
        this.blast.setPosY(this.posY);
        if (this.frameCounter > 3000) {
            this.frameCounter = 0;
        }
    }

    public final void paintBlast(Graphics g) {
        this.blast.paint(g);
    }
}
