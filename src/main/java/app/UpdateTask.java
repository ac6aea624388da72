/*
 * Timer task whose every run calls advanceMarquee on its MatchListScreen.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask 
{
	private MatchListScreen me;

	public UpdateTask(MatchListScreen owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		me.advanceMarquee();
	}		
}
