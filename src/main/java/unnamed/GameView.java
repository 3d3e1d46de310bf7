package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

import zendalin.motofever.main.Moto_Fever;

public final class GameView extends GameCanvas implements Runnable , AdListener 
{
	// Screen dimensions the game was built for
	private int lastWidth = 0, lastHeight = 0;
	private static int centerX;

	/** Frame counter */
	private static int frameCounter;

	public static int gameState;

	private static int trackLength;	// total pixel height of the road

	// Screen dimensions
	private static int screenWidth, screenHeight;
	// Flag to signal game exit

	private static boolean finished = false;

	// Tile map / sprite assets
	private Image logoImage;  // Logo screen, shown first
	private Image splashImage;   // Splash screen, shown after the logo
	private CollectibleSpawner collectibles;  // points pickups and fuel cans
	private GameAssets assets;  // Persistent sprite/image repository
	private MenuScreen controls;      // Manages menu navigation UI
	private GameHud hud;
	private MusicPlayer musicPlayer;	  // Plays per-screen background music
	private TrafficManager traffic;
	public static int crashCount;

	public static AdLoader adLoader;
	public static Image adImage;

	private static Moto_Fever midlet;				// Parent MIDlet reference
	private LayerManager layers;			// Map tile layers (road surface)

	private int startOffset;
	private PlayerBiker bike;         // Active player entity
	private Graphics graphics;       // Graphics context for rendering

	// Touch input tracking
	private int pointerX, pointerY;

	// Last key event
	private static int lastGameAction;
	// Current scroll position (vertical)
	private int scrollOffset;
	public GameView(boolean suppressKeyEvents, Moto_Fever host)
	{
		// 'false' keeps low-level key events enabled
		super(false);

		this.setFullScreenMode(true);

		midlet = host;

		crashCount=0;

		Hashtable config = new Hashtable();

		// Application id at the ad service
		config.put("appId","YOUR_APP_ID");

		new AdConfig(midlet,config);
		
		adLoader = new AdLoader(this);
		adLoader.startLoading();
		
		// Obtain the Graphics context from GameCanvas
		this.graphics = this.getGraphics();
		this.startOffset = 0;

		// Cache screen dimensions
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		centerX = screenWidth >> 1;

		this.lastWidth = screenWidth;
		this.lastHeight = screenHeight;
		
		// Instantiate the assets
		this.assets = new GameAssets(screenWidth, screenHeight);

		// Initialize the menu UI manager
		this.controls = new MenuScreen(this.assets, this.graphics);

		// Initialize animation frame counter
		frameCounter = 0;

		// Load the logo and splash images
		this.logoImage = assets.loadLogo();
		this.splashImage = assets.loadSplash();

		// Music controller
		this.musicPlayer = new MusicPlayer(assets);
		
		// Set initial game state to the logo screen
		gameState = 1;
	}

	protected final void showNotify()
	{
		// System notification on show

		if(gameState != 5)
			if(gameState == 3)
			{

				if(MusicPlayer.state != 6)
				{
					MusicPlayer.state = 21;
					musicPlayer.updateState();
				}

			}
			else if(gameState == 8)
			{

				if(MusicPlayer.state != 6)
				{
					MusicPlayer.state = 17;
					musicPlayer.updateState();
				}
			}

		System.out.println("Event : Show notified");
	}

	protected final void hideNotify()
	{
		// System notification on hide

		if(gameState == 4 )
		{
			// Pause the game when app is minimized
			gameState = 5;

			if(MusicPlayer.state != 6)
			{
				MusicPlayer.state = 18;
				musicPlayer.updateState();
			}

		}
		else if(gameState == 3)
		{
			if(MusicPlayer.state != 6)
			{
				MusicPlayer.state = 20;
				musicPlayer.updateState();
			}
		}
		else if(gameState == 8)
		{
			if(MusicPlayer.state != 6)
			{
				MusicPlayer.state = 16;
				musicPlayer.updateState();
			}
		}

		System.out.println("Event : Hide notified");

	}

	protected final void sizeChanged(int newWidth, int newHeight) {
		// System notification on resize

		System.out.println("Event : Size changed");

		System.out.println("Before Assign : SW = "
				+screenWidth
				+" SH = "
				+screenHeight
				+" LW : "
				+lastWidth
				+" LH : "
				+lastHeight);
		// lastWidth and lastHeight keep the size the game was built for, so the rotation
		// check in the race sees any other size.
		screenWidth = newWidth;
		screenHeight = newHeight;

		System.out.println("Before Assign : SW = "
				+screenWidth
				+" SH = "
				+screenHeight
				+" LW : "
				+lastWidth
				+" LH : "
				+lastHeight);
	}

