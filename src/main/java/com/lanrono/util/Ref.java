/*
 * Holds the app's shared constants and one network check. Nested classes group integer ids for
 * buttons, games and modes, plus per-game help and info text. Top-level arrays hold grades, game
 * names, colors and per-game web links. The GAME values 0 to 4 follow the order of gameName,
 * INFOLINK, VIDEOLINK and SHOPLINK, so a game id indexes those arrays directly, as BlogActivity
 * does with its gameid extra.
 */
package com.lanrono.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.andengine.util.color.Color;

public class Ref {
	// Class to make it easy to indentify selected button
	  public static class BUTTON
	  {
		 /**
		  * Ids run from 0 to 18 with no gaps, one per button kind.
		  */
		 public static final int FONT_ID = 0;
		 public static final int FORUM_ID = 1;
		 public static final int HEART_ID = 2;
		 public static final int HOME_ID = 3;
		 public static final int INFO_ID = 4;
		 public static final int LOCK_ID = 5;
		 public static final int MUSIC_ID = 6;
		 public static final int MUTE_ID = 7;
		 public static final int PAUSE_ID = 8;
		 public static final int PLAY_ID = 9;
		 public static final int RATE_ID = 10;
		 public static final int REPLAY_ID = 11;
		 public static final int RESUME_ID = 12;
		 public static final int GPLAY_ID = 13;
		 public static final int SHARE_ID = 14;
		 public static final int SHOP_ID = 15;
		 public static final int SOUND_ID = 16;
		 public static final int VS_ID = 17;
		 public static final int FB_ID = 18;
		 
		 	 
	  }
	  public static class GAME
	  {
	     /**
	      * MENU is 0, so in the per-game arrays it selects the first entry, the app-wide name and
	      * links.
	      */
	     public static final int MENU = 0;
		 public static final int CONGKAK = 1;
		 public static final int WAU = 2;
		 public static final int RAGA = 3;
		 public static final int GASING = 4;

	  }
	  
	  public static class MODE
	  {
	     /**
	      * Modes start at 1, so they do not line up with the zero-based arrays in this class.
	      */
	     public static final int TIME = 1;
		 public static final int ARCADE = 2;
		 public static final int VS = 3;
		 
	  }
	  
	  public static class HOWTO
	  {
		 /**
		  * Embedded newlines split each text into a heading line and numbered steps.
		  */
		 public static final String WAU = "How to play ? \n1.Hold your device standing up. \n2.Tilting to move and balancing the kite. \n3.Cut down higher flying kite. \n4.Watch out for lower flying kite.";
		 public static final String RAGA = "How to play ? \n1.Flick finger upward to kick the ball up. \n2.Flick faster to kick the ball higher. \n3.Dribble and dont let the ball fall off.";
		 public static final String GASING = "How to play ? \n1.Swipe left/right and release to strike. \n2.Swipe up/down to adjust striking angle. \n3.Swipe from higher for more point. \n";
		 public static final String CONGKAK = "How to play ? \n1.Tap the highlighted circle to move.\n2.Reach to big circle (home) for combos.\n3.Avoid droping last marbles on empty hole.";
		 /**
		  * A second congkak text whose steps describe a two-player game.
		  */
		 public static final String CONGKAK2 = "How to play ? \n1.Both player move at the same time initialy. \n2.P1 home on left, P2 home on right. \n3.Game end after one of player out of move.";
	  }
	  public static class INFO
	  {
		 /**
		  * Line breaks are placed by hand, so edited text needs its breaks rebalanced.
		  */
		 public static final String WAU = "Wau is an intricately designed Malaysian kite. \nThere are many types of wau, each with \nits own specialty. Controlling a wau\nrequire enough strenght to keep its\nbalance with wind condition. \n\nLearn more about wau ...";
		 public static final String RAGA = "Sepak raga is a game introducing a rattan ball. \nUsually play by a group peoples \nin a circle. High agility and \nconcentration require to prevent \nthe ball from falling to ground. \n\nLearn more about sepak raga ...";
		 public static final String GASING = "Gasing is a spining top game \nwith variety of look and rules set \nto play. One of them call 'gasing \npangkah' which require high accuracy \nto strike opponent spinning top. \n\nLearn more about gasing ...";
		 public static final String CONGKAK = "Congkak is a mancala game of Malay \norigin. The word congkak is believed to \noriginate from old Malay word 'congak', \nmeaning mental calculation. which is \nmainly practiced in this game. \n\nLearn more about congkak ...";
	  }
	  /**
	   * gameGradeScore, gameGrade and gameNic are parallel arrays of nine entries each. For
	   * example, index 3 pairs score 0.55 with grade C and nickname Cool. The scores rise strictly
	   * from 0 to 2.
	   */
	  public static final float[] gameGradeScore = {0f, 0.25f, 0.40f, 0.55f, 0.70f, 0.85f, 1f, 1.5f, 2f};
	  public static final String[] gameGrade = {"F", "E", "D", "C", "B", "A", "S", "SS", "SSS"};
	  public static final String[] gameNic = {"Fail", "Embarrassing", "Dull", "Cool", "Brilliant", "Awesome", "Showtime", "Sweet Show", "Sweeeeet \nSick Show"};
	  
