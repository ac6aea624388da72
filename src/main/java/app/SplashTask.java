package app;

import java.util.TimerTask;

/**
 * Timer task that calls AppHost.requestRepaint on each run, advancing the splash one frame.
 */
final class SplashTask extends TimerTask 
{
	private AppHost me;

	public SplashTask(AppHost owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		me.requestRepaint();
	}		
}
