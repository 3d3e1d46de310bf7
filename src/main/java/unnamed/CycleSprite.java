/*
 * A frame-stepping sprite. The seven-argument form uses 21-by-21 frames, the six-argument form
 * takes its frame size and start frame, and advance walks frame 0 to 4 before wrapping to 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class CycleSprite extends AnimatedSprite {

    public CycleSprite(Image image, int startX, int startY, int unused1, int unused2, int unused3, int unused4) {
        super(image, 0, 0, 5, 21, 21, 0);
    }

    /**
     * Returns true only on the wrapping call, which is every fifth call from frame 0.
     */
    public final boolean advance() {
        if (this.frame > 3) {
            this.frame = 0;
            return true;
        }
        this.frame++;
        return false;
    }

    public final void resetFrame(int resetTo) {
        this.frame = 0;
    }

    public CycleSprite(Image image, int startX, int startY, int frameWidth,
            int frameHeight, int startFrame) {
        super(image, 0, 0, 2, frameWidth, frameHeight, startFrame);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }
}