	  /**
	   * Indexed by the GAME ids: entry 0 is the app name and entries 1 to 4 are the games.
	   */
	  public static final String[] gameName = {"MyTradisi", "Congkak", "Wau", "Sepak Raga", "Gasing"};
	  /**
	   * One int per game, keyed by name rather than by GAME id.
	   */
	  public static class S_MIN
	  {	  
		  public static final int WAU = 500;
		  public static final int RAGA = 1000;
		  public static final int CONGKAK = 1200;
		  public static final int GASING = 1400;		 
	  }
	  
	  /**
	   * Fourteen RGB colors, each component between 0 and 1.
	   */
	  public static final Color[] COLORS  = {
			   new Color(0.8f, 0.8f, 0.8f),
			   new Color(1f, 0.78f, 0.149f),
			   new Color(0.627f, 0.353f, 0.125f),
			   new Color(0.914f, 0.533f, 0.631f),
			   new Color(0.165f, 0.498f, 1f),
			   new Color(0.627f, 0.537f, 0.173f),
			   new Color(0.353f, 0.627f, 0.173f),
			   new Color(0.502f, 0.502f, 0.502f),
			   new Color(0.957f, 0.471f, 0.208f),
			   new Color(0.804f, 0.529f, 0.871f),
			   new Color(0.72f, 0.12f, 0.34f),
			   new Color(0.427f, 0.753f, 0.4f),
			   new Color(0.2f, 0.2f, 0.2f),
			   new Color(0.714f, 0.8f, 0.91f)
			   
	  };	  
	  
	  public static final int BTN_WH = 80;
	  
	  public static final int TIMEOUT = 3000;
	  public static final int CHAR_LIMIT = 150;
	  
	  /**
	   * Five entries in GAME order, as the trailing notes show; BlogActivity's wiki tab reads from
	   * here.
	   */
	  public static final String[] INFOLINK = {
		    "http://studio-blog.example/p/blog-page_28.html",  //mytradisi
		    "http://en.m.wikipedia.org/wiki/Congkak",  //congkak
		    "http://en.m.wikipedia.org/wiki/Wau_bulan",  //wau
		    "http://en.m.wikipedia.org/wiki/Sepak_takraw",  //raga
		    "http://translate.google.com.my/translate?hl=en&sl=ms&tl=en&u=http://ms.m.wikipedia.org/wiki/Gasing",  //gasing
		  };
	  
	  /**
	   * Same GAME order; BlogActivity's video tab reads these, and its fallback shows a
	   * youtube-specific toast when no app opens them.
	   */
	  public static final String[] VIDEOLINK = {
		    "http://m.youtube.com/watch?v=E6D_QvQhE3o",  //mytradisi
		    "http://m.youtube.com/#/results?gl=MY&q=how+to+play+congkak",  //congkak
		    "http://m.youtube.com/#/results?gl=MY&q=how+to+fly+wau+bulan",  //wau
		    "http://m.youtube.com/#/results?gl=MY&q=sepak+raga",//raga
		    "http://m.youtube.com/#/results?gl=MY&q=gasing+pangkah",//gasing
		  };
	  
	  /**
	   * Same GAME order; entry 0 repeats INFOLINK's entry 0.
	   */
	  public static final String[] SHOPLINK = {
		    "http://studio-blog.example/p/blog-page_28.html",
		    "https://www.google.com/search?hl=en&tbm=shop&q=congkak+mancala",  //congkak
		    "https://www.google.com/search?hl=en&tbm=shop&q=malaysian+kite",  //wau
		    "https://www.google.com/search?hl=en&tbm=shop&q=rattan+takraw+ball",  //raga
		    "https://www.google.com/search?hl=en&tbm=shop&q=gasing+spinning+top",  //gasing
		  };

	/**
	 * Returns true at the first connected network among Wi-Fi, mobile and the active one. It
	 * returns false only when all three are missing or disconnected. Reading network info needs
	 * the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean hasConnection(final Activity activity) {
        final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        // The active-network check also covers connection types other than Wi-Fi and mobile.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }
}
