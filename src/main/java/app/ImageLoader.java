/*
 * Loads PNG resources from the jar into static Image fields that the screens read directly. The
 * constructor caches the fixed menu icons and their selected versions (scaled to 50x50), the back
 * buttons, the background and nine team flags. loadMenuIcons then builds the icons and iconsSelect
 * arrays from six freshly loaded files plus those cached images, so the constructor must run
 * first. scaleImage does nearest-neighbour resizing through an ARGB pixel array and is also used
 * by ScoreCanvas.
 */
package app;

import javax.microedition.lcdui.Image;

import unnamed.AdEngine;

public final class ImageLoader
{
	/**
	 * Replaced as a whole by each loadMenuIcons call and indexed in step with iconsSelect; both
	 * arrays always have the same length.
	 */
	public static Image[] icons;
	public static Image[] iconsSelect;
	/**
	 * Filled only by the constructor and copied into the trailing slots of icons and iconsSelect
	 * by loadMenuIcons.
	 */
	private static Image freeAppIcon;
	private static Image buyAppIcon;
	private static Image icon8;
	private static Image icon12;
	private static Image icon13;
	private static Image freeAppSelectIcon;
	private static Image buyAppSelectIcon;
	private static Image select8Icon;
	private static Image select12Icon;
	private static Image select13Icon;
	
	public static Image backButton;
	public static Image backButtonSelect;
	public static Image unsBackButton;
	
	public static Image background;
	
	public static Image teamFlags[];
	

