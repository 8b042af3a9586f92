/*
 * Room entity for one row of recordings_acr9, with each field mapped to a column through its
 * ColumnInfo name. Room reads rows through the public no-arg constructor and the setters. The two
 * @Ignore constructors are for building rows by hand, one from explicit values and one by copying
 * a Recording. A recordingId of 0 means no id yet, because the DAO inserts turn 0 into NULL and
 * let SQLite assign the key.
 */
package id.caller.viewcaller.data.database_new;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "recordings_acr9")
public class CallData {
    /**
     * Auto-generated primary key
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long recordingId;
    /**
     * Type of call
     */
    @ColumnInfo(name = "type")
    private int callType;
    @ColumnInfo(name = "number")
    private String phoneNumber;
    @ColumnInfo(name = "name")
    private String contactName;
    /**
     * UTC milliseconds
     */
    @ColumnInfo(name = "date")
    private long recordDate;
    @ColumnInfo(name = "duration")
    private int durationSeconds;
    /**
     * Path to the recording file, could be empty
     */
    @ColumnInfo(name = "file")
    private String filePath;

    /**
     * The constructor Room uses when reading rows; every field stays at 0 or null until its setter
     * runs.
     */
    public CallData() {
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordingId(long recordingId) {
        this.recordingId = recordingId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getRecordingId() {
        return recordingId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Multi-line debugging text with each field on its own line, plus recordDate rendered through
     * Recording.formatDate.
     */
    @NotNull
    @Override
    public String toString() {
        return "CallData{" +
                "\nid=" + recordingId +
                "\n" +
                ", type=" + callType +
                "\n" +
                ", number='" + phoneNumber + '\'' +
                "\n" +
                ", name='" + contactName + '\'' +
                "\n" +
                ", date=" + recordDate +
                "\n" +
                ", date (formatted)=" + com.eltaria.recorder.android9.dialer.download_service.model.Recording.formatDate(new Date(recordDate)) +
                "\n" +
                ", duration=" + durationSeconds +
                "\n" +
                ", filePath='" + filePath + '\'' +
                "\n" +
                '}' +
                '\n';
    }

    /**
     * Passing 0 as recordingId makes an insert create a row with a fresh id. A nonzero value is
     * stored under that id, or, through insertOrReplace, overwrites the row that already has it.
     */
    @Ignore
    public CallData(long recordingId, int callType, String phoneNumber, String contactName, long recordDate, int durationSeconds, String filePath) {
        this.recordingId = recordingId;
        this.callType = callType;
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.recordDate = recordDate;
        this.durationSeconds = durationSeconds;
        this.filePath = filePath;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Copies a Recording field by field through the setters; its id becomes recordingId, so a
     * Recording whose id is 0 is stored as a new row.
     */
    @Ignore
    public CallData(Recording call) {
        setRecordingId(call.getIdCallsRecords());
        setRecordDate(call.getDate());
        setCallType(call.getCallType());
        setPhoneNumber(call.getTargetNumber());
        setContactName(call.getCallerName());
        setDurationSeconds(call.getDuration());
        setFilePath(call.getFilePath());
    }
}
