/*
 * Shared static layout and content values: screen size, current section, fonts, ticker and
 * no-connection text, plus two stadium tables. None of the scalar fields are final, so any class
 * can reassign them. ImageLoader and ScoreCanvas compute positions and sizes from the screen size
 * and fonts on each use.
 */
package app;

import javax.microedition.lcdui.Font;

public final class UiConstants
{
	/**
	 * The 240 by 320 values are only defaults. Layout code reads these fields rather than the
	 * canvas size, so a different screen is handled only if other code assigns them.
	 */
	public static int screenHeight = 320;
	public static int screenWidth = 240;
	/**
	 * Starts at section 0 and can be set from anywhere, because it is public and static.
	 */
	public static int currentSection = 0;
	
	/**
	 * headerFont and smallFont request the same small plain monospace font but are separate
	 * fields, so one can be changed without the other.
	 */
	public static Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Starts empty and is filled by whatever code sets the ticker.
	 */
	public static String tickerText = "";
	/**
	 * Fixed text for when no network data is available.
	 */
	public static String noConnectionMessage = "No connectivity found, data will be available soon.";
	
	/**
	 * Has 13 entries that match stadiumDescriptions by index. The last entry is an empty string.
	 */
	public static final String[] stadiumNames = 
	{
			"M.A. Chidambaram Stadium, Chennai",
            "Eden Garden, Kolkata",
            "Wankhede Stadium, Mumbai",
            "Sawai Mansingh Stadium, Jaipur",
            "M. Chinnaswamy Stadium, Bangalore",
            "ACA-VDCA Stadium, Visakhapatnam",
            "Firoz Shah Kotla, Delhi",
            "Pujab Cricket Association Stadium, Mohali",
            "Barabati Stadium, Cuttack",
            "Rajiv Gandhi International Cricket Stadium, Hyderabad",
            "HPCA Stadium, Dharamsala",
            "Subroto Roy Sahara Stadium, Pune",
            "" 
    };
	
	/**
	 * Also has 13 entries, one per stadiumNames index. The last two entries share the same text.
	 */
	public static final String[] stadiumDescriptions = 
	{
			"M.A. Chidambaram Stadium, Chennai – Formerly named as the 'Madras Cricket Ground', it is also commonly known as 'Chepauk'. The stadium is located in Chepauk, a hundred meters far from the seashore. It has spectator capacity of 50,000. India had its first test victory in this ground in 1952 against England. It has also hosted World Cup matches in 1987, 1996, and 2011.  > -    > -  ",
			"Eden Garden, Kolkata – This stadium was established in 1864, oldest international stadium in India. It is the home ground of Kolkata Keight Roders team. It is the biggest stadium in India by seating capacity, and also the second largest in the world for the same. It can provide seats for 90,000 cricket fans. It has hosted World Cup matches in 1987, 1996, and 2011.  > -    > -  ",
			"Wankhede Stadium, Mumbai – Wankhede Stadium was built in 1975. It has been host to many high profile cricket matches. This stadium has capacity of 33,442. This stadium has hosted the final match of World cup-11, where India defeated Srilanka by 6 wickets.  > -    > -  ",
			"Sawai Mansingh Stadium, Jaipur – The stadium have capacity of 30,000 and counted as one of the best stadium in India. It has witnessed few exciting matches between India & Pakistan.  > -    > -  ",
			"M. Chinnaswamy Stadium, Bangalore – It was formerly known as Karnataka State Cricket Association (KSCA) stadium. This stadium has seating capacity of 55,000. And not only hosts cricket matches but also many musical and cultural events.  > -    > -  ",
			"ACA-VDCA Stadium, Visakhapatnam – This stadium was built in 2003 and has capacity of 36,000 people. It also has facilities for D/N matches.  > -    > -  ",
			"Firoz Shah Kotla, Delhi -  Firoz Shah Kotla stadium was established in 1883, which makes it second oldest international cricket stadium in India. It is owned and operated by DDCA ( Delhi District Cricket Association). It has been most successful stadium for Indian Cricket team.  > -    > -  ",
			"Pujab Cricket Association Stadium, Mohali – This stadium is located in Mohali, just outside the city of Chandigarh. It is popular with the name 'Mohali Stadium'. It has official capacity of 30,000 spectators. It was established in 1993. It has hosted many International One day and test matches. It has also been used in World cup matches in 1996 and 2011.  > -    > -  ",
			"Barabati Stadium, Cuttack – It was established in 1958. With a capacity of 45,000 cricket fans, this stadium is regular venue for One Day International matches. It has hosted Cricket World Cup in 1987 and 1996.  > -    > -  ",
			"Rajiv Gandhi International Cricket Stadium, Hyderabad – It was formerly known as Visaka International Cricket Stadium Ground. Established in 2004. It has a capacity of 55,000 spectators presently and extends across 16 acres of land.  > -    > -  ",
			"HPCA Stadium, Dharamsala – This stadium was established in 2003, but haven't been used for International Cricket matches. It mostly hosts T-20 matches, and has seating capacity of 23,000 spectators.  > -    > -  ",
			"Subroto Roy Sahara Stadium – It is a newly constructed cricket stadium in the city of Pune. It is home ground for Mumbai Cricket Team. This internationaly cricket centre has a seat capacity of 44,000.  > -    > -  ",
			"Subroto Roy Sahara Stadium – It is a newly constructed cricket stadium in the city of Pune. It is home ground for Mumbai Cricket Team. This internationaly cricket centre has a seat capacity of 44,000.  > -    > -  " 		
    };
}
