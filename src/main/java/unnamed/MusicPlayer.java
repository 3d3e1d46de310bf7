package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// State which contains the information about which sound 
//	 is to be played at the current instant of game execution.
public final class MusicPlayer {
	
	/**
	 * Command code read by updateState. Values 0, 6, 7, 8 and 9 have no case, so calls do nothing
	 * until another code is set.
	 */
	public static int state;
	
	private Player menuPlayer;
	private Player gamePlayer;
	private Player gameOverPlayer;
	/**
	 * One position is shared by all three players, so a pause must be resumed by its matching code
	 * before another pause overwrites it.
	 */
	private long pausePosition;
	public MusicPlayer(GameAssets rs) {
		
		state = 0;
		
		// Initiate music for the game.
		menuPlayer = rs.createMenuMusic();
		gamePlayer = rs.createInGameMusic();
		gameOverPlayer = rs.createGameOverMusic();
		
	}
	
	// Switches the current state of the game and plays corresponding sound for the same.
	public final void updateState() {
		
		if (state != 0)
			switch (state) {

				case 1 :	
					System.out.println( "MENU MUSIC STARTED" );
					try {
						// All three players are released before the chosen one goes through
						// realize, prefetch and start. On a MediaException, state keeps its code
						// and the whole sequence runs again on the next call.
						menuPlayer.deallocate();
						gamePlayer.deallocate();
						gameOverPlayer.deallocate();
						menuPlayer.realize();
						menuPlayer.prefetch();
						menuPlayer.start();
						
						state = 7;
					} catch (MediaException me) {
						System.out.println(me.getMessage());
					}
					break;
					
				case 2:	
					System.out.println( "GAME MUSIC STARTED" );
					try {
						gamePlayer.deallocate();
						menuPlayer.deallocate();
						gameOverPlayer.deallocate();
						gamePlayer.realize();
						gamePlayer.prefetch();
						gamePlayer.start();
						
						state = 8;
					} catch (MediaException me) {
						System.out.println(me.getMessage());
					}
					break;
				case 3:	
					System.out.println( "GAME MUSIC STARTED" );
					try {
						gamePlayer.deallocate();
						menuPlayer.deallocate();
						gameOverPlayer.deallocate();
						gameOverPlayer.realize();
						gameOverPlayer.prefetch();
						gameOverPlayer.start();
						
						state = 9;
					} catch (MediaException me) {
						System.out.println(me.getMessage());
					}
					break;
				case 4: // Resume Menu sound at the point of last paused playback instant.
					try {
						// stop() keeps the media time, so start resumes menu music where code 5 or
						// 20 stopped it.
						menuPlayer.realize();
						menuPlayer.prefetch();
						menuPlayer.start();
						
						state = 7;
						
					} catch (MediaException me) {
						System.out.println(me.getMessage());
					}
					break;
				case 5: // Stop playback of menu music.
					try {
						menuPlayer.stop();
						state = 6;
						
					} catch (MediaException me) {
						System.out.println(me.getMessage());
					}
					break;
				case 12: // Pause in-game music
					System.out.println("GAME MUSIC PAUSED");
					try {
						// Pause codes 12, 14, 16, 18 and 20 leave state unchanged. Each later call
						// stops the player again, and all but 20 record the position again.
						pausePosition = gamePlayer.getMediaTime();
						gamePlayer.stop();
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 13: // Resume playback of in-game music from it's last known pause instant.
					System.out.println("GAME MUSIC RESUMED" );
					try {
						gamePlayer.setMediaTime(pausePosition);
						gamePlayer.start();

						state = 8;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 14: // Pause Game Menu music
					System.out.println("MENU MUSIC PAUSED");
					try {
						pausePosition = menuPlayer.getMediaTime();
						menuPlayer.stop();
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 15: // Resume Game Menu music
					System.out.println( "MENU MUSIC RESUMED" );
					try {
						menuPlayer.setMediaTime(pausePosition);
						menuPlayer.start();

						state = 7;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 16: // Pause GameOver Menu music
					System.out.println("GAME OVER MUSIC PAUSED" );
					try {
						pausePosition = gameOverPlayer.getMediaTime();
						gameOverPlayer.stop();
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 17: // Resume GameOver Menu music
					System.out.println("GAME OVER MUSIC RESUMED" );
					try {
						gameOverPlayer.setMediaTime(pausePosition);
						gameOverPlayer.start();

						state = 9;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 18: // Pause in-game music background
					System.out.println( "GAME MUSIC BACK PAUSED" );
					try {
						pausePosition = gamePlayer.getMediaTime();
						gamePlayer.stop();
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
					
				case 19: // Resume in-game music background
					System.out.println( "GAME MUSIC BACK RESUMED" );
					try {
						gamePlayer.setMediaTime(pausePosition);
						gamePlayer.start();
						
						state = 8;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				case 20: // Pause Game Menu music background
					System.out.println("MENU MUSIC BACK PAUSED" );
					try {
						// No position is saved here; code 21 relies on start() resuming from the
						// stop point.
						menuPlayer.stop();
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
					
				case 21: // Resume Game Menu music background
					System.out.println("MENU MUSIC BACK RESUMED" );
					try {
						menuPlayer.start();
						
						state = 7;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
					break;
				
			}
		
	}
	
}
