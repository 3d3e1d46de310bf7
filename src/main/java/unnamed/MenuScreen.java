/*
 * Runs the game's menu layer: a main menu of five stacked buttons, two text pages with a back
 * area, and two button groups drawn over the game while it is paused or over. Key and pointer
 * handlers never act directly. They store a code in the static nextAction, and the next update,
 * updatePause or updateGameOver call reads it, sets button frames and changes GameView.gameState
 * or screenState. The constructor loads every image and sprite and computes each button's edges
 * into static arrays, so it must run before the static pointer handlers, which read those arrays.
 * selectedIndex and nextAction are shared by all three button groups.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drives the main menu (screenState 0), two full-screen text pages (screenState 1 and 2) and two
 * button groups drawn over the game. Input handlers only record a code in nextAction; update,
 * updatePause and updateGameOver act on it. Codes 1-9 only move the highlight, while 10-18
 * and 22 carry out an action.
 */
public final class MenuScreen
{
	/**
	 * Main-menu buttons. update gives the selected one frame 1, and the highlight code resets them
	 * to frame 0; soundButton uses frames 2 and 3 in place of 0 and 1 while soundOn is true.
	 */
	private CycleSprite playButton, soundButton, helpButton, quitButton,
			aboutButton;
	/**
	 * Overlay buttons. resumeButton and restartButton belong only to the pause group and
	 * playAgainButton only to the game-over group, while menuButton and bottomButton are drawn in
	 * both.
	 */
	private CycleSprite playAgainButton, resumeButton, menuButton, restartButton,
			bottomButton;

	/**
	 * backgroundImage is drawn under all three main-menu states; transparentImage is drawn at 0,0
	 * under both overlays before their panel image.
	 */
	private Image backgroundImage, pausedImage, transparentImage, gameOverImage,
			aboutImage, helpImage, backButtonImage;

	/**
	 * Every render method draws into this single Graphics from the constructor; none of them takes
	 * a Graphics argument.
	 */
	private Graphics graphics;
	private GameAssets resources;
	
	/**
	 * Static, so it is shared with the static pointer handlers of the pause and game-over groups.
	 * Every constructor call resets it to 0.
	 */
	private static int nextAction;
	/**
	 * Keyboard highlight position, clamped to 0..4 on the main menu, 0..3 in the pause group and
	 * 0..2 in the game-over group. The same field serves every group, so a value left by one group
	 * carries into the next until a key moves it or update handles code 10.
	 */
	public int selectedIndex;
	/**
	 * Starts false and flips only on code 11 in update. true goes with MusicPlayer.state 5 and
	 * false with 4, and it chooses soundButton's frame pair.
	 */
	private boolean soundOn;

