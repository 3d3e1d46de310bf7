/*
 * Builds a LayerManager with two tiled layers from a text tile map resource and a shared tileset
 * image. loadLayerManager walks the map line by line through readLine and breaks lines with
 * splitTokens. The header's "key=value" pairs set the static sizes and create both layers, and
 * each later layer section fills one layer's cells. The header must come before the layer
 * sections, since they read the sizes and layers it sets.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public final class TileMapLoader {
	private LayerManager layerManager;

	private TiledLayer sideObjectsLayer;

	private TiledLayer backgroundLayer;

	private static int TILES_WIDTH = 0;

	public static int TMAPLDR_TILES_HEIGHT = 0;

	public static int TMAPLDR_TILES_PER_ROW = 0;

	private static int TMAPLDR_TILES_PER_COL = 0;
	
	public final LayerManager loadLayerManager() {
		InputStreamReader inputStreamReader = new InputStreamReader(getClass()
				.getResourceAsStream("/final tilemap.txt"));
		String line;
		try {
			Image tilesImage = Image.createImage("/16x16-tileset.png");
			while ((line = readLine(inputStreamReader)) != null) {
				if (line.equals("[header]")) {
					// The header holds four "key=value" lines in a fixed order
					String[] mapWidth = TileMapLoader.splitTokens(
							readLine(inputStreamReader), "=");
					String[] mapHeight = TileMapLoader.splitTokens(
							readLine(inputStreamReader), "=");
					String[] tileWidth = TileMapLoader.splitTokens(
							readLine(inputStreamReader), "=");
					String[] tileHeight = TileMapLoader.splitTokens(
							readLine(inputStreamReader), "=");
					// Height becomes the row count and width the column count: width=20, height=15
					// gives 15 rows of 20 comma-separated tile indices.
					TMAPLDR_TILES_PER_ROW = Integer.parseInt(mapHeight[1]);
					TMAPLDR_TILES_PER_COL = Integer.parseInt(mapWidth[1]);
					TILES_WIDTH = Integer.parseInt(tileWidth[1]);
					TMAPLDR_TILES_HEIGHT = Integer.parseInt(tileHeight[1]);
					System.out.println("TILES_PER_ROW : "
							+ TMAPLDR_TILES_PER_ROW);
					System.out.println("TILES_PER_COL : "
							+ TMAPLDR_TILES_PER_COL);
					System.out.println("TILES_WIDTH : " + TILES_WIDTH);
					System.out.println("TILES_HEIGHT : " + TMAPLDR_TILES_HEIGHT);
					// Both layers share one tileset image and tile size, so a cell index means the
					// same tile in either layer.
					sideObjectsLayer = new TiledLayer(TMAPLDR_TILES_PER_COL,
							TMAPLDR_TILES_PER_ROW, tilesImage, TILES_WIDTH,
							TMAPLDR_TILES_HEIGHT);
					backgroundLayer = new TiledLayer(TMAPLDR_TILES_PER_COL,
							TMAPLDR_TILES_PER_ROW, tilesImage, TILES_WIDTH,
							TMAPLDR_TILES_HEIGHT);
				} else if (line.equals("[layer]")) {
					String[] layerName = TileMapLoader.splitTokens(
							readLine(inputStreamReader), "=");
					// Skip the line following the layer name
					readLine(inputStreamReader);
					// Prints key and value run together as a debug trace.
					System.out.println(layerName[0] + layerName[1]);
					String[] rowData;
					for (int row = 0; row < TMAPLDR_TILES_PER_ROW; row++) {
						rowData = TileMapLoader.splitTokens(
								readLine(inputStreamReader), ",");
						// Rows with too many values, or with none, are skipped, but the row
						// counter still advances, so those cells keep their initial empty value 0.
						if (rowData.length > TMAPLDR_TILES_PER_COL) {
							continue;
						}
						if (rowData.length <= 0) {
							continue;
						}
						for (int col = 0; col < TMAPLDR_TILES_PER_COL; col++) {
							int currentCellIndex = Integer
									.parseInt(rowData[col]);
							// Sections with any other name are still read, which keeps the stream
							// aligned, but their cells are dropped.
							if(layerName[1].equals("background")){
								backgroundLayer.setCell(col, row, currentCellIndex);
							} else if (layerName[1].equals("side objects")) {
								sideObjectsLayer.setCell(col, row, currentCellIndex);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// After a read error, execution goes on to the LayerManager construction below, with
			// the layers in whatever state the reading left them.
			System.out.println(e.getMessage());
		} finally {
			try {
				inputStreamReader.close();
			} catch (IOException e) {
			}
		}

		layerManager = new LayerManager();
		// The first appended layer sits at index 0 and is drawn on top, so side objects cover the
		// background.
		layerManager.append(sideObjectsLayer);
		layerManager.append(backgroundLayer);
		return layerManager;
	}

	// Reads one line without its line break; returns null at end of stream
	private static String readLine(InputStreamReader input) throws IOException {
		int currentByte = input.read();
		if (currentByte == -1) {
			return null;
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// 10 is a line feed and ends the line. 13, a carriage return, is dropped, so LF and CRLF
		// files give the same text.
		while ((currentByte != -1) && (currentByte != 10)) {
			if (currentByte != 13) {
				byteArrayOutputStream.write(currentByte);
			}
			currentByte = input.read();
		}
		String line = new String(byteArrayOutputStream.toByteArray());
		return line;
	}

	// Splits on any of the delimiter characters, skipping empty tokens
	private static String[] splitTokens(String source, String delimiters) {
		StringBuffer currentToken = new StringBuffer();
		Vector tokens = new Vector();
		char[] chars = source.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// Runs of delimiters yield no empty tokens: "1,,2" with "," gives ["1","2"], and
			// "width=20" with "=" gives ["width","20"].
			if (delimiters.indexOf(chars[i]) != -1) {
				if (currentToken.length() > 0) {
					tokens.addElement(currentToken.toString());
					currentToken.setLength(0);
				}
			} else {
				currentToken.append(chars[i]);
			}
		}

		if (currentToken.length() > 0) {
			tokens.addElement(currentToken.toString());
		}

		String[] split = new String[tokens.size()];
		for (int i = 0; i < split.length; i++) {
			split[i] = (String) tokens.elementAt(i);
		}

		return split;
	}
}
