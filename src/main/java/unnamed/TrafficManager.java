package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

/*
 * In this class we represent all our rival bikers ( obstacles ) which the player tries to avoid. These are randomly allocated some delta each.
 * Each obstacle is stored in an instance of {@link RivalBiker}.
 */
public final class TrafficManager {
	
	// Position coordinates of the three lanes of the road.
	public static int lane1X, lane3X;
	private static int lane2X, lane1Y, lane2Y, lane3Y;
	
	// Vertical offsets used when a rival biker is placed back on the road.
	private int shiftA, shiftB;
	
	// RivalBiker objects the player avoids.
	private RivalBiker lane1, lane2, lane3, lanes[];
	
	// Generates random integers for drawing delta.
	private Random random;
	
	// Number of frames elapsed.
	private static int frameCounter = 0;
	
	// Construct the coordinates of each lane and initiate the lanes.
	public TrafficManager(GameAssets rs) {
		
		random = new Random();
		lane1 = GameAssets.createRivalBiker(1);
		lane2 = GameAssets.createRivalBiker(2);
		lane3 = GameAssets.createRivalBiker(3);
		lanes = new RivalBiker[3];
		lanes[0] = lane1;
		lanes[1] = lane2;
		lanes[2] = lane3;
		
		lane1X = ScreenScaler.scaleX(90);
		lane2X = ScreenScaler.scaleX(160);
		lane3X = ScreenScaler.scaleX(240);
		// Starting heights put the three bikers 50, 180 and 300 design pixels below their minY, so
		// they begin at different heights.
		lane1Y = lane1.minY + ScreenScaler.scaleY(50);
		lane2Y = lane2.minY + ScreenScaler.scaleY(180);
		lane3Y = lane3.minY + ScreenScaler.scaleY(300);
		// shiftA (50 design pixels) is the re-entry offset lane 1 uses and the fallback height for
		// lanes 2 and 3.
		shiftA = ScreenScaler.scaleY(50);
		shiftB = ScreenScaler.scaleY(250);
		
		placeLane(lane1, lane1X, lane1Y);
		placeLane(lane2, lane2X, lane2Y);
		placeLane(lane3, lane3X, lane3Y);
		
	}
	
	// Draw a set of lanes.
	public final void draw(Graphics g) {
		
		if (!lane1.hasPassed()) {
			if (lane1.isExploding())
				lane1.paintBlast(g);
			else
				lane1.paint(g);
		}
		if (!lane2.hasPassed()) {
			if (lane2.isExploding())
				lane2.paintBlast(g);
			else
				lane2.paint(g);
		}
		if (!lane3.hasPassed()) {
			if (lane3.isExploding())
				lane3.paintBlast(g);
			else
				lane3.paint(g);
		}
	}
	
	// Update rival bikers being drawn and make necessary checks
	public final void update(PlayerBiker bike) {
		
		updateLane(bike, lane1, 1);
		updateLane(bike, lane2, 2);
		updateLane(bike, lane3, 3);
		// This static counter runs 0..3000, then wraps to 0. It only feeds the per-lane modulo
		// checks in updateLane.
		frameCounter++;
		if (frameCounter > 3000)
			frameCounter = 0;
	}
	