	public MenuScreen(GameAssets resources, Graphics g)
	{
		graphics = g;
		this.resources = resources;
		MenuScreen.nextAction = 0;
		backgroundImage = GameAssets.loadMenuBackground();
		pausedImage = GameAssets.loadPausedBack();
		transparentImage = GameAssets.loadTransparentBack();
		gameOverImage = GameAssets.loadGameOverBack();
		aboutImage = GameAssets.loadAboutText();
		helpImage = GameAssets.loadHelpText();
		backButtonImage = GameAssets.loadBack();
		playButton = GameAssets.createPlayButton();
		soundButton = GameAssets.createSoundButton();
		helpButton = GameAssets.createHelpButton();
		aboutButton = GameAssets.createAboutButton();
		quitButton = GameAssets.createExitButton();
		menuButton = GameAssets.createMenuButton();
		restartButton = GameAssets.createRestartButton();
		bottomButton = GameAssets.createConfirmExitButton();
		resumeButton = GameAssets.createResumeButton();
		playAgainButton = GameAssets.createPlayAgainButton();

		// Each button takes two neighbouring entries: the even index holds its left or top edge
		// and the next odd index holds that edge plus the sprite's width or height. The arrays are
		// allocated again on every constructor call.
		MenuScreen.buttonXs = new int[10];
		MenuScreen.buttonYs = new int[10];
		MenuScreen.altButtonXs = new int[6];
		MenuScreen.altButtonYs = new int[6];
		MenuScreen.lowerButtonXs = new int[8];
		MenuScreen.lowerButtonYs = new int[8];

		// Example: if scaleX(145) gives 145 and the play sprite is 80 wide, buttonXs[0] is 145 and
		// buttonXs[1] is 225. With the strict 5-pixel margin in the hit tests, presses at x 141 to
		// 229 count.
		MenuScreen.buttonXs[0] = ScreenScaler.scaleX(145);
		MenuScreen.buttonXs[1] = MenuScreen.buttonXs[0]
				+ this.playButton.getSprite().getWidth();
		MenuScreen.buttonXs[2] = ScreenScaler.scaleX(100);
		MenuScreen.buttonXs[3] = MenuScreen.buttonXs[2]
				+ this.soundButton.getSprite().getWidth();
		MenuScreen.buttonXs[4] = ScreenScaler.scaleX(130);
		MenuScreen.buttonXs[5] = MenuScreen.buttonXs[4]
				+ this.aboutButton.getSprite().getWidth();
		MenuScreen.buttonXs[6] = ScreenScaler.scaleX(148);
		MenuScreen.buttonXs[7] = MenuScreen.buttonXs[6]
				+ this.helpButton.getSprite().getWidth();
		MenuScreen.buttonXs[8] = ScreenScaler.scaleX(152);
		MenuScreen.buttonXs[9] = MenuScreen.buttonXs[8]
				+ this.quitButton.getSprite().getWidth();

		// Each top edge is the previous button's bottom edge plus scaleY(24), so the five buttons
		// stack in the order play, sound, about, help, quit. Example with unscaled values and
		// 40-pixel sprites: the tops are 252, 316, 380, 444 and 508.
		MenuScreen.buttonYs[0] = ScreenScaler.scaleY(252);
		MenuScreen.buttonYs[1] = MenuScreen.buttonYs[0]
				+ this.playButton.getSprite().getHeight();
		MenuScreen.buttonYs[2] = MenuScreen.buttonYs[1] + ScreenScaler.scaleY(24);
		MenuScreen.buttonYs[3] = MenuScreen.buttonYs[2]
				+ this.soundButton.getSprite().getHeight();
		MenuScreen.buttonYs[4] = MenuScreen.buttonYs[3] + ScreenScaler.scaleY(24);
		MenuScreen.buttonYs[5] = MenuScreen.buttonYs[4]
				+ this.aboutButton.getSprite().getHeight();
		MenuScreen.buttonYs[6] = MenuScreen.buttonYs[5] + ScreenScaler.scaleY(24);
		MenuScreen.buttonYs[7] = MenuScreen.buttonYs[6]
				+ this.helpButton.getSprite().getHeight();
		MenuScreen.buttonYs[8] = MenuScreen.buttonYs[7] + ScreenScaler.scaleY(24);
		MenuScreen.buttonYs[9] = MenuScreen.buttonYs[8]
				+ this.quitButton.getSprite().getHeight();

		// Game-over group (row three): playAgainButton, menuButton and bottomButton, stacked from
		// scaleY(224) with a scaleY(20) gap between them.
		MenuScreen.altButtonXs[0] = ScreenScaler.scaleX(68);
		MenuScreen.altButtonXs[1] = MenuScreen.altButtonXs[0]
				+ this.playAgainButton.getSprite().getWidth();
		MenuScreen.altButtonXs[2] = ScreenScaler.scaleX(115);
		MenuScreen.altButtonXs[3] = MenuScreen.altButtonXs[2]
				+ this.menuButton.getSprite().getWidth();
		MenuScreen.altButtonXs[4] = ScreenScaler.scaleX(118);
		MenuScreen.altButtonXs[5] = MenuScreen.altButtonXs[4]
				+ this.bottomButton.getSprite().getWidth();

		MenuScreen.altButtonYs[0] = ScreenScaler.scaleY(224);
		MenuScreen.altButtonYs[1] = MenuScreen.altButtonYs[0]
				+ this.playAgainButton.getSprite().getHeight();
		MenuScreen.altButtonYs[2] = MenuScreen.altButtonYs[1]
				+ ScreenScaler.scaleY(20);
		MenuScreen.altButtonYs[3] = MenuScreen.altButtonYs[2]
				+ this.menuButton.getSprite().getHeight();
		MenuScreen.altButtonYs[4] = MenuScreen.altButtonYs[3]
				+ ScreenScaler.scaleY(20);
		MenuScreen.altButtonYs[5] = MenuScreen.altButtonYs[4]
				+ this.bottomButton.getSprite().getHeight();

		// Pause group (row two): resumeButton, restartButton, menuButton and bottomButton, stacked
		// from scaleY(275) with a scaleY(20) gap. menuButton and bottomButton get different x and
		// y values here than in the game-over tables.
		MenuScreen.lowerButtonXs[0] = ScreenScaler.scaleX(95);
		MenuScreen.lowerButtonXs[1] = MenuScreen.lowerButtonXs[0]
				+ this.resumeButton.getSprite().getWidth();
		MenuScreen.lowerButtonXs[2] = ScreenScaler.scaleX(88);
		MenuScreen.lowerButtonXs[3] = MenuScreen.lowerButtonXs[2]
				+ this.restartButton.getSprite().getWidth();
		MenuScreen.lowerButtonXs[4] = ScreenScaler.scaleX(112);
		MenuScreen.lowerButtonXs[5] = MenuScreen.lowerButtonXs[4]
				+ this.menuButton.getSprite().getWidth();
		MenuScreen.lowerButtonXs[6] = ScreenScaler.scaleX(120);
		MenuScreen.lowerButtonXs[7] = MenuScreen.lowerButtonXs[6]
				+ this.bottomButton.getSprite().getWidth();

		MenuScreen.lowerButtonYs[0] = ScreenScaler.scaleY(275);
		MenuScreen.lowerButtonYs[1] = MenuScreen.lowerButtonYs[0]
				+ this.resumeButton.getSprite().getHeight();
		MenuScreen.lowerButtonYs[2] = MenuScreen.lowerButtonYs[1]
				+ ScreenScaler.scaleY(20);
		MenuScreen.lowerButtonYs[3] = MenuScreen.lowerButtonYs[2]
				+ this.restartButton.getSprite().getHeight();
		MenuScreen.lowerButtonYs[4] = MenuScreen.lowerButtonYs[3]
				+ ScreenScaler.scaleY(20);
		MenuScreen.lowerButtonYs[5] = MenuScreen.lowerButtonYs[4]
				+ this.menuButton.getSprite().getHeight();
		MenuScreen.lowerButtonYs[6] = MenuScreen.lowerButtonYs[5]
				+ ScreenScaler.scaleY(20);
		MenuScreen.lowerButtonYs[7] = MenuScreen.lowerButtonYs[6]
				+ this.bottomButton.getSprite().getHeight();

		// menuButton and bottomButton appear in both row two and row three. Whichever placement
		// runs last decides where they sit, so each per-frame update repositions its own row
		// first.
		placeRowOne();
		placeRowTwo();
		placeRowThree();
		this.playAgainButton.setPosX(MenuScreen.altButtonXs[0]);
		this.playAgainButton.setPosY(MenuScreen.altButtonYs[0]);
		// Both screenState and selectedIndex start at 0, which opens the main menu with playButton
		// highlighted on the first update.
		MenuScreen.screenState = 0;
		this.selectedIndex = 0;
		this.soundOn = false;
	}

