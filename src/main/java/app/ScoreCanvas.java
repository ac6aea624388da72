/*
 * Full-screen live score page. It draws a green background, a red title bar, a banner strip below
 * the title and a back button in the bottom-right corner, and shows ad banners between the strip
 * and the button when ads are enabled. Touches record the pointer for the back-button highlight,
 * and releasing on the button shows the MainCanvas passed in. Keys return to that canvas, move ad
 * focus between the top and bottom banners, or open the focused ad. Images and fonts come from
 * ImageLoader and UiConstants, so ImageLoader's constructor must run before this class is built.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdEngine;

public final class ScoreCanvas extends Canvas
{
	private MainCanvas 	returnScreen;
	/**
	 * Starts true and is only ever assigned true in this class, so the banner text and key
	 * handling run on every call.
	 */
	private boolean 	liveBannerVisible = true;
	private int 		bannerTop = 0;
	/**
	 * -100 is off screen, so no button is highlighted until a touch arrives.
	 */
	private int 		pointerX = -100;
	private int 		pointerY = -100;
	
	public ScoreCanvas(MainCanvas mainCanvas)
	{
		this.setFullScreenMode(true );
		returnScreen = mainCanvas;
		// The top of the ad area: 10 pixels plus the title font height plus the banner image
		// height.
		bannerTop = 10+UiConstants.headerFont.getHeight()+ImageLoader.unsBackButton.getHeight();		
	}
	
	public final void hideNotify() 
    {        
    }
	
	public final void showNotify() 
	{        
    }
	
	public final void paint(Graphics g) 
	{			
		g.setColor(0, 99, 0);
		g.fillRect(0, 0, UiConstants.screenWidth, UiConstants.screenHeight);
		
		g.setColor(255, 0, 0);
		g.fillRect(0, 0, UiConstants.screenWidth, UiConstants.headerFont.getHeight()+4);
		
		g.setColor(255, 255, 255);
		g.setFont(UiConstants.headerFont);
		g.drawString("Live Score", UiConstants.screenWidth/2-UiConstants.headerFont.stringWidth("Live Score")/2, 2, Graphics.LEFT|Graphics.TOP);
		
		// Overwrites the shared static image with a version stretched to full width minus 4,
		// keeping its height. After the first paint the size matches, so scaleImage returns the
		// same image. Other users of unsBackButton see the wider version.
		ImageLoader.unsBackButton = ImageLoader.scaleImage(ImageLoader.unsBackButton, UiConstants.screenWidth-4, ImageLoader.unsBackButton.getHeight());
		g.drawImage(ImageLoader.unsBackButton, 2, UiConstants.headerFont.getHeight()+4, Graphics.LEFT|Graphics.TOP);
		
		if(liveBannerVisible)
		{
			g.setColor(0);
			g.setFont(UiConstants.bodyFont);
			g.drawString("Live Score", ImageLoader.unsBackButton.getWidth()/2-UiConstants.bodyFont.stringWidth("Live Score")/2, UiConstants.headerFont.getHeight()+4+ImageLoader.unsBackButton.getHeight()/2-UiConstants.bodyFont.getHeight()/2, Graphics.LEFT|Graphics.TOP);
				
			g.setColor(255, 0, 0);
			g.drawRect(0, UiConstants.headerFont.getHeight()+4, UiConstants.screenWidth-1, ImageLoader.unsBackButton.getHeight()+2);
		}
		
		// The highlight area is a square whose side is backButton's height, set in the
		// bottom-right corner. It is tested against the last recorded pointer.
		if(pointerX >= UiConstants.screenWidth-ImageLoader.backButton.getHeight()  && pointerX <= UiConstants.screenWidth  && pointerY >= UiConstants.screenHeight-ImageLoader.backButton.getHeight() && pointerY<= UiConstants.screenHeight)
		{
			g.drawImage(ImageLoader.backButtonSelect, UiConstants.screenWidth-ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight-ImageLoader.backButtonSelect.getHeight(), Graphics.LEFT|Graphics.TOP);
		}
		else
			g.drawImage(ImageLoader.backButton, UiConstants.screenWidth-ImageLoader.backButtonSelect.getWidth(), UiConstants.screenHeight-ImageLoader.backButtonSelect.getHeight(), Graphics.LEFT|Graphics.TOP);
		
		if(AdEngine.isAdsEnabled())
		{
			// The ad area lies between bannerTop and 2 pixels above the back button. Each paint
			// caps the top and bottom ad heights at 30 pixels.
			AdEngine.positionBanner(getWidth(), getHeight(), bannerTop, getHeight()-2-ImageLoader.backButtonSelect.getHeight());
			if (AdEngine.getTopHeight() > 30)
				AdEngine.resizeTop(AdEngine.getTopWidth(), 30);

			AdEngine.drawBanner(g);
			
			if (AdEngine.getBottomHeight() > 30)
				AdEngine.resizeBottom(AdEngine.getBottomWidth(), 30);

			AdEngine.drawOverlay(g);
		}
	}

	public final void pointerPressed(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		
		// The banner strip runs from just under the title bar down to the bottom of the banner
		// image.
		if(pointerX >= 0  && pointerX < UiConstants.screenWidth  && pointerY >= UiConstants.headerFont.getHeight()+4 && pointerY<= UiConstants.headerFont.getHeight()+4+ImageLoader.unsBackButton.getHeight())
		{
			liveBannerVisible = true;
		}
			
		this.repaint();
	}
	
	public final void pointerReleased(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		
		// Releasing inside the back-button square makes the MainCanvas current again.
		if(pointerX >= UiConstants.screenWidth-ImageLoader.backButton.getHeight()  && pointerX <= UiConstants.screenWidth  && pointerY >= UiConstants.screenHeight-ImageLoader.backButton.getHeight() && pointerY<= UiConstants.screenHeight)
		{	
			returnScreen.midlet.midlet.display.setCurrent(returnScreen);
		}	
		
		if(pointerX >= 0  && pointerX < UiConstants.screenWidth  && pointerY >= UiConstants.headerFont.getHeight()+4 && pointerY<= UiConstants.headerFont.getHeight()+4+ImageLoader.unsBackButton.getHeight())
		{
			liveBannerVisible = true;
		}
		else if(y >= UiConstants.headerFont.getHeight()+4+ImageLoader.unsBackButton.getHeight() && y <= UiConstants.screenHeight)
		{	
			// A release anywhere below the banner, including on the back button, moves the pointer
			// off screen so the next paint clears the highlight.
			pointerX = -100;
			pointerY = -100;
			this.repaint();
		}
	}
	
	public final void pointerDragged(int x, int y) 
	{
    }

	public final void keyPressed(int keyCode)
	{
		if(liveBannerVisible)
		{
			if(keyCode == -7)	//Soft Key 2-RIGHT
			{
				returnScreen.midlet.midlet.display.setCurrent(returnScreen);
				
				if(AdEngine.isAdsEnabled())
				{
					// With ads, focus goes back to the top banner and the menu selection becomes
					// -1; otherwise the first menu item is selected.
					AdEngine.setTopVisible(true);
			        AdEngine.setBottomVisible(false);
					returnScreen.menu.selectedItem = -1;
				}
				else
					returnScreen.menu.selectedItem = 0;
			}
			else if(keyCode==-1 || keyCode==50)								// UP KEY
			{	
				System.out.println("........UP KEY 1 PRESSED.........."+keyCode);
				if(AdEngine.isAdsEnabled())
				{
					System.out.println("........UP KEY 2 PRESSED.........."+keyCode);
					if(AdEngine.isAdShowing())
					{
						System.out.println("........UP KEY 3 PRESSED.........."+keyCode);
						// Switches focus: if the top ad is not ready it shows the top banner,
						// otherwise it switches to the bottom one. 50, 56 and 53 are
						// Canvas.KEY_NUM2, KEY_NUM8 and KEY_NUM5.
						if(!AdEngine.isTopReady())
						{	
							System.out.println("........UP KEY 4 PRESSED.........."+keyCode);
							AdEngine.setTopVisible(true);
			            	AdEngine.setBottomVisible(false);
						}
						else 
						{
							AdEngine.setTopVisible(false);
							AdEngine.setBottomVisible(true);
						}
					}
				} 
			}
			else if(keyCode==-2 || keyCode==56)								// DOWN KEY
			{
				System.out.println("........DOWN KEY PRESSED.........."+keyCode);
				if(AdEngine.isAdsEnabled())
				{
					if(AdEngine.isAdReady())
					{
				    	if(!AdEngine.isBottomReady())
				    	{
				        	AdEngine.setTopVisible(false);
				            AdEngine.setBottomVisible(true);
				        }
				    	else
				        {
				        	AdEngine.setTopVisible(true);
				            AdEngine.setBottomVisible(false);
				        }
					}
				}
			}
			else if(keyCode==-5 || keyCode==53)
			{
				System.out.println(".......................OK KEY PRESSED......................");
				if(AdEngine.isAdsEnabled())
				{
					// The top ad takes priority; the bottom ad opens only when the top is not
					// ready.
					if(AdEngine.isTopReady())
					{
						if(AdEngine.isAdShowing())
						{
							System.out.println("----------TOP ADD HIT----------");
							AdEngine.openTopAd();
						}
					}
					else if(AdEngine.isBottomReady())
					{
						if(AdEngine.isAdReady())
						{	
							System.out.println("----------BOTTOM ADD HIT----------");
							AdEngine.openBottomAd();
						}
					}
				}
			}
			// Repaints after any key, handled or not.
			this.repaint();
		}
	}
}
