/*
 * Keeps a position in posX/posY apart from the MIDP Sprite it draws. Setters and moveY change only
 * the fields, and paint copies them into the Sprite before drawing. The two-int constructor leaves
 * sprite null for a subclass to create.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MovableSprite {

    protected Sprite sprite;
    protected int posX;
    protected int posY;

    public MovableSprite(Image image, int x, int y) {
        this.posX = x;
        this.posY = y;
        this.sprite = new Sprite(image);
        this.sprite.setPosition(posX, posY);
    }

    public MovableSprite(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public final int getPosY() {
        return this.posY;
    }

    public final void setPosX(int x) {
        this.posX = x;
    }

    public final void setPosY(int y) {
        this.posY = y;
    }

    public void moveY(int speed) {
        this.posY += speed;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    public void paint(Graphics g) {
        this.sprite.setPosition(this.posX, this.posY);
        this.sprite.paint(g);
    }

    /**
     * A pixel-level test that uses both Sprites' positions as of their last setPosition.
     */
    public boolean collidesWith(Sprite other) {
        if (sprite.collidesWith(other, true)) {
            return true;
        }
        return false;
    }
}
