package unnamed;

//This class scales the screen accordingly. The design of screen elements are fixed corresponding to standard screen widths and heights.
//If the actual screen width and height is different, all the screens components are scalable to fit the actual screen.

public final class ScreenScaler 
{
	//Actual Screen Width and Screen Height
	public static int screenWidth, screenHeight;
	//Standard Screen Width and Standard Screen Height.
	private static int designWidth = 360, designHeight = 640; 
	/**
	 * Both stay 0.0 until the constructor runs, and scaleX and scaleY return 0 before then. It
	 * must be built before TrafficManager or GameHud.
	 */
	private static double scaleFactorX = 0.0, scaleFactorY = 0.0;

	//Constructor for Initializing ScreenSize with design specific parameters by calculating scale factors
	public ScreenScaler( int width, int height )
	{
		screenWidth = width;
		screenHeight= height;
		
		// A 240x320 screen gives 0.666... and 0.5 against the 360x640 design.
		scaleFactorX = (double)(screenWidth) / designWidth;
		scaleFactorY = (double)(screenHeight) / designHeight;
		System.out.println( "scaleFactorX : " +scaleFactorX+ " scaleFactorY : " +scaleFactorY);
	}
	
	//Scales the screen elements in X direction according to scaleFactorX
	public static int scaleX( int x )
	{
		// Flooring truncates: scaleX(40) on that screen is 26.67, which becomes 26.
		return (int)(Math.floor( (double)x * scaleFactorX));
	}
	
	//Scales the screen elements in Y direction according to scaleFactorY
	public static int scaleY( int y )
	{
		return (int)(Math.floor( (double)y * scaleFactorY));
	}
}