	/**
	 * aboutButton takes slot 4 and helpButton slot 6. The hit tests and the update switch follow
	 * these slots, not the order in which the buttons were created.
	 */
	private void placeRowOne()
	{
		this.playButton.setPosX(MenuScreen.buttonXs[0]);
		this.playButton.setPosY(MenuScreen.buttonYs[0]);
		this.soundButton.setPosX(MenuScreen.buttonXs[2]);
		this.soundButton.setPosY(MenuScreen.buttonYs[2]);
		this.aboutButton.setPosX(MenuScreen.buttonXs[4]);
		this.aboutButton.setPosY(MenuScreen.buttonYs[4]);
		this.helpButton.setPosX(MenuScreen.buttonXs[6]);
		this.helpButton.setPosY(MenuScreen.buttonYs[6]);
		this.quitButton.setPosX(MenuScreen.buttonXs[8]);
		this.quitButton.setPosY(MenuScreen.buttonYs[8]);
	}

	private void placeRowThree()
	{
		playAgainButton.setPosX(MenuScreen.altButtonXs[0]);
		playAgainButton.setPosY(MenuScreen.altButtonYs[0]);
		menuButton.setPosX(MenuScreen.altButtonXs[2]);
		menuButton.setPosY(MenuScreen.altButtonYs[2]);
		bottomButton.setPosX(MenuScreen.altButtonXs[4]);
		bottomButton.setPosY(MenuScreen.altButtonYs[4]);
	}

	private void placeRowTwo()
	{
		resumeButton.setPosX(MenuScreen.lowerButtonXs[0]);
		resumeButton.setPosY(MenuScreen.lowerButtonYs[0]);
		restartButton.setPosX(MenuScreen.lowerButtonXs[2]);
		restartButton.setPosY(MenuScreen.lowerButtonYs[2]);
		menuButton.setPosX(MenuScreen.lowerButtonXs[4]);
		menuButton.setPosY(MenuScreen.lowerButtonYs[4]);
		bottomButton.setPosX(MenuScreen.lowerButtonXs[6]);
		bottomButton.setPosY(MenuScreen.lowerButtonYs[6]);
	}

