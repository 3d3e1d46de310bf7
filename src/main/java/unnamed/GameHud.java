package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// The class which interfaces the displaying of the HUD components of the game : Fuel meter, Score and the Pause Button.
public final class GameHud {

    
    // Number of frames elapsed.
	private static int frameCounter = 0;
	
	//High score
	private int score;
	
	//Coordinates for displaying the score and lives digits
	private int scoredrawPointX,scoredrawPointY,scoreEndX,scoreResetX,livesX,livesEndX,livesY,livesStartX ;
	
	// The position to start drawing the first fuel sprite, and the x of the next one.
	private static int fuelStartX,fuelStartY,fuelX;
	
	//Images for the pause button and the score font
	private Image pauseImage,fontImage;
	
	// The Fuel Gauge of the player
	private static MovableSprite fuelGauge;
	
	// The fuel sprites; one is drawn per unit of boost.
	private MovableSprite fuelFillers[];
	
	// The recordStore where High score is saved
	private RecordStore recordStore;
	// Position of Pause button
	public static int pauseX,pauseY;
	//Constructor to initialize all the attributes
	public GameHud(GameAssets rs) 
	{	
		fuelGauge = GameAssets.createScorePanel();
		// There is one filler per unit of boost. draw() indexes this array by getBoost(), so boost
		// must stay within 0..24.
		fuelFillers = new MovableSprite[24];
		// Initialize the starting coordinates for the drawing of fuel sprites.
		fuelStartX = ScreenScaler.scaleX( 40 );
		fuelStartY = ScreenScaler.scaleY( 26 );
		fuelX = fuelStartX;
		
		livesY = ScreenScaler.scaleY( 56 );
		scoredrawPointY = ScreenScaler.scaleY( 16 );
		livesStartX = ScreenScaler.scaleX( 335 );
		scoreResetX = ScreenScaler.scaleX( 230 );
		scoreEndX = scoreResetX;
		scoredrawPointX = scoreResetX;
		livesEndX = livesStartX;
		livesX = livesStartX;
		for( int i = 0; i <24; i++ )
		{
						
						try 
						{
							fuelFillers[ i ] = new MovableSprite( Image.createImage( "/fuel_filler.png" ) ,
																					fuelX, 
																					fuelStartY );
							// Fillers sit edge to edge. With a 6-pixel image and fuelStartX of 40,
							// they start at x 40, 46, 52 and so on.
							fuelX += fuelFillers[ i ].getSprite().getWidth();
							fontImage = Image.createImage("/font.png");
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
		}
		try
		{
			pauseImage=Image.createImage("/pause.png");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		pauseX = ScreenScaler.scaleX( 325 );
		pauseY = ScreenScaler.scaleY( 600 );
		
		
	}
	
	//Increments the frames by one. It also checks if the fuel has to be drained and then drains it.
	public final void update(PlayerBiker bike)
	{

		frameCounter++ ;
		// One unit of boost drains every 75 frames. Because the counter wraps after 3000, the gap
		// across the wrap is 76 frames.
		if( (frameCounter%75) == 0 )
		{
			if( bike.getBoost() > 0 )
				bike.drain();
		}
		if (frameCounter > 3000)
			frameCounter = 0;
	}

    public final void draw(Graphics g,PlayerBiker bike)
	{
		fuelGauge.paint(g);
		
		// Find fuel value for drawing fuelfillers
		int fuelLevel = bike.getBoost();
		// A boost of 0 draws only the empty gauge.
		for( int i = 0; i < fuelLevel; i++ )
			fuelFillers[ i ].paint(g);
		
		
		
		int points = PlayerBiker.getScore();
		drawNumber(g,scoreEndX,scoredrawPointY,points);
		scoredrawPointX=scoreResetX;
		scoreEndX = scoreResetX;
		int lives = PlayerBiker.getLives();
		// The font strip holds 5-pixel glyphs, with digit d at columns 5d..5d+4. Shifting the
		// image left 5 pixels per life under a clip at livesEndX shows the glyph for the lives
		// count; 3 lives shows columns 15..19.
		livesX -= 5*lives;
		drawDigit(g,livesX,livesEndX,livesY);
		// Restored so that the next frame's shift starts from livesStartX again.
		livesX=livesStartX;
		g.drawImage(pauseImage, ScreenScaler.scaleX(325), ScreenScaler.scaleY(590), Graphics.TOP|Graphics.LEFT);
	}
		
	
	public static void addToLayers( LayerManager layerManager )
	{
		layerManager.append( fuelGauge.getSprite() );
	}
	
	// Draws a number digit by digit, starting with the most significant one.
	public final void drawNumber(Graphics g,int drawPointX,int drawPointY,int points) 
	{
		int powcount=0;
		// Ten slots cover every digit of a non-negative int.
		int[] powers = new int[10];
		powers[0]=0;
		scoredrawPointX=drawPointX;

		if(points==0)
		{
			// Zero is drawn as a single glyph. 5*(0-1) moves the image right by 5, so image and
			// clip line up and columns 0..4 show.
			scoredrawPointX-=5*(points-1);
			drawPointX+=5;
			drawDigit(g,scoredrawPointX,drawPointX,drawPointY);
			scoredrawPointX=drawPointX;
		}
		else
		{
			
			
			while(points!=0)
			{
				// Digits are collected least significant first and drawn from the end. 305 gives
				// {5, 0, 3} and is drawn as 3, 0, 5, each 5 pixels right of the last.
				powers[powcount]= points%10;
				points = points/10;

				powcount++;
			}		
			for(int i=powcount-1;i>=0;i--)
			{
				scoredrawPointX-=5*(powers[i]-1);
				drawPointX+=5;
				drawDigit(g,scoredrawPointX,drawPointX,drawPointY);
				scoredrawPointX=drawPointX;
			}
			
		}
		scoredrawPointX=scoreResetX;

		
		
		
	}

	// Draws the font image at imageX, clipped to a 5x5 cell at clipX.
	private void drawDigit(Graphics g,int imageX, int clipX, int drawPointY) 
	{
		// clipRect intersects with the current clip, so the full-screen clip is restored
		// afterwards for later drawing.
		g.clipRect(clipX,drawPointY,5,5);
		g.drawImage(fontImage, imageX, drawPointY, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0,GameAssets.screenWidth,GameAssets.screenHeight);
	}
	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void loadScore()
	{	
		try
	    {
	        System.out.println("From Load data");
	        // Passing true creates an empty store when none exists. An empty store gives 0, and
	        // the store is closed either way.
	        recordStore = RecordStore.openRecordStore("motofever", true);
	       if(recordStore !=null && recordStore.getNumRecords() > 0)
	       {
	        	ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
		        DataInputStream in = new DataInputStream( bais );
		
		        score = in.readInt();
		        in.close();
		        bais.close();
	        }
		else
		{
			score = 0;
		}
	        System.out.println("Retrieved record: "+ 1 + " Value: " + score);
	        recordStore.closeRecordStore();
	    }
	    catch (RecordStoreException rse)
	    {
	        System.out.println( rse.getMessage() );
	    }
	    catch (Exception rse)
	    {
	        System.out.println( rse.getMessage() );
	    }
	}

	public final void saveScore(int i)
	{	try
	    {
			try
			{
				// Deleting the store first makes the single addRecord below land at record ID 1,
				// the one loadScore reads. A missing store on the first save is only logged.
				RecordStore.deleteRecordStore("motofever");
			}
			catch(RecordStoreNotFoundException rse)
			{
				System.out.println(rse.getMessage());
			}
			catch(RecordStoreException rse)
			{
				System.out.println(rse.getMessage());
			}
			
			recordStore = RecordStore.openRecordStore("motofever", true);
	        score = i;
	        
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        DataOutputStream out = new DataOutputStream( baos );
	        // Written as a 4-byte int, matching readInt in loadScore.
	        out.writeInt(score);
	
	        out.flush();
	        byte[] scorebytes = baos.toByteArray();
	
	        recordStore.addRecord(scorebytes,  0, scorebytes.length);
	        out.close();
	        baos.close();
	    
	        recordStore.closeRecordStore(); 
	    }
	    catch (Exception rse)
	    {
	        System.out.println( rse.getMessage() );
	    }
	}




}
