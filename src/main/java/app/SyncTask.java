/*
 * Runnable that calls updateTicker on its MainCanvas while holding the monitor of this task
 * object.
 */
package app;

final class SyncTask implements Runnable
{
	private MainCanvas owner;

	SyncTask(MainCanvas owner) 
	{
		this.owner = owner;		
	}

	public final void run() 
	{
		synchronized(this)
		{
			owner.updateTicker();
		}
	}
}
