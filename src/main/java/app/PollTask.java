/*
 * Timer task whose every run calls onAnimationTick on its MainCanvas.
 */
package app;

import java.util.TimerTask;

final class PollTask extends TimerTask 
{
	private MainCanvas me;

	public PollTask(MainCanvas owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		me.onAnimationTick();
	}		
}
