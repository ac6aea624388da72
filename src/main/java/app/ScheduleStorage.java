/*
 * Keeps the schedule text in the RMS record store named by storeName, each record holding one
 * writeUTF-encoded string. Every method opens the store with create set to true, does its work and
 * closes it again, so recordStore is only a handle used during a call. To replace the schedule,
 * callers run clearHistory and then saveRecord. readRecord returns the text of the last record
 * enumerated, cached in a static field that all instances share. Failures go to standard output
 * and are not rethrown.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ScheduleStorage
{
    private RecordStore recordStore;
    private String storeName;
    /**
     * Static cache of the last text read. It starts empty and keeps its previous value when a read
     * fails or the store has no records.
     */
    private static String storedText;
    
    /**
     * Opens the store with create set to true only so that it exists, then closes it at once.
     */
    public ScheduleStorage() {
        this.storeName = "IPLMatchSchedule";
        try {
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
            this.recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Exception in Open RecordStore.");
        }
    }
    
    public final void saveRecord(final String s) {
        try {
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // writeUTF adds a two-byte length prefix, so text whose modified UTF-8 form exceeds
            // 65535 bytes throws, and the error is only logged.
            dataOutputStream.writeUTF(s);
            dataOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            this.recordStore.addRecord(byteArray, 0, byteArray.length);
            byteArrayOutputStream.reset();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            this.recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Exception in saving record into RMS.");
            // Tries to close after a failure; a second failure, for example when the open itself
            // failed, is ignored.
            try {
                this.recordStore.closeRecordStore();
            }
            catch (Exception closeError) {}
        }
    }
    
    // Returns the text of the last record in the store.
    public final String readRecord() {
        try {
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
            // With no filter and no comparator, RMS leaves enumeration order undefined, so "last"
            // means whichever record comes out last; after clearHistory and saveRecord there is
            // only one record.
            final RecordEnumeration enumerateRecords = this.recordStore.enumerateRecords(null, null, true);
            this.getRecordCount();
            while (enumerateRecords.hasNextElement()) {
                final int nextRecordId = enumerateRecords.nextRecordId();
                final byte[] record = this.recordStore.getRecord(nextRecordId);
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
                final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                // Each record overwrites the cache, so only the final record's text remains.
                ScheduleStorage.storedText = dataInputStream.readUTF();
            }
            enumerateRecords.destroy();
            this.recordStore.getNumRecords();
            this.recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception in reading record into RMS.").append(ex).toString());
        }
        // Returns the cache, so after an exception the earlier value, initially empty, comes back.
        return ScheduleStorage.storedText;
    }
    
    public final void clearHistory() {
        try {
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
            // keepUpdated is true, so each deletion updates the enumeration; numRecords drops to 0
            // and the loop ends.
            final RecordEnumeration enumerateRecords = this.recordStore.enumerateRecords(null, null, true);
            if (enumerateRecords.numRecords() > 0) {
                while (enumerateRecords.hasNextElement() && enumerateRecords.numRecords() > 0) {
                    final int nextRecordId = enumerateRecords.nextRecordId();
                    this.recordStore.deleteRecord(nextRecordId);
                }
            }
            enumerateRecords.destroy();
            this.recordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("Problen in delete histroy DB=").append(ex).toString());
        }
    }
    
    /**
     * Returns 0 when the handle is not open or the count fails.
     */
    private int getRecordCount() {
        int numRecords = 0;
        try {
            numRecords = this.recordStore.getNumRecords();
        }
        catch (Exception ex) {}
        return numRecords;
    }
    
    static {
        ScheduleStorage.storedText = "";
    }
}
