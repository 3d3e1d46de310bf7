/*
 * Wraps a MIDP Sprite cut into frames of frameWidth by frameHeight. Subclasses change frame and
 * posX/posY, and paint copies both into the Sprite before drawing, so the Sprite lags behind them
 * until the next paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite extends MovableSprite {

    private int frameWidth;
    private int frameHeight;
    protected int frame;

    AnimatedSprite(Image image, int x, int y, int columns, int frameWidth, int frameHeight, int startFrame) {
        super(x, y);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frame = startFrame;
        this.sprite = new Sprite(image, this.frameWidth, this.frameHeight);
        this.sprite.setPosition(x, y);
    }

    public void paint(Graphics g) {
        // setFrame throws IndexOutOfBoundsException if frame is outside the sheet's frame
        // sequence.
        this.sprite.setFrame(this.frame);
        this.sprite.setPosition(this.posX, this.posY);
        this.sprite.paint(g);
    }

}
