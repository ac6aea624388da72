package app;

import java.util.TimerTask;

/**
 * Timer task that calls SplashCanvas.requestRepaint on each run, advancing the splash one frame.
 */
final class SplashTask extends TimerTask 
{
	private SplashCanvas me;

	public SplashTask(SplashCanvas owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		// Runs on the timer thread; repaint only queues the paint.
		me.requestRepaint();
	}		
}
