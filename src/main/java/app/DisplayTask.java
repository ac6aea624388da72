/*
 * Timer task whose every run calls updateTick on the HelpCanvas given at construction.
 */
package app;

import java.util.TimerTask;

final class DisplayTask extends TimerTask 
{
	private HelpCanvas me;

	public DisplayTask(HelpCanvas owner) 
	{
		this.me = owner;
	}

	public final void run() 
	{
		me.updateTick();
	}		
}
