package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one boolean setting in the record store, as a one-byte record written by
 * DataOutputStream.writeBoolean.
 */
public final class SettingsStore
{
	private RecordStore store;
    private String storeName = "migFS00123";
    public static boolean settingEnabled = true; 
    
    public SettingsStore()
	{	
		try
    	{
    		//Open an existing record store or create a new record store.
    		store = RecordStore.openRecordStore(storeName, true );
    	}
    	catch( RecordStoreException rse )
    	{
    		//An exception can be thrown if a problem happens while opening a record store.
    		rse.printStackTrace();
    	}
    	// On first run the store is empty, so the default true is written before anything reads
    	// it.
    	if(!hasRecords()) 
    	{
    		//Store the default setting
    		saveSetting(true);
    	}
    	try
    	{
    		store.closeRecordStore();
    	}
    	catch( RecordStoreException rse )
    	{
    		// Already closed by saveSetting where the platform does not count opens.
    	}
	}
	
	/**
     * Checks if the RMS has any records stored on it
     */
    private boolean hasRecords()
    {
    	try
    	{
    		// A failure to read the count counts as empty, which then leads to the default being
    		// written again.
    		if(store.getNumRecords() <= 0)
    			return false;
    		else
    			return true;
    	}
    	catch (RecordStoreException e)
    	{
    		System.out.println(e);
    		e.printStackTrace();
    		return false;
    	}
    }
    
    
    /**Save the setting
     */
    public final void saveSetting(boolean enabled)
    {
    	try
    	{	
    		//Open an existing record store or create a new record store.
    		store = RecordStore.openRecordStore(storeName, true );
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos  = new DataOutputStream(baos);
            
            byte data[] = null;
            int len = 0;
            
            //Write Setting to the database
            dos.writeBoolean(enabled);
    
    		dos.flush();
            
            data = baos.toByteArray();
            len = data.length;
            
            if(store.getNumRecords()>0)
    		{
    			// Walks the whole enumeration so that recordId ends as the last record id returned, and
    			// that record is overwritten; ids start at 1.
    			RecordEnumeration records = store.enumerateRecords( null, null, true );
        		int recordId = 1;
    			while( records.hasNextElement() )
    			{
    				recordId = records.nextRecordId();
    			}
    			records.destroy();
    			//Update record
    			store.setRecord(recordId, data, 0, len);
    		}
    		else
    		{
    			store.addRecord(data, 0, len);
    		}
    		// Closing the record store here pairs with the open above. Every save and load reopens
    		// it, so open calls stay balanced.
    		baos.reset();
    		baos.close();
    		dos.close();
    		//Close the record store.
    		store.closeRecordStore();
    	}
    	catch(Exception e)
    	{
    		System.out.println("Problen in Write Setting DB="+e);
    	}
    }
	
    /**Load the Settings
     */
    public final void loadSetting()
    {
    	try
    	{
    		//Open an existing record store or create a new record store.
    		store = RecordStore.openRecordStore(storeName, true );
    		//Read each record; the last one read wins.
            	
    		byte[] data = new byte[100];
    		ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis  = new DataInputStream(bais);
    		
            // Records are read from id 1 to the record count; a deleted id in that range throws
            // and stops the load, leaving the previous value.
            for (int i = 1;i <= store.getNumRecords(); i++)
    		{	
    			store.getRecord(i, data, 0);
    			
    			//Read the settings from database
    			settingEnabled = dis.readBoolean();
    			// reset rewinds to the buffer start so each record's boolean is read from byte 0;
    			// the buffer allows records of up to 100 bytes.
    			bais.reset();
    		}
            bais.close();
            dis.close();
    		//Close the record store.
    		store.closeRecordStore();
    	}
    	catch(Exception e)
    	{
    		System.out.println("Problen in Read Setting DB="+e);
    	}
    }

}
