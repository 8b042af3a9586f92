/*
 * Holds one call recording: the annotated fields come from the server's JSON, while the
 * unannotated ones are filled in locally through setters for display. These include the date,
 * header, caller, call type and file path. The formatting getters turn the local date, in epoch
 * milliseconds, into clock and date strings, so setDate must be called first or they show the
 * epoch. toString dumps every field, one per line, for logging.
 */
package com.eltaria.recorder.android9.dialer.download_service.model;

import android.icu.text.SimpleDateFormat;

import com.google.gson.annotations.SerializedName;

import id.caller.viewcaller.main.recorder.presentation.ui.RecordingDateFormatter;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class Recording {

    @SerializedName("id_calls_records")
    private final long idCallsRecords;

    @SerializedName("leg_id")
    private final String legId;

    @SerializedName("calls_id")
    private final String callsId;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("source")
    private final String source;

    @SerializedName("createdAt")
    private final String createdAt;

    @SerializedName("updatedAt")
    private final String updatedAt;

    @SerializedName("answeredAt")
    private final String answeredAt;

    @SerializedName("endedAt")
    private final String endedAt;

    @SerializedName("country")
    private final String country;

    @SerializedName("birdStatus")
    private final String birdStatus;

    @SerializedName("duration")
    private final int duration;

    @SerializedName("file_record")
    private final String fileRecord;

    @SerializedName("status")
    private final String status;

    /**
     * These fields carry no annotation, so Gson matches them by their field names if such keys
     * appear in the JSON.
     */
    private String time;

    private long date;

    private long id;

    private int headerId;

    private String headerValue;

    private String targetNumber;

    private String callerName;

    private int callType;

    private boolean autoIdentified;

    private String filePath;

    /**
     * Builds a recording without a server response: the three given values are kept and every
     * other server field is set to an empty string rather than left null.
     */
    public Recording(long idCallsRecords, int duration, String fileRecord) {
        this.idCallsRecords = idCallsRecords;
        this.duration = duration;
        this.fileRecord = fileRecord;
        this.answeredAt = "";
        this.endedAt = "";
        this.legId = "";
        this.callsId = "";
        this.phone = "";
        this.status = "";
        this.source = "";
        this.createdAt = "";
        this.updatedAt = "";
        this.country = "";
        this.birdStatus = "";
    }

    public String getAnsweredAt() {
        return answeredAt;
    }

    /**
     * Wraps the stored millisecond date in a Joda DateTime and hands it to the shared clock
     * formatter; if the date was never set, it formats the epoch (0).
     */
    public String getFormattedTime() {
        return RecordingDateFormatter.formatClock(new org.joda.time.DateTime(getDate()));
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public void setTargetNumber(String targetNumber) {
        this.targetNumber = targetNumber;
    }

    public long getDate() {
        return date;
    }

    /**
     * Renders the same date through formatDate below; for example, hour 9, minute 7, second 2
     * become "09-07-02" after the day-month-year part.
     */
    public String getFormattedDate() {
        return formatDate(new Date(date));
    }

    public int getDuration() {
        return duration;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileRecord() {
        return fileRecord;
    }

    public int getHeaderId() {
        return headerId;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public long getIdCallsRecords() {
        return idCallsRecords;
    }

    public String getTargetNumber() {
        return targetNumber;
    }

    public boolean isAutoIdentified() {
        return autoIdentified;
    }

    /**
     * Lists server and local fields alike, one per line, and ends with a blank line so that
     * consecutive recordings stay apart in a log.
     */
    @NotNull
    @Override
    public String toString() {
        return "Recording{\n" +
                "idCallsRecords=" + idCallsRecords +
                "\n, legId='" + legId + '\'' +
                "\n, callsId='" + callsId + '\'' +
                "\n, phone='" + phone + '\'' +
                "\n, source='" + source + '\'' +
                "\n, createdAt='" + createdAt + '\'' +
                "\n, updatedAt='" + updatedAt + '\'' +
                "\n, answeredAt='" + answeredAt + '\'' +
                "\n, endedAt='" + endedAt + '\'' +
                "\n, country='" + country + '\'' +
                "\n, birdStatus='" + birdStatus + '\'' +
                "\n, duration=" + duration +
                "\n, fileRecord='" + fileRecord + '\'' +
                "\n, status='" + status + '\'' +
                "\n, time='" + time + '\'' +
                "\n, date=" + date +
                "\n, id=" + id +
                "\n, headerId=" + headerId +
                "\n, headerValue='" + headerValue + '\'' +
                "\n, targetNumber='" + targetNumber + '\'' +
                "\n, callerName='" + callerName + '\'' +
                "\n, callType=" + callType +
                "\n, autoIdentified=" + autoIdentified +
                "\n, filePath=" + filePath +
                "\n}\n\n";
    }

    /**
     * Creates a new formatter on each call, in the default locale and time zone, so no formatter
     * state is shared between callers. Hyphens replace colons in the time part.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy, HH-mm-ss").format(date);
    }

    public int getCallType() {
        return callType;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    /**
     * Takes milliseconds since the epoch, because both formatting getters pass the value straight
     * to Date and DateTime.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAutoIdentified(boolean autoIdentified) {
        this.autoIdentified = autoIdentified;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

}
