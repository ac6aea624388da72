/*
 * Timer task whose every run calls tick on its MainCanvas.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask 
{
	private MainCanvas me;

	public RefreshTask(MainCanvas owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		me.tick();
	}		
}