	public final void startLoop() {

		// Main game loop, use at least 30FPS
		Thread loopThread = new Thread(this);
		loopThread.start();
	}

	public final void run()
	{
		long lastFrameTime = 0;
		long currentTime;
		long nextTime = 0;
		long milliSecondsDelay = 0;
		// Each iteration of this loop is one frame
		while (!finished)
		{
			// Frame rate control (30 FPS, 33ms/frame)
			currentTime = System.currentTimeMillis();
			milliSecondsDelay = 33;
			nextTime = lastFrameTime + milliSecondsDelay - currentTime;

			// Clamp delay to minimum 1 ms
			if (nextTime < 1) {
				nextTime = 1;
			}

			// State machine: each case handles a distinct screen or game phase
			switch (gameState)
			{

			case 1:
				// ***Case 1: Show logo/branding image***
				// Display custom logo image

				frameCounter++;
				clearScreen();
				graphics.drawImage(this.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				// After delay, transition to next screen
				if (frameCounter > 120) {
					frameCounter = 0;
					gameState = 2;  // Load splash with next updated frames
				}
				flushGraphics();
				break;

			case 2:
				// ***Case 2: Show splash image***

				// Display custom splash image

				frameCounter++;
				clearScreen();
				graphics.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				// After delay, transition to menu
				if (frameCounter > 100) {
					frameCounter = 0;
					gameState = 3;
				}
				flushGraphics();
				break;

			case 3:
				// ***Case 3: Main menu***

				this.controls.update();
				if(MusicPlayer.state != 7)
				{

					if(MusicPlayer.state == 15|| MusicPlayer.state == 14|| MusicPlayer.state == 5|| MusicPlayer.state == 6)
					{
						if(MusicPlayer.state == 5 || MusicPlayer.state == 11)
						{
							musicPlayer.updateState();
						}
					}
					else
					{
						MusicPlayer.state =1;
						musicPlayer.updateState();
					}
				}
				clearScreen();
				controls.render();
				flushGraphics();

				break;

			case 4:
				// ***Case 4: Active gameplay***

				// Update background scrolling
				scrollOffset -= PlayerBiker.speed;


				// Wrap around to the bottom of the track
				if (scrollOffset < 0) {
					scrollOffset = trackLength - (screenHeight - scrollOffset);
				}

				// Update the pickups

				collectibles.update(bike);

				// Translate steering input into player movement

				switch (bike.getSteering())
				{
				case 3:  // steering left
					bike.moveLeft(assets.leftBound + 7);
					break;
				case 4:  // steering right
					bike.moveRight(assets.rightBound - 7);
					break;
				}

				// Update power-up state
				if (bike.isBonusReached()) {
					bike.updateSpeedUp();
				}

				// Update damage/invulnerability
				bike.tick();
				if (bike.isInvincible()) {
					bike.updateBlink();
				}

				// Update obstacle and checkpoint systems
				traffic.update(bike);

				// Game over when lives exhausted
				if (bike.getLives() <= 0 || bike.getBoost()<=0) {
					crashCount++;
					gameState = 8;
					controls.selectedIndex = 0;
				}

				//Updating game stats
				hud.update(bike);

				if(MusicPlayer.state != 8 && MusicPlayer.state != 13 && MusicPlayer.state !=6)
				{
					MusicPlayer.state = 2;
					musicPlayer.updateState();
				} 

				// Check for screen rotation

				if(screenWidth != lastWidth || screenHeight != lastHeight)
				{
					System.out.println("After Assign : SW = "
							+screenWidth
							+" SH = "
							+screenHeight
							+" LW : "
							+lastWidth
							+" LH : "
							+lastHeight);
					System.out.println("Landscape not supported.");
				}
				else
				{
					clearScreen();
					drawTrack();


					//Paint near objects

					drawCollectibles();

					drawTraffic();

					drawHud();
					drawBike();
					flushGraphics();

				}
				break;
			case 5:
				// ***Case 5: Pause menu***

				controls.updatePause();

				if(MusicPlayer.state != 12 && MusicPlayer.state != 6 && MusicPlayer.state != 18)
				{
					MusicPlayer.state = 12;
					musicPlayer.updateState();

				}

				clearScreen();
				drawTrack();
				drawCollectibles();
				drawTraffic();
				drawHud();
				drawBike();
				controls.renderPause();
				flushGraphics();

				break;

			case 6:
				// ***Case 6: Resume after pause***
				// Resume game loop when unpausing

				gameState = 4;

				if(MusicPlayer.state !=6 && MusicPlayer.state !=18)
					MusicPlayer.state = 13;
				else if(MusicPlayer.state == 18)
				{
					MusicPlayer.state = 19;
				}
				musicPlayer.updateState();
				break;

			case 7:
				// ***Case 7: Restart game from scratch***

				// Release all asset references before rebuild
				this.assets = null;
				this.controls = null;
				this.collectibles = null;
				this.hud = null;
				this.traffic =  null;
				this.layers =  null;
				this.bike= null;

				// Reinitialize all game subsystems

				TileMapLoader mapLoader = new TileMapLoader();
				assets = new GameAssets(screenWidth, screenHeight);
				this.controls = new MenuScreen(this.assets, this.graphics);
				this.collectibles = new CollectibleSpawner(this.assets);
				this.hud= new GameHud(this.assets);
				this.traffic = new TrafficManager(assets);
				this.layers = mapLoader.loadLayerManager();

				// Calculate total track length in pixels
				trackLength = TileMapLoader.TMAPLDR_TILES_PER_ROW * TileMapLoader.TMAPLDR_TILES_HEIGHT;

				// Set initial scroll offset (one pixel from bottom)
				scrollOffset = trackLength - (screenHeight - 1);

				// Create and add the player bike sprite
				bike = assets.createPlayerBiker();
				layers.append(bike.getSprite());		//Player Bike
				collectibles.addToLayers(layers);		//pickups layer
				traffic.addToLayers(layers);
				hud.addToLayers(layers);

				//Load score
				hud.loadScore();


				// Nudge garbage collector to free old resources
				System.gc();

				// Transition back to gameplay
				gameState = 4;

				if(MusicPlayer.state != 6)
				{
					MusicPlayer.state = 0;
				}
				break;
			case 8:
				// ***Case 8: Display After falling or die  menu***

				controls.updateGameOver();

				//Update High Score
				if(hud.getScore() < bike.getScore())
				{
					hud.saveScore(bike.getScore());
					hud.setScore(bike.getScore());
				}

				if(MusicPlayer.state != 9 && MusicPlayer.state != 17 && MusicPlayer.state != 16 && MusicPlayer.state != 6)
				{
					MusicPlayer.state = 3;
					musicPlayer.updateState();

				}
				clearScreen();
				drawTrack();

				//Paint near objects

				drawCollectibles();

				drawTraffic();

				drawHud();
				drawBike();
				controls.renderGameOver(hud,bike);
				flushGraphics();
				break;
			case 9:
				// ***Case 9: Exit the game***
				finished = true;

				MusicPlayer.state = 5;
				musicPlayer.updateState();

				midlet.showEndAd();

				break;

			case 10:
				this.graphics.setColor(0x000000);
				graphics.fillRect(0 ,0, screenWidth, screenHeight);
				flushGraphics();
				gameState = 11;
				midlet.currentScreen  = this;
				Hashtable config = new Hashtable();
				String zoneId = "YOUR_ZONE_ID";

				//Set ZoneID
				config.put("zoneId",zoneId);

				// When the full page ad is shown
				config.put("showAt","mid");
				
				new AdLauncher(midlet,config);
				break;

			}
			try {
				Thread.sleep(nextTime);
			} catch (InterruptedException ex) {
				// Sleep was interrupted
			}
			// The next delay counts from the planned end of this sleep, so a frame takes about 33 ms.
			lastFrameTime = currentTime + nextTime;
		}
	}

	protected final void keyPressed(int keyCode)
	{
		// Cache the game action for continuous key state tracking
		lastGameAction = this.getGameAction(keyCode);

		if (gameState == 4)
		{
			switch(keyCode)
			{
			case Canvas.KEY_NUM3:
			case -7:
				gameState = 5;
				break;
			}

			switch (lastGameAction)
			{
			case Canvas.UP:
			case Canvas.DOWN:
			case Canvas.FIRE:
			case Canvas.GAME_A:
				break;

			case Canvas.LEFT:
				bike.setSteering(3);
				break;
			case Canvas.RIGHT:
				bike.setSteering(4);
				break;
			case Canvas.GAME_B:
				gameState = 5;
				break;
			}
		}
		else if (gameState == 3) {
			// Route key events to the menu system
			controls.onKeyPressed(keyCode);
		}
		else if (gameState == 5) {
			// Update menu selection while paused
			controls.onPauseKeyPressed(keyCode);
		}
		else if (gameState == 8) {
			controls.onGameOverKeyPressed(keyCode);
		}
	}

	protected final void keyReleased(int keyCode)
	{
		int gameAction = this.getGameAction(keyCode);
		if (gameState == 4)
		{
			switch (gameAction)
			{
			case Canvas.UP:
			case Canvas.DOWN:
				break;
			case Canvas.LEFT:
				bike.setSteering(7);
				break;
			case Canvas.RIGHT:
				bike.setSteering(8);
				break;
			}

		}
	}

	private void clearScreen()
	{
		graphics.setColor(0xFFFFFF); // white
		graphics.fillRect(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Renders the scrolled track layers within the screen.
	 */
	private void drawTrack() {

		layers.setViewWindow(0, scrollOffset, screenWidth, screenHeight);
		layers.paint(graphics, 0, 0);

	}

	private void drawBike()
	{
		bike.toggleFrame();

		bike.paint(graphics);

		if(bike.isBonusReached())
		{
			bike.paintSpeedUp(graphics);
		}
	}

	private void drawCollectibles()
	{
		//Paint the pickups
		collectibles.paint(graphics);
	}

	private void drawTraffic()
	{
		traffic.draw(graphics);
	}

	private void drawHud()
	{
		// Paint the HUD for the current bike state
		hud.draw(graphics, bike);
		
	}

	protected final void pointerPressed(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		switch (gameState)
		{

		case 3:
			//Handle menu page interaction
			System.out.println("Menu TOuched");
			controls.onPointerPressed(pointerX, pointerY);
			break;

		case 4:
			//Detect next game motion in the game screen
			if (pointerX > (-10) && pointerX < centerX - 1) 
			{
				bike.setSteering(3);
			}
			if (pointerX > centerX && pointerX < screenWidth
					&& !(pointerX > hud.pauseX - 15 && pointerX < hud.pauseX + 15 && pointerY > hud.pauseY - 15 && pointerY < hud.pauseY + 15)) 
			{
				bike.setSteering(4);
			}
			if (pointerX > hud.pauseX - 15 && pointerX < hud.pauseX + 15 && pointerY > hud.pauseY - 15 && pointerY < hud.pauseY + 15) 
			{
				gameState = 5 ;
				controls.selectedIndex = 0;
				pointerX=0;
				pointerY=0;
			}
			break;

		case 8:
			//Game over menu
			controls.onGameOverPointerPressed(pointerX, pointerY);
			break;
		case 5:
			//controlling pause menu
			controls.onPausePointerPressed(pointerX, pointerY);
			break;
		}

		System.out.println("Pointer Pressed");
	}

	protected final void pointerReleased(int x, int y)
	{
		switch (gameState)
		{

		case 3:
			//Handle menu page interaction
			controls.onPointerReleased(pointerX, pointerY);
			break;

		case 4:
			//Detect next game motion in the game screen
			if (pointerX > (-10) && pointerX < centerX - 1) {
				bike.setSteering(7);
			}
			if (pointerX > centerX
					&& pointerX < screenWidth
					&& !(pointerX > hud.pauseX - 15 && pointerX < hud.pauseX + 15 && pointerY > hud.pauseY - 15 && pointerY < hud.pauseY + 15)) {
				bike.setSteering(8);
			}
			if (pointerX > hud.pauseX - 15 && pointerX < hud.pauseX + 15 && pointerY > hud.pauseY - 15 && pointerY < hud.pauseY + 15) {
				pointerX=0;
				pointerY=0;
			}
			break;

		case 5:
			//controlling pause menu
			controls.onPausePointerReleased(pointerX, pointerY);
			break;
		case 8:
			controls.onGameOverPointerReleased(pointerX, pointerY);
			break;
		}
	}

	//Implementation of the AdListener interface.
	/**
	 * This function will be called if there is any failure in
	 * loading the ad from the server. A failure message
	 * can be shown in the screen in this case.
	 */
	public final void onAdFailed() 
	{
		// ad failed.
		System.out.println("Ad Failed");
	}

	/**
	 * This function will be called on receiving ad from the server
	 * @param object AdLoader object
	 */
	public final void onAdReceived(Object object) 
	{
		// ad received.
		System.out.println("Ad Recieved");

		AdLoader ad = (AdLoader)object;

		if (ad.getAdType().equals("image")) {
			adImage = (Image)ad.getContent();

		} else if (ad.getAdType().equals("text")) {

		}
	}

}