	public ImageLoader()
	{
		// A single try covers every load, so one missing resource stops all loads after it. For
		// example, a missing "/icons/12.png" leaves icon12 and every later field null, and the
		// exception is only printed.
		try
		{	
			icon8 = Image.createImage("/icons/8.png");
			icon8 = scaleImage(icon8, 50, 50);
			
			icon12 = Image.createImage("/icons/12.png");
			icon12 = scaleImage(icon12, 50, 50);
			
			icon13 = Image.createImage("/icons/13.png");
			icon13 = scaleImage(icon13, 50, 50);
			
			freeAppIcon = Image.createImage("/icons/freeapp.png");
			freeAppIcon = scaleImage(freeAppIcon, 50, 50);
			
			buyAppIcon = Image.createImage("/icons/buyapp.png");
			buyAppIcon = scaleImage(buyAppIcon, 50, 50);
			
			select8Icon = Image.createImage("/iconsSelect/8.png");
			select8Icon = scaleImage(select8Icon, 50, 50);
			
			select12Icon = Image.createImage("/iconsSelect/12.png");
			select12Icon = scaleImage(select12Icon, 50, 50);
			
			select13Icon = Image.createImage("/iconsSelect/13.png");
			select13Icon = scaleImage(select13Icon, 50, 50);
			
			freeAppSelectIcon = Image.createImage("/iconsSelect/freeapp.png");
			freeAppSelectIcon = scaleImage(freeAppSelectIcon, 50, 50);
			
			buyAppSelectIcon = Image.createImage("/iconsSelect/buyapp.png");
			buyAppSelectIcon = scaleImage(buyAppSelectIcon, 50, 50);
			
			// The background and the two back-button images keep the size they have in their
			// files.
			background = Image.createImage("/bg.png");		
			backButton = Image.createImage("/backbutton.png");
			backButtonSelect = Image.createImage("/backbuttonselect.png");
			unsBackButton = Image.createImage("/Unsback-button.png");
			// Resized to half the screen width minus 4 and twice the body font height; with the
			// default width of 240 this gives 116 pixels. ScoreCanvas later widens it again.
			unsBackButton = scaleImage(unsBackButton, UiConstants.screenWidth/2-4, UiConstants.bodyFont.getHeight()<<1);
			
			// Slot i holds file i+1, so slots 0 to 8 come from "1.png" to "9.png". The flags are
			// not scaled.
			teamFlags = new Image [9];
			for(int i=0; i<9; i++)
			{
				teamFlags[i] = Image.createImage("/MyTeamFlag/"+(i+1)+".png");
			}
		}
		catch(Exception e)
		{
			System.out.println("Problem in Image Loader="+e);
		}
	}
	
	
	/**
	 * Rebuilds icons and iconsSelect with 9, 10 or 11 entries. Slots 0 to 5 always come from files
	 * 0 to 5, and the last three slots always hold icons 8, 12 and 13 in that order. The free-apps
	 * flag adds the free-app entry and the available flag adds the buy-app entry, in that order.
	 * The ads-enabled outer branch leads to the same arrays either way.
	 */
	public static void loadMenuIcons()
	{
		try
		{
			if(!AdEngine.isAdsEnabled())
			{
				if(!AdEngine.hasFreeApps())
				{
					if(!AdEngine.isAvailable())
					{
						icons = new Image[9];
						iconsSelect = new Image[9];		
						// Each call reloads and rescales files 0 to 5 from the jar, so repeated
						// calls repeat that work.
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						// These are the images cached by the constructor. If it has not run, or
						// failed before reaching them, null is stored here.
						icons[6] = icon8;
						icons[7] = icon12;
						icons[8] = icon13;	
				
						iconsSelect[6] = select8Icon;
						iconsSelect[7] = select12Icon;
						iconsSelect[8] = select13Icon;		
					}
					else
					{
						icons = new Image[10];
						iconsSelect = new Image[10];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = buyAppIcon;
						icons[7] = icon8;
						icons[8] = icon12;
						icons[9] = icon13;	
				
						iconsSelect[6] = buyAppSelectIcon;
						iconsSelect[7] = select8Icon;
						iconsSelect[8] = select12Icon;
						iconsSelect[9] = select13Icon;		
					}					
				}
				else
				{
					if(!AdEngine.isAvailable())
					{
						icons = new Image[10];
						iconsSelect = new Image[10];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = freeAppIcon;
						icons[7] = icon8;
						icons[8] = icon12;
						icons[9] = icon13;	
				
						iconsSelect[6] = freeAppSelectIcon;
						iconsSelect[7] = select8Icon;
						iconsSelect[8] = select12Icon;
						iconsSelect[9] = select13Icon;	
					}
					else
					{
						icons = new Image[11];
						iconsSelect = new Image[11];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}	
			
						icons[6] = freeAppIcon;
						icons[7] = buyAppIcon;
						icons[8] = icon8;
						icons[9] = icon12;
						icons[10] = icon13;	
				
						iconsSelect[6] = freeAppSelectIcon;
						iconsSelect[7] = buyAppSelectIcon;
						iconsSelect[8] = select8Icon;
						iconsSelect[9] = select12Icon;
						iconsSelect[10] = select13Icon;		
					}
				}
				
			}
			else if(AdEngine.isAdsEnabled())
			{
				if(!AdEngine.hasFreeApps())
				{
					if(!AdEngine.isAvailable())
					{
						icons = new Image[9];
						iconsSelect = new Image[9];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = icon8;
						icons[7] = icon12;
						icons[8] = icon13;	
				
						iconsSelect[6] = select8Icon;
						iconsSelect[7] = select12Icon;
						iconsSelect[8] = select13Icon;	
					}
					else
					{
						icons = new Image[10];
						iconsSelect = new Image[10];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = buyAppIcon;
						icons[7] = icon8;
						icons[8] = icon12;
						icons[9] = icon13;	
				
						iconsSelect[6] = buyAppSelectIcon;
						iconsSelect[7] = select8Icon;
						iconsSelect[8] = select12Icon;
						iconsSelect[9] = select13Icon;	
					}					
				}
				else
				{
					if(!AdEngine.isAvailable())
					{
						icons = new Image[10];
						iconsSelect = new Image[10];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = freeAppIcon;
						icons[7] = icon8;
						icons[8] = icon12;
						icons[9] = icon13;	
				
						iconsSelect[6] = freeAppSelectIcon;
						iconsSelect[7] = select8Icon;
						iconsSelect[8] = select12Icon;
						iconsSelect[9] = select13Icon;	
					}
					else
					{
						icons = new Image[11];
						iconsSelect = new Image[11];		
						for(int i=0; i< 6; i++)
						{
							icons[i] = Image.createImage("/icons/"+i+".png");
							icons[i] = scaleImage(icons[i], 50, 50);
							iconsSelect[i] = Image.createImage("/iconsSelect/"+i+".png");
							iconsSelect[i] = scaleImage(iconsSelect[i], 50, 50);
						}
			
						icons[6] = freeAppIcon;
						icons[7] = buyAppIcon;
						icons[8] = icon8;
						icons[9] = icon12;
						icons[10] = icon13;	
				
						iconsSelect[6] = freeAppSelectIcon;
						iconsSelect[7] = buyAppSelectIcon;
						iconsSelect[8] = select8Icon;
						iconsSelect[9] = select12Icon;
						iconsSelect[10] = select13Icon;	
					}					
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception in imageloader loadMenuIcons="+e);
		}
	}
	
	/**
	 * Nearest-neighbour resize that picks one source pixel for each target pixel; no blending is
	 * done.
	 */
	public static Image scaleImage(Image image, int width, int height) 
	{
		// A null image yields a new blank mutable image of the requested size, not an error.
		if(image == null) 
			return Image.createImage(width, height);

	    int oldHeight = image.getHeight();
	    int oldWidth = image.getWidth();
	    // When the size already matches, the same object is returned, so callers that reassign the
	    // result keep their image.
	    if(oldHeight == height && oldWidth == width)
	      return image;

	    int rgb[] = new int[oldWidth * oldHeight];
	    image.getRGB(rgb, 0, oldWidth, 0, 0, oldWidth, oldHeight);

	    int rgb2[] = new int[width * height];
	    for(int i = 0; i < height; i++) 
	    {
	      int w1 = i * width;
	      // Source row is i*oldHeight/height, truncated. For 100x100 scaled to 50x50, target row
	      // 10 reads source row 20 and target column 7 reads source column 14. Truncation keeps
	      // both indexes below the old size.
	      int w2 = (i * oldHeight / height) * oldWidth;
	      for(int j = 0; j < width; j++)
	        rgb2[w1 + j] = rgb[w2 + (j * oldWidth / width)];

	    }

	    // processAlpha is true, so transparency in the source pixels carries over. The result is a
	    // new immutable image.
	    Image scaledImage = Image.createRGBImage(rgb2, width, height, true);
	    return scaledImage;
	}

}