	/**
	 * A press only yields a highlight code: 1 to 5 on the menu, or 19 on a text page, which update
	 * ignores. The matching onPointerReleased yields the action code, so only a release on a
	 * button acts. Each box is the sprite's bounds widened by 5 pixels on every side.
	 */
	public final void onPointerPressed(int pointerX, int pointerY)
	{
		switch (MenuScreen.screenState)
		{
		case 0:
			if ((pointerX > MenuScreen.buttonXs[0] - 5) && (pointerX < MenuScreen.buttonXs[1] + 5)
					&& (pointerY > MenuScreen.buttonYs[0] - 5) && (pointerY < MenuScreen.buttonYs[1] + 5))
			{
				MenuScreen.nextAction = 1;
			}
			// This test uses raw screen pixels, not ScreenScaler values, so the 49-by-49 top-left
			// corner always counts as play, whatever the layout.
			if ((pointerX > 0) && (pointerX < 50) && (pointerY > 0) && (pointerY < 50))
			{
				MenuScreen.nextAction = 1;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[2] - 5) && (pointerX < MenuScreen.buttonXs[3] + 5)
					&& (pointerY > MenuScreen.buttonYs[2] - 5) && (pointerY < MenuScreen.buttonYs[3] + 5))
			{
				MenuScreen.nextAction = 2;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[4] - 5) && (pointerX < MenuScreen.buttonXs[5] + 5)
					&& (pointerY > MenuScreen.buttonYs[4] - 5) && (pointerY < MenuScreen.buttonYs[5] + 5))
			{
				MenuScreen.nextAction = 3;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[6] - 5) && (pointerX < MenuScreen.buttonXs[7] + 5)
					&& (pointerY > MenuScreen.buttonYs[6] - 5) && (pointerY < MenuScreen.buttonYs[7] + 5))
			{
				MenuScreen.nextAction = 4;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[8] - 5) && (pointerX < MenuScreen.buttonXs[9] + 5)
					&& (pointerY > MenuScreen.buttonYs[8] - 5) && (pointerY < MenuScreen.buttonYs[9] + 5))
			{
				MenuScreen.nextAction = 5;
			}

			break;
		case 1:
			// The back area runs from scaleX(305)-5 and scaleY(500)-5 up to 5 pixels short of the
			// right and bottom screen edges, and the back image drawn by render lies inside it.
			if ((pointerX > ScreenScaler.scaleX(305) - 5)
					&& (pointerX < ScreenScaler.screenWidth - 5)
					&& (pointerY > ScreenScaler.scaleY(500) - 5)
					&& (pointerY < ScreenScaler.screenHeight - 5))
			{
				MenuScreen.nextAction = 19;
			}
			break;
		case 2:
			if ((pointerX > ScreenScaler.scaleX(305) - 5)
					&& (pointerX < ScreenScaler.screenWidth - 5)
					&& (pointerY > ScreenScaler.scaleY(500) - 5)
					&& (pointerY < ScreenScaler.screenHeight - 5))
			{
				MenuScreen.nextAction = 19;
			}

			break;
		}
	}

	/**
	 * The negative codes are device-specific keys grouped with the number keys.
	 */
	public final void onKeyPressed(int keyCode)
	{
		// Up and down keys clamp selectedIndex and record a highlight code at once. Select keys
		// record the same action code a release on that button would give: indexes 0 to 4 give 10
		// to 14.
		switch (MenuScreen.screenState)
		{
		case 0:
			switch (keyCode)
			{
			case -1:
			case Canvas.KEY_NUM2:
				if (this.selectedIndex > 0)
				{
					this.selectedIndex -= 1;
				}
				MenuScreen.nextAction = menuHighlightCode();
				break;

			case -2:
			case Canvas.KEY_NUM8:
				// Example: at index 4, KEY_NUM8 leaves it at 4 and menuHighlightCode still returns
				// 5, so quit stays highlighted.
				if (this.selectedIndex < 4)
				{
					this.selectedIndex += 1;
				}
				MenuScreen.nextAction = menuHighlightCode();

				break;

			case -5:
			case -6:
			case Canvas.KEY_NUM1:
			case Canvas.KEY_NUM5:
				// Every highlight is cleared first, with soundButton going back to 0 or 2
				// depending on soundOn. The next update then sets the selected button's frame
				// again.
				this.playButton.setFrame(0);
				this.helpButton.setFrame(0);
				this.aboutButton.setFrame(0);
				this.quitButton.setFrame(0);
				if (this.soundOn)
				{
					this.soundButton.setFrame(2);
				}
				else
				{
					this.soundButton.setFrame(0);
				}

				switch (this.selectedIndex)
				{
				case 0:
					MenuScreen.nextAction = 10;
					break;

				case 1:
					MenuScreen.nextAction = 11;
					break;

				case 2:
					MenuScreen.nextAction = 12;
					break;

				case 3:
					MenuScreen.nextAction = 13;
					break;

				case 4:
					MenuScreen.nextAction = 14;
					break;

				default:
					MenuScreen.nextAction = 0;
					break;
				}
				break;
			}
			break;
		// On the text pages only the back keys act. They record 20, the same code a release in the
		// back area gives, and update turns it into screenState 0.
		case 1:
			switch (keyCode)
			{
			case Canvas.KEY_NUM3:
			case -7:
				MenuScreen.nextAction = 20;
				break;
			}
			break;
		case 2:
			switch (keyCode)
			{
			case Canvas.KEY_NUM3:
			case -7:
				MenuScreen.nextAction = 20;
				break;
			}
			break;

		}
	}

	/**
	 * If a press and its release both come before one update call, only the release code survives,
	 * because each handler overwrites nextAction.
	 */
	public final void onPointerReleased(int pointerX, int pointerY)
	{
		switch (MenuScreen.screenState)
		{
		case 0:
			if ((pointerX > MenuScreen.buttonXs[0] - 5) && (pointerX < MenuScreen.buttonXs[1] + 5)
					&& (pointerY > MenuScreen.buttonYs[0] - 5) && (pointerY < MenuScreen.buttonYs[1] + 5))
			{
				MenuScreen.nextAction = 10;
			}
			if ((pointerX > 0) && (pointerX < 50) && (pointerY > 0) && (pointerY < 50))
			{
				MenuScreen.nextAction = 10;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[2] - 5) && (pointerX < MenuScreen.buttonXs[3] + 5)
					&& (pointerY > MenuScreen.buttonYs[2] - 5) && (pointerY < MenuScreen.buttonYs[3] + 5))
			{
				MenuScreen.nextAction = 11;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[4] - 5) && (pointerX < MenuScreen.buttonXs[5] + 5)
					&& (pointerY > MenuScreen.buttonYs[4] - 5) && (pointerY < MenuScreen.buttonYs[5] + 5))
			{
				MenuScreen.nextAction = 12;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[6] - 5) && (pointerX < MenuScreen.buttonXs[7] + 5)
					&& (pointerY > MenuScreen.buttonYs[6] - 5) && (pointerY < MenuScreen.buttonYs[7] + 5))
			{
				MenuScreen.nextAction = 13;
				break;
			}
			if ((pointerX > MenuScreen.buttonXs[8] - 5) && (pointerX < MenuScreen.buttonXs[9] + 5)
					&& (pointerY > MenuScreen.buttonYs[8] - 5) && (pointerY < MenuScreen.buttonYs[9] + 5))
			{
				MenuScreen.nextAction = 14;
			}

			break;
		
		case 1:
			if ((pointerX > ScreenScaler.scaleX(305) - 5)
					&& (pointerX < ScreenScaler.screenWidth - 5)
					&& (pointerY > ScreenScaler.scaleY(500) - 5)
					&& (pointerY < ScreenScaler.screenHeight - 5))
			{
				MenuScreen.nextAction = 20;
			}
			break;
		case 2:
			if ((pointerX > ScreenScaler.scaleX(305) - 5)
					&& (pointerX < ScreenScaler.screenWidth - 5)
					&& (pointerY > ScreenScaler.scaleY(500) - 5)
					&& (pointerY < ScreenScaler.screenHeight - 5))
			{
				MenuScreen.nextAction = 20;
			}
			break;
		}
	}

	/**
	 * Key handling for the row-two group (resumeButton, restartButton, menuButton, bottomButton).
	 * The index stays within 0..3.
	 */
	public final void onPauseKeyPressed(int keyCode)
	{
		// Select maps indexes 0 to 3 to 15, 16, 17 and 14. 14 is the same code the main menu uses
		// for quit, and updatePause also reads it as setting gameState 9.
		switch (keyCode)
		{
		case -1:
		case Canvas.KEY_NUM2:

			if (this.selectedIndex > 0)
			{
				this.selectedIndex -= 1;
			}
			MenuScreen.nextAction = pauseHighlightCode();
			break;

		case -2:
		case Canvas.KEY_NUM8:
			if (this.selectedIndex < 3)
			{
				this.selectedIndex += 1;
			}
			MenuScreen.nextAction = pauseHighlightCode();

			break;

		case -5:
		case -6:
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM5:
			this.resumeButton.setFrame(1);
			this.restartButton.setFrame(1);
			this.menuButton.setFrame(1);
			this.bottomButton.setFrame(1);

			switch (this.selectedIndex)
			{
			case 0:
				MenuScreen.nextAction = 15;
				break;

			case 1:
				MenuScreen.nextAction = 16;
				break;

			case 2:
				MenuScreen.nextAction = 17;
				break;

			case 3:
				MenuScreen.nextAction = 14;
				break;

			default:
				MenuScreen.nextAction = 0;
				break;
			}
			break;

		case -7:
		case Canvas.KEY_NUM3:
			// The ad key records 22 only while an ad image exists; otherwise the key changes
			// nothing.
			if (GameView.adImage != null)
			{
				MenuScreen.nextAction = 22;
			}
			break;

		}
	}

	/**
	 * Resets all five main-menu buttons to their base frames, then maps index 0 to 4 onto codes 1
	 * to 5. Any other index returns 0, which update's action switch ignores. Example: index 2
	 * gives 3, and update then sets aboutButton to frame 1.
	 */
	private int menuHighlightCode()
	{
		int k = 0;
		this.playButton.setFrame(0);
		this.helpButton.setFrame(0);
		this.aboutButton.setFrame(0);
		this.quitButton.setFrame(0);
		if (this.soundOn)
		{
			this.soundButton.setFrame(2);
		}
		else
		{
			this.soundButton.setFrame(0);
		}
		switch (this.selectedIndex)
		{
		case 0:
			k = 1;
			break;

		case 1:
			k = 2;
			break;

		case 2:
			k = 3;
			break;

		case 3:
			k = 4;
			break;

		case 4:
			k = 5;
			break;
		}

		return k;
	}

	/**
	 * Index 3 maps to code 5, the same code the main menu uses for quit. updatePause reads 5
	 * as highlighting bottomButton.
	 */
	private int pauseHighlightCode()
	{
		int k = 0;
		// In this group frame 1 is the unselected look: updatePause sets the selected button to
		// frame 0 on each call.
		this.resumeButton.setFrame(1);
		this.restartButton.setFrame(1);
		this.menuButton.setFrame(1);
		this.bottomButton.setFrame(1);
		switch (this.selectedIndex)
		{
		case 0:
			k = 6;
			break;

		case 1:
			k = 7;
			break;

		case 2:
			k = 8;
			break;

		case 3:
			k = 5;
			break;

		}

		return k;
	}

	/**
	 * Key handling for the row-three group (playAgainButton, menuButton, bottomButton). The index
	 * stays within 0..2.
	 */
	public final void onGameOverKeyPressed(int keyCode)
	{
		// Select maps indexes 0 to 2 to 18, 17 and 14. 17 and 14 are the codes the pause group
		// uses for the shared menuButton and bottomButton.
		switch (keyCode)
		{
		case -1:
		case Canvas.KEY_NUM2:
			if (this.selectedIndex > 0)
			{
				this.selectedIndex -= 1;
			}
			MenuScreen.nextAction = gameOverHighlightCode();
			break;

		case -2:
		case Canvas.KEY_NUM8:
			if (this.selectedIndex < 2)
			{
				this.selectedIndex += 1;
			}
			MenuScreen.nextAction = gameOverHighlightCode();

			break;

		case -5:
		case -6:
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM5:
			this.playAgainButton.setFrame(1);
			this.menuButton.setFrame(1);
			this.bottomButton.setFrame(1);

			switch (this.selectedIndex)
			{
			case 0:
				MenuScreen.nextAction = 18;
				break;

			case 1:
				MenuScreen.nextAction = 17;
				break;

			case 2:
				MenuScreen.nextAction = 14;
				break;

			default:
				MenuScreen.nextAction = 0;
				break;
			}

			break;

		case -7:
		case Canvas.KEY_NUM3:
			if (GameView.adImage != null)
			{
				MenuScreen.nextAction = 22;
			}
			break;
		}
	}

	private int gameOverHighlightCode()
	{
		// Indexes 0, 1 and 2 give 9, 8 and 5. 8 and 5 match the pause group's codes for the shared
		// menuButton and bottomButton, and updateGameOver reads 9 as highlighting playAgainButton.
		int k = 0;
		this.playAgainButton.setFrame(1);
		this.menuButton.setFrame(1);
		this.bottomButton.setFrame(1);
		switch (this.selectedIndex)
		{
		case 0:
			k = 9;
			break;

		case 1:
			k = 8;
			break;

		case 2:
			k = 5;
			break;
		}

		return k;
	}

	/**
	 * Press test for row two: it gives highlight codes 6, 7, 8 and 5. onPausePointerReleased is its
	 * release counterpart. With else-if, only the first matching button counts.
	 */
	public static void onPausePointerPressed(int x, int y)
	{
		if ((x > MenuScreen.lowerButtonXs[0] - 5)
				&& (x < MenuScreen.lowerButtonXs[1] + 5)
				&& (y > MenuScreen.lowerButtonYs[0] - 5)
				&& (y < MenuScreen.lowerButtonYs[1] + 5))
		{
			MenuScreen.nextAction = 6;
		}
		else if ((x > MenuScreen.lowerButtonXs[2] - 5)
				&& (x < MenuScreen.lowerButtonXs[3] + 5)
				&& (y > MenuScreen.lowerButtonYs[2] - 5)
				&& (y < MenuScreen.lowerButtonYs[3] + 5))
		{
			MenuScreen.nextAction = 7;
		}
		else if ((x > MenuScreen.lowerButtonXs[4] - 5)
				&& (x < MenuScreen.lowerButtonXs[5] + 5)
				&& (y > MenuScreen.lowerButtonYs[4] - 5)
				&& (y < MenuScreen.lowerButtonYs[5] + 5))
		{
			MenuScreen.nextAction = 8;
		}
		else if ((x > MenuScreen.lowerButtonXs[6] - 5)
				&& (x < MenuScreen.lowerButtonXs[7] + 5)
				&& (y > MenuScreen.lowerButtonYs[6] - 5)
				&& (y < MenuScreen.lowerButtonYs[7] + 5))
		{
			MenuScreen.nextAction = 5;
		}
		// The ad check runs after the buttons and overrides them. It uses no 5-pixel margin, and
		// its area is the ad drawn at scaleY(565).
		if (GameView.adImage != null)
		{
			if ((x > ScreenScaler.scaleX(15))
					&& (x < ScreenScaler.scaleX(15) + GameView.adImage
							.getWidth())
					&& (y > ScreenScaler.scaleY(565))
					&& (y < ScreenScaler.scaleY(565) + GameView.adImage
							.getHeight()))
			{
				MenuScreen.nextAction = 21;
			}
		}
	}

	/**
	 * Release counterpart of onPausePointerPressed: the same boxes give the action codes 15, 16,
	 * 17 and 14. A release on the ad then replaces the result with 22.
	 */
	public static void onPausePointerReleased(int x, int y)
	{
		if ((x > MenuScreen.lowerButtonXs[0] - 5)
				&& (x < MenuScreen.lowerButtonXs[1] + 5)
				&& (y > MenuScreen.lowerButtonYs[0] - 5)
				&& (y < MenuScreen.lowerButtonYs[1] + 5))
		{
			MenuScreen.nextAction = 15;
		}
		else if ((x > MenuScreen.lowerButtonXs[2] - 5)
				&& (x < MenuScreen.lowerButtonXs[3] + 5)
				&& (y > MenuScreen.lowerButtonYs[2] - 5)
				&& (y < MenuScreen.lowerButtonYs[3] + 5))
		{
			MenuScreen.nextAction = 16;
		}
		else if ((x > MenuScreen.lowerButtonXs[4] - 5)
				&& (x < MenuScreen.lowerButtonXs[5] + 5)
				&& (y > MenuScreen.lowerButtonYs[4] - 5)
				&& (y < MenuScreen.lowerButtonYs[5] + 5))
		{
			MenuScreen.nextAction = 17;
		}
		else if ((x > MenuScreen.lowerButtonXs[6] - 5)
				&& (x < MenuScreen.lowerButtonXs[7] + 5)
				&& (y > MenuScreen.lowerButtonYs[6] - 5)
				&& (y < MenuScreen.lowerButtonYs[7] + 5))
		{
			MenuScreen.nextAction = 14;
		}
		if (GameView.adImage != null)
		{
			if ((x > ScreenScaler.scaleX(15))
					&& (x < ScreenScaler.scaleX(15) + GameView.adImage
							.getWidth())
					&& (y > ScreenScaler.scaleY(565))
					&& (y < ScreenScaler.scaleY(565) + GameView.adImage
							.getHeight()))
			{
				// A press on the ad stores 21, which no update branch handles, so only the release
				// starts the ad action.
				MenuScreen.nextAction = 22;
			}
		}
	}

	/**
	 * Gives highlight codes 9, 8 and 5 from the row-three boxes, and 21 on the ad. It reads the
	 * static tables, so a MenuScreen must have been built first.
	 */
	public static void onGameOverPointerPressed(int x, int y)
	{
		if ((x > MenuScreen.altButtonXs[0] - 5)
				&& (x < MenuScreen.altButtonXs[1] + 5)
				&& (y > MenuScreen.altButtonYs[0] - 5)
				&& (y < MenuScreen.altButtonYs[1] + 5))
		{
			MenuScreen.nextAction = 9;
		}
		else if ((x > MenuScreen.altButtonXs[2] - 5)
				&& (x < MenuScreen.altButtonXs[3] + 5)
				&& (y > MenuScreen.altButtonYs[2] - 5)
				&& (y < MenuScreen.altButtonYs[3] + 5))
		{
			MenuScreen.nextAction = 8;
		}
		else if ((x > MenuScreen.altButtonXs[4] - 5)
				&& (x < MenuScreen.altButtonXs[5] + 5)
				&& (y > MenuScreen.altButtonYs[4] - 5)
				&& (y < MenuScreen.altButtonYs[5] + 5))
		{
			MenuScreen.nextAction = 5;
		}
		if (GameView.adImage != null)
		{
			if ((x > ScreenScaler.scaleX(15))
					&& (x < ScreenScaler.scaleX(15) + GameView.adImage
							.getWidth())
					&& (y > ScreenScaler.scaleY(565))
					&& (y < ScreenScaler.scaleY(565) + GameView.adImage
							.getHeight()))
			{
				MenuScreen.nextAction = 21;
			}
		}
	}

	/**
	 * Gives the action codes 18, 17 and 14. As in the pause group, a hit on the ad overrides any
	 * button result with 22.
	 */
	public static void onGameOverPointerReleased(int x, int y)
	{
		if ((x > MenuScreen.altButtonXs[0] - 5)
				&& (x < MenuScreen.altButtonXs[1] + 5)
				&& (y > MenuScreen.altButtonYs[0] - 5)
				&& (y < MenuScreen.altButtonYs[1] + 5))
		{
			MenuScreen.nextAction = 18;
		}
		else if ((x > MenuScreen.altButtonXs[2] - 5)
				&& (x < MenuScreen.altButtonXs[3] + 5)
				&& (y > MenuScreen.altButtonYs[2] - 5)
				&& (y < MenuScreen.altButtonYs[3] + 5))
		{
			MenuScreen.nextAction = 17;
		}
		else if ((x > MenuScreen.altButtonXs[4] - 5)
				&& (x < MenuScreen.altButtonXs[5] + 5)
				&& (y > MenuScreen.altButtonYs[4] - 5)
				&& (y < MenuScreen.altButtonYs[5] + 5))
		{
			MenuScreen.nextAction = 14;
		}
		if (GameView.adImage != null)
		{
			if ((x > ScreenScaler.scaleX(15))
					&& (x < ScreenScaler.scaleX(15) + GameView.adImage
							.getWidth())
					&& (y > ScreenScaler.scaleY(565))
					&& (y < ScreenScaler.scaleY(565) + GameView.adImage
							.getHeight()))
			{
				MenuScreen.nextAction = 22;
			}
		}
	}

	// update main menu
	public final void update()
	{
		// The menu branch places row one, highlights the selected button, then applies nextAction.
		// Codes 1 to 5 from a pointer press highlight a button on top of the keyboard highlight.
		switch (MenuScreen.screenState)
		{
		case 0:
			placeRowOne();
			switch (this.selectedIndex)
			{
			case 0:
				this.playButton.setFrame(1);
				break;

			case 1:
				if (this.soundOn)
				{
					this.soundButton.setFrame(3);
				}
				else
				{
					this.soundButton.setFrame(1);
				}
				break;

			case 2:
				this.aboutButton.setFrame(1);
				break;

			case 3:
				this.helpButton.setFrame(1);
				break;

			case 4:
				this.quitButton.setFrame(1);
				break;
			}

			switch (MenuScreen.nextAction)
			{
			// gameState 7 is the same value that restart and an even-crashCount play-again choose.
			// Resetting selectedIndex to 0 makes the next group start on its first button.
			case 10:
				this.playButton.setFrame(0);
				GameView.gameState = 7;
				this.selectedIndex = 0;
				break;

			// nextAction is cleared at the end of this case because it persists between frames.
			// Without the clear, each later update would flip soundOn again.
			case 11:

				if (this.soundOn)
				{
					this.soundButton.setFrame(0);

					System.out.println("SOUND ON ");
					MusicPlayer.state = 4;
					this.soundOn = false;
				}
				else
				{
					this.soundButton.setFrame(2);
					MusicPlayer.state = 5;

					System.out.println("SOUND OFFED ");
					this.soundOn = true;
				}
				MenuScreen.nextAction = 0;
				break;

			// After the switch to a text page, nextAction stays 12 or 13. The page branches below
			// react only to 19 and 20, so the leftover code has no effect there.
			case 12:
				MenuScreen.screenState = 1;
				this.aboutButton.setFrame(0);
				break;

			case 13:
				MenuScreen.screenState = 2;
				this.helpButton.setFrame(0);
				break;

			case 14:
				this.quitButton.setFrame(0);
				GameView.gameState = 9;
				break;

			case 1:
				this.playButton.setFrame(1);
				break;

			case 2:
				if (this.soundOn)
				{
					this.soundButton.setFrame(3);
				}
				else
				{
					this.soundButton.setFrame(1);
				}
				break;

			case 3:
				this.aboutButton.setFrame(1);
				break;

			case 4:
				this.helpButton.setFrame(1);
				break;

			case 5:
				this.quitButton.setFrame(1);
				break;
			}

			break;
		case 1:
			switch (MenuScreen.nextAction)
			{
			// 19 comes from a press in the back area and is ignored, so the page closes only on
			// the release or back-key code 20.
			case 19:
				break;
			case 20:
				MenuScreen.screenState = 0;
			}

			break;
		case 2:
			switch (MenuScreen.nextAction)
			{
			case 19:
				break;
			case 20:
				MenuScreen.screenState = 0;
			}
			break;

		}

	}

	/**
	 * Per-frame update for row two. Placement must come first because menuButton and
	 * bottomButton are shared with row three.
	 */
	public final void updatePause()
	{
		placeRowTwo();

		// The selected button gets frame 0, its highlighted look in this group. A pointer
		// highlight code (5 to 8) below can set a second button to frame 0 in the same call.
		switch (this.selectedIndex)
		{
		case 0:
			this.resumeButton.setFrame(0);
			break;

		case 1:
			this.restartButton.setFrame(0);
			break;

		case 2:
			this.menuButton.setFrame(0);
			break;

		case 3:
			this.bottomButton.setFrame(0);
			break;

		}

		switch (MenuScreen.nextAction)
		{
		// The code is cleared after resume. A later updatePause call therefore does not see 15
		// again and set gameState 6 a second time.
		case 15:
			this.resumeButton.setFrame(1);
			GameView.gameState = 6;
			MenuScreen.nextAction = 0;
			break;

		case 16:
			this.restartButton.setFrame(1);
			GameView.gameState = 7;
			break;

		case 17:
			this.menuButton.setFrame(1);
			GameView.gameState = 3;
			break;

		case 14:
			this.bottomButton.setFrame(1);
			GameView.gameState = 9;
			break;

		// The ad action runs at most once: replacing 22 with 21, which no branch handles, stops it
		// repeating on every call while nextAction persists.
		case 22:
			if (GameView.adLoader.actionReady)
			{
				GameView.adLoader.performAction();
			}
			MenuScreen.nextAction = 21;
			break;

		case 8:
			this.menuButton.setFrame(0);
			break;

		case 7:
			this.restartButton.setFrame(0);
			break;

		case 6:
			this.resumeButton.setFrame(0);
			break;
		case 5:
			this.bottomButton.setFrame(0);
			break;
		}

	}

	/**
	 * Placement comes first because the pause group may have moved the shared menuButton and
	 * bottomButton. The rest follows updatePause: the selected button goes to frame 0, then
	 * nextAction is applied.
	 */
	public final void updateGameOver()
	{
		placeRowThree();

		switch (this.selectedIndex)
		{
		case 0:
			this.playAgainButton.setFrame(0);
			break;

		case 1:
			this.menuButton.setFrame(0);
			break;

		case 2:
			this.bottomButton.setFrame(0);
			break;
		}

		switch (MenuScreen.nextAction)
		{
		case 17:
			this.menuButton.setFrame(1);
			GameView.gameState = 3;
			break;

		case 14:
			this.bottomButton.setFrame(1);
			GameView.gameState = 9;
			break;

		case 8:
			this.menuButton.setFrame(0);
			break;

		case 5:
			this.bottomButton.setFrame(0);
			break;

		case 9:
			this.playAgainButton.setFrame(0);
			break;

		case 18:
			this.playAgainButton.setFrame(1);
			// Example: crashCount 3 gives gameState 10, while crashCount 4 or 0 gives 7, the same
			// state restart uses.
			if (GameView.crashCount % 2 != 0)
			{
				GameView.gameState = 10;
			}
			else
			{
				GameView.gameState = 7;
			}

			MenuScreen.nextAction = 0;
			break;

		case 22:
			if (GameView.adLoader.actionReady)
			{
				GameView.adLoader.performAction();
			}
			MenuScreen.nextAction = 21;
			break;
		}
	}

	public final void render()
	{
		// Only states 0 to 2 draw anything; any other screenState value leaves the frame
		// untouched.
		switch (MenuScreen.screenState)
		{
		case 0:
			graphics.drawImage(backgroundImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);

			this.playButton.paint(this.graphics);
			this.soundButton.paint(this.graphics);
			this.aboutButton.paint(this.graphics);
			this.helpButton.paint(this.graphics);
			this.quitButton.paint(this.graphics);
			break;

		case 1:
			graphics.drawImage(backgroundImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			this.graphics
					.drawImage(
							aboutImage,
							ScreenScaler.scaleX(35),
							ScreenScaler.scaleY(188),
							Graphics.TOP | Graphics.LEFT);
			// The back image sits at scaleX(320), scaleY(510), inside the back hit area, which
			// starts at scaleX(305)-5 and scaleY(500)-5.
			this.graphics.drawImage(
					backButtonImage,
					ScreenScaler.scaleX(320),
					ScreenScaler.scaleY(510),
					Graphics.TOP | Graphics.LEFT);
			break;

		case 2:
			graphics.drawImage(backgroundImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(
					helpImage,
					ScreenScaler.scaleX(20),
					ScreenScaler.scaleY(200),
					Graphics.TOP | Graphics.LEFT);
			this.graphics.drawImage(
					backButtonImage,
					ScreenScaler.scaleX(320),
					ScreenScaler.scaleY(510),
					Graphics.TOP | Graphics.LEFT);
			break;

		}
	}

	public final void renderPause()
	{
		// Draw order sets the stacking: the full-screen transparent image first, then the panel,
		// then the buttons, so later items appear on top.
		graphics.drawImage(transparentImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(pausedImage, ScreenScaler
				.scaleX(35), ScreenScaler.scaleY(110),
				Graphics.TOP | Graphics.LEFT);

		this.resumeButton.paint(this.graphics);
		this.restartButton.paint(this.graphics);
		this.menuButton.paint(this.graphics);
		this.bottomButton.paint(this.graphics);

		// The ad is drawn at scaleY(565), where the hit tests start.
		if (GameView.adImage != null)
		{
			this.graphics.drawImage(
					GameView.adImage,
					ScreenScaler.scaleX(15),
					ScreenScaler.scaleY(565),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void renderGameOver(GameHud hud, PlayerBiker obj1)
	{
		graphics.drawImage(transparentImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(gameOverImage, ScreenScaler
				.scaleX(32), ScreenScaler.scaleY(112),
				Graphics.TOP | Graphics.LEFT);

		this.playAgainButton.paint(this.graphics);
		this.playAgainButton.paint(this.graphics);
		this.menuButton.paint(this.graphics);

		// Two numbers are drawn 34 scaled pixels apart: obj1's score at scaleY(416), then the
		// hud's own score at scaleY(450), both at scaleX(180).
		hud.drawNumber(this.graphics,
				ScreenScaler.scaleX(180),
				ScreenScaler.scaleY(416),
				obj1.getScore());
		hud.drawNumber(this.graphics,
				ScreenScaler.scaleX(180),
				ScreenScaler.scaleY(450),
				hud.getScore());

		// bottomButton is painted after the numbers, so it is drawn over them wherever they
		// overlap.
		this.bottomButton.paint(this.graphics);

		if (GameView.adImage != null)
		{
			this.graphics.drawImage(
					GameView.adImage,
					ScreenScaler.scaleX(15),
					ScreenScaler.scaleY(565),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Static so the static pointer handlers can read them. They stay null until the first
	 * constructor call fills them.
	 */
	private static int[] buttonXs;
	private static int[] buttonYs;
	private static int[] altButtonXs;
	private static int[] altButtonYs;
	private static int[] lowerButtonXs;
	private static int[] lowerButtonYs;
	/**
	 * Static, so every instance shares one page state. Each constructor call resets it to 0.
	 */
	private static int screenState;

}