	// Update the lane if the bkers havent collided.
	// If collided, put status = EXPLODING.
	private void updateLane(PlayerBiker bike, RivalBiker laneRef,
			int whichLane) {
		int x = 0;
		int y = 0;
		int id = 0;
		
		switch (whichLane) {
			case 1 :
				
				x = lane1X;
				y = laneRef.minY + shiftA;
				// Each lane reconsiders movement on its own period (60, 65 or 70 frames). At frame
				// 780, lanes 1 and 2 decide but lane 3 does not, since 780 % 70 = 10.
				id = frameCounter % 60;
				break;
			case 2 :
				x = lane2X;
				y = laneRef.minY + shiftB;
				if (lane1.getPosY() + 20 > y && lane1.getPosY() - 20 < y
						&& lane3.getPosY() + 20 > y
						&& lane3.getPosY() - 20 < y) {
					y = laneRef.minY + shiftA;
				}
				id = frameCounter % 65;
				break;
			case 3 :
				x = lane3X;
				y = laneRef.minY;
				if (lane1.getPosY() + 20 > y && lane1.getPosY() - 20 < y
						&& lane2.getPosY() + 20 > y
						&& lane2.getPosY() - 20 < y) {
					y = laneRef.minY + shiftA;
				}
				id = frameCounter % 70;
				break;
		}
		
		// A biker that has passed goes back to its lane's start height and is reset instead of
		// being updated this frame.
		if (laneRef.hasPassed()) {
			placeLane(laneRef, x, y);
		} else {
			if (laneRef.isExploding()) {
				laneRef.updateBlast();
			} else {
				// A hit turns the biker into a blast, makes the player invincible and costs one
				// life. Later frames then run the blast through updateBlast.
				if (bike.collidesWith(laneRef.getSprite())) {
					laneRef.explode(true);
					bike.setInvincible(true);
					bike.loseLife();
				} else {
					laneRef.update(PlayerBiker.speed);
					if (id == 0) {
						// Check whether no other rival biker is close to this one vertically.
						boolean laneEmpty = true;
						// Another biker counts as near when this biker's top or bottom edge lies
						// within that biker's height padded by 20 pixels on each side. The biker's
						// own lane (index whichLane - 1) is skipped.
						for (int i = 0; i < 3; i++) {
							if ((whichLane - 1 != i)
									&& ((laneRef.getPosY() >= lanes[i]
											.getPosY()
											- 20 && laneRef.getPosY() <= lanes[i]
											.getPosY()
											+ 20
											+ RivalBiker.imageHeight) || (laneRef
											.getPosY()
											+ RivalBiker.imageHeight >= lanes[i]
											.getPosY()
											- 20 && laneRef.getPosY()
											+ RivalBiker.imageHeight <= lanes[i]
											.getPosY()
											+ 20 + RivalBiker.imageHeight))) {
								laneEmpty = false;
								break;
							}
						}
						
						// getPosY() > 0 limits lane changes to bikers whose top is already below
						// the screen's top edge.
						if (laneEmpty && laneRef.getPosY() > 0) {
							
							// nextInt(10) + 1 gives 1..10, so each of the two moves is picked half
							// the time. Neither starts while the biker is near the player.
							if ((random.nextInt(10) + 1) % 2 == 0) // directional movement
							{
								if (isLaneClear(bike, laneRef))
									laneRef.startMoving(1, 0);
							} else if (isLaneClear(bike, laneRef)) {
								laneRef.startMoving(1, 1);
							}
						} else
							laneRef.startMoving(0, 0);
					}
				}
			}
		}
	}
	
	/**
	 * Used for the first placement and again whenever a biker has passed.
	 */
	private static void placeLane(RivalBiker l, int x, int y) {
		l.setPosX(x);
		l.setPosY(y);
		l.reset(false);
	}
	
	/**
	 * LayerManager paints index 0 on top, so lane1's sprite covers lane2's and lane3's where they
	 * overlap.
	 */
	public final void addToLayers(LayerManager gc) {
		gc.append(lane1.getSprite());
		gc.append(lane2.getSprite());
		gc.append(lane3.getSprite());
		
	}
	
	// Returns false when the rival biker is vertically within 40 pixels of the player.
	private static boolean isLaneClear(PlayerBiker bike, RivalBiker laneRef) {
		// The lane is clear unless the biker's top, or its top plus PlayerBiker.spriteHeight,
		// falls between 40 pixels above the player's top and 40 pixels below its bottom.
		if ((laneRef.getPosY() >= bike.getPosY()
				- 40 && laneRef.getPosY() <= bike
				.getPosY()
				+ PlayerBiker.spriteHeight
				+ 40)
				|| (laneRef.getPosY() + PlayerBiker.spriteHeight >= bike
						.getPosY()
						- 40 && laneRef
						.getPosY()
						+ PlayerBiker.spriteHeight <= bike.getPosY()
						+ PlayerBiker.spriteHeight
						+ 40))
			return false;
		else
			return true;
	}
	
}
