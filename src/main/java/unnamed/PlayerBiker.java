/*
 * A player bike that steers left and right by a fixed step and drives two timers, each run one
 * step per call. updateBlink hides and shows the bike while it is invincible, and updateSpeedUp
 * animates and flashes a speed-up banner after a score bonus. Constructing a biker resets the
 * shared score to 0 and lives to 4 and clears the invincible, hidden and banner flags; boost
 * starts at 24.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player bike. Score, lives, speed and the blink and banner timers are static, so they are
 * shared by every instance.
 */
public final class PlayerBiker extends AnimatedSprite {

    private boolean bonusReached;
    private static int score;
    private int moveStep;
    /**
     * recharge raises boost by 1 up to 24, and drain lowers it by 1 with no floor.
     */
    private int boost;

    private static int lives;
    private static int blinkCount;
    private static boolean invincible;
    private static int tickCounter = 0;
    private static int blinkTick = 0;
    private static boolean hidden;

    public static int speed;

    private AnimatedSprite speedUpSprite;

    private static int bannerBlinkTick = 0;
    private static boolean bannerBlinking;
    private static boolean bannerHidden;
    private static int bannerBlinkCount = 0;
    private static int speedUpTick = 0;

    public static int spriteHeight;
    private int steering;

    public PlayerBiker(Image image, int startX, int startY, int unused1, int unused2, int width, int unused3) {
        super(image, startX, startY, 2, 13, 34, 0);
        // spriteHeight is static, so it reflects the last biker built.
        spriteHeight = this.sprite.getHeight();
        score = 0;
        lives = 4;
        try {
            // The banner is placed a scaled 70 left of the horizontal centre, at half the screen
            // height.
            this.speedUpSprite = new AnimatedSprite(Image.createImage("/speedup_48x10.png"),
                    ScreenScaler.screenWidth / 2 - ScreenScaler.scaleX(70), ScreenScaler.screenHeight / 2, 4, 48, 10, 0);
        } catch (IOException e) {
        }
        bonusReached = false;
        invincible = false;
        hidden = false;
        bannerHidden = false;
        bannerBlinking = false;
        this.boost = 24;
    }

    public final void toggleFrame() {
        if (this.frame == 0) {
            this.frame = 1;
        } else {
            this.frame = 0;
        }
    }

    /**
     * The bound is tested before stepping, so posX can end up to moveStep-1 past it: with bound 28
     * and step 7, posX 29 gives 22.
     */
    public final void moveLeft(int leftBound) {
        if (this.posX > leftBound) {
            this.posX -= moveStep;
        }
    }

    public final void moveRight(int rightBound) {
        if (this.posX < rightBound) {
            this.posX += moveStep;
        }
    }

    /**
     * A pixel-level test against this bike's Sprite at its last painted position.
     */
    public final boolean collidesWith(Sprite sprite) {
        return this.sprite.collidesWith(sprite, true);
    }

    public static void setSpeed(int value) {
        speed = value;
    }

    public final void setSteering(int steering) {
        this.steering = steering;
    }

    public final int getSteering() {
        return this.steering;
    }

    public final void setMoveStep(int step) {
        this.moveStep = step;
    }

    public static void tick() {
        ++tickCounter;
        if (tickCounter > 3000) {
            tickCounter = 0;
        }
    }

    public static int getScore() {
        return score;
    }

    /**
     * Lives never drop below 0.
     */
    public static void loseLife() {
        if (lives > 0) {
            lives--;
        }
    }

    public static int getLives() {
        return lives;
    }

    public final void addScore() {
        // Each pickup adds 5. A bonus fires only when score lands exactly on 50 or 100, the 10th
        // and 20th pickups. Each bonus also raises speed by 1, the scroll speed of the road, the
        // pickups and the rivals.
        score += 5;
        if (score == 50) {
            speed++;
            this.bonusReached = true;
        } else if (score == 100) {
            speed++;
            this.bonusReached = true;
        }
    }

    public final void recharge() {
        if (this.boost < 24) {
            this.boost++;
        }
    }

    public final void drain() {
        this.boost--;
    }

    public final int getBoost() {
        return this.boost;
    }

    /**
     * Works in two phases. Before blinking, the banner frame steps from 0 to 3 on every fifth
     * speedUpTick, and that tick counts only these calls; from tick 0 the steps fall on ticks 0, 5
     * and 10. Reaching frame 3 starts the blink phase, which returns early so speedUpTick stops.
     * Every second call then flips bannerHidden, and after the seventh flip the frame,
     * bonusReached and blink state are reset, which leaves the banner shown.
     */
    public final void updateSpeedUp() {
        if (this.speedUpSprite.frame < 3 && speedUpTick % 5 == 0) {
            this.speedUpSprite.frame++;
        }
        if (this.speedUpSprite.frame > 2 && !bannerBlinking) {
            bannerBlinking = true;
        }
        if (bannerBlinking) {
            ++bannerBlinkTick;
            if (bannerBlinkTick % 2 == 0) {
                bannerHidden = !bannerHidden;
                bannerBlinkCount++;
            }
            if (bannerBlinkCount > 6) {
                this.speedUpSprite.frame = 0;
                this.bonusReached = false;
                bannerBlinkCount = 0;
                bannerBlinking = false;
                bannerHidden = false;
            }
            if (bannerBlinkTick > 3000) {
                bannerBlinkTick = 0;
            }
            return;
        }
        ++speedUpTick;
        if (speedUpTick > 3000) {
            speedUpTick = 0;
        }
    }

    public final void paintSpeedUp(Graphics g) {
        if (!bannerHidden) {
            this.speedUpSprite.paint(g);
        }

    }

    public final boolean isBonusReached() {
        return this.bonusReached;
    }

    public static boolean isInvincible() {
        return invincible;
    }

    public static void setInvincible(boolean value) {
        invincible = value;
    }

    /**
     * Each call advances blinkTick and every second call flips hidden. After seven flips,
     * invincible and hidden are cleared, about 14 calls in all.
     */
    public static void updateBlink() {
        ++blinkTick;
        if (blinkTick % 2 == 0) {
            hidden = !hidden;
            blinkCount++;
        }
        if (blinkCount > 6) {
            blinkCount = 0;
            invincible = false;
            hidden = false;
        }
        if (blinkTick > 3000) {
            blinkTick = 0;
        }
    }

    /**
     * Skips drawing while hidden, so the bike flashes during invincibility.
     */
    public final void paint(Graphics g) {
        if (!hidden) {
            this.sprite.setFrame(this.frame);
            this.sprite.setPosition(this.posX, this.posY);
            this.sprite.paint(g);
        }
    }

}
